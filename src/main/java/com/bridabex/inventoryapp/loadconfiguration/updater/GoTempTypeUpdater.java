package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.GoTempType;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inserts or updates a GoTempType for the store from each row of the temperature types sheet that
 * has both a typeKey and a workflowKey. This updater keeps its own log and session fields instead
 * of calling init.
 */
public final class GoTempTypeUpdater extends BaseUpdater {
    public final Log log;
    public Context context;
    public final UpdateSession session;
    /**
     * Set by updateWithContext before create runs; create reads the store from it, so create must
     * not be called first.
     */
    public UpdateContext updateContext;

    public GoTempTypeUpdater(Log log, UpdateSession session) {
        this.log = log;
        this.session = session;
    }

    /**
     * Optional fields default to null when absent. defaultInGroup is true only when a group is
     * present and the raw value is exactly "Yes": "yes" gives false, and so does a missing group.
     */
    private final GoTempType create(int id, String typeKey, String workflowKey, JSONObject itemDict) {
        String categoryKey = itemDict.optString("categoryKey", null);
        String group = itemDict.optString("group", null);
        String intervals = itemDict.optString("intervals", null);
        String defaultInGroupRaw = itemDict.optString("defaultInGroup", null);
        boolean defaultInGroup = !(group != null && defaultInGroupRaw != null) ? false : defaultInGroupRaw.equals("Yes");
        Store store = this.updateContext.store;
        return new GoTempType(id, store, typeKey, workflowKey, categoryKey, group, intervals, defaultInGroup);
    }

    /**
     * insert or update the temperature types listed in the master configuration
     *
     * @param ctx     current context
     * @param context update context
     */
    @Override
    public void updateWithContext(Context ctx, UpdateContext context) {
        this.context = ctx;
        this.updateContext = context;
        JSONArray dictionaries = context.masterConfig.optJSONArray(SheetName.Companion.getZYZTTypes().getRawValue());
        ArrayList entities = new ArrayList();
        // The key advances only for accepted rows, so ids are consecutive: with nextKey 5 and rows
        // valid, invalid, valid, the ids are 5 and 6.
        int nextKey = RealmService.getInstance().getNextKey(GoTempType.class);
        if (dictionaries != null) {
            int i = 0;
            for (int count = dictionaries.length(); i < count; i++) {
                JSONObject itemDict = dictionaries.optJSONObject(i);
                String typeKey = itemDict.optString("typeKey");
                String workflowKey = itemDict.optString("workflowKey");
                if (!TextUtils.isEmpty(typeKey) && !TextUtils.isEmpty(workflowKey)) {
                    entities.add(create(nextKey, typeKey, workflowKey, itemDict));
                    nextKey++;
                }
            }
        }

        // insertOrUpdate runs even when the sheet is absent, with an empty list.
        RealmService.getInstance().insertOrUpdate(entities);
    }
}
