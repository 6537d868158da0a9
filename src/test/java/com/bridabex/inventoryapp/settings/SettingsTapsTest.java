package com.bridabex.inventoryapp.settings;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.settings.locations.LocationDetailsFragment;
import com.bridabex.inventoryapp.settings.locations.LocationListFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.Row;
import com.bridabex.inventoryapp.widget.BrandHeaderView;
import com.dropbox.core.android.AuthActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the start by taps: the Device, Diagnostics, Account and Store settings rows carry titles and open what they name (a button row by a finger anywhere on it); the locations list has its action bar on top, a location's details all their rows, and its allowed-measure popover picks a category. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTapsTest {
    @Rule public LocalBackend backend = new LocalBackend(); // each test starts the app anew in this process
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = signedIn("12345", "4821");
    }

    @Test
    public void titledRowsOpenWhatTheyName() throws Exception {
        menu(main, "Settings");
        main.getSlidingMenu().showContent(false); // the menu slides away, as after a finger on its row
        idle(1);
        Row device = screen(main).getView().findViewById(R.id.deviceSettingsRow);
        assertNull("a tappable row holds no input", device.inputText);
        assertNull("a tappable row holds no switch", device.switchButton);
        tap(screen(main).getView(), main.getString(R.string.device_settings));
        tap(screen(main).getView(), main.getString(R.string.link_to_dropbox));
        String started = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) started = next.getComponent().getClassName();
        assertEquals(AuthActivity.class.getName(), started);

        Row older = screen(main).getView().findViewById(R.id.allowUploadOldInventory);
        hit(older.getSwitchButton(), "the older-inventories switch");
        assertTrue(older.getText(), older.getText().startsWith("Upload allowed until"));
        tap(screen(main).getView(), "Diagnostics");
        assertTrue(screen(main) instanceof DiagnosticsSettingsFragment);
        tap(screen(main).getView(), main.getString(R.string.email_database));
        Intent email = null;
        for (int wait = 0; wait < 20 && email == null; wait++, idle(0.5)) email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());

        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(1);
        tap(screen(main).getView(), main.getString(R.string.account_settings)); // a button row takes a finger anywhere on it, not on its words alone
        View load = main.findViewById(R.id.loadInventoriesFromServerButtonRow);
        fingerSized(load, "the row");
        touch(load, "the row 'Load inventories from server'");
        android.app.Dialog weeks = ShadowDialog.getLatestDialog();
        assertTrue("a finger on the row's middle opens the weeks to load", weeks != null && weeks.isShowing() && find(weeks.getWindow().getDecorView(), "12 weeks", false) != null);
        View twelve = find(weeks.getWindow().getDecorView(), "12 weeks", false);
        fingerSized(twelve, "the weeks row");
        touch(twelve, "the row '12 weeks'");
        press("Proceed");
        idle(3);
        assertNotNull("nothing new to load reads its message with the stop", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No inventories were loaded.", true));
        press("Accept");
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(1);
        tap(screen(main).getView(), main.getString(R.string.store_settings));
        tap(screen(main).getView(), main.getString(R.string.locations));
        assertTrue(screen(main) instanceof LocationListFragment);
        laidOut(screen(main).getView());
        View bar = ((BaseFragment) screen(main)).actionBar; // on top, above the list
        assertTrue("the bar's top " + bar.getTop(), bar.getHeight() > 0 && ((View) bar.getParent()).getTop() == 0);

        tap(screen(main).getView(), "Walk-in cooler");
        LocationDetailsFragment cooler = (LocationDetailsFragment) screen(main);
        assertTrue("the image row, below the name and switches, is laid out", cooler.pickImageRow.getHeight() > 0);

        // the Container bottle row's popover offers All, None and the categories, no date or time picker
        touch(cooler.otherRow, "the Container bottle row");
        View popover = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertNull("no picker shows in the popover", shownPicker(popover));
        assertNotNull("All carries its word", find(popover, main.getString(R.string.all), true));
        assertNotNull("None carries its word", find(popover, main.getString(R.string.none), true));
        for (int button : new int[]{R.id.actionItemAllButton, R.id.actionItemNoneButton})
            fingerSized(popover.findViewById(button), "All/None");
        assertEquals("Protein", cooler.otherRow.getText()); // the store's containers and bottles
        View bread = find(popover, "Bread", true);
        while (!bread.isClickable()) bread = (View) bread.getParent();
        fingerSized(bread, "the category row");
        touch(bread, "the category Bread");
        assertEquals("Bread allowed beside Protein (Paper, the napkins' category, stays out)", "Bread, Protein", cooler.otherRow.getText());

        boolean shown = cooler.viewCategoriesRow.getSwitchButton().isChecked();
        hit(cooler.viewCategoriesRow.getSwitchButton(), "the view-categories switch");
        assertEquals("kept", !shown, RealmService.getInstance().find("id", cooler.location.getId(), Location.class).getViewCategories());
    }

    private static View shownPicker(View v) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.DatePicker || v instanceof android.widget.TimePicker) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shownPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** After the action-bar logo (as a settings flow's end) leads home, the Settings row opens Settings again. */
    @Test
    public void theSettingsRowOpensSettingsAgainAfterGoingHome() throws Exception {
        menu(main, "Settings");
        hit(((BaseFragment) screen(main)).actionBar.logoLayout, "the logo");
        idle(1);
        assertTrue(screen(main) instanceof StartScreenFragment);
        menu(main, "Settings");
        assertTrue(screen(main) instanceof RootSettingsFragment);
    }

    /** Device settings' RFID row opens the RFID settings under the header "RFID"; the tag models keep their own header, their Restore and Reset buttons take a finger on the default screen, Reset stores the built-in models, and a row's value stands apart from its title. */
    @Test
    public void theRfidRowOpensItsSettingsWithTheirHeadersAndEachValueApartFromItsTitle() throws Exception {
        menu(main, "Settings");
        tap(screen(main).getView(), main.getString(R.string.device_settings));
        tap(screen(main).getView(), "RFID");
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        idle(2);
        // on the default screen the tag models' last buttons lie below the rows, scrolled to by the finger
        for (String[] button : new String[][]{{"Restore device RFID tag models", "No Device RFID Tag Models"}, {"Reset RFID tag models", "Reset RFID Tag Models"}}) {
            View shown = find(dev.getWindow().getDecorView(), button[0], true);
            fingerSized(shown, button[0]);
            touch(shown, button[0]);
            assertNotNull("a finger on " + button[0] + " opens its dialog", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button[1], true));
            ShadowDialog.getLatestDialog().dismiss();
        }
        touch(find(dev.getWindow().getDecorView(), "Reset RFID tag models", true), "Reset RFID tag models");
        press("Reset"); // the store's models, added by an instance closed since, are deleted without a stop
        assertEquals("the built-in models stored", 3, RFIDTagModel.tagModels(StoreManager.currentStore()).size());
        View root = laidOut(dev.getWindow().getDecorView());
        assertEquals("RFID", ((BrandHeaderView) root.findViewById(R.id.header)).titleLabel.getText().toString());
        assertNotNull("the tag models' header", find(root, "RFID tag models", true));
        Row device = root.findViewById(R.id.rfidDeviceSettings);
        assertEquals("RFID simulator", device.getText());
        float titleEnd = device.titleText.getLeft() + device.titleText.getPaint().measureText(device.titleText.getText().toString());
        assertTrue("the value stands apart from its title (title ends at " + titleEnd + ", value starts at " + device.rowText.getLeft() + ")",
                device.rowText.getLeft() > titleEnd + 20);
    }
}
