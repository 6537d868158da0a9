/*
 * Checks that an inventory counted on another device is loaded into the app after a store update.
 * The test signs in, runs forceUpdateConfiguration and waits for its handler.
 * inventoryCountedOnAnotherDevice then posts a JSON description and a CSV of counts to
 * LocalBackend. Running beginPostStoreConfigUpdateTasks loads the inventory, and the test waits
 * for it by key. Finally it checks its status and the case count for product P100@60_1_each.
 */
package com.bridabex.inventoryapp.sync;

import static org.junit.Assert.assertEquals;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/** After a store update the app loads the inventories the back end holds for the past weeks. */
@RunWith(RobolectricTestRunner.class)
public class InventoriesSyncTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** Puts an inventory counted elsewhere (3 cases of P100 in dry storage) on the back end, with its CSV file. */
    private void inventoryCountedOnAnotherDevice(String key) throws Exception {
        // The format uses UTC with a literal Z, so the dates read the same in any time zone of the
        // test machine.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // Created one day back and due one day ahead (each 86,400,000 ms from now), so the present
        // moment lies between the two.
        String info = "{\"key\":\"" + key + "\",\"type\":0,\"templateKey\":\"OnHand\",\"itemCount\":1,\"creationDate\":\""
                + iso.format(new Date(now - 86_400_000L)) + "\",\"deadlineDate\":\"" + iso.format(new Date(now + 86_400_000L)) + "\"}";
        String csv = "ZYKey,DRYCase,vendorNetPrice\nP100@60_1_each,3,24.5\n"; // the app's own export columns (ReportCenter)
        String boundary = "b0undary";
        HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + backend.server.getAddress().getPort()
                + "/SubwayService/SubVentory/Store/12345/Inventory").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("BasicAuthentication", User.Companion.getCurrent().getToken());
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Both parts share the field name files[]; the JSON part is named inventory.json and the
        // CSV part takes the inventory key plus ".csv".
        post.getOutputStream().write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"inventory.json\"\r\n\r\n"
                + info + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"" + key + ".csv\"\r\n\r\n"
                + csv + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Status 200 confirms the backend stored the inventory before the app syncs.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void anInventoryOnTheBackEndIsLoadedWithItsCounts() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Object[]> done = new AtomicReference<>();
        Utilities.getUtilities().forceUpdateConfiguration(main, main.getSupportFragmentManager(), new SettingsGroup(SettingsGroup.all),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... args) { done.set(args); }
                });
        LocalBackend.await("the configuration update", () -> done.get() != null);
        // Posted only after the configuration update, so only the post-update tasks below can
        // fetch it.
        inventoryCountedOnAnotherDevice("INV-OTHER-DEVICE");

        ConfigManager.beginPostStoreConfigUpdateTasks(main, StoreManager.currentStore()); // as CombinedUpdateManager does next
        Inventory loaded = PostUpdateSyncTest.awaitStored(Inventory.class, "key", "INV-OTHER-DEVICE");
        // The stored record must carry the POS status Loaded.
        assertEquals("Loaded", loaded.getPosStatus());
        // The product is read straight from Realm by key; the configuration update is expected to
        // have stored it.
        Product bread = RealmService.getmRealm().where(Product.class).equalTo("key", "P100@60_1_each").findFirst();
        // The 3 in the CSV's DRYCase column must come back as a case quantity of exactly 3.0, with
        // a delta of 0.
        assertEquals(3.0, InventoryManager.quantitiesForProduct(main, bread, loaded.getId()).caseQuantity, 0.0);
    }
}
