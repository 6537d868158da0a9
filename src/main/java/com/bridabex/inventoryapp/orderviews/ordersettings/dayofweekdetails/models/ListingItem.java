/*
 * Common row contract; getType returns a code separating row kinds.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models;

public interface ListingItem {
    int getType();
}
