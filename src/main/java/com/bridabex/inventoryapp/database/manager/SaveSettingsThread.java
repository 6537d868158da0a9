/*
 * Background thread started by SaveSettingsProgressCallback. It looks the store up again by id and
 * calls SettingsManager.saveSettingsWithStore with the account, store and group choices stored in
 * the prompt. The outcome goes to a SaveSettingsResultHandler that holds this thread, so later
 * steps can reach the prompt.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.Store;

public class SaveSettingsThread extends NotifyThread {
    public final SaveSettingsProgressCallback progressCallback;

    public SaveSettingsThread(SaveSettingsProgressCallback callback, String name) {
        super(name);
        this.progressCallback = callback;
    }

    @Override
    public void doRun() {
        // The store is fetched on this thread from the prompt's id, not passed in as a Store
        // object.
        Store store = StoreManager.storeById(this.progressCallback.prompt.storeId);
        SettingsManager.saveSettingsWithStore(this.progressCallback.prompt.context, store,
                this.progressCallback.prompt.saveAccount,
                this.progressCallback.prompt.saveStore,
                this.progressCallback.prompt.group, new SaveSettingsResultHandler(this));
    }
}
