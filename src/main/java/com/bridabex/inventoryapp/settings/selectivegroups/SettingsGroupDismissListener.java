/*
 * Clears the shared group selections and the modified-group marks when the popup closes, unless
 * the caller turns clearing off.
 */
package com.bridabex.inventoryapp.settings.selectivegroups;

import android.widget.PopupWindow;

public class SettingsGroupDismissListener implements PopupWindow.OnDismissListener {

    public SettingsGroupAdapter settingsGroupAdapter;

    // If set, dismissing clears the selections and the highlighted rows.
    public boolean shouldClearSettings = true;

    public SettingsGroupDismissListener(SettingsGroupAdapter adapter) {
        this.settingsGroupAdapter = adapter;
    }

    @Override
    public void onDismiss() {
        // Resets through the adapter, which empties the static sets shared by every adapter
        // instance.
        if (shouldClearSettings)
            settingsGroupAdapter.resetSelectedGroups();
    }

    public void setShouldClearSettings(boolean shouldClearSettings) {
        this.shouldClearSettings = shouldClearSettings;
    }
}
