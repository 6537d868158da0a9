/*
 * Callback that receives a selected product and its index.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import com.bridabex.inventoryapp.realm.pojos.Product;

public interface InventoryItemSelectionCallback {
    void onInventoryItemSelected(Product item, int index);
}
