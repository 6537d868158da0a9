/*
 * Receives the InventoryUpdateResult when an inventory update finishes or is declined.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

public interface UpdateInventoryItemCallback {
    void callback(InventoryUpdateResult result);
}
