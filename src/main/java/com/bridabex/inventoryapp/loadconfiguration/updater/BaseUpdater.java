/*
 * Shared helpers for updaters that turn JSON config sheets into stored records. Subclasses receive
 * a log and an UpdateSession through init and override updateWithContext, which is empty here. The
 * helpers index JSON arrays by a string or int field, convert loosely typed JSON values to
 * numbers, and group values into lists by key. They also decide whether a config row applies to a
 * store, using one IncludeExcludeStoreInfo per updater that is refilled for each row checked.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bridabex.inventoryapp.loadconfiguration.POSConfigKey;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseUpdater {

    public UpdateSession session;
    public Log log;
    /**
     * Reused for every row checked by useItemWithStoreNumber; prepareWithExcludeString overwrites
     * all of its fields on each call.
     */
    public IncludeExcludeStoreInfo includeExcludeStoreInfo = new IncludeExcludeStoreInfo();

    public void init(Log log, UpdateSession session) {
        this.log = log;
        this.session = session;
    }

    /**
     * Empty hook; subclasses such as CategoryUpdater put their sheet processing here.
     */
    public void updateWithContext(Context context, UpdateContext updateContext) {

    }

    public Map<String, JSONObject> itemDictByKeyWithArray(JSONArray masterConfig, String keyName, String dictName) {
        return itemDictByKeyWithArray(masterConfig, keyName, dictName, false);
    }

    public double decimalNumberFromObject(Object value) {
        return decimalNumberFromObject(value, 0.0);
    }

    /**
     * Strings go through Double.valueOf, so a blank or non-numeric string throws
     * NumberFormatException instead of returning the default. Integers are widened. Null or any
     * other type, including Double or Long, gives defaultValue.
     */
    public double decimalNumberFromObject(Object value, double defaultValue) {
        if (value != null) {
            if (value instanceof String) {
                return Double.valueOf((String) value);
            }
            if (value instanceof Integer) {
                return ((Integer) value).doubleValue();
            }
        }
        return defaultValue;
    }

    public double numberFromObject(Object x) {
        return numberFromObject(x, 0);
    }

    /**
     * Unlike decimalNumberFromObject, an empty string returns the default; other non-numeric
     * strings still throw from parseDouble, and types other than String and Integer fall back to
     * the default.
     */
    public double numberFromObject(Object x, int defaultValue) {
        double value = defaultValue;
        if (x != null) {
            if (x instanceof String) {
                String numberString = (String) x;
                if (!TextUtils.isEmpty(numberString)) {
                    value = Double.parseDouble(numberString);
                }
            } else if (x instanceof Integer) {
                value = (int) x;
            }
        }
        return value;
    }

    /**
     * Returns null rather than an empty string when the key has no list; otherwise it joins the
     * entries, so [a, b] with a comma separator gives a,b.
     */
    public String itemListWithSet(Map<String, List<String>> dict, String key, String separator) {
        List<String> strings = dict.get(key);
        if (strings != null) {
            return TextUtils.join(separator, strings);
        }
        return null;
    }

    /**
     * Appends value to the key's list and creates the list on first use; duplicate values are
     * kept.
     */
    public void updateLookupSetDict(Map<String, List<Object>> dict, String key, Object value) {
        List<Object> list = dict.get(key);
        if (list != null) {
            list.add(value);
        } else {
            List<Object> newList = new ArrayList<>();
            newList.add(value);
            dict.put(key, newList);
        }
    }

    /**
     * Loads the row's exclude_stores and include_stores text into the shared
     * includeExcludeStoreInfo, then tests storeNumber against it.
     */
    public boolean useItemWithStoreNumber(String storeNumber, String imageName, JSONObject item) {
        String excludeStoresString = item.optString("exclude_stores", null);
        String includeStoresString = item.optString("include_stores", null);
        includeExcludeStoreInfo.prepareWithExcludeString(excludeStoresString, includeStoresString);
        return includeExcludeStoreInfo.useItemWithStore(storeNumber);
    }

    public void updateBarcodeLookupSetDict(Map<String, List<Barcode>> dict, String key, Barcode value) {
        List<Barcode> list = dict.get(key);
        if(list != null) {
            list.add(value);
        } else {
            List<Barcode> newList = new ArrayList<>();
            newList.add(value);
            dict.put(key, newList);
        }
    }

    public boolean validateImageName(String imageName, String id, String ownerId) {
        //TODO add code to validate imagename
        return TextUtils.isEmpty(imageName);
    }

    /**
     * Decodes a row's store filter into one of three modes: every store, all stores excluded
     * except an allow-list, or a deny-list of stores.
     */
    public static class IncludeExcludeStoreInfo {

        public boolean includeAll = false;
        public boolean excludeAll = false;

        public List<String> excludeStores;
        public List<String> includeStores;

        /**
         * Missing or empty exclude text means every store. Exclude text "all" switches to an
         * allow-list read from the include text, and any other exclude text is a deny-list. Spaces
         * are removed before splitting on commas, so "12, 15" becomes [12, 15]. With "all" and no
         * include text, the allow-list is empty and matches no store.
         */
        public void prepareWithExcludeString(String excludeString, String includeString) {
            includeAll = false;
            excludeAll = false;
            excludeStores = null;
            includeStores = null;

            if (excludeString == null || excludeString.length() == 0) {
                includeAll = true;
            } else {
                if (excludeString.equals("all")) {
                    excludeAll = true;
                    if (includeString != null) {
                        String withoutSpaces = includeString.replace(" ", "");
                        includeStores = Arrays.asList(withoutSpaces.split(","));
                    } else {
                        includeStores = new ArrayList<>();
                    }
                } else {
                    String withoutSpaces = excludeString.replace(" ","");
                    excludeStores = Arrays.asList(withoutSpaces.split(","));
                }
            }
        }

        /**
         * Call only after prepareWithExcludeString: with neither flag set, it reads excludeStores.
         * Store matching is exact string equality.
         */
        public boolean useItemWithStore(String store) {
            if (includeAll) {
                return true;
            }
            if (excludeAll) {
                return includeStores.contains(store);
            }

            return !excludeStores.contains(store);
        }
    }

    /**
     * Keys each object by its keyName string, lowercased if requested, and skips rows without that
     * key. On a duplicate, the first row stays and later ones are only logged, so with lowercaseIt
     * set, ABC and abc collide and the earlier one wins.
     */
    public Map<String, JSONObject> itemDictByKeyWithArray(JSONArray masterConfig, String keyName, String dictName, boolean lowercaseIt) {
        ZYLog.log("Building item dictionary %s for key: %s", dictName, keyName);
        Map<String, JSONObject> dict = new HashMap<>();

        for (int i = 0; i < masterConfig.length(); i++) {
            JSONObject item = masterConfig.optJSONObject(i);
            String key = item.optString(keyName, null);
            if (key != null) {
                if (lowercaseIt) {
                    key = key.toLowerCase();
                }
                if (dict.containsKey(key)) {
                    ZYLog.log("  Duplicate key: %s", key);
                } else {
                    dict.put(key, item);
                }
            }
        }
        ZYLog.log("Total items: %d", dict.size());
        return dict;
    }


    /**
     * Integer-keyed counterpart: -1 marks a missing or non-numeric key, so those rows, and rows
     * whose key really is -1, are left out; the first row per key wins.
     */
    public SparseArray<JSONObject> itemDictByNumberKeyWithArray(JSONArray masterConfig, String keyName, String dictName) {
        ZYLog.log("Building item dictionary %s for key: %s", dictName, keyName);
        SparseArray<JSONObject> dict = new SparseArray<>();

        for (int i = 0; i < masterConfig.length(); i++) {
            JSONObject item = masterConfig.optJSONObject(i);
            int key = item.optInt(keyName, -1);
            if (key != -1) {
                JSONObject headers = dict.get(key, null);
                if (headers != null) {
                    ZYLog.log("  Duplicate key: %d", key);
                } else {
                    dict.put(key, item);
                }
            }
        }
        ZYLog.log("Total items: %d", dict.size());
        return dict;
    }

    /**
     * A later category with the same key replaces an earlier one, unlike the JSON indexers where
     * the first wins; null entries are skipped.
     */
    public Map<String, Category> categoriesByKeyWithSet(List<Category> set) {
        Map<String, Category> dict = new HashMap<>();
        for (Category v : set) {
            if(v != null) {
                dict.put(v.getKey(), v);
            }
        }
        return dict;
    }

    /**
     * Keys are lowercased, so lookups must lowercase too; a later conversion replaces an earlier
     * one with the same lowercased key.
     */
    public Map<String, UOMConversion> uomConversionsByKeyWithSet(List<UOMConversion> set) {
        Map<String, UOMConversion> dict = new HashMap<>();
        for (UOMConversion conversion : set) {
            if(conversion != null) {
                dict.put(conversion.getKey().toLowerCase(), conversion);
            }
        }
        return dict;
    }

    /**
     * Never returns null: a missing root object and a missing array under the key both give a new
     * empty JSONArray.
     */
    public JSONArray itemsWithStorePOSConfig(JSONObject storePOSConfig, POSConfigKey key) {
        JSONObject root = storePOSConfig.optJSONObject(POSConfigKey.root.getRawValue());
        if (root != null) {
            JSONArray result = root.optJSONArray(key.getRawValue());
            return result != null ? result : new JSONArray();
        }
        return new JSONArray();
    }
}
