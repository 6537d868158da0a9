/*
 * Realm transaction body that writes a fixed details string onto a stored message when the realm
 * service runs it. The message and the text are captured at construction.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Message;

import io.realm.Realm;

public final class SetMessageDetailsTransaction implements RealmService.OnTransaction {
    /**
     * This Message is the app's realm model, not android.os.Message.
     */
    private final Message message;
    private final String details;

    @Override
    public final void onTransactionBody(Realm realm) {
       this.message.setDetails(this.details);
    }

    public SetMessageDetailsTransaction(Message message, String details) {
        this.message = message;
        this.details = details;
    }
}
