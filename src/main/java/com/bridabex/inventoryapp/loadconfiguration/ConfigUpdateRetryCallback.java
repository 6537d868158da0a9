/*
 * Finishes the chain after a store config update that ConfigCheckCallback started when the
 * configuration check reported a live change. It looks the store up again by id, runs the
 * post-update tasks, then reports the update's live flag together with the check's error, which
 * may be null.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.SVError;

class ConfigUpdateRetryCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    private final ConfigCheckCallback configCheckCallback;
    private final SVError error;

    public ConfigUpdateRetryCallback(ConfigCheckCallback configCheckCallback, SVError error) {
        this.configCheckCallback = configCheckCallback;
        this.error = error;
    }

    @Override
    public void callback(Object... params) {
        Store store = StoreManager.storeById(configCheckCallback.settingsLoadCallback.storeUpdateCallback.storeId);
        // False here also covers the disallowed case, where storeConfigUpdateWithStore calls this
        // completion with false directly.
        Boolean finishedWithStoreConfigUpdateIsLive = (Boolean) params[0];

        configCheckCallback.settingsLoadCallback.storeUpdateCallback.manager.postStoreConfigUpdateWithStore(configCheckCallback.settingsLoadCallback.storeUpdateCallback.context, store);
        if (configCheckCallback.settingsLoadCallback.storeUpdateCallback.manager.delegate != null) {
            configCheckCallback.settingsLoadCallback.storeUpdateCallback.manager.delegate.finishedWithStoreConfigUpdate(finishedWithStoreConfigUpdateIsLive, error);
        }
    }
}
