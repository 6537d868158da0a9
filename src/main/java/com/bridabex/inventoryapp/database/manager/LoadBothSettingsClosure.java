/*
 * Closure that runs after the exclusive SettingsUpdateOperation queued by
 * SettingsManager.loadBothSettingsWithStore. It looks the store up again by id and requests that
 * store's tenant RFID settings. It hands itself to LoadBothSettingsCallback, which reads the
 * completion and the operation's statuses from it.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.operations.SettingsUpdateOperation;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.services.RestServiceClient;

public final class LoadBothSettingsClosure extends SimpleOperationClosure {
    public final int storeId;
    public final RestServiceClient.CompletionHandlerDynamicParams completion;
    public final SettingsUpdateOperation operation;

    public LoadBothSettingsClosure(int storeId, RestServiceClient.CompletionHandlerDynamicParams completion,
                                   SettingsUpdateOperation operation) {
        this.storeId = storeId;
        this.completion = completion;
        this.operation = operation;
    }

    @Override
    public void callback() {
        // Only the store id is kept, so the Store is fetched again from StoreManager at the moment
        // the closure runs.
        SettingsManager.loadTenantRFIDSettings(StoreManager.storeById(this.storeId), new LoadBothSettingsCallback(this));
    }
}
