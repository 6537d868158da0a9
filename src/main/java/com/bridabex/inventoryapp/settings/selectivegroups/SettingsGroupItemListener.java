/*
 * Forwards taps on item rows to the adapter's onRowClicked, ignoring the last row.
 */
package com.bridabex.inventoryapp.settings.selectivegroups;

import android.view.View;
import android.widget.AdapterView;

public class SettingsGroupItemListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Requires the list's adapter to be a SettingsGroupAdapter; any other adapter type throws
        // ClassCastException.
        SettingsGroupAdapter settingsGroupAdapter = (SettingsGroupAdapter) parent.getAdapter();

        if (position != (settingsGroupAdapter.getCount() - 1)) { // Skip the cancel and done row
            settingsGroupAdapter.onRowClicked(position);
        }
    }
}
