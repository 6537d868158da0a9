/*
 * Section group whose own row sits at position 0, with its items at positions 1 and up; lookup and
 * indexOf convert between positions and items in both directions.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class GroupOfItems extends SectionGroup<ListingItem> {

    public GroupOfItems(String key, String name) {
        super(key, name, "");
    }

    @Override
    public ListingItem lookup(int position) {
        ListingItem res = null;
        if (position == 0) {
            res = this;
        } else {
            // Builds a new list from the items on every lookup; a position past the last item
            // throws from get.
            List<ListingItem> listingItems = CollectionsKt.toList(getItems());
            res = listingItems.get(position - 1);
        }
        return res;
    }

    @Override
    public int indexOf(ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.equals(this)) {
            return 0;
        }
        // Shifts by one for the group's own row, e.g. the item at list index 2 maps to position 3;
        // a missing item stays -1.
        int index = getItems().indexOf(item);
        if (index != -1) {
            index += 1;
        }
        return index;
    }

}
