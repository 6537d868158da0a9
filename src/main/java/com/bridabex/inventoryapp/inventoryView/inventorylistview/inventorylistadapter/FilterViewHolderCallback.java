/*
 * Actions a header forwards to its host: sorting and filter popovers anchored to the given view,
 * all-items or inventory-only scope, and speech or keyboard entry.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;

public interface FilterViewHolderCallback {
    void showItemSortingPopover(View anchor);

    void showItemFilterPopover(View anchor);

    void allItemsSelected();

    void inventoryItemsOnlySelected();

    void prepareCollapseSelectedProductPriceItem();

    void toggleSpeechMode();

    void openKeyboardSpeechEntry();
}
