/*
 * A row with no data of its own; all it reports is cell type 5.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

public final class EmptyOrderDeliveryItem implements ListingItem {
    @Override
    public int getType() {
        return 5;
    }
}
