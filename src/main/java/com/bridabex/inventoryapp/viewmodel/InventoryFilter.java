package com.bridabex.inventoryapp.viewmodel;

import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryFilter
{
    /**
     * Int codes for the inventoried filter, stored as "inventoried" in filterInfo.
     */
    public static class InventoryFilterInventoried
    {
        /// Any of following
        public static final int SIInventoryFilterInventoriedAny = 0;
        /// If an inventory item exists in current inventory
        public static final int SIInventoryFilterInventoriedItemExists = 1;
        /// If an no inventory item exists in current inventory
        public static final int SIInventoryFilterInventoriedItemMissing = 2;
    }

    /**
     * Process-wide filter set by setSharedFilter. It can be null until set.
     */
    public static InventoryFilter sharedInstance;

    /**
     * A null set means no key list was given, which is distinct from an empty set.
     */
    public Set<String> categoryKeys;
    public Set<String> vendorKeys;
    public int inventoried;

    public enum InventoryFilterOrdering
    {
        WISR(0), All(1);

        public int filter;

        InventoryFilterOrdering(int filter)
        {
            this.filter = filter;
        }

        /**
         * Maps a raw value back to an ordering. Any value other than 0 or 1 returns null.
         */
        public static InventoryFilterOrdering from(int filter)
        {
            if (filter == 0)
            {
                return WISR;
            } else if (filter == 1)
            {
                return All;
            } else
            {
                return null;


            }
        }
    }

    public InventoryFilterOrdering ordering = null;

    public static InventoryFilter filterWithCategoryKeys(Set<String> categoryKeys,
                                                              Set<String> vendorKeys,
                                                              int inventoried,
                                                              InventoryFilterOrdering ordering)
    {
        InventoryFilter filter = new InventoryFilter();
        return filter.initWithCategoryKeys(categoryKeys, vendorKeys, inventoried, ordering);
    }

    /**
     * Filter including all of structure of category
     * @param categoryKeys     `Filter` with multiple item categories (see Category).
     * @param vendorKeys       `Filter` with multiple vendors (see Vendor).
     * @param inventoried      `Filter` on if an inventory item exists or not. -{InventoryFilterInventoried}.
     * @param ordering         `Filter` sort order for the items list. -{InventoryFilterOrdering}.
     * @return A fully initialized `InventoryFilter`.
     */
    private InventoryFilter initWithCategoryKeys(Set<String> categoryKeys,
                                                     Set<String> vendorKeys,
                                                     int inventoried,
                                                     InventoryFilterOrdering ordering)
    {

        this.categoryKeys = categoryKeys;
        this.vendorKeys = vendorKeys;
        this.inventoried = inventoried;
        this.ordering = ordering;
        return this;
    }

    public static InventoryFilter filterWithFilterInfo(JSONObject filterInfo)
    {
        InventoryFilter filter = new InventoryFilter();
        return filter.initWithFilterInfo(filterInfo);
    }

    /**
     * Transforms the `filterInfo` dictionary (as built by filterInfo()) to an InventoryFilter.
     * The dictionary may include:
     *     categoryKeys: `[String]`,
     *     vendorKeys: `[String]`,
     *     suggestiveOrdering: raw value of {InventoryFilterOrdering},
     *     inventoried: {InventoryFilterInventoried} value.
     * @param filterInfo
     * @return  A `InventoryFilter` object to associated relationship.
     */
    private InventoryFilter initWithFilterInfo(JSONObject filterInfo){
        // A null argument is replaced by an empty object, giving WISR ordering, inventoried 0 and
        // null key sets.
        if (!(filterInfo instanceof JSONObject)){

            filterInfo = new JSONObject();

        }
        JSONArray categoryKeys = filterInfo.optJSONArray("categoryKeys");

        JSONArray vendorKeys = filterInfo.optJSONArray("vendorKeys");

        // -1 marks a missing key, so an absent ordering keeps the WISR default.
        Integer suggestiveOrdering = filterInfo.optInt("suggestiveOrdering", -1);

        // A missing or non-numeric value reads as 0, the Any code.
        int inventoried = filterInfo.optInt("inventoried");

        InventoryFilterOrdering ordering = InventoryFilterOrdering.WISR; // Keeping default value
        if (suggestiveOrdering != -1){
            // Unknown raw values, for example 5, also fall back to WISR.
            InventoryFilterOrdering storedOrdering = InventoryFilterOrdering.from(suggestiveOrdering);
            if (storedOrdering != null){
                ordering = storedOrdering;
            }
        }

        Set<String> setCategories = null;
        // A missing array leaves the set null. An empty array gives an empty set.
        if (categoryKeys != null){
            setCategories = new HashSet<>();
            for (int i = 0; i < categoryKeys.length(); i++){
                // Duplicate keys in the array collapse to one entry in the set.
                setCategories.add(categoryKeys.optString(i));
            }
        }

        Set<String> setVendors = null;
        if (vendorKeys != null){
            setVendors = new HashSet<>();
            for (int i = 0; i < vendorKeys.length(); i++){
                setVendors.add(vendorKeys.optString(i));
            }
        }

        return initWithCategoryKeys(setCategories, setVendors, inventoried, ordering);


    }


    public static void setSharedFilter(InventoryFilter filter)
    {
        sharedInstance = filter;
    }

    public static InventoryFilter sharedFilter()
    {
        return sharedInstance;
    }



    /**
     * Generate Json Information for inventory Filter and match to Json Objects
     */
    public JSONObject filterInfo()
    {
        JSONObject result = new JSONObject();
        try
        {
            // Null sets omit the key, so reading the result back yields null again.
            if (categoryKeys != null)
            {
                JSONArray categoryKeysJSONArray = new JSONArray();
                for (String categoryKey : categoryKeys)
                {
                    categoryKeysJSONArray.put(categoryKey);
                }
                result.put("categoryKeys", categoryKeysJSONArray);

            }

            if (vendorKeys != null)
            {
                JSONArray vendorKeysJSONArray = new JSONArray();
                for (String vendorKey : vendorKeys)
                {
                    vendorKeysJSONArray.put(vendorKey);
                }
                result.put("vendorKeys", vendorKeysJSONArray);
            }

            result.put("inventoried", inventoried);
            // org.json's put with a null value removes the key, so a null ordering is written as
            // absent and read back as WISR.
            result.put("suggestiveOrdering", ordering != null ? Integer.valueOf(ordering.filter) : null);

        } catch (JSONException e)
        {
            // On failure the partially filled object is still returned.
            SubwayLog.e("JSONException: Unable to generate filter info JSONObject");
        }

        return result;
    }

}
