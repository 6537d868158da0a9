/*
 * List row of type 3 that wraps one OrderDetailItem, with a link to its parent grouping and a
 * per-row flag for showing the par level.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * ListingItem concrete implementation - holds a single item to order
 */
public final class DetailOrderItem implements ListingItem, ChildListingItem {

    public final OrderDetailItem data;
    /**
     * Set by SectionGroup.add and reset to null by remove; it is null while the row belongs to no
     * group.
     */
    public SectionGrouping parent;
    public boolean shouldShowParlevel;

    public DetailOrderItem(OrderDetailItem data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final OrderDetailItem getData() {
        return data;
    }

    @Override
    public SectionGrouping getParent() {
        return parent;
    }

    @Override
    public void setParent(SectionGrouping parent) {
        this.parent = parent;
    }

    /**
     * Type code 3 separates this row from excluded rows (4) and the footer (-1).
     */
    @Override
    public int getType() {
        return 3;
    }

    public final boolean getShouldShowParlevel() {
        return shouldShowParlevel;
    }

    public final void setShouldShowParlevel(boolean shouldShowParlevel) {
        this.shouldShowParlevel = shouldShowParlevel;
    }
}
