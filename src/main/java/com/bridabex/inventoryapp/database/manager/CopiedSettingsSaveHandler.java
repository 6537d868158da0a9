/*
 * Completion handler for posting one destination store's merged settings during a multi-store
 * copy. When the post returns a non-null result, it stores the posted JSON as that store's pending
 * settings data, marks the store as needing an update, and adds the store to the copy task's
 * shared result list.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.services.RestServiceClient;

import java.util.Date;

import org.json.JSONObject;

public class CopiedSettingsSaveHandler extends RestServiceClient.CompletionHandler {
    public final StoreSettingsCopyHandler handler;
    public final JSONObject settingsObject;

    public CopiedSettingsSaveHandler(StoreSettingsCopyHandler handler, JSONObject settingsObject) {
        this.handler = handler;
        this.settingsObject = settingsObject;
    }

    @Override
    public void callback(Object result, Object error) {
        // A null result is a failed post. The store is then left out of the result list, and
        // nothing else is reported.
        if (result != null) {
            Date date = (Date)result;
            SettingsManager.assignPendingStoreSettingsDataWithStore(this.handler.store, this.settingsObject.toString(), "NeedsUpdateReason_SettingsFromCloudChanged");
            this.handler.task.resultList.add(this.handler.store);
        }

    }
}
