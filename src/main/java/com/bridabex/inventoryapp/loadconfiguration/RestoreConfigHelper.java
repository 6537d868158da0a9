/*
 * Decides which store configuration JSON to restore, using the Store's saved and backup settings
 * strings and a config object in the store JSON. A parsed saved copy wins and is flagged true;
 * otherwise the local config is used, with backed-up products merged in when a backup parses.
 * Products from both sides are matched by lowercase key, and config entries override backup
 * entries. Parse errors are logged and treated as absent.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestoreConfigHelper {
    /**
     * Returns null on any parse error, including a null string or text that does not hold an
     * object; description only labels the log line.
     */
    private JSONObject loadJsonFromString(String description, String string) {
        try {
            return new JSONObject(string);
        } catch (Exception ex) {
            ZYLog.logNoFormat("Invalid format loading " + description + ": " + ex.getMessage());
            return null;
        }
    }

    private HashMap<String, JSONObject> buildProductItems(JSONObject json) {
        HashMap<String, JSONObject> itemsDict = new HashMap<>();
        JSONArray productItems = json.optJSONArray("products");
        if (productItems != null) {
            for (int i = 0; i <= productItems.length(); i++) {
                JSONObject item = productItems.optJSONObject(i);
                if (item != null) {
                    // A missing key becomes "", so several keyless items collapse into one entry
                    // with the last one kept, and keys that differ only in case also collapse.
                    String key = item.optString("key", "");
                    itemsDict.put(key.toLowerCase(), item);
                }
            }
        }
        return itemsDict;
    }

    /**
     * Produces the union of both product lists, where config items replace backup items with the
     * same lowercase key. For example, config A and B with backup b and C yield A, B and C, with B
     * taken from config. configJson is changed in place and returned, and the product order
     * follows HashMap iteration, not input order.
     */
    public final JSONObject mergeProductsJson(JSONObject configJson, JSONObject backupJson) {
        HashMap<String, JSONObject> workingProducts = buildProductItems(configJson);
        HashMap<String, JSONObject> newServiceItems = buildProductItems(backupJson);
        for (String key : workingProducts.keySet()) {
            JSONObject item = workingProducts.get(key);
            if (item != null) {
                newServiceItems.put(key, item);
            }
        }

        try {
            configJson.put("products", new JSONArray(newServiceItems.values()));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return configJson;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Changes the store: when the saved data parses, it is copied to the backup data, and the
     * saved data is cleared whenever it was non-empty, even if it failed to parse.
     */
    private JSONObject buildConfigJsonFromStoreSettings(Store store) {
        // copy savedSettingsData to backupSettingsData and clear savedSettingsData
        if ((store.getStoreSettings() != null) && (!TextUtils.isEmpty(store.getStoreSettings().getSavedSettingsData()))) {
            JSONObject config = loadJsonFromString("copied store configuration", store.getStoreSettings().getSavedSettingsData());
            if (config != null) {
                store.getStoreSettings().setBackupSettingsData(store.getStoreSettings().getSavedSettingsData());
            }
            store.getStoreSettings().setSavedSettingsData(null);
            return config;
        }
        return null;
    }

    private JSONObject buildBackupJsonFromStoreSettings(Store store) {
        if ((store.getStoreSettings() != null) && (!TextUtils.isEmpty(store.getStoreSettings().getBackupSettingsData()))) {
             return loadJsonFromString("backup store configuration", store.getStoreSettings().getBackupSettingsData());
        }
        return null;
    }

    /**
     * Priority runs from a parsed saved copy (flag true), to the local config merged with the
     * backup, to the local config alone. A backup without a local config is not used and yields a
     * null config. The first step clears the saved data, so a second call falls through to the
     * later cases. jsonStore must not be null.
     */
    public final RestoreOptions buildRestoreOptions(Store store, JSONObject jsonStore) {
        JSONObject config = buildConfigJsonFromStoreSettings(store);
        if (config != null) {
            ZYLog.log("Loading copied store configuration");
            return new RestoreOptions(config, true);
        }

        JSONObject backupJson = buildBackupJsonFromStoreSettings(store);

        JSONObject localConfig = null;
        if (jsonStore.has("config")) {
            localConfig = jsonStore.optJSONObject("config");
        }

        if ((localConfig != null) && (backupJson != null)) {
            ZYLog.logNoFormat("Merging backed-up store configuration");
            ZYLog.logNoFormat("local store configuration: " + localConfig);
            ZYLog.logNoFormat("backed-up store configuration: " + backupJson);
            config = mergeProductsJson(localConfig, backupJson);
            return new RestoreOptions(config, false);
        } else if (localConfig != null) {
            config = localConfig;
            ZYLog.logNoFormat("Loading backed-up store configuration");
            ZYLog.logNoFormat("local store configuration: " + localConfig);
            return new RestoreOptions(config, false);
        }
        return new RestoreOptions(null, false);
    }
}
