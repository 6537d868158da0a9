/*
 * Drives the app by simulated taps from a signed-in order list into its settings screen, changes
 * one general order setting there and checks that pressing back leaves the store's settings
 * flagged as modified. The JUnit rule is in place before the @Before method builds the order list,
 * and the single test then works on the activity that method keeps. Each step waits on the main
 * looper before the next one reads the view tree.
 */
package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverDetailsActivity;
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproversActivity;
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverCountriesActivity;
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverPhoneActivity;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The general order settings from the start by taps, alone in its class: a fresh JVM, as the stand-in outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderSettingsBackFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void orderList() throws Exception {
        // The test reuses this activity; the fixture leaves it showing the order list.
        main = OrderingFixture.orderListFromStart();
    }

    /** A general order setting (its row at least 48dp high) changed on the list's settings is marked for the back end when back leaves the screen. */
    @Test
    public void aSettingChangedOnTheSettingsScreenIsMarkedForSavingOnBack() throws Exception {
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        // Lets the settings screen finish opening before its views are searched.
        idle(3);
        // The parent of the label holds both the label and its current value, so it stands for the
        // whole row.
        View past = (View) find(laidOut(main.getWindow().getDecorView()), "Suggest using past", true).getParent();
        // Checking the starting value of 12 weeks makes the later choice of 4 weeks a real change
        // rather than a re-selection.
        assertNotNull("the row reads the order settings' weeks", find(past, "12 weeks", true));
        View row = past;
        while (!row.isClickable()) row = (View) row.getParent();
        fingerSized(row, "the row");
        tap(laidOut(main.getWindow().getDecorView()), "Suggest using past");
        // The week choices open in a popup window, so the tap is made in the latest popup's
        // content rather than in the activity.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "4 weeks");
        main.onBackPressed();
        idle(2);
        // The check reads the local modified flag; it does not look at the back end.
        assertTrue("the store's settings wait to be saved", StoreManager.currentStore().getStoreSettings().isModified());
    }
}
