/*
 * Declares what the ordering code reads from an order row: its product, its product name, and a
 * location item that can be read and replaced.
 */
package com.bridabex.inventoryapp.ordering.common;

import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

public interface BaseOrderItem {
    public Product getProduct();
    public String getProductName();
    public LocationItem getLocationItem();
    public void setLocationItem(LocationItem locationItem);
}
