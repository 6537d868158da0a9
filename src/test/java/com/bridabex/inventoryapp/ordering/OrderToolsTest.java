/*
 * Exercises several ordering screens and helpers in one MainActivity against a LocalBackend rule.
 * Before each test it signs in, seeds a DC with order settings and starts the activity. show
 * commits a fragment into main_frame at once and idles the main looper, and onScreen idles and
 * returns the current fragment, so checks made after a click see the navigation it posted.
 * newOrder adds an order for the store and DC dated now, with the store's settings and the DC's
 * order settings. The tests cover the first-run settings wizard, settings for a DC with no key,
 * the add-on alert, CSV export and hand-off, future deliveries, order status, the suggestion
 * details and the weather forecast.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment;
import com.bridabex.inventoryapp.ordering.detail.OrderExportActivity;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.orderviews.OrderDetailSuggestionFragment;
import com.bridabex.inventoryapp.orderviews.OrderExportFragment;
import com.bridabex.inventoryapp.orderviews.OrderStatusFragment;
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;
import com.bridabex.inventoryapp.ordering.confirmation.ConfirmationData;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmAction;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationViewModel;
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment;
import com.bridabex.inventoryapp.ordering.weather.Action;
import com.bridabex.inventoryapp.ordering.weather.WeatherReportViewModel;
import com.bridabex.inventoryapp.ordering.weather.models.WeatherSection;
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult;
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherResult;
import com.google.gson.Gson;
import com.bridabex.inventoryapp.orderviews.orderPopups.OpenOrderFileActivity;
import com.bridabex.inventoryapp.orderviews.ordersettings.NewGeneralOrderSettingsFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.NewDCOrderSettingsFragment;
import com.bridabex.inventoryapp.operations.OrderingUpdateOperation;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.store.LocalBackend;

import openWeather.OpenWeatherManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Order settings wizard, why a quantity was suggested, weather forecast, order export, opening the order CSV in another app, future deliveries, order status. */
@RunWith(RobolectricTestRunner.class)
public class OrderToolsTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private Store store;
    private DistCenter dc;
    /**
     * Built fresh for each test in signIn.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        store = OrderingFixture.signIn();
        dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the same fragment with its own type, so a caller can reach its fields such as
     * actionBar.
     */
    private <T extends Fragment> T show(T fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private Fragment onScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private Order newOrder() {
        // The DC's order settings are found by the DC key within the store's settings.
        return OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
    }

    @Test
    public void firstSetUpCreatesTheStoresSettingsThenTheDCsAndOpensItsFirstOrder() {
        OrderingFixture.addCategoryAndNetPrices(store); // the settings screen lists the products' categories
        // The settings are detached from the store before the delete, so the settings screen meets
        // a store with no settings, as on first use.
        RealmService.getInstance().update(realm -> {
            store.setOrderSettings(null);
            realm.delete(OrderDayOfWeek.class);
            realm.delete(OrderDCSettings.class);
            realm.delete(OrderSettings.class);
        });

        // With no settings present, Next is expected to create them and move on to the order list.
        show(new NewGeneralOrderSettingsFragment()).actionBar.rightButton.performClick(); // Next
        assertNotNull("the store's order settings are created", store.getOrderSettings());
        assertTrue(onScreen() instanceof OrderListFragment);

        NewDCOrderSettingsFragment dcSettings = new NewDCOrderSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("orderSettingsId", store.getOrderSettings().getId());
        args.putInt("distCenterId", dc.getId());
        dcSettings.setArguments(args);
        show(dcSettings);
        // The DC settings screen makes its settings for the DC in distCenterId and ties them to
        // the store's settings.
        assertEquals(OrderingFixture.DC, dcSettings.orderDCSettings.getDistCenterKey());
        assertEquals(store.getOrderSettings().getId(), dcSettings.orderDCSettings.getOrderSettings().getId());

        for (int day = 0; day < 7; day++) // the delivery days, as the DC's order-day rows set them
            StoreDCManager.createOrderDayOfWeek(dcSettings.orderDCSettings, day, (day + 2) % 7, null);
        dcSettings.actionBar.rightButton.performClick(); // Next: the DC is added to the order list
        // Next leads either to the order or, first, to its future deliveries, so the wait accepts
        // both, with a limit of 60.
        OrderingFixture.await(() -> onScreen() instanceof OrderDetailFragment || onScreen() instanceof OrderFutureDeliveryFragment, 60);
        if (onScreen() instanceof OrderFutureDeliveryFragment) { // a seeded order is delivered today: its future deliveries come first
            // The latest dialog over the future-deliveries screen is dismissed before its Next is
            // tapped.
            ShadowDialog.getLatestDialog().dismiss();
            ((OrderFutureDeliveryFragment) onScreen()).actionBar.rightButton.performClick(); // Next
            OrderingFixture.await(() -> onScreen() instanceof OrderDetailFragment, 60);
        }
        // The opened order is looked up by the detail fragment's "order" argument.
        Order opened = RealmService.getInstance().find("id", onScreen().getArguments().getInt("order"), Order.class);
        assertEquals(OrderingFixture.DC, opened.getDistCenter().getKey()); // the store's seeded orders may sync in meanwhile
        // The order list's background update loads the store's seeded orders: it ends here, not in the next test's store.
        OrderingFixture.await(() -> RealmService.getInstance().find("key", "ORD-905", Order.class) != null && !OrderingUpdateOperation.isUpdating, 20);
    }

    @Test
    public void aNewDCsSettingsOpenForADCWithoutAKeyAndNextStaysOnThem() {
        RealmService.getInstance().update(realm -> {
            // Created with primary key 504, the same id passed as distCenterId below.
            DistCenter keyless = realm.createObject(DistCenter.class, 504);
            keyless.setKey("");
            keyless.setName("South Distribution");
        });
        NewDCOrderSettingsFragment dcSettings = new NewDCOrderSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("orderSettingsId", store.getOrderSettings().getId());
        args.putInt("distCenterId", 504);
        dcSettings.setArguments(args);
        show(dcSettings);
        dcSettings.actionBar.rightButton.performClick(); // Next
        // An identity check: the very same fragment instance is still in main_frame after Next.
        assertTrue(onScreen() == dcSettings);
    }

    @Test
    public void proceedOnTheAddOnAlertForAPendingOrderGoesOn() {
        // The first order is the one being placed, and the second is made pending below to share
        // its delivery.
        Order order = newOrder();
        Order pending = newOrder();
        RealmService.getInstance().update(realm -> {
            dc.setAllowAddOnPONumber(true);
            // A submit date with confirmation status 0 makes this order the pending one.
            pending.setSubmitDate(new Date());
            pending.setConfirmationStatusCode(0); // pending
        });
        Boolean[] goOn = {null};
        // The callback records the flag the alert passes on.
        OrderViewControllerHelper.sameDeliveryPendingAddOnOrderAlert(main, order, (flag, addOn) -> goOn[0] = flag);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Proceed", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper is idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, goOn[0]);
    }

    @Test
    public void exportWritesTheOrdersCsvAndOpenInHandsItToAnotherApp() throws Exception {
        Order order = newOrder();
        // Only the first item gets a quantity, so the export counts 1 of the order's items and is
        // expected to read "1/2".
        RealmService.getInstance().update(realm -> order.getItems().get(0).setOrderQuantity(3.0));
        new OrderExportActivity(order.getId(), ItemSorting.name).start(main);
        OrderExportFragment export = (OrderExportFragment) onScreen();
        assertEquals("1/2", export.orderItems.getRowText().getText().toString());

        export.exportReportRow.performClick();
        // The export is expected in the activity's cache directory, named from the store and DC
        // keys.
        File csv = new File(main.getCacheDir(), "Order_" + OrderingFixture.STORE + "_" + OrderingFixture.DC + ".csv");
        String[] lines = new String(Files.readAllBytes(csv.toPath())).split("\n");
        // Items without a quantity are left out, so the file holds the header and one row.
        assertEquals("a header and the one ordered item", 2, lines.length);
        assertTrue(lines[1], lines[1].startsWith(OrderingFixture.STORE + "," + OrderingFixture.DC + ",10001,"));

        new OpenOrderFileActivity(order, csv.getPath()).start(main);
        // The shadow records the intent started; it is a chooser, and the view intent it offers is
        // in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getStringExtra(Intent.EXTRA_SUBJECT), view.getStringExtra(Intent.EXTRA_SUBJECT)
                .startsWith("Manual Order: Restaurant " + OrderingFixture.STORE));
    }

    @Test
    public void futureDeliveriesListTheOrdersStillToComeAndNextLinksThemToTheNewOrder() {
        // 86_400_000 ms is 24 hours, so this order is dated one day before now.
        Order earlier = OrderManager.addOrderWithStore(store, dc, new Date(System.currentTimeMillis() - 86_400_000L), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null); // delivered tomorrow
        // A submit date marks the earlier order as sent.
        RealmService.getInstance().update(realm -> earlier.setSubmitDate(new Date()));
        // Copied into an ArrayList because putParcelableArrayList takes one.
        ArrayList<OrderManager.FutureDeliveryOrderInfo> future = new ArrayList<>(OrderManager.futureDeliveryOrderInfoWithStore(store, new Date(), dc, null));
        assertEquals(1, future.size());

        OrderFutureDeliveryFragment screen = new OrderFutureDeliveryFragment();
        Bundle args = new Bundle();
        args.putString("distCenterKey", OrderingFixture.DC);
        args.putParcelableArrayList("futureOrderList", future);
        args.putLong("orderDate", new Date().getTime());
        screen.setArguments(args);
        show(screen);
        // One heading row for the DC plus one row for the earlier order makes 2.
        assertEquals("the DC's heading and the earlier order", 2, screen.adapter.getItemCount());

        screen.actionBar.rightButton.performClick(); // Next
        OrderingFixture.await(() -> onScreen() instanceof OrderDetailFragment, 20);
        Order added = null;
        // Keeps the last order whose id differs from the earlier one's, which is the one Next
        // added.
        for (Order order : store.getOrders()) if (order.getId() != earlier.getId()) added = order;
        // The new order's future-delivery list is expected to start with the earlier order.
        assertEquals(earlier.getId(), added.getFutureDeliveryOrders().get(0).getId());
    }

    @Test
    public void orderStatusRefreshesTheSubmittedOrderFromTheBackEnd() throws Exception {
        Order order = newOrder();
        RealmService.getInstance().update(realm -> order.getItems().get(0).setOrderQuantity(3.0));
        File signature = File.createTempFile("signature", ".png");
        // Writes a few bytes so the signature path names a file that exists.
        Files.write(signature.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        OrderConfirmationViewModel confirm = new OrderConfirmationViewModel(false, OrderingFixture.DC, null, order.getId());
        Object[] submitted = {null};
        confirm.getOrderSubmitted().observeForever(e -> submitted[0] = e);
        // Submits the order with confirmation data that includes the signature file's path.
        confirm.handleInput(new OrderConfirmAction.MainAction(new ConfirmationData("Jo Manager", "203 555 0100", signature.getPath())));
        // Waits until the submitted event has been observed.
        OrderingFixture.await(() -> submitted[0] != null, 20);
        // Clearing the stored description means the "Received" read later can only come from the
        // status screen's refresh.
        RealmService.getInstance().update(realm -> order.setServerSubmitDescription(null));

        OrderStatusFragment status = new OrderStatusFragment();
        Bundle args = new Bundle();
        args.putInt("orderId", order.getId());
        status.setArguments(args);
        show(status);
        // loadingData going false marks the end of the status screen's fetch.
        OrderingFixture.await(() -> !status.loadingData, 20);

        assertEquals("the back end's submit status is kept", "Received", OrderManager.getOrderById(order.getId()).getServerSubmitDescription());
        // The web view's loaded HTML is expected to list the order's product by name.
        assertTrue(shadowOf(status.webView).getLastLoadDataWithBaseURL().data.contains("Italian bread 60ct"));
    }

    @Test
    public void whyASuggestionShowsTheItemAndTheQuantityOrdered() {
        Order order = newOrder();
        OrderItemEntity item = order.getItems().get(0);
        RealmService.getInstance().update(realm -> {
            item.setOrderQuantity(3.0);
            // The submit date makes the order count as submitted, so the last row shows what was
            // ordered.
            order.setSubmitDate(new Date());
        });
        OrderDetailSuggestionFragment why = new OrderDetailSuggestionFragment();
        Bundle args = new Bundle();
        args.putInt("orderItemId", item.getId());
        why.setArguments(args);
        show(why);

        // Rows of the first section: the product key, then the product name, then the quantity
        // ordered last.
        List<OrderDetailSuggestionFragment.SuggestionRow> rows = why.sections.get(0).rows;
        assertEquals(item.getProductKey(), rows.get(0).value);
        assertEquals("Italian bread 60ct", rows.get(1).value);
        // The quantity 3.0 set above makes the text start with 3.
        assertTrue("a submitted order shows what was ordered", rows.get(rows.size() - 1).value.startsWith("3"));
    }

    @Test
    public void weatherForecastNamesThePlaceAndMarksTheOrdersDeliveryDay() {
        Order order = newOrder();
        RealmService.getInstance().update(realm -> {
            // These coordinates are the store location the forecast is fetched for.
            store.setLatitude(41.31);
            store.setLongitude(-72.92);
        });
        WeatherReportViewModel weather = new WeatherReportViewModel(order.getId(), null);
        Object[] header = {null};
        weather.getWeatherHeaderUpdate().observeForever(e -> header[0] = e.peekContent());
        // The header event comes once the forecast has loaded.
        OrderingFixture.await(() -> header[0] != null, 20);

        assertEquals("New Haven", ((Action.weatherHeaderResult) header[0]).getWeatherHeaderResult().getName());
        boolean deliveryDayMarked = false;
        // The check passes when any forecast section is marked as the delivery day.
        for (Object row : weather.getReadyListModel().getValue().items)
            if (row instanceof WeatherSection && ((WeatherSection) row).isDelivery()) deliveryDayMarked = true;
        assertTrue("the order's delivery day is among the forecast days", deliveryDayMarked);
    }

    @Test
    public void aForecastKeepsItsRainAmount() {
        // One forecast entry with a 3-hour rain amount of 1.5.
        String entry = "{\"dt\":1700000000,\"main\":{\"temp\":12.0,\"temp_min\":10.0,\"temp_max\":14.0},\"weather\":[{\"id\":500}],\"rain\":{\"3h\":1.5}}";
        OpenWeatherResult forecast = new Gson().fromJson("{\"city\":{\"name\":\"New Haven\",\"coord\":{\"lat\":41.31,\"lon\":-72.92}},\"list\":[" + entry + "]}", OpenWeatherResult.class);
        forecast.setCurrentWeather(new Gson().fromJson(entry, OpenWeatherResult.Weather.class)); // as getCurrentWeather attaches it
        // normalize turns the parsed forecast into the app's WeatherResult, and the rain amount of
        // the first list entry is read from that result.
        WeatherResult result = OpenWeatherManager.Companion.getShared().normalize(forecast);
        assertEquals(Double.valueOf(1.5), result.getWeather().getList().get(0).getRain());
    }
}
