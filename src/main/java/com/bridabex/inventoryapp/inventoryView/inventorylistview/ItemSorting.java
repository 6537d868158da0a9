package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

/**
 * How list items are grouped and ordered. Each value equals the constant's ordinal, since callers
 * index values() with it.
 */
public enum ItemSorting {
    category(0),
    locationByPosition(1),
    name(2),
    locationByName(3);

    public final int value;

    ItemSorting(int value) {
        this.value = value;
    }

    public String displayName() {
        switch (this) {
            case category:
                return ContextExtensionsKt.resolveString(R.string.category);
            case locationByPosition:
                return ContextExtensionsKt.resolveString(R.string.Location);
            case locationByName:
                return ContextExtensionsKt.resolveString(R.string.location_by_name);
            default:
                return ContextExtensionsKt.resolveString(R.string.name);
        }
    }

    /**
     * An unknown value gives category.
     */
    public static ItemSorting withValue(int value) {
        for (ItemSorting sorting : values()) {
            if (sorting.value == value) {
                return sorting;
            }
        }
        return category;
    }

    /**
     * The stored text is either the number or the display name; null or anything else gives
     * category.
     */
    public static ItemSorting withValue(String value) {
        if (value == null) {
            return category;
        }
        for (ItemSorting sorting : values()) {
            if (value.equals(String.valueOf(sorting.value)) || value.equals(sorting.displayName())) {
                return sorting;
            }
        }
        return category;
    }
}
