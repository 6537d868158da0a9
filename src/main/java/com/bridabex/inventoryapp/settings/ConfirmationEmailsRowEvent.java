/*
 * Handles text edits in the confirmation-emails row and requests a store-settings update whose
 * ConfirmationEmailsCallback writes the new text.
 */
package com.bridabex.inventoryapp.settings;

import android.text.TextUtils;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.widget.Row;

public class ConfirmationEmailsRowEvent extends Row.RowEvent
{
    public final StoreSettings settings;

    public ConfirmationEmailsRowEvent(StoreSettingsFragment f, StoreSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onTextChanged(String emailValue)
    {
        String emails = emailValue.trim();
        // Blank input, or text equal to the stored value ignoring case, sends nothing; e.g. stored
        // ABC and typed ' abc ' trims to abc, matches, and no update is requested.
        if (TextUtils.isEmpty(emails) || emails.equalsIgnoreCase(settings.getConfirmationEmails()))
        {
            return;
        }
        SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), settings, "Modified Confirmation Emails", new SettingsGroup(3), true, true, new ConfirmationEmailsCallback(this, emails));
    }
}
