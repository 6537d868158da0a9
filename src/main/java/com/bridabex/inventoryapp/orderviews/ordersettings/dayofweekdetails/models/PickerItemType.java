/*
 * Names which day a picker row sets: the order day or the delivery day.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models;

public enum PickerItemType {
    OrderDay,
    DeliveryDay
}
