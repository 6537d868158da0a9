/*
 * Callback for a tap on a template row, given that row and its adapter position.
 */
package com.bridabex.inventoryapp.spotCheck.adapters;

import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateRow;

public interface TemplateRecyclerViewClickListener {
    void onClick(InventoryTemplateRow row, int index);
}
