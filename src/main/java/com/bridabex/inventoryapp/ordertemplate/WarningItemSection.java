/*
 * List item with no data that marks a warning section. Its only content is ListingItem type code
 * 0.
 */
package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;

public final class WarningItemSection implements ListingItem {
    @Override // com.bridabex.inventoryapp.ordering.detail.models.ListingItem
    public int getType() {
        return 0;
    }
}
