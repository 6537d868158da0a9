/*
 * Drives the configuration update that Settings offers and checks what it writes to Realm: a
 * config date on the current store, a product with its name, category and active state, and a
 * location. The second test corrupts one inventory item in the stored master configuration and
 * runs the update again, to show that a product rebuild that fails leaves the products in place
 * and still reaches the completion callback. Both tests go through update, which blocks until the
 * handler fires.
 */
package com.bridabex.inventoryapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** "Update restaurant configuration" downloads the store's configuration and writes products and locations. */
@RunWith(RobolectricTestRunner.class)
public class StoreConfigurationUpdateTest {
    /**
     * The rule's server answers the update's requests for each test.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void updateNowLoadsTheStoresProductsAndLocations() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        update(main);

        assertNotNull("the store has a configuration", StoreManager.currentStore().getConfigDate());
        // The lookup matches the full product key exactly, so any change in how product keys are
        // built fails here first.
        Product bread = RealmService.getmRealm().where(Product.class).equalTo("key", "P100@60_1_each").findFirst();
        assertNotNull("the order guide's products are in the store", bread);
        assertEquals("Italian bread 60ct", bread.getName());
        // The category is a linked object and is compared by its key.
        assertEquals("BREAD", bread.getCategory().getKey());
        assertFalse("an active order guide item gives an active product", bread.getInactive());
        assertNotNull(RealmService.getmRealm().where(Location.class).equalTo("name", "Walk-in cooler").findFirst());
    }

    /** A rebuild that fails on the configuration's data is rolled back, and the update still ends. */
    @Test
    public void aFailedRebuildEndsTheUpdateAndKeepsTheProducts() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        update(main);
        // The master configuration holds the downloaded data as a JSON string, so the test edits a
        // parsed copy and writes the whole string back.
        ConfigurationEntity master = StoreManager.currentStore().getMasterConfig();
        JSONObject data = new JSONObject(master.getData());
        // The edit targets the first entry of ZY_InventoryItems, named bread here to match the
        // product checked after the second update.
        JSONObject bread = data.getJSONArray("ZY_InventoryItems").getJSONObject(0);
        bread.put("otherMeasureCount", "1,5"); // a decimal comma, which the product rebuild cannot read
        bread.put("otherCount", "1");
        // Realm objects may only be changed inside a write transaction, which RealmService's
        // update supplies for this write.
        RealmService.getInstance().update(realm -> master.setData(data.toString()));

        // The second update must still call back although its rebuild fails; otherwise update
        // would wait until await gives up.
        update(main);
        // Finding the product after the failed rebuild shows that the rebuild's changes were not
        // committed.
        assertNotNull("the failed rebuild is rolled back", RealmService.getmRealm().where(Product.class).equalTo("key", "P100@60_1_each").findFirst());
    }

    /** "Update restaurant configuration", as Settings runs it; waits for its completion. */
    private static void update(MainActivity main) {
        // Success and failure both end the wait, since the arguments are stored but never checked.
        AtomicReference<Object[]> done = new AtomicReference<>();
        Utilities.getUtilities().forceUpdateConfiguration(main, main.getSupportFragmentManager(), new SettingsGroup(SettingsGroup.all),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... args) { done.set(args); }
                });
        LocalBackend.await("the configuration update", () -> done.get() != null);
    }
}
