/*
 * Realm transaction body that sets an inventory item's creation date to a value fixed at
 * construction. The write goes through the item, and the realm argument is not used.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;

import java.util.Date;

import io.realm.Realm;

public final class SetDateCreatedTransaction implements RealmService.OnTransaction {
    private final InventoryItem inventoryItem;
    /**
     * Only the reference is kept, so a change the caller makes to this Date before the body runs
     * changes what is written.
     */
    private final Date dateCreated;

    @Override
    public final void onTransactionBody(Realm realm) {
        this.inventoryItem.setDateCreated(this.dateCreated);
    }

    public SetDateCreatedTransaction(InventoryItem inventoryItem, Date dateCreated) {
        this.inventoryItem = inventoryItem;
        this.dateCreated = dateCreated;
    }
}
