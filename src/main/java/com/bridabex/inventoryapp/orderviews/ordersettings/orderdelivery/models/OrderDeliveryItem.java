/*
 * Pairs one order day with its delivery day under a numeric id, with an optional budget; only the
 * budget can change after construction, and the row reports cell type 1.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDeliveryItem implements ListingItem {
    public final int id;

    public final String orderDayName;

    public final String deliveryDayName;

    /**
     * Null means no budget; OrderDeliveryViewHolder then blanks both its budget label and its
     * price for this row.
     */
    public Double budget;

    public OrderDeliveryItem(int id, String orderDayName, String deliveryDayName, Double budget) {
        // Both day names must be non-null, while id and budget are not checked.
        Intrinsics.checkNotNullParameter(orderDayName, "orderDayName");
        Intrinsics.checkNotNullParameter(deliveryDayName, "deliveryDayName");
        this.id = id;
        this.orderDayName = orderDayName;
        this.deliveryDayName = deliveryDayName;
        this.budget = budget;
    }

    public final Double getBudget() {
        return this.budget;
    }

    public final String getDeliveryDayName() {
        return this.deliveryDayName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getOrderDayName() {
        return this.orderDayName;
    }

    public final void setBudget(Double budget) {
        this.budget = budget;
    }

    @Override
    public int getType() {
        return 1;
    }
}
