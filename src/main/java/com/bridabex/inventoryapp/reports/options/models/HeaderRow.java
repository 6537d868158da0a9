package com.bridabex.inventoryapp.reports.options.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * Representation of a row in the report list that acts as a header label
 * to split groups of options in the list.
 */
public final class HeaderRow extends ListingItem {
    public final String title;

    public HeaderRow(String id, String title) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    /**
     * Type code 0. Header rows carry no mutable state, so only the title is bound.
     */
    @Override
    public int getType() {
        return 0;
    }

    public final String getTitle() {
        return title;
    }
}
