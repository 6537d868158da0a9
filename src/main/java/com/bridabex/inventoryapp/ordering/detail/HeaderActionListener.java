/*
 * Callbacks a header raises to change the sorting mode, the product filter index or the Dow filter
 * visibility, or to expand or collapse everything.
 */
package com.bridabex.inventoryapp.ordering.detail;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;

public interface HeaderActionListener {
    void changeSortingMode(ItemSorting mode);
    void changeProductFilter(int index);
    void changeDowFilter(boolean show);
    void toggleExpandCollapseAll();
}
