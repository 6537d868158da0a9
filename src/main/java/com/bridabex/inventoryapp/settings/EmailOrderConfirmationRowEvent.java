/*
 * Sends each toggle of the email-order-confirmation switch as a store-settings update; the local
 * flag changes only when EmailOrderConfirmationCallback runs.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.widget.Row;

public class EmailOrderConfirmationRowEvent extends Row.RowEvent
{
    /**
     * Public so EmailOrderConfirmationCallback can write the flag onto this same settings object.
     */
    public final StoreSettings settings;

    public EmailOrderConfirmationRowEvent(StoreSettingsFragment f, StoreSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean which)
    {
        SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), settings, "Modified Email Order Confirmation", new SettingsGroup(3), true, true, new EmailOrderConfirmationCallback(this, which));
    }
}
