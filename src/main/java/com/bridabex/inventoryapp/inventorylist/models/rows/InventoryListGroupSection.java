/*
 * Concrete group of product sections, reported with RootType; all counting and price forwarding
 * come from GroupOfGroups.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

public final class InventoryListGroupSection extends GroupOfGroups<InventoryListProductSection> {
    public InventoryListGroupSection(String key, String name) {
        super(key, name);
    }

    @Override
    public int getType() {
        return Row.Companion.getRootType();
    }
}
