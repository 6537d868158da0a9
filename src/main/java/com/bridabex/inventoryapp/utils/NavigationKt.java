/*
 * Holds one shared string constant, InventoryListTag, for other code to reference.
 */
package com.bridabex.inventoryapp.utils;

public final class NavigationKt {

    public static final String InventoryListTag = "invListTag";
}
