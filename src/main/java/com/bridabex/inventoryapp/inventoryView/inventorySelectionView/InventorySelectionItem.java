/*
 * Wraps one inventory so it can be listed inside a section; the reference cannot change once
 * built.
 */
package com.bridabex.inventoryapp.inventoryView.inventorySelectionView;

import com.bridabex.inventoryapp.realm.pojos.Inventory;

/**
 * One inventory under a deadline section.
 */
public class InventorySelectionItem {
    public final Inventory inventory;

    public InventorySelectionItem(Inventory inventory) {
        this.inventory = inventory;
    }
}
