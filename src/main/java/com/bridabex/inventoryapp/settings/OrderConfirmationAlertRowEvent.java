/*
 * Sends each toggle of the order-confirmation-alert-on-POS switch as a store-settings update; the
 * local flag is written only when OrderConfirmationAlertCallback runs.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.widget.Row;

public class OrderConfirmationAlertRowEvent extends Row.RowEvent
{
    /**
     * Read by OrderConfirmationAlertCallback; the fragment attaches this event only when the POS
     * row is shown and settings can be saved.
     */
    public final StoreSettings settings;

    public OrderConfirmationAlertRowEvent(StoreSettingsFragment f, StoreSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean which)
    {
        SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), settings, "Modified store settings for order confirmation alert on POS", new SettingsGroup(3), true, true, new OrderConfirmationAlertCallback(this, which));
    }
}
