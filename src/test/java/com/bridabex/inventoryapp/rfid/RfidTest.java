/*
 * Exercises the RFID layer without screens: the hardware connector as ScanningManager builds it,
 * with readers and tags named in system properties, the simulator's encoding and inventory scans,
 * SGTIN-96 encoding and decoding, and matching tags to products. waitFor polls a condition while
 * running the main looper, so tests can wait for states and tag batches delivered from other
 * threads. storeWithProduct and preparedSimulator build the store and the encoder that the
 * assignment tests share. clearReaders disposes subscriptions, empties Realm, drops cached tag
 * models and clears both properties, so one test's readers and tags don't reach the next.
 */
package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GCPLengthTable;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GTIN14Info;
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagError;
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96;
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag;
import com.bridabex.inventoryapp.rfid.encoding.TagModel;
import com.bridabex.inventoryapp.rfid.encoding.TagModelList;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/** RFID jobs: the reader connector, scanning, tag assignment and SGTIN-96 encoding, the simulator. */
@RunWith(RobolectricTestRunner.class)
public class RfidTest {
    static final String GTIN = "10614141000019";
    /**
     * Holds every Rx subscription the tests make so clearReaders can dispose them; a live
     * subscription would keep receiving states or tags after its test.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @After
    public void clearReaders() throws Exception {
        subscriptions.clear();
        StoreFixture.forgetPicasso();
        // Empties the whole Realm, so each test can build its store again with the same ids (store
        // 1, product 10, barcode 100).
        RealmService.getInstance().update(realm -> realm.deleteAll());
        // Tag models are looked up per store, and the cache would otherwise outlive the store just
        // deleted.
        TagModelList.Companion.clearCache();
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds, failing with the name of what was awaited.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Runs pending main-looper tasks, where Robolectric delivers LiveData and handler
            // posts, then sleeps 20 ms so background threads progress before the next poll.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The hardware connector as the RFID screens get it: ScanningManager.getOrCreate(activity, useRFIDConnector2 = true, thread). */
    private ScanningManager hardwareManager() {
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return ScanningManager.getOrCreate(activity, true, new TagProcessingThread());
    }

    @Test
    public void findsTheOneReaderConnectsAndAnInventoryReportsThreeTags() throws Exception {
        // One reader and three tags, as comma-separated EPC entries with further colon-separated
        // fields; the test expects the connector to find that reader, connect, remember it as the
        // last active reader, and read exactly those three EPCs.
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        System.setProperty("zebra.rfid.tags", "3034257BF400B7800004CB2F:-48,3034257BF400B7800004CB30:-55,"
                + "3034257BF400B7800004CB31:-61:E28011702000");
        ScanningManager manager = hardwareManager();
        AtomicReference<ConnectionState> state = new AtomicReference<>();
        subscriptions.add(manager.getConnectionState().subscribe(state::set));
        waitFor("the reader to connect", () -> state.get() == ConnectionState.Ready);

        RFIDConnector2 connector = (RFIDConnector2) manager.getPeekCurrentConnector();
        assertEquals("RFD8500-1", connector.getCurrentDeviceName());
        assertEquals("RFD8500-1", UserDefaultsHelper.getInstance().getLastActiveReader());

        Set<String> epcs = new TreeSet<>();
        AtomicReference<String> readpoint = new AtomicReference<>();
        // Batches arrive on another thread, so both sides lock the set; the TreeSet keeps EPCs
        // sorted, which fixes the order of the string compared below, and each batch's readpoint
        // is expected to be the reader's name.
        subscriptions.add(manager.getTagCollector().subscribe((List<ScannedRFIDTag> tags) -> {
            synchronized (epcs) {
                for (ScannedRFIDTag tag : tags) epcs.add(tag.getTag().getEpc());
            }
            readpoint.set(tags.get(0).getReadpoint());
        }));
        // blockingAwait returns only once the start completes, so getPeekScanning is already true
        // on the next line.
        connector.startScan().blockingAwait();
        assertTrue(connector.getPeekScanning());
        waitFor("three tags", () -> { synchronized (epcs) { return epcs.size() == 3; } });
        connector.stopScan().blockingAwait();

        assertEquals("[3034257BF400B7800004CB2F, 3034257BF400B7800004CB30, 3034257BF400B7800004CB31]", epcs.toString());
        assertEquals("RFD8500-1", readpoint.get());
    }

    @Test
    public void withNoReaderTheConnectorStaysIdleAndAScanFailsWithNoReaderSelected() throws Exception {
        ScanningManager manager = hardwareManager();
        AtomicReference<ConnectionState> state = new AtomicReference<>();
        subscriptions.add(manager.getConnectionState().subscribe(state::set));
        // The first state arrives asynchronously; the extra 300 ms and looper idle let a later
        // transition land before asserting that the connector stayed Idle.
        waitFor("the connection state", () -> state.get() != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectionState.Idle, state.get());

        RFIDConnector2 connector = (RFIDConnector2) manager.getPeekCurrentConnector();
        // startScan reports failure through its result rather than by throwing; blockingGet
        // returns that error, or null had it completed, and it must be the very companion
        // instance.
        Throwable error = connector.startScan().blockingGet();
        assertSame(RFIDConnector2.Companion.getNoReaderSelected(), error);
    }

    /** A store with one product whose barcode is GTIN, and the GS1 company-prefix table cached on this machine. */
    static Store storeWithProduct() throws Exception {
        File gcp = new File(GCPLengthTable.gcpCachefilePath);
        // The same one-entry prefix table as the import test: codes beginning 0614 have a 7-digit
        // company prefix.
        Files.write(gcp.toPath(), "{\"GCPPrefixFormatList\":{\"entry\":[{\"prefix\":\"0614\",\"gcpLength\":7}]}}"
                .getBytes(StandardCharsets.UTF_8));
        // Store 1, product 10 named Tomatoes and barcode 100 carrying GTIN are made in one write;
        // the lambda returns nothing, so the store is read back by id afterwards.
        RealmService.getInstance().update(realm -> {
            Store store = realm.createObject(Store.class, 1);
            Product product = realm.createObject(Product.class, 10);
            product.setName("Tomatoes");
            product.setStore(store);
            Barcode barcode = realm.createObject(Barcode.class, 100);
            barcode.code = GTIN;
            product.getBarcodes().add(barcode);
        });
        return RealmService.getInstance().find("id", 1, Store.class);
    }

    static RfidSimulator preparedSimulator() {
        RfidSimulator simulator = new RfidSimulator(new TagProcessingThread());
        AtomicReference<Object> done = new AtomicReference<>();
        // The callback records "ok" for a null error and the error otherwise; the assertion right
        // after requires the callback to have run before prepareForEncoding returned.
        simulator.prepareForEncoding(TagModel.Companion.getSgtin96(), error -> { done.set(error == null ? "ok" : error); return Unit.INSTANCE; });
        assertEquals("ok", done.get());
        return simulator;
    }

    @Test
    public void assignsAnEncodedSgtin96TagToTheProductOfItsGtin() throws Throwable {
        Store store = storeWithProduct();
        Product product = RealmService.getInstance().find("id", 10, Product.class);
        // createRFIDTag returns a pair whose first part is the encoded tag; the assertions below
        // expect it to decode back to GTIN.
        RFIDTag tag = preparedSimulator().createRFIDTag(product).getFirst();

        // what ScanAssignTagsViewModel does with each new scanned tag
        ScanTag scanTag = ScanTag.Companion.makeScanTag(store, tag, "RFD8500-1", null, null);
        // The chooser picks the first product when several match; updateProduct stores the match
        // on the scan tag.
        scanTag.updateProduct(ScanUtility.INSTANCE.matchProduct(tag, store, products -> products.get(0)));

        assertEquals(GTIN, scanTag.getGtin());
        // The expected serial comes from decoding the same EPC with the SGTIN-96 model.
        assertEquals(new SGTIN96(tag.getEpc(), "", TagModel.Companion.getSgtin96()).getSerialNumber(), scanTag.getSerialNumber());
        // findScanTag must find the stored scan tag from the EPC alone and return it linked to
        // Tomatoes.
        assertEquals("Tomatoes", ScanUtility.INSTANCE.findScanTag(store, tag).getProduct().getName());
    }

    @Test
    public void simulatorSettingsSetHowManyAssignedAndUnassignedTagsAScanFinds() throws Exception {
        Store store = storeWithProduct();
        Product product = RealmService.getInstance().find("id", 10, Product.class);
        RfidSimulator encoder = preparedSimulator();
        // Three tags encoded for the product are stored as scan tags assigned to it, giving the
        // store known assigned EPCs.
        for (int i = 0; i < 3; i++) {
            ScanTag.Companion.makeScanTag(store, encoder.createRFIDTag(product).getFirst(), "x", product, null);
        }
        // the simulator sliders
        UserDefaultsHelper.getInstance().setScanSimulatorNumberOfTags(2);
        // With 2 as the tag count and 0.5 unassigned, the test expects a scan to yield exactly 3
        // distinct EPCs, 2 of them assigned in this store.
        UserDefaultsHelper.getInstance().setScanSimulatorPercentUnassigned(0.5f);

        // A new simulator, built after the settings are written; the encoder above only created
        // the assigned tags.
        RfidSimulator simulator = new RfidSimulator(new TagProcessingThread());
        Set<String> epcs = new TreeSet<>();
        // Only the first tag of each batch is collected.
        subscriptions.add(simulator.getTagCollector().subscribe(tags -> { synchronized (epcs) { epcs.add(tags.get(0).getTag().getEpc()); } }));
        simulator.setupForScanInventory(store, error -> Unit.INSTANCE);
        simulator.startScanning();
        waitFor("three distinct tags", () -> { synchronized (epcs) { return epcs.size() >= 3; } });
        // Keeps scanning 1.5 s past the third EPC so that any further distinct EPC would show up
        // and fail the exact count.
        Thread.sleep(1500);
        simulator.stopScanning();

        assertEquals(3, epcs.size());
        // An EPC counts as assigned when findScanTag finds a stored scan tag for it in this store.
        long assigned = epcs.stream().filter(epc -> ScanUtility.INSTANCE.findScanTag(store, new RFIDTag(epc, "")) != null).count();
        assertEquals(2, assigned);
    }

    @Test
    public void sgtin96EncodesAndDecodesTheGs1Fields() throws Throwable {
        // Arguments are filter 3, company prefix 0614141, indicator digit 8, item reference 12345
        // and serial 6789; the whole 96-bit hex is compared.
        SGTIN96 encoded = new SGTIN96(3, "0614141", "8", "12345", 6789);
        assertEquals("3074257BF7194E4000001A85", encoded.epcHex());

        SGTIN96 decoded = new SGTIN96("3074257BF7194E4000001A85", "", TagModel.Companion.getSgtin96());
        // Decoding recovers the fields: the URI joins filter 3, the prefix, the 8 followed by
        // 12345, and serial 6789; the GTIN is 8, then 0614141, then 12345, then check digit 8.
        assertEquals("urn:epc:tag:sgtin-96:3.0614141.812345.6789", decoded.getTagURI());
        assertEquals("80614141123458", decoded.getGtin());
        assertEquals("6789", decoded.getSerialNumber());
    }

    @Test
    public void badEpcsAndFieldsAreRejected() {
        TagModel model = TagModel.Companion.getSgtin96();
        // 23 hex digits, one short of the 24 a 96-bit EPC needs.
        assertThrows(RFIDTagError.InvalidHexString.class, () -> new SGTIN96("3074257BF7194E4000001A8", "", model));
        // Right length, but the last two characters are not hex.
        assertThrows(RFIDTagError.InvalidHexString.class, () -> new SGTIN96("3074257BF7194E4000001AZZ", "", model));
        // The first byte is 31 instead of 30, the SGTIN-96 header.
        assertThrows(RFIDTagError.InvalidHeaderType.class, () -> new SGTIN96("3174257BF7194E4000001A85", "", model));
        // A 7-digit prefix, the indicator digit and a 4-digit item reference make 12 digits
        // instead of the 13 GS1 requires.
        assertThrows(RFIDTagError.InvalidItemReferenceLength.class, () -> new SGTIN96(3, "0614141", "8", "1234", 6789));
        // Filter 8 does not fit the 3-bit filter field, whose range is 0 to 7.
        assertThrows(RFIDTagError.InvalidFilter.class, () -> new SGTIN96(8, "0614141", "8", "12345", 6789));
        assertNull("a GTIN with a wrong check digit", GTIN14Info.Companion.from("10614141000010", prefix -> 7));
        assertNull("no company prefix length known", GTIN14Info.Companion.from(GTIN, prefix -> null));
        // The lookup answers 7 for codes beginning 0614, so the company prefix taken from GTIN is
        // 0614141.
        assertEquals("0614141", GTIN14Info.Companion.from(GTIN, code -> code.startsWith("0614") ? 7 : null).getCompanyPrefix());
    }

    @Test
    public void aTagNoModelDecodesMatchesNoProduct() throws Exception {
        Store store = storeWithProduct();
        // No tag model of the store decodes this EPC: decode throws, while matchProduct yields
        // null instead of throwing.
        RFIDTag unknown = new RFIDTag("E2000000000000000001", "");
        assertThrows(RFIDTagError.UnsuppotedEpcType.class, () -> TagModelList.lookup(store).decode(unknown));
        assertNull(ScanUtility.INSTANCE.matchProduct(unknown, store, products -> products.get(0)));
        // The same lookup does decode an SGTIN-96 EPC, so the failure above comes from the tag,
        // not from the lookup.
        assertNotNull(TagModelList.lookup(store).decode(new RFIDTag("3074257BF7194E4000001A85", "")));
    }
}
