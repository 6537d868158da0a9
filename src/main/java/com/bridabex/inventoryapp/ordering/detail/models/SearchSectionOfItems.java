package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders from the search - none of these sections are necessarily grouped
 */
public final class SearchSectionOfItems extends SectionOfItems {

    /**
     * Always expanded, so every item is a visible row plus one row for the section itself.
     */
    public SearchSectionOfItems(String key, String name, List<? extends ListingItem> items) {
        super(key, name);
        Intrinsics.checkNotNullParameter(items, "items");
        // Called before the items are added, so it computes only 1. The count is overwritten below
        // once the items are in.
        setExpanded(true);
        // Adding through getItems() skips add(), so parents are not set on the children and the
        // counts must be set by hand.
        getItems().addAll(items);
        setInsideCount(items.size());
        setVisibleCount(getInsideCount() + 1);
    }

}
