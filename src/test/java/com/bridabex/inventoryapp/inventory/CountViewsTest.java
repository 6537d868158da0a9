/*
 * Drives two ways of entering a count. In the RFID test, a started FragmentActivity hosts an
 * InventoryListViewModel that shares one TagProcessingThread with its ScanningManager; the test
 * then polls Realm until a scan is filed as a ScanItem. In the bread-cabinet test, the screen's
 * Save is checked against a local HTTP server that StoreSession starts and signs in to. Both tests
 * poll with StoreSession.waitUntil because their results appear only after later work completes.
 * tearDown resets the process-wide properties, the tag model cache, the current inventory tree and
 * Picasso, so none of them carry into the next test.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.fragment.BreadCabinetInventoryFragment;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.sun.net.httpserver.HttpServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventorylist.InventoryListViewModel;
import com.bridabex.inventoryapp.inventorylist.models.InputAction;
import com.bridabex.inventoryapp.rfid.TagProcessingThread;
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GCPLengthTable;
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96;
import com.bridabex.inventoryapp.rfid.encoding.TagModelList;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** The ways of entering a count: the list with the RFID reader, the flat view, by voice, the bread cabinet. */
@RunWith(RobolectricTestRunner.class)
public class CountViewsTest {
    @After
    public void tearDown() throws Exception {
        // The reader and tag properties are process-wide system properties. Clearing them in an
        // @After method drops them even when the RFID test fails, so no later test sees a reader.
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
        // The cached tag models and the static current inventory tree are cleared as well, so each
        // test starts without them.
        TagModelList.Companion.clearCache();
        InventoryTreeItem.setCurrentInventoryTree(null);
        StoreFixture.forgetPicasso();
    }

    /**
     * Builds a started activity whose whole content is one FrameLayout with id main_frame, the
     * container the bread-cabinet fragment is added to. The AppCompat theme is set so views that
     * need an AppCompat theme can inflate.
     */
    static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        return host;
    }

    /** On an RFID device the list count runs the reader; a scanned tag is filed under the inventory and its product. */
    @Test
    public void aReaderScanInTheListCountFilesTheTagUnderItsProduct() throws Throwable {
        // The new OnHand inventory's key feeds the view model, and its id is what the scan lookup
        // below filters on.
        Inventory inventory = InventoryCountTest.newInventory();
        SuppliedProduct.supply(true);
        // The GCP length table is written to its cache file before any scan. Prefix 0614 gets a
        // company-prefix length of 7, the same length that SGTIN96 is given below for company
        // prefix 0614141.
        Files.write(Paths.get(GCPLengthTable.gcpCachefilePath),
                "{\"GCPPrefixFormatList\":{\"entry\":[{\"prefix\":\"0614\",\"gcpLength\":7}]}}".getBytes(StandardCharsets.UTF_8));
        // In one Realm write, a barcode is attached to the fixture product, RFID is enabled on the
        // current store, and the new inventory becomes the store's current inventory.
        RealmService.getInstance().update(realm -> {
            Barcode barcode = realm.createObject(Barcode.class, 100);
            barcode.code = "10614141000019";
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).getBarcodes().add(barcode);
            StoreManager.currentStore().realmSet$enableRFID(true);
            StoreManager.currentStore().setCurrentInventory(inventory);
        });
        // Turns the RFID scanner on and the simulator off. These flags and the two properties
        // below are all the reader setup this test makes, and tearDown clears the properties.
        UserDefaultsHelper.getInstance().setUseRFIDScanner(true);
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        // The single tag is the hex EPC of an SGTIN96 with the company prefix and length used in
        // the table above, followed by ":-48".
        System.setProperty("zebra.rfid.tags", new SGTIN96(1, "0614141", "1", "00001", 7).epcHex() + ":-48");

        // the list screen's view model as its Koin factory makes it, with the reader's scanning manager
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The same TagProcessingThread instance goes to both the manager and the view model, so
        // both work through one thread object.
        TagProcessingThread thread = new TagProcessingThread();
        ScanningManager manager = ScanningManager.getOrCreate(host, true, thread);
        InventoryListViewModel list = new InventoryListViewModel(inventory.getKey(), false, thread, manager);
        // The view model observes the host's lifecycle, the way the screen wires it.
        host.getLifecycle().addObserver(list);
        AtomicReference<ConnectionState> state = new AtomicReference<>();
        // A lambda can capture only an effectively final local, so the latest connection state is
        // held in an AtomicReference. This also makes it visible to the polling below if the
        // callback runs on another thread.
        manager.getConnectionState().subscribe(state::set);
        // Polls until the view model has its init data and the manager reports Ready, giving up at
        // the limit of 10.
        StoreSession.waitUntil(() -> list.getInitData().getValue() != null && state.get() == ConnectionState.Ready, 10);
        assertTrue("the list shows the reader's controls", list.getToggleRfidMode().getValue());

        // Scanning is started, and the test then polls Realm for any ScanItem whose inventory id
        // matches this inventory.
        list.handle(InputAction.ToggleScan.INSTANCE); // the play button
        StoreSession.waitUntil(() -> RealmService.getInstance().findAll(ScanItem.class).where()
                .equalTo("inventory.id", inventory.getId()).findFirst() != null, 10);
        ScanItem scanned = RealmService.getInstance().findAll(ScanItem.class).where().equalTo("inventory.id", inventory.getId()).findFirst();
        // The filed item must be of RFID type, and its tag must lead to the fixture product named
        // Turkey breast.
        assertEquals(ScanItem.ItemType.RFID, scanned.getItemType());
        assertEquals("Turkey breast", scanned.getScanTag().getProduct().getName());
    }
    /** A bread count kept from before is sent to the bread-cabinet service on Save and then cleared. */
    @Test
    public void savingTheBreadCabinetSendsTheKeptCountAndClearsIt() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for the next test.
        HttpServer server = StoreSession.startServer();
        try {
            Store store = StoreSession.signIn();
            // One Realm write creates, under the signed-in store, a location keyed breadCabinet, a
            // bread product with a new category, and a Loose measure for product 901 that allows
            // entry.
            RealmService.getInstance().update(realm -> {
                Location cabinet = realm.createObject(Location.class, 900);
                cabinet.setName("Bread cabinet");
                cabinet.setKey("breadCabinet");
                cabinet.setStore(store);
                Product bread = realm.createObject(Product.class, 901);
                bread.setName("Italian bread");
                bread.setKey("B901");
                bread.setStore(store);
                bread.setCategory(realm.createObject(Category.class, 903));
                ProductMeasure loose = realm.createObject(ProductMeasure.class, 902);
                loose.setProductId(901);
                loose.setType(ProductMeasureType.Loose.value);
                loose.setName("each");
                loose.setEntryAllowed(true);
            });
            // Places the bread at the cabinet location so the screen has an item to count.
            ProductManager.addLocationItemWithProduct(StoreFixture.find(Product.class, 901), StoreFixture.find(Location.class, 900), 1, 0, true, false);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            // The kept count is stored in default SharedPreferences as JSON string arrays: one
            // bread value "7" and one pan value "0". apply updates the in-memory preferences at
            // once, so the fragment created next already sees them.
            prefs.edit().putString("BREAD_LIST_PREF", "[\"7\"]").putString("PAN_LIST_PREF", "[\"0\"]").apply();

            FragmentActivity host = host();
            BreadCabinetInventoryFragment screen = new BreadCabinetInventoryFragment();
            // commitNow attaches the fragment synchronously, so breadValues and actionBar are
            // ready on the next lines.
            host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
            assertEquals("7", screen.breadValues.get(0));
            // The action bar's right button is Save.
            screen.actionBar.rightButton.performClick(); // Save

            String done = RuntimeEnvironment.getApplication().getString(R.string.successfully_submited_count);
            // Success is detected as the latest dialog's message equalling the "successfully
            // submitted" string. Polling is needed because the send completes later.
            StoreSession.waitUntil(() -> {
                android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                return message != null && done.contentEquals(message.getText());
            }, 10);
            // The key must now hold an empty string. If it had been removed, getString would
            // return the null default and this check would fail.
            assertEquals("the kept count is cleared", "", prefs.getString("BREAD_LIST_PREF", null));
        } finally {
            StoreSession.stopServer(server);
        }
    }
}
