/*
 * Realm transaction that clears the captured store's current inventory by setting it to null when
 * the transaction executes.
 */
package app.realm.defaults;

import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class ClearCurrentInventory implements Realm.Transaction {
    private final Store store;

    public ClearCurrentInventory(Store store) {
        this.store = store;
    }

    @Override
    public final void execute(final Realm realm) {
        store.setCurrentInventory(null);
    }
}
