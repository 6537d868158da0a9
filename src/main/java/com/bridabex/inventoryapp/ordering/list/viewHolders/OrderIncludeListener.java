/*
 * Writes each check change of a switch straight into the include flag of the
 * FutureDeliveryOrderInfo it was built with, so the flag follows the switch.
 */
package com.bridabex.inventoryapp.ordering.list.viewHolders;

import android.widget.CompoundButton;

import com.bridabex.inventoryapp.database.manager.OrderManager;

public final class OrderIncludeListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderManager.FutureDeliveryOrderInfo info;

    public OrderIncludeListener(OrderManager.FutureDeliveryOrderInfo info) {
        this.info = info;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean include) {
        this.info.include = include;
    }
}
