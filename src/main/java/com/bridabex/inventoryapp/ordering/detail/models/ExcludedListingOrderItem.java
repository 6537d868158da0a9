/*
 * List row of type 4 that wraps one ExcludedOrderItem; SectionGroup maintains its parent link just
 * as it does for DetailOrderItem rows.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import kotlin.jvm.internal.Intrinsics;

public final class ExcludedListingOrderItem implements ListingItem, ChildListingItem {
    public final ExcludedOrderItem data;

    public SectionGrouping parent;
    public ExcludedListingOrderItem(ExcludedOrderItem data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final ExcludedOrderItem getData() { return data; }

    @Override
    public SectionGrouping getParent() {
        return parent;
    }

    @Override
    public void setParent(SectionGrouping parent) {this.parent = parent; }

    /**
     * Type 4 separates excluded rows from regular order rows, which report 3.
     */
    @Override
    public int getType() {
        return 4;
    }
}
