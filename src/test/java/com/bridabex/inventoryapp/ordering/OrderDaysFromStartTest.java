/*
 * Reaches a DC's order-days screen from the order list and checks its five rows fit. It adds a day
 * through the plus screen's wheel pickers, then deletes it while a second DC under the same order
 * settings orders on that weekday. The second DC, its day and a par level are written straight
 * into Realm between the save and the delete, so the swipe-delete runs against that shared state.
 * The last checks are that the first DC has no days left and that the par level with id 7003 is
 * still found.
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
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel;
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

/** From the start by taps: the DC's order days and a new day picked on the wheels of its screen, from the order list's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderDaysFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void orderList() throws Exception {
        main = OrderingFixture.orderListFromStart();
    }

    /** The DC's order-days screen: the list's settings, the DC's row, its "Order delivery days" row. */
    private OrderDeliverySettingsFragment orderDays() throws Exception {
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        tap(main.getWindow().getDecorView(), "North Distribution");
        tap(main.getWindow().getDecorView(), "Order delivery days");
        return (OrderDeliverySettingsFragment) screen(main);
    }

    /** The order-days rows and the "+" screen's, each in its own height; days turned to Monday and Wednesday, Save with no budget lists them.
     *  The day removed while another DC of the store still orders on it keeps the products' par levels for that day. */
    @Test
    public void theDCsOrderDaysAndTheirPlusScreenShowTheirRowsAndSaveADayPickedOnTheWheels() throws Exception {
        View screen = orderDays().requireView();
        // The globe emoji is part of the expected heading text, so a heading without it is not
        // found.
        assertNotNull(find(screen, "Order delivery days 🌎", true));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals("days header, no-days row, budget header, budget, footer", 5, rows.getChildCount());
        // Each row must end inside the list's height and be taller than zero, so a row pushed off
        // the bottom or collapsed fails.
        for (int i = 0; i < rows.getChildCount(); i++)
            assertTrue(rows.getChildAt(i).getBottom() <= rows.getHeight() && rows.getChildAt(i).getHeight() > 0);

        hit(((BaseFragment) screen(main)).actionBar.rightImageButton, "+");
        idle(2);
        assertNotNull("titled", find(main.getWindow().getDecorView(), "Order delivery days details 🌎", true));
        tap(main.getWindow().getDecorView(), "Order day"); // opens its day picker
        // Both labels must be found and have height, so an open picker that hides them or pushes
        // them away fails.
        for (String row : new String[]{"Delivery day", "Budget"}) {
            View label = find(main.getWindow().getDecorView(), row, true);
            assertTrue(row + " is on screen below the open picker", label != null && label.getHeight() > 0);
        }
        drag(main.findViewById(R.id.dayOfWeekPicker), 220); // Monday
        tap(main.getWindow().getDecorView(), "Delivery day");
        // The delivery picker is taken from row 1 of the plus screen's list, because the order-day
        // row also has a dayOfWeekPicker and an activity-wide findViewById returns that first one.
        drag(((RecyclerView) screen(main).requireView().findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.dayOfWeekPicker), 440); // Wednesday
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Save"); // with no budget
        idle(3);
        // The saved day's row shows its delivery weekday, so both wheels' values were kept through
        // Save.
        assertNotNull(find(screen(main).requireView(), "🚚 Delivered on: Wednesday", true));

        // The id comes from the screen's own arguments, so the test edits and checks the same
        // OrderDCSettings the screen shows.
        OrderDCSettings north = RealmService.getInstance().find("id", screen(main).requireArguments().getInt("orderDCSettingsId"), OrderDCSettings.class);
        // get(0) is the day just saved; its stored number is reused rather than assumed to be any
        // fixed constant.
        int monday = north.orderDaysOfWeek().get(0).getOrderDay();
        RealmService.getInstance().update(realm -> {
            OrderDCSettings other = realm.createObject(OrderDCSettings.class, 7001);
            other.setDistCenterKey("DC2");
            other.setOrderSettings(north.getOrderSettings());
            OrderDayOfWeek day = realm.createObject(OrderDayOfWeek.class, 7002);
            day.setOrderDay(monday);
            // Delivery is two days later, wrapping past the week's end: for a stored 6, (6 + 2) %
            // 7 gives 1.
            day.setDeliveryDay((monday + 2) % 7);
            // The day belongs to the other DC, which shares north's OrderSettings, so two DCs of
            // the store now order on the same day.
            day.setOrderDCSettings(other);
            OrderDayOfWeekParLevel par = realm.createObject(OrderDayOfWeekParLevel.class, 7003);
            par.setOrderDay(monday);
            par.setQuantity(6.0);
            // No DC is set on the par level; it is tied only to the first product of the current
            // store and the weekday.
            par.setProductId(StoreManager.currentStore().getProducts().get(0).getId());
        });
        // The search starts at the Monday text and climbs until an ancestor holds the swipe-delete
        // button, which is the day's row.
        View row = (View) find(screen(main).requireView(), "Monday", true).getParent();
        while (row.findViewById(R.id.swipe_delete_btn) == null) row = (View) row.getParent();
        hit(row.findViewById(R.id.swipe_delete_btn), "delete");
        idle(2);
        // north is a live Realm object, so its list shows the deletion without a new query.
        assertTrue("the day is gone", north.orderDaysOfWeek().isEmpty());
        assertNotNull("its par level stays for the other DC", RealmService.getInstance().find("id", 7003, OrderDayOfWeekParLevel.class));
    }
}
