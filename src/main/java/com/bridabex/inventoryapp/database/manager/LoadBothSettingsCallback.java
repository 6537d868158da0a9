/*
 * Last step of the load-both-settings flow. When the RFID settings request finishes, it ignores
 * that request's own result. It reports the operation's account status, store status and error, in
 * that order, to the caller's completion.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class LoadBothSettingsCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    public final LoadBothSettingsClosure closure;

    public LoadBothSettingsCallback(LoadBothSettingsClosure closure) {
        this.closure = closure;
    }

    @Override
    public void callback(Object... result) {
        this.closure.completion.callback(this.closure.operation.accountSettingsStatus,
                this.closure.operation.storeSettingsStatus,
                this.closure.operation.operationError);
    }
}
