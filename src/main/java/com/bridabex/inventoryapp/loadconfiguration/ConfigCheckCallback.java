/*
 * Takes the result of the asynchronous configuration check and either starts the store config
 * update or finishes the chain without one. params[0] is the live flag and params[1] an optional
 * Error. The Error is turned into an SVError so it can travel to finishedWithStoreConfigUpdate.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.SVError;

class ConfigCheckCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    final SettingsLoadCallback settingsLoadCallback;

    public ConfigCheckCallback(SettingsLoadCallback settingsLoadCallback) {
        this.settingsLoadCallback = settingsLoadCallback;
    }

    @Override
    public void callback(Object... params) {
        // params[0] must be non-null, because unboxing it in the if below throws otherwise.
        Boolean checkConfigurationStatusIsLive = (Boolean) params[0];

        SVError checkConfigurationStatusError = null;
        com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) params[1];
        if (error != null) {
            checkConfigurationStatusError = new SVError(error.code, error.description);
        }

        // The store is looked up again by the id kept in StoreUpdateCallback, reached through the
        // settingsLoadCallback field.
        Store store = StoreManager.storeById(settingsLoadCallback.storeUpdateCallback.storeId);
        // When the check reports a live change, the update is handed to
        // storeConfigUpdateWithStore. ConfigUpdateRetryCallback then reports the check error once
        // that update finishes.
        if (checkConfigurationStatusIsLive) {
            // Load new configuration manager
            settingsLoadCallback.storeUpdateCallback.manager.storeConfigUpdateWithStore(store, new ConfigUpdateRetryCallback(this, checkConfigurationStatusError));
        } else {
            // Finish up without updating configuration
            settingsLoadCallback.storeUpdateCallback.manager.postStoreConfigUpdateWithStore(settingsLoadCallback.storeUpdateCallback.context, store);
            // The post-update tasks, including hiding the HUD, run before the delegate hears the
            // result.
            if (settingsLoadCallback.storeUpdateCallback.manager.delegate != null) {
                settingsLoadCallback.storeUpdateCallback.manager.delegate.finishedWithStoreConfigUpdate(false, checkConfigurationStatusError);
            }
        }
    }
}
