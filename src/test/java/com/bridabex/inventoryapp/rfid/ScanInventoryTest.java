/*
 * Counts an inventory with the RFID reader and checks what is saved, and runs the scan log's view
 * model through starting, refusing, moving and deleting sessions. inventoryOfTaggedTurkey builds
 * the store, the turkey's GTIN barcode, the prefix table and a new OnHand inventory; epc encodes
 * turkey cases by serial; each test names the reader and its tags in system properties before the
 * reader starts. The first test works through ScanInventoryActivity, the second calls
 * ScanInventoryLogViewModel.handle directly and waits on its LiveData. tearDown clears the
 * properties so they don't reach later tests.
 */
package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogViewModel;
import com.bridabex.inventoryapp.utils.Event;
import java.util.concurrent.atomic.AtomicReference;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GCPLengthTable;
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/** An inventory counted with the RFID reader (the Zebra stand-in) on ScanInventoryActivity, then saved; its scan log. */
@RunWith(RobolectricTestRunner.class)
public class ScanInventoryTest {
    /**
     * Equal to the GTIN that epc's fields produce, so every tag from epc matches the turkey.
     */
    static final String GTIN = "10614141000019";

    @After
    public void tearDown() throws Exception {
        StoreFixture.forgetPicasso();
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
    }


    /** StoreFixture's store, its turkey carrying barcode GTIN, the GS1 prefix table cached, and a new OnHand inventory. */
    static Inventory inventoryOfTaggedTurkey() throws Exception {
        Files.write(new File(GCPLengthTable.gcpCachefilePath).toPath(),
                "{\"GCPPrefixFormatList\":{\"entry\":[{\"prefix\":\"0614\",\"gcpLength\":7}]}}".getBytes(StandardCharsets.UTF_8));
        Store store = StoreFixture.store();
        // Adds the barcode to the fixture's turkey so tags carrying GTIN resolve to it.
        RealmService.getInstance().update(realm -> {
            Barcode barcode = realm.createObject(Barcode.class, 100);
            barcode.code = GTIN;
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).getBarcodes().add(barcode);
        });
        // The system OnHand template supplies the deadline choices, and the first choice for now
        // becomes the deadline.
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand);
        Date now = new Date();
        return InventoryManager.makeInventoryWithStore(store, InventoryType.OnHand, template, now, InventoryOrigin.local,
                template.deadlineDateChoices(now)[0]);
    }

    /**
     * Filter 1, prefix 0614141, indicator 1 and item reference 00001 give 1, 0614141, 00001, which
     * with check digit 9 is GTIN, so every serial is another turkey case.
     */
    static String epc(int serial) throws Throwable {
        return new SGTIN96(1, "0614141", "1", "00001", serial).epcHex();
    }

    /**
     * Depth-first over the view tree, returning the first TextView whose text equals text, or
     * null; contentEquals compares the CharSequence from getText without converting it.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void scansTwoTaggedCasesAndOneUnknownTagAndSavesTwoCasesToTheInventory() throws Throwable {
        Inventory inventory = inventoryOfTaggedTurkey();
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        // Two turkey cases and one EPC the store's tag models don't decode; all three become scan
        // items, but only the two turkey cases are expected to count.
        System.setProperty("zebra.rfid.tags", epc(1) + ":-48," + epc(2) + ":-52,E2000000000000000001:-60");

        // The extras name the inventory to count and the fixture's cooler as the location.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanInventoryActivity.class)
                .putExtra("inventoryKey", inventory.getKey()).putExtra("locationid", StoreFixture.COOLER);
        ActivityController<ScanInventoryActivity> controller = Robolectric.buildActivity(ScanInventoryActivity.class, intent).setup();
        Activity activity = controller.get();
        View play = activity.findViewById(R.id.inventoryStatus);
        // The play button being enabled is the sign the test takes for a ready reader.
        LocalBackend.await("the reader to be ready", play::isEnabled);

        // The first click starts the scan; the second click below stops it.
        play.performClick();
        LocalBackend.await("three scanned tags", () -> RealmService.getInstance().findAll(ScanItem.class).size() == 3);
        Thread.sleep(1000); // ThrottleClickListener drops a second click that comes too soon
        play.performClick();
        ShadowLooper.idleMainLooper();

        // Save is found by its text; had no view that text, this line would fail with a
        // NullPointerException.
        viewWithText(activity.getWindow().getDecorView(), activity.getString(R.string.save)).performClick();
        LocalBackend.await("the screen to close", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        Inventory saved = RealmService.getInstance().find("key", inventory.getKey(), Inventory.class);
        // Two cases of turkey, one per tagged case; the undecodable tag adds nothing.
        assertEquals(2.0, InventoryManager.quantitiesForProduct(activity, turkey, saved.getId()).caseQuantity, 0.0);
        assertTrue("the scan data is cleared", saved.getScanSessions().isEmpty());
        controller.stop().destroy(); // lets go of the reader
    }

    /** The scan log refuses to edit the session being scanned, then moves a closed session to another location and deletes it after the prompt. */
    @Test
    public void theScanLogMovesAClosedSessionToAnotherLocationAndDeletesItOnlyWhenConfirmed() throws Throwable {
        Inventory inventory = inventoryOfTaggedTurkey();
        // Adds Freezer (id 2, key L2) in the inventory's store as the target of the move.
        RealmService.getInstance().update(realm -> {
            Location freezer = realm.createObject(Location.class, 2);
            freezer.setName("Freezer");
            freezer.setKey("L2");
            freezer.setStore(StoreFixture.find(Store.class, inventory.getStore().getId()));
        });
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        System.setProperty("zebra.rfid.tags", epc(1) + ":-48," + epc(2) + ":-52");
        // A bare host activity, so the log view model is driven without ScanInventoryActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TagProcessingThread thread = new TagProcessingThread();
        ScanningManager manager = ScanningManager.getOrCreate(host, true, thread);
        // The log is bound to the inventory and the cooler, and shares its thread with the
        // manager.
        ScanInventoryLogViewModel log = new ScanInventoryLogViewModel(inventory.getKey(), StoreFixture.COOLER, manager, thread);
        AtomicReference<Boolean> scanning = new AtomicReference<>();
        AtomicReference<Event<ScanInventoryLogViewModel.Prompt>> prompt = new AtomicReference<>();
        AtomicReference<Event<ScanInventoryLogViewModel.Alert>> alert = new AtomicReference<>();
        AtomicReference<ConnectionState> state = new AtomicReference<>();
        // Only the connection state is read through Rx; the rest is observed as LiveData, where
        // observeForever needs no lifecycle owner.
        manager.getConnectionState().subscribe(state::set);
        log.getScanningInventory().observeForever(scanning::set);
        // Keeps an active observer on incoming tags; its handler ignores them.
        log.getIncomingTags().observeForever(commands -> { });
        log.getPrompt().observeForever(prompt::set);
        log.getShowAlert().observeForever(alert::set);
        // Lets the log set up its reader, then waits for Ready with scanning false: connected but
        // not scanning.
        log.handle(ScanInventoryLogViewModel.InputAction.UpdateOnReturnFromSettings.INSTANCE);
        LocalBackend.await("the reader", () -> state.get() == ConnectionState.Ready && Boolean.FALSE.equals(scanning.get()));

        // Starts a scan; both tags become scan items in session 0.
        log.handle(ScanInventoryLogViewModel.InputAction.ToggleTakingInventory.INSTANCE);
        LocalBackend.await("two scanned tags", () -> RealmService.getInstance().findAll(ScanItem.class).size() == 2);
        // Deleting session 0 while it is being scanned, even confirmed, is refused with the
        // stop-scanning alert.
        log.handle(new ScanInventoryLogViewModel.InputAction.DeleteSession(0, true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stop_scanning), alert.get().peekContent().getMessage());
        // The second toggle stops the scan, so session 0 can be edited.
        log.handle(ScanInventoryLogViewModel.InputAction.ToggleTakingInventory.INSTANCE);
        LocalBackend.await("the scan to stop", () -> Boolean.FALSE.equals(scanning.get()));

        // Moves session 0 to the freezer; the await checks the stored session's location id.
        log.handle(new ScanInventoryLogViewModel.InputAction.ChangeLocation(0, StoreFixture.find(Location.class, 2), true));
        LocalBackend.await("the session to move", () -> sessions(inventory).get(0).getLocation().getId() == 2);

        // An unconfirmed delete only raises a prompt that carries this very action, and the
        // session stays.
        ScanInventoryLogViewModel.InputAction delete = new ScanInventoryLogViewModel.InputAction.DeleteSession(0, false);
        log.handle(delete);
        assertEquals(delete, prompt.get().peekContent().getDangerousAction());
        assertEquals(1, sessions(inventory).size());
        // Sent again with true, the delete goes ahead.
        log.handle(new ScanInventoryLogViewModel.InputAction.DeleteSession(0, true));
        LocalBackend.await("the session to go", () -> sessions(inventory).isEmpty());
    }

    /**
     * Reads the inventory again on each call, so the awaits above see sessions written since.
     */
    static java.util.List<ScanSession> sessions(Inventory inventory) {
        return RealmService.getInstance().find("key", inventory.getKey(), Inventory.class).getScanSessions();
    }
}
