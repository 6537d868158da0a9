package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;

import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts every row of the context-help sheet into a ContextHelp, with ids nextKey plus the row
 * index, and inserts them in one batch. Missing key, prompt and type become empty strings.
 */
public class ContextHelpUpdater extends BaseUpdater {

    public ContextHelpUpdater(Log log, UpdateSession session) {
        init(log, session);
    }

    /**
     * update context help messages
     *
     * @param ctx     current context
     * @param context update context
     */
    @Override
    public void updateWithContext(Context ctx, UpdateContext context) {
        JSONArray dictionaries = context.masterConfig.optJSONArray(SheetName.SIZYContextHelp.getRawValue());
        ArrayList<ContextHelp> contextHelpList = new ArrayList<>();
        if (dictionaries != null) {
            try {
                int nextKey = RealmService.getInstance().getNextKey(ContextHelp.class);
                for (int i = 0; i < dictionaries.length(); i++) {
                    JSONObject itemDict = dictionaries.getJSONObject(i);
                    ContextHelp contextHelp = new ContextHelp();
                    contextHelp.setId(nextKey + i);
                    contextHelp.setKey(itemDict.optString("key", ""));
                    contextHelp.setPrompt(itemDict.optString("prompt", ""));
                    contextHelp.setType(itemDict.optString("type", ""));
                    contextHelp.setLink(itemDict.optString("link"));
                    contextHelpList.add(contextHelp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RealmService.getInstance().insert(contextHelpList);
        } else {
            // A missing sheet is logged as an error and nothing is inserted.
            log.error("Unable to load any Context Help!");
        }
    }

}
