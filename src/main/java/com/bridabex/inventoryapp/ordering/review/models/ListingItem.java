package com.bridabex.inventoryapp.ordering.review.models;

/**
 * Models the Item of data being displayed.
 */
public interface ListingItem {
    public int getType();
}
