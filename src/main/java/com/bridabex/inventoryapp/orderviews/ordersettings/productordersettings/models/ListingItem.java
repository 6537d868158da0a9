/*
 * Common row type whose getType returns a per-class integer code.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

/**
 * For potential dataSets
 */
public interface ListingItem {
    public int getType();
}
