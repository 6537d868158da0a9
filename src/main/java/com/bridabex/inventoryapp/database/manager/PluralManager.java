/*
 * Turns singular item or measure names into plurals using per-store format strings kept in a
 * shared static map. The map is filled from a Store's Plural records, either explicitly or lazily
 * by pluralForMeasureName from the current store. resetPlurals empties it so that the next lookup
 * reloads it.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.pojos.Plural;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PluralManager {
    public static Map<String, String> plurals = new HashMap<>();

    /**
     * Load plurals from Store
     */
    public static void loadPluralsWithStore(Store store) {
        plurals = pluralsWithStore(store);
    }

    /**
     * Create Map for plurals contained on a given Store
     */
    public static Map<String, String> pluralsWithStore(Store store) {
        Map<String, String> pluralsMap = new HashMap<>();
        for (Plural plural : store.getPlurals()) {
            String key = plural.getKey();
            // Records without a key are skipped, and for a repeated key the later record's format
            // wins.
            if (key != null) {
                pluralsMap.put(key, plural.getPluralFormat());
            }
        }
        return pluralsMap;
    }


    /**
     * Make the plural of an item using the plural formats of the given Map.
     */
    public static String makePlural(Map<String, String> plurals, String item) {
        String itemPlural;
        // Formats use "%@" as the placeholder, which is rewritten to "%s" for String.format. With
        // {"box": "%@es"}, "Box" misses the exact key, then matches "box" and gives "Boxes".
        if (plurals.get(item) != null) {
            itemPlural = plurals.get(item).replace("%@", "%s");
            return String.format(itemPlural, item);
        }
        if (plurals.get(item.toLowerCase()) != null) {
            itemPlural = plurals.get(item.toLowerCase()).replace("%@", "%s");
            return String.format(itemPlural, item);
        }

        // With no format under either spelling, a plain "s" is appended, so "Case" becomes
        // "Cases".
        return item + "s";
    }

    /**
     * Make the plural of a measure name using the class Map plurals.
     */
    public static String pluralForMeasureName(String measureName) {
        // If the current store has no plurals, the map stays empty and the load repeats on every
        // call.
        if (PluralManager.plurals.isEmpty()) {
            Store store = StoreManager.currentStore();

            if (store != null) {
                loadPluralsWithStore(store);
            }
        }

        // Unlike makePlural, an empty format string is skipped here and falls through to the next
        // rule.
        if (!TextUtils.isEmpty(PluralManager.plurals.get(measureName))) {
            return String.format(Locale.getDefault(), plurals.get(measureName).replace("%@", "%s"), measureName);
        }
        if (!TextUtils.isEmpty(PluralManager.plurals.get(measureName.toLowerCase()))) {
            return String.format(Locale.getDefault(), plurals.get(measureName.toLowerCase()).replace("%@", "%s"), measureName);
        }

        return measureName + "s";
    }

    /**
     * Reset Plurals list
     */
    public static void resetPlurals() {
        plurals.clear();
    }

}
