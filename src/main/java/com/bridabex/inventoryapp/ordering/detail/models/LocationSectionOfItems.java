/*
 * Section of order rows for one location, keyed and named from that location, with its counts set
 * once from the initial item list.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import com.bridabex.inventoryapp.realm.pojos.Location;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Location grouping for order items.
 */
public final class LocationSectionOfItems extends SectionOfItems {

    public final Location location;

    public LocationSectionOfItems(Location location, List<? extends ListingItem> items) {
        super(location.getKey(), location.getName());
        Intrinsics.checkNotNullParameter(items, "items");
        this.location = location;
        getItems().addAll(items);
        setInsideCount(items.size());
        // A collapsed section shows only its own row; an expanded one adds one row per item, so 4
        // items give 5.
        setVisibleCount(isExpanded() ? getInsideCount() + 1 : 1);
    }

    public final Location getLocation() {
        return location;
    }
}
