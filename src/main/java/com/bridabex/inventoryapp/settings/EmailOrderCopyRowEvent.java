/*
 * Turns each toggle of the email-order-copy switch into a store-settings update; the flag itself
 * is written later by EmailOrderCopyCallback.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.widget.Row;

public class EmailOrderCopyRowEvent extends Row.RowEvent
{
    /**
     * Shared with EmailOrderCopyCallback, which writes the new flag onto this object.
     */
    public final StoreSettings settings;

    public EmailOrderCopyRowEvent(StoreSettingsFragment f, StoreSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean which)
    {
        SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), settings, "Modified Email Order Copy", new SettingsGroup(3), true, true, new EmailOrderCopyCallback(this, which));
    }
}
