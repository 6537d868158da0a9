package com.bridabex.inventoryapp.ordering.review;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;

/**
 * Actions raised by the review list's header row.
 */
public interface HeaderListener {
    void changeGrouping(ItemSorting sorting);

    /**
     * Acts on all sections at once, not on a single section.
     */
    void toggleExpandCollapseAll();
}
