package com.bridabex.inventoryapp.reports.options.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model that represents an item of the listing shown in the Report Items
 * screen.
 */
public abstract class ListingItem {
    public final String id;

    public ListingItem(String id) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    /**
     * Row type code. Subclasses use 0 for header, 1 for date picker, 2 for popup menu, 3 for
     * button and 4 for switch.
     */
    public abstract int getType();

    public final String getId() {
        return this.id;
    }
}
