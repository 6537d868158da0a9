/*
 * Finishes the chain after a store config update that SettingsLoadCallback started for a store
 * already flagged as needing one. It looks the store up again by id, runs the post-update tasks,
 * then tells the delegate whether the update went live. In the shown caller the stored error is
 * always null, because this callback is only built when settings loaded without error.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.SVError;

class ConfigUpdateResultCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    private final SettingsLoadCallback settingsLoadCallback;
    private final SVError error;

    public ConfigUpdateResultCallback(SettingsLoadCallback settingsLoadCallback, SVError error) {
        this.settingsLoadCallback = settingsLoadCallback;
        this.error = error;
    }

    @Override
    public void callback(Object... params) {
        Store store = StoreManager.storeById(settingsLoadCallback.storeUpdateCallback.storeId);
        // params[0] is the live flag from the update's completion; it is false when updates were
        // disallowed.
        Boolean finishedWithStoreConfigUpdateIsLive = (Boolean) params[0];

        settingsLoadCallback.storeUpdateCallback.manager.postStoreConfigUpdateWithStore(settingsLoadCallback.storeUpdateCallback.context, store);
        if (settingsLoadCallback.storeUpdateCallback.manager.delegate != null) {
            settingsLoadCallback.storeUpdateCallback.manager.delegate.finishedWithStoreConfigUpdate(finishedWithStoreConfigUpdateIsLive, error);
        }
    }
}
