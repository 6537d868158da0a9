/*
 * Common type for rows of the weather listing, where getType gives the row kind.
 */
package com.bridabex.inventoryapp.ordering.weather.models;

public interface ListingItem {
    int getType();
}
