/*
 * A Handler callback that keeps the Store given at construction and passes it, with each message,
 * to ViewCategoriesRowEvent.disableViewCategoriesInLocations. It returns false so the Handler's
 * own handling also runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.ViewCategoriesRowEvent;

public final class StoreSettingsMessageHandler implements Handler.Callback {
    private final Store store;

    public StoreSettingsMessageHandler(Store store) {
        this.store = store;
    }

    @Override
    public final boolean handleMessage(Message it) {
        ViewCategoriesRowEvent.disableViewCategoriesInLocations(this.store, it);
        return false;
    }
}
