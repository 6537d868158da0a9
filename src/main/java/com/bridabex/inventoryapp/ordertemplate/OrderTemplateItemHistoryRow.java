/*
 * List item for one order template history row. It wraps a non-null OrderTemplateDetailItem and
 * reports ListingItem type code 3.
 */
package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemHistoryRow implements ListingItem {
    public final OrderTemplateDetailItem data;

    public OrderTemplateItemHistoryRow(OrderTemplateDetailItem data) {
        // A null argument throws at construction, so getData never returns null.
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    @Override // com.bridabex.inventoryapp.ordering.detail.models.ListingItem
    public int getType() {
        return 3;
    }

    public final OrderTemplateDetailItem getData() {
        return this.data;
    }
}
