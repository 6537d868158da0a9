/*
 * Named filter modes All, SuperiorZero, Search and Sorting, carrying no data.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public enum Filter {
    All, SuperiorZero, Search, Sorting;
    Filter() {}
}
