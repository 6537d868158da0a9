/*
 * Inserts a Container for each row of the master configuration's containers sheet whose key and
 * name are both non-empty. It runs as one of the updaters in ConfigUpdater's fixed sequence.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Container;
import com.bridabex.inventoryapp.utilities.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContainerUpdater extends BaseUpdater {

    public ContainerUpdater(Log log, UpdateSession session) {
        super.init(log, session);
    }

    /**
     * insert the containers listed in the master configuration
     *
     * @param ctx     current context
     * @param context update context
     */
    @Override
    public void updateWithContext(Context ctx, UpdateContext context) {
        // context.masterConfig must be non-null; if the sheet is absent, nothing is inserted.
        JSONArray dictionaries = context.masterConfig.optJSONArray(SheetName.SIZYContainers.getRawValue());
        if (dictionaries == null) {
            return;
        }
        // Ids are nextKey plus the row index, so skipped rows leave gaps: with nextKey 10 and only
        // rows 0 and 2 valid, the ids are 10 and 12.
        int nextKey = com.bridabex.inventoryapp.realm.RealmService.getInstance().getNextKey(com.bridabex.inventoryapp.realm.pojos.Container.class);
        // The same Container object has its id, key and name overwritten for each row before each
        // insert.
        final Container container = new Container();
        for (int i = 0; i < dictionaries.length(); i++) {
            JSONObject itemDict = dictionaries.optJSONObject(i);
            String key = itemDict.optString("key");
            String name = itemDict.optString("name");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
                container.setId(nextKey + i);
                container.setKey(key);
                container.setName(name);
                com.bridabex.inventoryapp.realm.RealmService.getInstance().insert(container);
            }
        }
    }
}
