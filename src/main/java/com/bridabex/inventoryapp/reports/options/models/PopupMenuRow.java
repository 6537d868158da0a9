/*
 * Row model that pairs a fixed title with a value string, which setValue replaces in place.
 */
package com.bridabex.inventoryapp.reports.options.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row whose value is chosen from a popup menu.
 */
public final class PopupMenuRow extends ListingItem {
    public final String title;
    public String value;

    public PopupMenuRow(String id, String title, String value) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(value, "value");
        this.title = title;
        this.value = value;
    }

    @Override
    public int getType() {
        // Type code 2 selects this row kind among the ListingItem subclasses.
        return 2;
    }

    public final String getTitle() {
        return title;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Rejects null, so the value stays non-null as the constructor requires.
     */
    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

}
