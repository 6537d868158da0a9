/*
 * List item for an order template history section. It wraps a non-null OrderTemplateDetailItem and
 * reports ListingItem type code 2.
 */
package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemHistorySection implements ListingItem {
    public final OrderTemplateDetailItem data;

    public OrderTemplateItemHistorySection(OrderTemplateDetailItem data) {
        // A null argument throws at construction, so getData never returns null.
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    @Override // com.bridabex.inventoryapp.ordering.detail.models.ListingItem
    public int getType() {
        return 2;
    }

    public final OrderTemplateDetailItem getData() {
        return this.data;
    }
}
