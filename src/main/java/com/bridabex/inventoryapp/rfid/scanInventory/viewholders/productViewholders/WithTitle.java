/*
 * Contract for a header whose title text the owner can replace directly.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

public interface WithTitle {
    void updateTitle(String value);
}
