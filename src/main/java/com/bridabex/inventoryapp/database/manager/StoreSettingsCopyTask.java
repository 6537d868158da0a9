/*
 * Unit of work run by the executor in SettingsManager.copyStoreSetting, one per destination store.
 * It holds the inputs shared by every copy: context, serializer, group, source distribution-center
 * keys, source settings JSON and a shared result list. When run, it fetches the store's cloud
 * settings and passes them to StoreSettingsCopyHandler.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;

import com.bridabex.inventoryapp.loadconfiguration.EntityJSONSerializer;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public final class StoreSettingsCopyTask extends Task {
    public final int storeId;
    public final Context context;
    public final EntityJSONSerializer serializer;
    public final SettingsGroup group;
    /**
     * Keys of the source store's distribution centers, checked against each destination store's
     * centers.
     */
    public final HashSet keys;
    /**
     * Source settings JSON that is merged into each destination store's settings.
     */
    public final JSONObject settingsObject;
    /**
     * One list shared by every task of a copy. CopiedSettingsSaveHandler adds each store whose
     * post returns a result.
     */
    public final ArrayList resultList;

    public StoreSettingsCopyTask(String name, int storeId, Context context, EntityJSONSerializer serializer,
                                 SettingsGroup group, HashSet keys,
                                 JSONObject settingsObject, ArrayList resultList) {
        super(name);
        this.storeId = storeId;
        this.context = context;
        this.serializer = serializer;
        this.group = group;
        this.keys = keys;
        this.settingsObject = settingsObject;
        this.resultList = resultList;
    }

    @Override
    public void runnableBlock() {
        // The store is looked up by id on the worker thread rather than taken from the caller as a
        // Store object.
        Store store = StoreManager.storeById(this.storeId);
        StoreSettingsCopyHandler storeSettingsCopyHandler = new StoreSettingsCopyHandler(this, store);
        SettingsManager.storeSettingsWithStore(this.context, store, null, storeSettingsCopyHandler);
    }
}
