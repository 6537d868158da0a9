/*
 * A click handler for the sorting toggle: each click calls toggleSorting on the stored product
 * order settings fragment.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings;

import android.view.View;


public final class SortingToggleClickListener implements View.OnClickListener {
    public final ProductOrderSettingsFragment fragment;

    public SortingToggleClickListener(ProductOrderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleSorting();
    }
}
