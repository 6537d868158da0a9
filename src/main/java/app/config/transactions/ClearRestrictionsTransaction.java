/*
 * Transaction body that resets the given store's restrictions to None; the Realm argument is
 * unused, and the change goes straight onto the Store held from construction.
 */
package app.config.transactions;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class ClearRestrictionsTransaction implements RealmService.OnTransaction {
    private final Store store;

    public ClearRestrictionsTransaction(Store store) {
        this.store = store;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        this.store.setRestrictions(StoreManager.StoreRestrictions.None);
    }
}
