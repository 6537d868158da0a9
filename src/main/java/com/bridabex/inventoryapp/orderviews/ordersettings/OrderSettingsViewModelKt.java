/*
 * Holds one public int constant, 52, and no other members.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings;

public final class OrderSettingsViewModelKt {
    public static final int DEFAULT_UPPERBOUND = 52;
}
