/*
 * Turns a view-type choice in the quick-action menu into a ViewTypeSelected input for the product
 * order settings view model, carrying both the action id and the secondary menu position.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings;

import com.bridabex.inventoryapp.topMenu.QuickAction;

public final class ViewTypeSelectedListener implements QuickAction.OnActionItemClickListener {
    public final ProductOrderSettingsFragment fragment;

    public ViewTypeSelectedListener(ProductOrderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(QuickAction quickAction, int secondaryMenuPos, int actionId) {
        fragment.getProductOrderSettingsViewModel().handleInput(new InputAction.ViewTypeSelected(actionId, secondaryMenuPos));
    }
}
