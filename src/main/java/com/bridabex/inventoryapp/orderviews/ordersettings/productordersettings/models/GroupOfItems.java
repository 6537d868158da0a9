/*
 * Groups whose row 0 is the group itself: lookup maps row i to child i-1, and indexOf returns 0
 * for the group, otherwise the child's list position.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public abstract class GroupOfItems extends SectionGroup<ListingItem> {
    public GroupOfItems(String name) {
        super(name);
    }

    @Override
    public ListingItem lookup(int i) {
        if(i == 0) return this;

        return getItems().get(i - 1);
    }

    @Override
    public int indexOf(ListingItem item) {
        if(item.equals(this))
            return 0;

        return getItems().indexOf(item);
    }
}
