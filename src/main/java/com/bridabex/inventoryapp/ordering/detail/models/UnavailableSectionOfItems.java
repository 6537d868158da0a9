/*
 * A section of items tied to a location, keeping the location key and name alongside the section
 * key and name, which are set from the same values.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UnavailableSectionOfItems extends SectionOfItems {
    public final String locationKey;
    public final String locationName;

    public final String getLocationKey() {
        return this.locationKey;
    }

    public final String getLocationName() {
        return this.locationName;
    }

    public UnavailableSectionOfItems(String locationKey,
            String locationName,
            List<? extends ListingItem> items) {
        super(locationKey, locationName);
        Intrinsics.checkNotNullParameter(locationKey, "locationKey");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(items, "items");
        this.locationKey = locationKey;
        this.locationName = locationName;
        this.getItems().addAll(items);
        this.setInsideCount(items.size());
        // No expansion flag is passed, so the visible count follows whatever state the superclass
        // constructors left.
        this.setVisibleCount((this.isExpanded() ? this.getInsideCount() : 0) + 1);
    }
}
