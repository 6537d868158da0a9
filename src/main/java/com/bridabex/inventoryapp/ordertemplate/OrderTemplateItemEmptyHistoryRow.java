/*
 * List item for an order template with no history, reporting type code 4. Unlike the other row
 * items, its data may be null.
 */
package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderTemplateItemEmptyHistoryRow implements ListingItem {
    public final OrderTemplateDetailItem data;

    public OrderTemplateItemEmptyHistoryRow(OrderTemplateDetailItem data) {
        this.data = data;
    }

    /**
     * Kotlin default-argument constructor. When bit 0 of the mask is set, data is taken as omitted
     * and becomes null, so i = 1 gives null whatever item is passed.
     */
    public OrderTemplateItemEmptyHistoryRow(OrderTemplateDetailItem orderTemplateDetailItem, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : orderTemplateDetailItem);
    }

    public OrderTemplateItemEmptyHistoryRow() {
        this(null, 1, null);
    }

    @Override // com.bridabex.inventoryapp.ordering.detail.models.ListingItem
    public int getType() {
        // Type code 4 separates this row from the other ListingItem kinds, which use 0 to 3.
        return 4;
    }

    public final OrderTemplateDetailItem getData() {
        return this.data;
    }
}
