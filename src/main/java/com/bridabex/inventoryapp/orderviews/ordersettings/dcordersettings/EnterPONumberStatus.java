/*
 * Three named states (not available, enabled and disabled), declared as plain enum constants with
 * no fields or methods.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings;

public enum EnterPONumberStatus {
    NotAvailable,
    Enabled,
    Disabled
}
