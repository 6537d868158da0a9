/*
 * Performs the copy on a background thread. It rebuilds the target store list from the fragment's
 * selection, then hands the source store, targets and settings group to SettingsManager with a
 * CopyResultCallback that carries the outcome back.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.Store;

public class CopySettingsThread extends NotifyThread {
    final ConfirmCopyHandler handler;

    public CopySettingsThread(ConfirmCopyHandler handler, String name) {
        super(name);
        this.handler = handler;
    }

    @Override
    public void doRun() {
        try {
            // Each target is fetched again by id on this thread instead of reusing the UI-thread
            // Store objects, and the same-store filter is applied again. The rebuilt list keeps
            // selection order and is not re-sorted.
            handler.fragment.selectedRightStores.clear();
            Store store = StoreManager.storeById(handler.storeId);
            for (CopyStoreSettingsFragment.StoreInfo info : handler.fragment.selectedRightInfo) {
                Store infoStore = StoreManager.storeById(info.storeId);
                if (handler.fragment.isAllowed(store, infoStore)) {
                    handler.fragment.selectedRightStores.add(infoStore);
                }
            }
            // Refetch the source store if its instance is no longer valid
            if (!store.isValid()) {
                store = StoreManager.storeById(handler.storeId);
            }
            SettingsManager.copyStoreSettingsFromStore(handler.fragment.callback, store,
                    handler.fragment.selectedRightStores, handler.group,
                    new CopyResultCallback(this));
        } catch (Exception ex) {
            handler.fragment.error = ex.getLocalizedMessage();
        }
    }
}
