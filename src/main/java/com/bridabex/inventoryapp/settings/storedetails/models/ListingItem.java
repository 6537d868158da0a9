/*
 * Contract for list entries: an integer type code plus a tag that can be read and replaced.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

public interface ListingItem {

    StoreDetailItems getTag();

    int getType();

    void setTag(StoreDetailItems storeDetailItems);
}
