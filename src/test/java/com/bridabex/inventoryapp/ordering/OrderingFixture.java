package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;

import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.signinviews.SignInInfo;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;


import io.realm.RealmModel;

import java.util.Arrays;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Shared set-up for the ordering, template and invoice tests: the back-end stand-in, a store signed in through the
 * app's AuthorizationService, and the distribution centre, products and order settings that the configuration
 * update and the order settings wizard would leave in Realm.
 */
public final class OrderingFixture {
    public static final String STORE = "12345";
    public static final String DC = "DC1";

    private OrderingFixture() {
    }

    public static HttpServer startServer() throws Exception {
        HttpServer server = BackendServer.start(0);
        System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Stops the server and drops the image loader the application installs, so the next test's application can. */
    public static void stopServer(HttpServer server) throws Exception {
        BackendServer.stop(server);
        System.clearProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
        StoreFixture.forgetPicasso();
    }

    /** Signs in with a brand, store number and access code and makes the store current, as the sign-in screen does. */
    public static Store signIn() {
        Context context = RuntimeEnvironment.getApplication();
        SignInInfo info = new SignInInfo();
        info.tenantId = "fb1083f0-4500-404f-93ff-93db791b602d"; // the brand picked on the sign-in screen
        info.tenantName = "Bridabex Demo";
        info.storeNumber = STORE;
        info.accessCode = "4821";
        Object[][] result = new Object[1][];
        new AuthorizationService().signInWithViewController(context, info, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                result[0] = params;
            }
        });
        await(() -> result[0] != null, 20);
        assertNull("sign-in error", result[0][1]);
        Store store = null;
        for (Store s : StoreManager.allStoresForCurrentTenant()) if (STORE.equals(s.getNumber())) store = s;
        StoreManager.assignCurrentStoreWithStore(context, store);
        return StoreManager.currentStore();
    }

    /** The store's DC (direct submission, delivery two days after each order day) with two orderable products. */
    public static DistCenter addDistCenterAndOrderSettings(Store store) {
        if (store.getAccount() == null) {
            Account account = AccountManager.createAccount(); // as the store settings load does
            RealmService.getInstance().update(realm -> store.setAccount(account));
        }
        RealmService.getInstance().update(realm -> {
            // The Realm files outlive one test: start from a store without any ordering data.
            for (Class<? extends RealmModel> left : Arrays.asList(DistCenter.class, StoreDistCenter.class, StoreDCEntity.class,
                    DistCenterItem.class, Product.class, ProductDistCenterItem.class, OrderSettings.class, OrderDCSettings.class,
                    OrderDayOfWeek.class, Order.class, OrderItemEntity.class, Invoice.class, InvoiceDetail.class,
                    OrderTemplate.class, OrderTemplateItem.class)) realm.delete(left);
            store.setDistCenterCode(DC);
            DistCenter dc = realm.createObject(DistCenter.class, 501);
            dc.setKey(DC);
            dc.setName("North Distribution");
            dc.setEmails("orders@north-dc.example.com");
            StoreDistCenter link = realm.createObject(StoreDistCenter.class, 502);
            link.setStore(store);
            link.setDistCenter(dc);
            link.setDCPrimary(true);
            StoreDCEntity storeDC = realm.createObject(StoreDCEntity.class, 503);
            storeDC.setStore(store);
            storeDC.setKey(DC);
            storeDC.setName(dc.getName());
            storeDC.setPrimary(true);
            storeDC.setDirectOrderSubmissionSupported(true);
            String[][] items = {{"10001", "Italian bread 60ct", "P100@60_1_each"}, {"20001", "Turkey breast 4x5lb", "P200@4_5_lb"}};
            for (int i = 0; i < items.length; i++) {
                DistCenterItem dcItem = realm.createObject(DistCenterItem.class, 600 + i);
                dcItem.setDistCenterId(dc.getId());
                dcItem.setProductId(items[i][0]);
                dcItem.setItemDescription(items[i][1]);
                dcItem.setPackPerCase(4);
                dcItem.setPackSize(1);
                dcItem.setListPrice(20.0 + i);
                Product product = realm.createObject(Product.class, 700 + i);
                product.setStore(store);
                product.setName(items[i][1]);
                product.setKey(items[i][2]);
                product.setDistCenterItemId(dcItem.getId());
                ProductDistCenterItem join = realm.createObject(ProductDistCenterItem.class, 800 + i);
                join.setProductId(product.getId());
                join.setDistCenterItemId(dcItem.getId());
            }
            OrderSettings settings = realm.createObject(OrderSettings.class, 900);
            settings.setStore(store);
            settings.setOrderingDefaultView("Manual");
            store.setOrderSettings(settings);
            OrderDCSettings dcSettings = realm.createObject(OrderDCSettings.class, 901);
            dcSettings.setDistCenterKey(DC);
            dcSettings.setOrderSettings(settings);
            for (int day = 0; day < 7; day++) {
                OrderDayOfWeek dow = realm.createObject(OrderDayOfWeek.class, 910 + day);
                dow.setOrderDay(day);
                dow.setDeliveryDay((day + 2) % 7);
                dow.setOrderDCSettings(dcSettings);
            }
        });
        return RealmService.getInstance().find("key", DC, DistCenter.class);
    }

    /**
     * Puts the store's products under one category, on a shelf of one location, with an order-guide net price of 20,
     * as the order guide load and the inventory set-up leave them.
     */
    public static void addCategoryAndNetPrices(Store store) {
        RealmService.getInstance().update(realm -> {
            realm.delete(Location.class);
            realm.delete(LocationItem.class);
            Category category = RealmService.getInstance().find("key", "BREAD", Category.class);
            if (category == null) {
                category = realm.createObject(Category.class, 990);
                category.setKey("BREAD");
                category.setName("Bread and meat");
            }
            Location shelf = realm.createObject(Location.class, 991);
            shelf.setName("Dry storage");
            shelf.setKey("DRY");
            shelf.setStore(store);
            for (Product product : store.getProducts()) {
                product.setCategory(category);
                product.getDistCenterItem().setConfigNetPrice(20.0);
            }
        });
        for (Product product : store.getProducts())
            ProductManager.addLocationItemWithProduct(product, RealmService.getInstance().find("key", "DRY", Location.class), 1, 0, true, false);
    }

    /** Runs the main looper (and lets background work and the server answer) until the condition holds. */
    public static void await(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", done.getAsBoolean());
    }

    /** Signed in to 12345 on a fresh stand-in Realm, left menu "Orders", the store's first order settings taken with Next: the order list with the synced orders. */
    static MainActivity orderListFromStart() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        MainActivity main = signedIn("12345", "4821");
        idle(5); // the sign-in's order sync brings in the store's orders
        menu(main, "Orders");
        idle(3);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        idle(8);
        return main;
    }

    /** Signed in to 12346, the first order settings taken with Next, "+", its direct-submission DC, Monday's order day added: the new order opened, the day's alerts closed. */
    static MainActivity newOrderFromStart() throws Exception {
        MainActivity main = signedIn("12346", "7315");
        menu(main, "Orders");
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        idle(8);
        hit(((BaseFragment) screen(main)).actionBar.rightImageButton, "+");
        idle(2);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "North Distribution");
        for (int wait = 0; wait < 60 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue", true) == null); wait++) idle(0.5);
        press("Continue"); // the DC's order days open first
        idle(2);
        addOrderDay(main); // Monday, delivered Wednesday
        main.onBackPressed();
        idle(3);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        idle(8);
        for (int i = 0; i < 3; i++) { // by the day and hour: the delivery-date alert, the cut-off alert, a sales decline
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown == null || !shown.isShowing()) break;
            View d = shown.getWindow().getDecorView();
            press(find(d, "Cancel", true) != null ? "Cancel" : find(d, "No", true) != null ? "No" : find(d, "OK", true) != null ? "OK" : "Ok");
            idle(3);
        }
        return main;
    }

    /** On the opened order: the first quantity box +1, the share popup's action, "Review order" on a delivery-date alert (its item rows on the first screen), Confirm, then {@link #sign}. */
    static void reviewAndSign(MainActivity main, String shareAction, String button) throws Exception {
        RecyclerView list = screen(main).requireView().findViewById(R.id.list);
        View box = null;
        for (int i = 0; i < list.getChildCount() && box == null; i++) {
            View row = list.getChildAt(i).findViewById(R.id.countsBox);
            if (row != null && row.hasOnClickListeners()) box = row;
        }
        hit(box, "quantity");
        idle(1);
        PopupWindow amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        hit(amounts.getContentView().findViewById(R.id.incrementButton), "+1");
        amounts.dismiss();
        idle(2);
        hit(((BaseFragment) screen(main)).actionBar.rightImageButton, "share");
        idle(2);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), shareAction);
        idle(3);
        Dialog alert = ShadowDialog.getLatestDialog(); // the delivery-date alert: only when today is not the DC's order day, Monday
        if (alert != null && alert.isShowing() && find(alert.getWindow().getDecorView(), "Review order", true) != null) press("Review order");
        idle(3);
        laidOut(main.getWindow().getDecorView());
        View item = screen(main).requireView().findViewById(R.id.recyclerView).findViewById(R.id.nameLabel);
        assertTrue("the review's item rows start on its first screen", item != null && item.isShown());
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Confirm");
        idle(3);
        sign(main, button);
    }

    /** On the confirmation screen: name, phone and signature, then the given button. */
    static void sign(MainActivity main, String button) throws Exception {
        ((EditText) main.findViewById(R.id.fullNameTextField)).setText("Dana Keller");
        ((EditText) main.findViewById(R.id.callbackPhoneTextField)).setText("203 555 0100");
        assertTrue("the pad's label says what to do", find(main.findViewById(R.id.signatureOverlayLabel), "Tap here to sign", true) != null);
        hit(main.findViewById(R.id.signatureOverlayLabel), "sign");
        View pad = main.findViewById(R.id.signatureView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 60, 0));
        hit(((BaseFragment) screen(main)).actionBar.rightButton, button);
    }

    /** On an order settings screen: "Order templates", the DC's template, its items: the turkey's row. */
    static View turkeyOfTheTemplate(MainActivity main) throws Exception {
        tap(laidOut(main.getWindow().getDecorView()), "Order templates");
        for (int i = 0; i < 100 && find(laidOut(main.getWindow().getDecorView()), "Weekly order", true) == null; i++) idle(0.2);
        idle(2); // the list's refresh HUD closes; a tap right after it is dropped
        tap(laidOut(main.getWindow().getDecorView()), "Weekly order");
        tap(laidOut(main.getWindow().getDecorView()), "Template items");
        for (int i = 0; i < 100 && find(laidOut(main.getWindow().getDecorView()), "Turkey breast 4x5lb (20001)", true) == null; i++) idle(0.2);
        return (View) find(main.getWindow().getDecorView(), "Turkey breast 4x5lb (20001)", true).getParent();
    }

    /** On the order list: a long press on the first order's row, then the given item of the menu it opens. */
    static void rowMenu(MainActivity main, String item) throws Exception {
        assertTrue(main.findViewById(R.id.front).performLongClick());
        idle(1);
        for (Dialog menu : ShadowDialog.getShownDialogs())
            if (menu.isShowing() && find(menu.getWindow().getDecorView(), item, true) != null) {
                View row = find(menu.getWindow().getDecorView(), item, true);
                while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
                ListView rows = (ListView) row.getParent(); // the menu's rows answer a tap on the list
                int at = rows.getPositionForView(row);
                rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
                idle(2);
                return;
            }
        throw new AssertionError("no menu shows " + item);
    }

    /** On the DC's order delivery days: "+", the order day's wheel to Monday, the delivery day's to Wednesday, Save. */
    static void addOrderDay(MainActivity main) throws Exception {
        hit(((BaseFragment) screen(main)).actionBar.rightImageButton, "+");
        idle(2);
        tap(main.getWindow().getDecorView(), "Order day");
        drag(main.findViewById(R.id.dayOfWeekPicker), 220);
        tap(main.getWindow().getDecorView(), "Delivery day");
        drag(((RecyclerView) screen(main).requireView().findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.dayOfWeekPicker), 440);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Save");
        idle(3);
    }

    /** The order list from the start, with a Monday order day added to North Distribution's settings and back on the list. */
    static MainActivity orderListWithAnOrderDay() throws Exception {
        MainActivity main = orderListFromStart();
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        tap(main.getWindow().getDecorView(), "North Distribution");
        tap(main.getWindow().getDecorView(), "Order delivery days");
        addOrderDay(main);
        for (int back = 0; back < 4 && !(screen(main) instanceof OrderListFragment); back++) {
            main.onBackPressed();
            idle(3);
        }
        return main;
    }
}
