/*
 * Cleans an order JSON in place. For each object in settings.dcSettings it rewrites
 * orderDaysOfWeek so each order day appears once, keeping the first entry and the original order.
 * Example: entries with order days 2, 4, 2 become 2, 4.
 */
package com.bridabex.inventoryapp.database.manager.ordermanager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
    Removes duplicated order days from the DC settings of an order:
    only the first entry for each order day is kept.
*/
public final class OrderJsonSanitizer {
    public static final OrderJsonSanitizer INSTANCE = new OrderJsonSanitizer();

    /**
     * Does nothing when settings or dcSettings is absent; orderJSON itself must not be null.
     */
    public final void sanitizeOrderJson(JSONObject orderJSON) {
        JSONObject settings = orderJSON.optJSONObject("settings");
        if (settings == null) return;
        JSONArray dcSettings = settings.optJSONArray("dcSettings");
        if (dcSettings == null) return;

        // The bound is inclusive; optJSONObject returns null past the end.
        for (int i = 0; i <= dcSettings.length(); i++) {
            JSONObject dcSettingJson = dcSettings.optJSONObject(i);
            if (dcSettingJson == null) continue;
            sanitizeDCSettingsJson(dcSettingJson);
        }
    }

    private void sanitizeDCSettingsJson(JSONObject dcSettingsJson) {
        // -3 stands for a missing or unreadable orderDay, so such entries are dropped instead of
        // being kept as a day.
        int orderDaysInvalidKey = -3;

        try {
            // LinkedHashMap keeps insertion order, and the containsKey check keeps only the first
            // entry for each day.
            Map<Integer, JSONObject> weekDaysJson = new LinkedHashMap<>();

            JSONArray orderDaysJsonArray = dcSettingsJson.optJSONArray("orderDaysOfWeek");

            if (orderDaysJsonArray != null) {
                for (int i = 0; i <= orderDaysJsonArray.length(); i++) {
                    JSONObject orderDayJson = orderDaysJsonArray.optJSONObject(i);
                    if (orderDayJson == null) continue;

                    int orderDay = orderDayJson.optInt("orderDay", orderDaysInvalidKey);
                    if (orderDay == orderDaysInvalidKey ||
                            weekDaysJson.containsKey(orderDay)
                    ) continue;

                    weekDaysJson.put(orderDay, orderDayJson);
                }
            }

            JSONArray result = new JSONArray();
            for (JSONObject day : weekDaysJson.values()) {
                result.put(day);
            }

            // Written even when orderDaysOfWeek was absent, which leaves an empty array in its
            // place.
            dcSettingsJson.put("orderDaysOfWeek", result);
        } catch (Throwable thrown) {
            // put declares JSONException, so the catch rethrows it unchanged but unchecked,
            // keeping the public method free of a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
