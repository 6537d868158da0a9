/*
 * Callback interface with three no-argument methods for inventory conflict and background-update
 * events.
 */
package com.bridabex.inventoryapp.operations;

public interface InventoryActionDelegate {
    void changeInventoryConflictUpdated();

    void beginInventoriesBackgroundUpdate();

    void endInventoriesBackgroundUpdate();
}
