package app.realm.defaults;

import com.bridabex.inventoryapp.realm.pojos.Store;

import app.realm.proxy.v_2;

public final class ClearCurrentInventory implements v_2.c {
    private final Store store;

    public ClearCurrentInventory(Store store) {
        this.store = store;
    }

    /**
     * Sets the current inventory to null on the captured store; the realm argument is unused.
     */
    @Override
    public final void execute(final v_2 realm) {
        store.setCurrentInventory(null);
    }
}
