/*
 * Handles the cloud settings fetched for one destination store in a multi-store copy. It takes the
 * fetched store settings JSON, or a serialization of the store's local configuration when none
 * came back. The serializer merges the source settings into it, and the merged JSON is posted for
 * that store. CopiedSettingsSaveHandler records the outcome.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ZYLog;

import org.json.JSONObject;

public class StoreSettingsCopyHandler extends RestServiceClient.CompletionHandler {
    public final StoreSettingsCopyTask task;
    public final Store store;

    public StoreSettingsCopyHandler(StoreSettingsCopyTask task, Store store) {
        this.task = task;
        this.store = store;
    }

    @Override
    public void callback(Object result, Object error) {
        if (error == null) {
            JSONObject settingsToCopy = new JSONObject();
            SettingsResult seettingsResult = (SettingsResult) result;
            JSONObject jSONObject = seettingsResult == null ? null : seettingsResult.json;
            // A null result and a result without JSON both fall back to the store's own serialized
            // configuration, with settingsToCopy as an empty defaults object.
            JSONObject storeSettingsObject = jSONObject == null ? this.task.serializer.jsonObjectOfCustomConfigurationForStore(this.task.context, this.store, true, this.task.group, settingsToCopy, true) : jSONObject;

            // True as soon as any of this store's distribution centers has a key in the source
            // store's key set. Example: source keys {A,B} and destination center keys C then B
            // give true at B.
            boolean hasDstCenter = false;
            for (StoreDistCenter storeDistCenter : this.store.getDistCenters()) {
                if (this.task.keys.contains(storeDistCenter.getDistCenter().getKey())) {
                    hasDstCenter = true;
                    break;
                }
            }

            // The merged JSON is both posted and handed to CopiedSettingsSaveHandler, which stores
            // it as the pending settings data after a successful post.
            JSONObject mergedJonsonObject = this.task.serializer.copyStoreSettings(this.task.settingsObject, storeSettingsObject, hasDstCenter, this.task.group.copy());

            SettingsManager.postStoreSettingsForStore(this.task.context, this.store, mergedJonsonObject, new CopiedSettingsSaveHandler(this, mergedJonsonObject));

        } else {
            // A failed fetch is only logged. The store is not added to the result list, and no
            // error reaches the copy caller.
            ZYLog.log(new StringBuilder("Failed to load store setting for store ").append(this.store.getNumber()).toString());
        }

    }
}
