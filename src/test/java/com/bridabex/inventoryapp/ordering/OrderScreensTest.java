/*
 * Taps through the order screens inside a running MainActivity, with the LocalBackend rule as the
 * back end. Setup signs in through the fixture, adds a DC, a category and prices, creates an order
 * and starts the activity, keeping its controller for re-creation. show puts a screen in the main
 * frame with one int argument and runs pending main-thread work. shown waits until a view with a
 * given text prefix is laid out with a size, and tap asserts that size before clicking. The tests
 * cover the list header and rows, skipping, new orders, the status menu, the detail list and its
 * popup, the weather report, signing and submitting, and the export rows.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationFragment;
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment;
import com.bridabex.inventoryapp.ordering.detail.OrderExportActivity;
import com.bridabex.inventoryapp.ordering.detail.viewHolders.DetailItemViewHolder;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.ordering.weather.WeatherReportFragment;
import com.bridabex.inventoryapp.orderviews.OrderExportFragment;
import com.bridabex.inventoryapp.orderviews.OrderStatusFragment;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** The order list, detail, confirmation, export and status screens as a user taps through them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderScreensTest {
    /**
     * The confirmation test reads the submitted order back from this rule's server.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    private Store store;
    private DistCenter dc;
    private MainActivity main;
    /**
     * Kept so the weather test can re-create the activity.
     */
    private ActivityController<MainActivity> controller;
    private Order order;

    @Before
    public void signIn() throws Exception {
        store = OrderingFixture.signIn();
        dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        OrderingFixture.addCategoryAndNetPrices(store);
        // The order exists before the activity starts, so the list and detail screens have it to
        // show.
        order = OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * commitNow applies the replacement at once, and idling the main looper then runs the work the
     * new fragment posted, so callers can look for its views right away; the same fragment is
     * returned, typed, for direct access.
     */
    private <T extends Fragment> T show(T fragment, String key, int id) {
        Bundle args = new Bundle();
        args.putInt(key, id);
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private Fragment onScreen() {
        // Idling first lets a fragment change posted by a tap take effect before the main frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** The shown view whose text starts with the given one, once it is laid out with a size. */
    private View shown(String text) {
        // The array lets the polled lambda keep the latest match. Each poll searches the whole
        // window again and succeeds only once the view has a non-zero width and height, so callers
        // get a view that has been laid out.
        View[] found = {null};
        OrderingFixture.await(() -> (found[0] = find(main.getWindow().getDecorView(), text)) != null
                && found[0].getWidth() > 0 && found[0].getHeight() > 0, 20);
        return found[0];
    }

    /**
     * Depth-first search for the first shown TextView whose text starts with the given text, or
     * null if none; a view that is not shown cuts off its whole subtree.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the view, which must have a size a finger can hit. */
    private static void tap(View view) {
        // A zero width or height means the view was not laid out or is collapsed, and a click on
        // it would pass where a user could not tap.
        assertTrue("a finger can hit it", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OrderListFragment orderList() {
        // The list takes no argument, so a placeholder key and 0 are passed; waiting for the DC's
        // name makes sure its header has appeared.
        OrderListFragment list = show(new OrderListFragment(), "unused", 0);
        shown(dc.getName());
        return list;
    }

    /** The order's detail screen with its category opened (the category's rows start collapsed). */
    private OrderDetailFragment detail() {
        OrderDetailFragment detail = show(new OrderDetailFragment(), "order", order.getId());
        // The category label is found first; the loop then climbs to the clickable header that
        // opens the category.
        View category = shown("Bread and meat");
        while (!category.isClickable()) category = (View) category.getParent();
        tap(category);
        return detail;
    }

    @Test
    public void theOrderListShowsTheDCHeaderWithItsControlsAndTheOrderRow() throws Exception {
        orderList();
        // The header is the parent of the DC's name label, and its plus, skip and expand/collapse
        // controls must each have a size.
        View header = (View) shown(dc.getName()).getParent();
        for (int id : new int[]{R.id.plus, R.id.skipButton, R.id.expandCollapseButton})
            assertTrue(header.findViewById(id).getWidth() > 0 && header.findViewById(id).getHeight() > 0);
        // front is looked up in the whole window and taken as the order row.
        View front = main.findViewById(R.id.front);
        assertTrue("the order row can be tapped", front.getWidth() > 0 && front.getHeight() > 0);
    }

    @Test
    public void skipOnTheDCHeaderOpensTheSkipConfirmation() {
        orderList();
        // The skip button is tapped on the DC header, and the confirmation screen must open with
        // its skippingOrder argument set.
        tap(((View) shown(dc.getName()).getParent()).findViewById(R.id.skipButton));
        OrderingFixture.await(() -> onScreen() instanceof OrderConfirmationFragment, 20);
        assertTrue(onScreen().getArguments().getBoolean("skippingOrder"));
    }

    @Test
    public void startingAnOrderAppliesTheDCsCaseLimitsFromTheBackEnd() throws Exception {
        orderList();
        // A new order for the DC is started; the case limit is then checked on the turkey product
        // from the setup order's items.
        tap(((View) shown(dc.getName()).getParent()).findViewById(R.id.plus)); // a new order for the DC
        Product turkey = null;
        // If several item names start with "Turkey", the last one's product is kept.
        for (com.bridabex.inventoryapp.realm.pojos.OrderItemEntity item : order.getItems())
            if (item.getProductName().startsWith("Turkey")) turkey = item.getProduct();
        // A separate final copy lets the lambda use the product, since turkey is reassigned in the
        // loop.
        Product limited = turkey;
        // Each poll taps "Proceed" on a showing alert, if there is one, and the wait ends once the
        // product has a case limit from the back end.
        OrderingFixture.await(() -> {
            Dialog alert = ShadowDialog.getLatestDialog(); // "Proceed" when the DC takes no direct submission
            View proceed = alert != null && alert.isShowing() ? FromStart.find(alert.getWindow().getDecorView(), "Proceed", true) : null;
            if (proceed != null) proceed.performClick();
            return limited.dcOrderCaseLimit() != null;
        }, 20);
        assertEquals("North Distribution allows 8 cases of item 20001", 8.0, turkey.dcOrderCaseLimit(), 0);
        OrderingFixture.await(() -> RealmService.getInstance().findAll(Order.class).size() > 1 && !ProgressDialogManager.getInstance().isShowing(), 20); // the new order made, before the next test
    }

    @Test
    public void aSubmittedOrdersMenuOpensItsStatus() {
        // A submit date marks the order as submitted, which gives its row's menu the status item.
        RealmService.getInstance().update(realm -> order.setSubmitDate(new Date()));
        OrderListFragment list = orderList();
        View front = main.findViewById(R.id.front);
        assertTrue(front.performLongClick()); // the row's context menu
        // The menu item is built by hand: its id is the order's id, and getOrder reports the
        // item's place in the menu.
        list.onContextItemSelected(new RoboMenuItem(order.getId()) {
            @Override
            public int getOrder() {
                return 2; // "Status", the third item the menu adds for a submitted order
            }
        });
        // Waits for the status screen and then checks that it was opened for this order's id.
        OrderingFixture.await(() -> onScreen() instanceof OrderStatusFragment, 20);
        assertEquals(order.getId(), ((OrderStatusFragment) onScreen()).orderId);
        com.bridabex.inventoryapp.FromStart.barAtTop(onScreen().getView());
    }

    @Test
    public void theOrderDetailListsItsProductRowsUnderTheSearchBar() {
        // detail() opens the category first, so the bread row can be shown.
        View screen = detail().requireView();
        View list = screen.findViewById(R.id.list);
        View row = shown("Italian bread 60ct");
        // The list must be taller than the search bar above it, showing it takes the rest of the
        // screen.
        assertTrue("the list takes the screen below the search bar", list.getHeight() > screen.findViewById(R.id.editLinearId).getHeight());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // getLocationInWindow fills x at index 0 and y at index 1; the row's top must lie above
        // the list's bottom edge.
        assertTrue("the product row is on screen", at[1] < listAt[1] + list.getHeight());
    }

    @Test
    public void theOrderDetailLoadsTheOrdersItemsWhenFirstOpened() {
        // There is no category tap here: the category header must appear from the first show
        // alone.
        show(new OrderDetailFragment(), "order", order.getId());
        assertNotNull("the order's rows come without the screen appearing twice", shown("Bread and meat"));
    }

    @Test
    public void anOrderOfADCWithoutDeliveryDaysOpens() {
        // With every OrderDayOfWeek deleted, the DC has no delivery days, and the new order is
        // created under that condition.
        RealmService.getInstance().update(realm -> realm.delete(OrderDayOfWeek.class)); // "Cancel" on the days alert, then Next
        order = OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
        show(new OrderDetailFragment(), "order", order.getId());
        assertNotNull(shown("Bread and meat"));
    }

    /** The amount popup opens on a tap, and listens for rotation only while it is shown. */
    @Test
    public void tappingAQuantityOpensItsAmountPopup() {
        // Receivers for ACTION_CONFIGURATION_CHANGED are counted before the popup opens, so the
        // check after dismissal compares with this number rather than with zero.
        RecyclerView list = detail().requireView().findViewById(R.id.list);
        android.content.Intent rotated = new android.content.Intent(android.content.Intent.ACTION_CONFIGURATION_CHANGED);
        int before = shadowOf(main.getApplication()).getReceiversForIntent(rotated).size();
        View row = (View) shown("Italian bread 60ct").getParent();
        while (list.findContainingViewHolder(row) == null) row = (View) row.getParent();
        DetailItemViewHolder holder = (DetailItemViewHolder) list.findContainingViewHolder(row);
        tap(holder.itemView.findViewById(R.id.countsBox));
        // The popup must be showing after the tap; dismissing it must leave the receiver count
        // where it began.
        assertTrue(holder.popover.getPopupWindow().isShowing());
        holder.popover.getPopupWindow().dismiss();
        assertEquals("no rotation receiver left after dismissal", before, shadowOf(main.getApplication()).getReceiversForIntent(rotated).size());
    }

    /** The weather button shows once the forecast is in; its report comes back with the forecast when the activity is re-created (a turn). */
    @Test
    public void theWeatherButtonShowsOnceTheForecastIsInAndItsReportComesBackOnATurn() {
        OrderDetailFragment detail = show(new OrderDetailFragment(), "order", order.getId());
        // This wait allows 60 where the others allow 20.
        OrderingFixture.await(() -> detail.getOrderWeatherResult() != null, 60);
        assertEquals(View.VISIBLE, detail.actionBar.leftImageButton.getVisibility());
        tap(detail.actionBar.leftImageButton);
        // Removing the %1$s placeholder from the resource leaves its fixed text, so the prefix
        // search matches the label whatever place fills it; the full text is kept to compare after
        // the turn.
        String place = ((TextView) shown(main.getString(R.string.today_in_).replace("%1$s", ""))).getText().toString();
        // recreate destroys the activity and builds a new one, so main is taken from the
        // controller again; the old reference would be the destroyed activity.
        controller.recreate();
        main = controller.get();
        // The report fragment must be back in the main frame after re-creation, showing the same
        // place and more than one forecast row.
        View weather = ((WeatherReportFragment) onScreen()).requireView();
        assertEquals(place, ((TextView) weather.findViewById(R.id.location)).getText().toString());
        assertTrue("the forecast's rows", ((RecyclerView) weather.findViewById(R.id.list)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void anOrderIsSignedAndSubmittedFromTheConfirmationScreen() {
        // The first item gets 3 cases so the order has something ordered to submit.
        RealmService.getInstance().update(realm -> order.getItems().get(0).setOrderQuantity(3.0));
        Bundle args = new Bundle();
        args.putString("distCenterKey", OrderingFixture.DC);
        args.putInt("orderId", order.getId());
        OrderConfirmationFragment confirm = new OrderConfirmationFragment();
        confirm.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, confirm).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) main.findViewById(R.id.fullNameTextField)).setText("Jo Manager");
        ((EditText) main.findViewById(R.id.callbackPhoneTextField)).setText("203 555 0100");
        // The overlay label is tapped before any strokes are sent to the signature pad.
        tap(main.findViewById(R.id.signatureOverlayLabel));
        View pad = main.findViewById(R.id.signatureView);
        // All three events share t as their down time and are 50 ms apart, drawing one stroke from
        // (20, 20) through (120, 80) to (200, 60).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 60, 0));
        tap(confirm.actionBar.rightButton); // Submit
        // Starts empty, so a back end that never answers fails the contains check rather than
        // throwing on null.
        String[] held = {""};
        // Each poll asks the back end for order 1001. An exception counts as not stored yet, and a
        // successful get ends the wait with the reply kept.
        OrderingFixture.await(() -> {
            try {
                held[0] = StoreSession.serverGet(backend.server, "SubwayService/SubVentory/Order/1001"); // the back end's first order
            } catch (Exception notYet) {
                return false;
            }
            return true;
        }, 20);
        // The check looks for the signature flag in the reply's JSON text.
        assertTrue("the back end holds the signed order", held[0].contains("\"hasSignature\":true"));
    }

    @Test
    public void theExportScreensRowsCanBeTapped() {
        // The export activity object is started from main, and the export fragment is then
        // expected in the main frame.
        new OrderExportActivity(order.getId(), ItemSorting.name).start(main);
        OrderExportFragment export = (OrderExportFragment) onScreen();
        // Each of the three rows must have a non-zero width and height.
        for (View row : new View[]{export.orderItems, export.exportReportRow, export.viewReportRow})
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
    }
}
