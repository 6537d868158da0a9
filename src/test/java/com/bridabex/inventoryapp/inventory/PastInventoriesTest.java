/*
 * Uploads a counted inventory to the POS through the local HTTP server, deletes it from this
 * device's Realm, then checks that OrderViewControllerHelper.loadInventoriesAsync brings it back
 * with its case count. signIn starts the server and signs in before the test, then builds a bare
 * FragmentActivity that hosts the helper and its dialogs. stop undoes this in reverse: it detaches
 * the helper's receiver, stops the server and clears two static singletons. The test must run its
 * steps in order: export, upload, wait for the upload date, delete, then load.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.UploadToPOSHelper;
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.reportview.ExportService;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** Loading the store's past inventories back from the server (Account settings, "Load inventories"). */
@RunWith(RobolectricTestRunner.class)
public class PastInventoriesTest {
    private HttpServer server;
    private FragmentActivity activity;
    /**
     * Set only inside the test, so stop checks it for null in case the test failed before creating
     * it.
     */
    private UploadToPOSHelper helper;

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        StoreSession.signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void stop() throws Exception {
        if (helper != null) helper.detachReceiver();
        StoreSession.stopServer(server);
        // Clearing these static instances makes the next test build them again rather than reuse
        // this test's sign-in state.
        UserDefaultsHelper.instance = null;
        RealmManager.realmManagerInstance = null;
    }

    /** An uploaded inventory missing on this device comes back from the server with its counts. */
    @Test
    public void anUploadedInventoryMissingHereIsLoadedBackWithItsCounts() throws Exception {
        Inventory counted = InventoryUploadTest.countedInventory(true);
        String key = counted.getKey();
        helper = new UploadToPOSHelper(activity, counted, activity.getWindow().getDecorView(), false);
        helper.exportReportAction(activity, () -> Unit.INSTANCE);
        // exportReportAction only starts a service; Robolectric records the start instead of
        // running it, so the test takes that intent and runs doWakefulWork on it directly.
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ExportService.class, work).create().get().doWakefulWork(work);
        // Delivers whatever the export posted to the main thread before the upload starts.
        shadowOf(Looper.getMainLooper()).idle();
        helper.uploadToPOS.start(activity);
        // The upload date is written once the server accepts the upload, so it marks the end of
        // the upload.
        StoreSession.waitUntil(() -> InventoryManager.getInventory(key).getUploadDate() != null, 20);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "OK" on "Upload completed"
        RealmService.getInstance().delete(InventoryManager.getInventory(key)); // e.g. a new device

        // Slot 0 holds the count and slot 1 holds the error, or "none" when there is none; a null
        // in slot 1 therefore means the callback has not run yet.
        Object[] answer = new Object[2];
        OrderViewControllerHelper.loadInventoriesAsync(StoreManager.currentStore(), 2, msg -> {
            // Puts the activity on each message the loader passes and returns false.
            msg.obj = activity;
            return false;
        }, new OrderViewControllerHelper.LoadInventoriesCallback() {
            @Override
            public void callback(int count, com.bridabex.inventoryapp.utilities.Error error) {
                answer[0] = count;
                answer[1] = error == null ? "none" : error;
            }
        });
        StoreSession.waitUntil(() -> answer[1] != null, 20);
        assertEquals("none", answer[1]);
        assertEquals(1, answer[0]);
        // The loaded inventory is looked up by the upper-cased key, so the reload stores it under
        // that form.
        Inventory loaded = InventoryManager.getInventory(key.toUpperCase());
        assertNotNull(loaded);
        assertEquals("Loaded", loaded.getPosStatus());
        // 2 cases is what countedInventory(true) counted before the upload, so the counts survive
        // the round trip.
        assertEquals(2.0, InventoryManager.quantitiesForProduct(RuntimeEnvironment.getApplication(),
                StoreFixture.find(Product.class, StoreFixture.PRODUCT), loaded.getId()).caseQuantity, 0.0);
    }
}
