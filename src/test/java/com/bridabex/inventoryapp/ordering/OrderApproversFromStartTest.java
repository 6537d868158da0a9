/*
 * Walks from a ready order list into its settings, turns on the Exceed budget switch, and follows
 * the chain of screens that starts: the approvers list, an approver's details, then the SMS phone
 * screen. Robolectric does not launch started activities itself. Each next screen is therefore
 * built from the intent its predecessor recorded, then run through setup. The last checks are that
 * the phone screen's country row lies below the bar and that tapping it starts the countries
 * picker.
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

/** The order approvers from the start by taps, alone in its class: a fresh JVM, as the stand-in outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderApproversFromStartTest {
    /**
     * Provides the backend the fixture signs in against, around each test.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    /**
     * Set before each test; every tap until the approvers screen goes through this activity's
     * window.
     */
    private MainActivity main;

    @Before
    public void orderList() throws Exception {
        // The fixture's path ends on the order list, where the settings button is hit next.
        main = OrderingFixture.orderListFromStart();
    }

    /** "Exceed budget" turned on with no approver opens the approvers; "+", then "Sms": its country row can be tapped, under the bar. */
    @Test
    public void anApproversSmsScreenOffersItsCountryPicker() throws Exception {
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        // The decor view goes through laidOut before the search, so the row is found in a measured
        // tree and can be hit.
        View row = find(laidOut(main.getWindow().getDecorView()), "Exceed budget", true);
        while (!(row instanceof SuggestiveComponent)) row = (View) row.getParent();
        hit(((SuggestiveComponent) row).getmSwitch(), "the switch");
        idle(2);
        // getNextStartedActivity takes the intent the switch started; building
        // OrderBudgetApproversActivity from it and calling setup runs it to resumed, giving a live
        // screen whose action bar can be hit.
        BaseFragmentActivity approvers = Robolectric.buildActivity(OrderBudgetApproversActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        hit(approvers.actionBar.rightImageButton, "+");
        // Same pattern: the "+" intent becomes the details activity, and the idle after it lets
        // its rows appear before "Sms" is searched.
        BaseFragmentActivity details = Robolectric.buildActivity(OrderBudgetApproverDetailsActivity.class, shadowOf(approvers).getNextStartedActivity()).setup().get();
        idle(1);
        tap(laidOut(details.getWindow().getDecorView()), "Sms");
        OrderBudgetApproverPhoneActivity phone = Robolectric.buildActivity(OrderBudgetApproverPhoneActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        laidOut(phone.getWindow().getDecorView());
        View country = phone.findViewById(R.id.country_filer);
        // rootView's bottom at or above the country row's top means the two do not overlap; a row
        // drawn under the bar fails.
        assertTrue("the bar is on top", phone.findViewById(R.id.rootView).getBottom() <= country.getTop());
        hit(country, "the country row");
        // Only the class name of the next started intent is compared, so the countries picker
        // itself is never built.
        assertEquals(OrderBudgetApproverCountriesActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }
}
