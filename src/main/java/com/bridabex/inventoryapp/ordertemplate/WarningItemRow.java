/*
 * List item for one warning row. It holds its message as a non-null String and reports ListingItem
 * type code 1.
 */
package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;

import kotlin.jvm.internal.Intrinsics;

public final class WarningItemRow implements ListingItem {
    public final String data;

    public WarningItemRow(String data) {
        // A null message throws at construction.
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    @Override // com.bridabex.inventoryapp.ordering.detail.models.ListingItem
    public int getType() {
        return 1;
    }

    public final String getData() {
        return this.data;
    }
}
