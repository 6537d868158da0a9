/*
 * Named view modes Adjust, ParLevel, Suggestive, Critical and CaseLimit.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public enum ViewType {
    Adjust, ParLevel, Suggestive, Critical, CaseLimit;

    ViewType() {}
}
