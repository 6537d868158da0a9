/*
 * Callback that receives the ScanItemInnerRow whose tag count should go up or down by one step.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.adapters;

import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow;

import org.jetbrains.annotations.NotNull;

public interface TagIncrementListener {
    void increment(@NotNull ScanItemInnerRow row);

    void decrement(@NotNull ScanItemInnerRow row);
}
