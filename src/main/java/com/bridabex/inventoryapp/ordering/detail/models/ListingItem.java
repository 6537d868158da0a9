package com.bridabex.inventoryapp.ordering.detail.models;

/**
 * Models the Item of data being displayed.
 */
public interface ListingItem {
    public int getType();
}
