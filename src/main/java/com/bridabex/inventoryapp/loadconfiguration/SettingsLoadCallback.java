/*
 * Continues the chain once settings have loaded. A settings error ends the chain, a store already
 * flagged for update goes straight to the config update, and any other store waits for an
 * asynchronous configuration check to decide.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.SVError;

class SettingsLoadCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    final StoreUpdateCallback storeUpdateCallback;

    SettingsLoadCallback(StoreUpdateCallback storeUpdateCallback) {
        this.storeUpdateCallback = storeUpdateCallback;
    }

    @Override
    public void callback(Object... params) {
        Store store = StoreManager.storeById(storeUpdateCallback.storeId);

        // Only params[2], the error, is read from the settings load result.
        final SVError storeLoadSettingsError = (SVError) params[2];
        if (storeLoadSettingsError != null) {
            // On error the post-update tasks, including hiding the HUD, still run before the
            // delegate receives the error.
            storeUpdateCallback.manager.postStoreConfigUpdateWithStore(storeUpdateCallback.context, store);
            if (storeUpdateCallback.manager.delegate != null) {
                storeUpdateCallback.manager.delegate.finishedWithStoreConfigUpdate(false, storeLoadSettingsError);
            }
        } else {
            if (store.isNeedsUpdate()) {
                // storeLoadSettingsError is null in this branch, so ConfigUpdateResultCallback
                // passes no error on.
                storeUpdateCallback.manager.storeConfigUpdateWithStore(store, new ConfigUpdateResultCallback(this, storeLoadSettingsError));
            } else {
                //Check if configuration needs updating
                ConfigManager.checkConfigurationUpdateForStoreAsync(storeUpdateCallback.context, store, new ConfigCheckCallback(this));
            }
        }
    }
}
