/*
 * Row of type PARENT_BUTTONS; its constructor keeps neither the key nor the title.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

public final class InventoryListButtonSection implements Row {
    public InventoryListButtonSection(String key, String title) {
    }

    @Override
    public int getType() {
        return Row.PARENT_BUTTONS;
    }
}
