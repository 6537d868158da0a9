/*
 * Contract for a holder that accepts an integer count from its owner.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

public interface Countable {
    void setCount(int count);
}
