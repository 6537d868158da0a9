/*
 * Drives the store-settings and location-list fragments of a signed-in owner directly inside a
 * MainActivity built by Robolectric, without going through the menus. Each test swaps one fragment
 * into the main frame with show, which commits synchronously and then drains the main looper, so
 * the view and any posted work exist before assertions. Assertions read back both the widgets and
 * the stored model, through StoreManager's current store or a Realm lookup by id, so a tap is
 * checked against persisted state as well as the screen.
 */
package com.bridabex.inventoryapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.settings.locations.LocationDetailsFragment;
import com.bridabex.inventoryapp.settings.locations.LocationListFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.Row;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit store settings and manage storage locations, from the store-settings screen of a signed-in owner. */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;

    @Before
    public void signIn() {
        // Sign-in comes before buildActivity so that setup finds a signed-in owner with a current
        // store, which the tests then read through StoreManager.currentStore().
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    <T extends Fragment> T show(T fragment) {
        // commitNow applies the replace synchronously, so the fragment's view exists when it
        // returns; idling the main looper then runs whatever the fragment posted while it was
        // created.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void switchingSpeechEntryOnKeepsItAndMarksTheSettingsForSaving() {
        StoreSettingsFragment settings = show(new StoreSettingsFragment());
        // The fixture store starts with speech entry off, so the single click below is what turns
        // it on.
        assertFalse(StoreManager.currentStore().getStoreSettings().enableSpeechInventoryEntry());

        Row speech = settings.getView().findViewById(R.id.enableSpeechEntryRow);
        assertTrue("the owner may edit store settings", speech.getSwitchButton().isEnabled());
        // No save step runs between this click and the checks, so the setting must already be
        // written to the store when the click returns.
        speech.getSwitchButton().performClick();

        assertTrue(StoreManager.currentStore().getStoreSettings().enableSpeechInventoryEntry());
        assertTrue("the left menu offers to save settings",
                SettingsManager.settingsNeedSavingAndUserCanUpdateWithStore(main, StoreManager.currentStore()));
    }

    @Test
    public void typingZeroForTheCostOverheadPutsTheSliderAtZero() {
        StoreSettingsFragment settings = show(new StoreSettingsFragment());
        // The component pairs a result label, an editable value that opens a dialog, and a seek
        // bar; the test checks that a typed value reaches both the label and the bar.
        TextPopoverOrSliderComponent slider = settings.costOverheadSlider;

        slider.editValue.performClick(); // opens the "Cost overhead" value dialog
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.bridabex.GoVentory.R.id.editText)).setText("0");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the dialog's handler update the label and the seek
        // bar before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0 %", slider.getResultLabel().getText().toString());
        assertEquals("the slider agrees with the label", 0, slider.getSeekBarProgress());
    }

    @Test
    public void addingALocationStoresItAndOpensItsDetailsThenDeletingRemovesIt() {
        LocationListFragment list = show(new LocationListFragment());
        // The count before adding gives the new row's index: with 4 locations, the added one is
        // read from index 4 and later deleted by index 4.
        int before = list.sortedLocations.size();

        list.actionBar.getRightImageButton().performClick(); // "+"
        shadowOf(Looper.getMainLooper()).idle();

        // The list reads the added location from index before, so the new location is expected at
        // the end of sortedLocations.
        assertEquals(before + 1, list.sortedLocations.size());
        Location added = list.sortedLocations.get(before);
        assertTrue(added.isCustom());
        assertNotNull("stored for the store", RealmService.getInstance().find("id", added.getId(), Location.class));
        assertTrue("its details open", main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof LocationDetailsFragment);

        // The id is kept before deleting, because afterwards the location is looked up only by id
        // in Realm.
        int id = added.getId();
        list.deleteLocationAction(before);
        assertNull(RealmService.getInstance().find("id", id, Location.class));
        assertEquals(before, list.sortedLocations.size());
    }
}
