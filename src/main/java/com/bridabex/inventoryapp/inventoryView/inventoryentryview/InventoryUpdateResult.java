/*
 * Outcome handed to UpdateInventoryItemCallback: the item after the attempt, whether it was
 * stored, the options actually used and the pre-check item with its status.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import com.bridabex.inventoryapp.realm.pojos.InventoryItem;

public class InventoryUpdateResult {
    public InventoryItem item;
    public boolean updated;
    public int options;
    public InventoryEntryHelper.InventoryItemAndUpdateStatus updateStatus;

    public InventoryUpdateResult(InventoryItem inventoryItem, boolean updated, int options, InventoryEntryHelper.InventoryItemAndUpdateStatus updateStatus){
        this.item = inventoryItem;
        this.updated = updated;
        this.options = options;
        this.updateStatus = updateStatus;
    }
}
