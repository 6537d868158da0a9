/*
 * Checks that the root settings screen's rows and buttons lead where they say: the device and
 * account screens in the main frame, the settings-group popup behind Load settings, the
 * configuration flags activity, and the developer tools activity. Before each test the owner of
 * store 12345 is signed in, MainActivity is built, and a RootSettingsFragment is committed into
 * its main frame with the looper drained, so every test starts from the same shown screen. An
 * activity started by a row is taken from the shadow's queue and built separately from its intent.
 */
package com.bridabex.inventoryapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.Row;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's titled rows and buttons open what they name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRootTest {
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;
    RootSettingsFragment settings;

    @Before
    public void openSettings() {
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = new RootSettingsFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, settings).commitNow();
        // Idling after commitNow runs anything the fragment posted while starting, so its rows and
        // buttons are ready when a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row whose title is shown as the given text. */
    Row row(int title) {
        // Only these five row ids are searched, in this order, and the first whose title text
        // equals the string resource is returned. A title shown on none of them fails the test
        // with an AssertionError naming the text.
        for (int id : new int[]{R.id.deviceSettingsRow, R.id.accountSettingsRow, R.id.storeSettingsRow, R.id.copySettingsRow, R.id.configurationSettingsRow}) {
            Row row = settings.getView().findViewById(id);
            if (main.getString(title).contentEquals(row.titleText.getText())) return row;
        }
        throw new AssertionError("no row titled " + main.getString(title));
    }

    @Test
    public void theDeviceAndAccountRowsOpenTheirScreens() {
        row(R.string.device_settings).rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DeviceSettingsFragment);
        // Popping back immediately puts the root settings screen back in the main frame, so the
        // next row() call finds its views again.
        main.getSupportFragmentManager().popBackStackImmediate();

        row(R.string.account_settings).rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof AccountSettingsFragment);
    }

    @Test
    public void loadSettingsOffersTheSettingGroupsByName() {
        // Three things are checked: the button's label, the popup's first item and its last
        // adapter position; the last position is a footer holding the Done button.
        assertEquals(main.getString(R.string.load_settings), settings.loadSettingsButton.getText().toString());
        settings.loadSettingsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView groups = settings.listPopupBuilder.listPopupWindow.getListView();
        View first = groups.getAdapter().getView(0, null, groups);
        assertEquals(main.getString(R.string.all_settings), ((TextView) first.findViewById(R.id.setting_group_title)).getText().toString());
        View footer = groups.getAdapter().getView(groups.getAdapter().getCount() - 1, null, groups);
        assertEquals(main.getString(R.string.done), ((TextView) footer.findViewById(R.id.done)).getText().toString());
    }

    @Test
    public void locationDisplayOpensTheFlagsAndAChangeComesBackForAConfigurationUpdate() {
        // This row starts an activity rather than replacing a fragment, so the result is read from
        // the activity's shadow instead of the fragment manager.
        row(R.string.location_display).rootView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigurationSettingsActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity from the captured intent gives it the same extras. Flipping the
        // cases switch and pressing back must end it with RESULT_OK.
        ConfigurationSettingsActivity flags = Robolectric.buildActivity(ConfigurationSettingsActivity.class, started).setup().get();
        ConfigurationSettingsFragment fragment = (ConfigurationSettingsFragment) flags.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertEquals(main.getString(R.string.cases_in_front), fragment.allowCaseText.getText().toString());
        fragment.switch_allow_case.performClick();
        flags.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(flags).getResultCode());
    }

    @Test
    public void theDebuggableBuildOffersTheDeveloperTools() {
        // In this build the right-hand bar button reads the dev label, and clicking it starts
        // DevActivity. Its tools list is reached through the primary navigation fragment of the
        // fragment2 host.
        assertEquals(main.getString(R.string.dev), settings.actionBar.getRightButton().getText().toString());
        settings.actionBar.getRightButton().performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DevActivity.class.getName(), started.getComponent().getClassName());

        DevActivity dev = Robolectric.buildActivity(DevActivity.class, started).setup().get();
        View tools = dev.getSupportFragmentManager().findFragmentById(R.id.fragment2).getChildFragmentManager().getPrimaryNavigationFragment().getView();
        assertEquals("Database", ((Row) tools.findViewById(R.id.database)).titleText.getText().toString());
    }
}
