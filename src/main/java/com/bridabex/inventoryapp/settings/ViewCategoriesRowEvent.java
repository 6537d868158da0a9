/*
 * Handles the view-categories-in-locations switch. Turning it on writes the setting and logs the
 * change in one Realm transaction without asking. Turning it off first shows a confirmation alert,
 * where cancel flips the fragment's switch back on and OK runs disableViewCategoriesInLocations.
 * The fragment must be attached when switching off, since its activity and strings are used.
 */
package com.bridabex.inventoryapp.settings;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.widget.Row;

public class ViewCategoriesRowEvent extends Row.RowEvent
{
    private final StoreSettingsFragment fragment;
    private final Store store;

    public ViewCategoriesRowEvent(StoreSettingsFragment fragment, Store store)
    {
        super();
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public void onCheckedChanged(boolean which) {
        if (which)
        {
            RealmService.getInstance().update(realm -> {
                StoreSettings settings = store.getStoreSettings();
                settings.setViewCategoriesInLocations(true);
                // The flag is set before settings.update is asked to record the change.
                settings.update(new SettingsGroup(3), String.format("Changed view of Categories In Locations to %s", "enabled"), true, true, null);
            });
        }
        else
        {
            FragmentActivity activity = fragment.getActivity();
            String title = fragment.getString(R.string.turn_off_locations_title);
            String message = fragment.getString(R.string.turn_off_locations_message);
            String cancelString = fragment.getString(R.string.cancel);
            String okString = fragment.getString(R.string.ok);

            // cancelling turns the switch back on; confirming disables the setting
            UIAlertView.showAlertWithTitle(activity, title, message, cancelString, okString, message1 -> {
                // Done through the fragment's public row field, since this event holds no view of
                // its own.
                fragment.viewCategoriesInLocationsRow.setSwitch(true);
                return false;
            }, msg -> disableViewCategoriesInLocations(store, msg));
        }
    }

    /**
     * Static and needing only the store, so it can serve directly as the alert's OK handler;
     * returns false like the other alert handlers in this code.
     */
    public static boolean disableViewCategoriesInLocations(final Store store, Message message)
    {
        RealmService.OnTransaction transaction = realm -> {
            StoreSettings settings = store.getStoreSettings();
            settings.setViewCategoriesInLocations(false);
            settings.update(new SettingsGroup(3), String.format("Changed Allow Categories in Locations to %s", "disabled"), true, true, null);
        };
        RealmService.getInstance().update(transaction);
        return false;
    }
}
