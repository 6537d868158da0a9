/*
 * Lets a caller hand an implementer a new ItemSorting or a new InventoryListItemFiltering choice,
 * with one method for each kind of choice.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;

public interface FilterCallback {
    void changeSorting(ItemSorting sorting);
    void changeFiltering(InventoryListItemFiltering filtering);
}
