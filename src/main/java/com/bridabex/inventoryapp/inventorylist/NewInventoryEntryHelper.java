/*
 * Stateless holder exposing a single shared instance through the INSTANCE field.
 */
package com.bridabex.inventoryapp.inventorylist;

public final class NewInventoryEntryHelper {
    public static final NewInventoryEntryHelper INSTANCE = new NewInventoryEntryHelper();
}
