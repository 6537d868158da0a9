/*
 * List section identified only by key, carrying an isRecording flag that callers set and read.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import app.ui.listsection.EmptyListSection;

public class InventoryListFilterSection extends EmptyListSection {
    public boolean isRecording;

    public InventoryListFilterSection(String key) {
        this.key = key;
    }
}
