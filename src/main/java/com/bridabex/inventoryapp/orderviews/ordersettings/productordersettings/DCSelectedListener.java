/*
 * Turns a distribution-centre choice in the quick-action menu into a DCSelected input for the
 * product order settings view model, carrying only the chosen action id.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings;

import com.bridabex.inventoryapp.topMenu.QuickAction;

public final class DCSelectedListener implements QuickAction.OnActionItemClickListener {
    public final ProductOrderSettingsFragment fragment;

    public DCSelectedListener(ProductOrderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(QuickAction quickAction, int secondaryMenuPos, int actionId) {
        fragment.getProductOrderSettingsViewModel().handleInput(new InputAction.DCSelected(actionId));
    }
}
