/*
 * Read and write access to a total price stored as a double.
 */
package com.bridabex.inventoryapp.inventorylist.models;

public interface TotalPriceAggregator {

    double getTotalPrice();

    void setTotalPrice(double totalPrice);
}
