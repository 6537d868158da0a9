/*
 * Exercises the syncs and notifications that follow a full configuration update of store 12345
 * against LocalBackend. The @Before method signs in, builds MainActivity and calls
 * forceUpdateConfiguration with every settings group. It waits until the completion handler has
 * stored its arguments. Some tests call one sync directly. Others run
 * ConfigManager.beginPostStoreConfigUpdateTasks and wait for records through
 * PostUpdateSyncTest.awaitStored, sometimes after first posting data to the backend as another
 * device would. The rest drive the reminder alarm or the push service and read the notifications
 * Robolectric records.
 */
package com.bridabex.inventoryapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.pushnotification.MyFcmListenerService;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.InventoryReminderReceiver;
import com.bridabex.inventoryapp.services.InventoryReminderService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.RetrofitHelper;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** Settings, invoices and transfer-ins, orders, withdrawal notices: the syncs that follow a store update, with the app's own date ranges; pushes; upload reminders. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpSyncTest {
    @Rule public LocalBackend backend = new LocalBackend();
    /**
     * Built fresh in setup; tests use it as the Context and to reach system services.
     */
    private MainActivity main;

    @Before
    public void updateTheStore() {
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null value means the handler has not run yet; the AtomicReference makes its write
        // visible to the waiting loop whatever thread the callback runs on.
        AtomicReference<Object[]> done = new AtomicReference<>();
        Utilities.getUtilities().forceUpdateConfiguration(main, main.getSupportFragmentManager(), new SettingsGroup(SettingsGroup.all),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... args) { done.set(args); }
                });
        // Every test starts only after this update has reported back, so the data it loaded is in
        // place.
        LocalBackend.await("the configuration update", () -> done.get() != null);
    }

    @Test
    public void settingsSyncLoadsAccountAndStoreSettings() {
        Store store = StoreManager.currentStore();
        AtomicReference<Object[]> loaded = new AtomicReference<>();
        SettingsManager.loadBothSettingsIfNeededWithStore(main, store, new SettingsGroup(SettingsGroup.all),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) { loaded.set(params); }
                });
        LocalBackend.await("the settings sync", () -> loaded.get() != null);
        // Of the handler's arguments, the first two must be the loaded status and the third must
        // be null.
        assertNull(loaded.get()[2]);
        assertEquals(SettingsManager.LOAD_SETTINGS_STATUS_LOADED, loaded.get()[0]);
        assertEquals(SettingsManager.LOAD_SETTINGS_STATUS_LOADED, loaded.get()[1]);
        // After the load, both the account and the store settings must carry a last-modified date.
        assertNotNull(AccountManager.accountWithStore(StoreManager.currentStore()).getLastModifiedDate());
        assertNotNull(StoreManager.currentStore().getStoreSettings().getLastModifiedDate());
    }

    @Test
    public void recentInvoicesTransferInsAndNoticesAreLoaded() {
        ConfigManager.beginPostStoreConfigUpdateTasks(main, StoreManager.currentStore()); // as CombinedUpdateManager does next
        // The transfer-in is stored as an Invoice too and is found by its number, T-77.
        Invoice transfer = PostUpdateSyncTest.awaitStored(Invoice.class, "number", "T-77");
        // The recipient is the store itself, which marks this as a transfer into 12345.
        assertEquals("Store 12345", transfer.getRecipientName());
        Invoice invoice = PostUpdateSyncTest.awaitStored(Invoice.class, "number", "INV-5001");
        // The invoice lines can arrive after the invoice record, so the count of 2 is awaited
        // rather than asserted at once.
        LocalBackend.await("the invoice lines", () -> invoice.getDetails().size() == 2);
        // Withdrawal notices are matched by key; the loaded notice must have a creation date.
        WithdrawalNotice notice = PostUpdateSyncTest.awaitStored(WithdrawalNotice.class, "key", "WN-2");
        assertNotNull(notice.getCreationDate());
    }

    @Test
    public void anOrderPlacedOnAnotherDeviceIsLoaded() throws Exception {
        // The multipart body is built by hand: one part named info holding the order JSON, then
        // the closing boundary with its trailing "--".
        String boundary = "b0undary";
        String info = "{\"key\":\"ORD-9\",\"dcCode\":\"DC1\",\"submitterFullName\":\"Pat\",\"items\":[{\"zyKey\":\"P100@60_1_each\",\"productId\":\"10001\",\"orderQuantity\":3}]}";
        HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + backend.server.getAddress().getPort()
                + "/SubwayService/SubVentory/Store/12345/Order").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The signed-in user's token authorizes the post for store 12345.
        post.setRequestProperty("BasicAuthentication", User.Companion.getCurrent().getToken());
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        post.getOutputStream().write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"info\"; filename=\"info.json\"\r\n\r\n"
                + info + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Status 200 confirms the backend holds the order before the app syncs.
        assertEquals(200, post.getResponseCode());

        // Only these post-update tasks can bring the order in, since it was posted after the
        // configuration update.
        ConfigManager.beginPostStoreConfigUpdateTasks(main, StoreManager.currentStore());
        Order order = PostUpdateSyncTest.awaitStored(Order.class, "key", "ORD-9");
        // An order id of 0 means the server's id has not been stored yet; the single item must
        // also arrive.
        LocalBackend.await("the server's order id and the order's items", () -> order.getOrderId() != 0 && order.getItems().size() == 1);
    }

    /** A counted on-hand inventory gets an upload reminder alarm; when it fires the notification opens the app. */
    @Test
    public void aCountedInventoryGetsAnUploadReminderNotification() {
        Store store = StoreManager.currentStore();
        long now = System.currentTimeMillis();
        // The third date lies one day ahead (86,400,000 ms).
        Inventory inventory = InventoryManager.makeInventoryWithStoreEnhanced(store, "INV-REMINDER", InventoryType.OnHand, new Date(now), new Date(now),
                new Date(now + 86_400_000L), InventoryOrigin.local);
        RealmService.getInstance().update(realm -> {
            // The reminder date is one hour back (3,600,000 ms) and the cutoff a day ahead; the
            // alarm is still expected about an hour from now.
            inventory.setUploadReminderDate(new Date(now - 3_600_000L));
            inventory.setCutoffDate(new Date(now + 86_400_000L));
        });
        // Marking the inventory counted is what must schedule the reminder alarm checked below.
        InventoryManager.inventoryUpdated(inventory, "counted");

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The tolerance of 60,000 ms allows for the time between reading now and scheduling the
        // alarm, around now + 3,600,000 ms.
        assertTrue("fires within the hour", Math.abs(alarm.getTriggerAtMs() - (now + 3_600_000L)) < 60_000L);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(InventoryReminderReceiver.class.getName(), fired.getComponent().getClassName());
        // The receiver is skipped; its saved intent is handed straight to the service's
        // onHandleWork.
        Robolectric.buildService(InventoryReminderService.class).create().get().onHandleWork(fired); // as the job queue runs it

        // Index 0 is the first notification recorded, which is taken to be the reminder.
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The expected text comes from store.uploadReminderPhrase(), so the test does not fix its
        // wording.
        assertEquals(store.uploadReminderPhrase(), shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A data push with a body shows a notification that opens the app; a new token goes out with every request. */
    @Test
    public void aPushShowsItsBodyAndANewTokenIsSentWithRequests() {
        MyFcmListenerService fcm = Robolectric.buildService(MyFcmListenerService.class).create().get();
        // The message carries data only, under the key body; that value must become the
        // notification text.
        fcm.onMessageReceived(new RemoteMessage.Builder("store-12345").addData("body", "Count the walk-in tonight").build());
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Count the walk-in tonight", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        fcm.onNewToken("token-77");
        // After onNewToken, the new token must appear in the common headers under pushDeviceToken.
        assertEquals("token-77", RetrofitHelper.commonHeaders().get("pushDeviceToken"));
    }
}
