/*
 * Maps the five measure kinds (case, inner, loose, other, menu item loose) to their string keys,
 * localized display names and list positions. Strings are turned into constants by a
 * case-insensitive match on the key, and unknown strings come back as null or are dropped from
 * lists.
 */
package com.bridabex.inventoryapp.product;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;

import java.util.ArrayList;
import java.util.List;

public enum ProductMeasureType {
    Case("case"),
    Inner("inner"),
    Loose("loose"),
    Other("other"),
    MenuItemLoose("menuItemLoose");

    public String value;

    ProductMeasureType(String _value) {
        value = _value;
    }

    /**
     * Matching ignores case, so "CASE" gives Case and "menuitemloose" gives MenuItemLoose; null,
     * empty or unmatched input returns null.
     */
    public static ProductMeasureType getEnumFromValue(String value) {
        if (TextUtils.isEmpty(value)) return null;

        for (ProductMeasureType pt : ProductMeasureType.values()) {
            if (pt.value.equalsIgnoreCase(value)) {
                return pt;
            }
        }
        return null;
    }

    public String getProductMeasureTypeValue(){
        return this.value;
    }

    /**
     * Unrecognized strings are skipped, so the result can be shorter than the input and is empty
     * when nothing matches.
     */
    public static List<ProductMeasureType> productMeasureTypesFromStrings(String[] values) {
        List<ProductMeasureType> types = new ArrayList<>();
        for (String value : values) {
            ProductMeasureType pt = getEnumFromValue(value);
            if (pt != null) {
                types.add(pt);
            }
        }
        return types;
    }

    /**
     * Position follows declaration order, Case 0 through MenuItemLoose 4, so reordering the
     * constants changes every position.
     */
    public int position() {
        return ordinal();
    }

    /**
     * Names come from string resources through the application context, so they follow the device
     * language.
     */
    public String defaultName() {
        Context context = SubWayApplication.Companion.getAppContext();

        switch (this) {
            case Case:
                return context.getString(R.string.Case);
            case Inner:
                return context.getString(R.string.inner);
            case Loose:
                return context.getString(R.string.loose);
            case Other:
                return context.getString(R.string.other);
            case MenuItemLoose:
                return context.getString(R.string.menu_item_loose);
            default:
                return "";

        }
    }
}
