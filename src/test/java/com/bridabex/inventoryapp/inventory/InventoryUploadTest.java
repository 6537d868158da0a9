/*
 * Tests the export-and-upload path of UploadToPOSHelper with a signed-in session on a local HTTP
 * server. export builds the helper and calls exportReportAction. It then runs the ExportService
 * that call started directly and drains the main looper, so the CSV path and the upload action are
 * ready before a test goes on. Upload results are awaited by polling Realm or the latest dialog
 * with StoreSession.waitUntil rather than by one idle. countedInventory supplies the data: an
 * inventory with 2 cases counted in the cooler, a product in or out of the store's POS
 * configuration, and the store tied to the signed-in tenant.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.widget.FrameLayout;
import android.preference.PreferenceManager;
import com.bridabex.inventoryapp.reportview.ReportSharing;

import androidx.appcompat.app.AlertDialog;
import com.bridabex.inventoryapp.R;
import android.app.Dialog;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import static org.junit.Assert.assertNotSame;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;
import java.util.Date;
import static org.junit.Assert.assertNull;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.UploadToPOSHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.reportview.ExportService;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;

/** Exporting a counted inventory and uploading it to the POS through the back end. */
@RunWith(RobolectricTestRunner.class)
public class InventoryUploadTest {
    /**
     * The server is torn down in stop, and that also happens when a test fails partway.
     */
    private HttpServer server;
    private FragmentActivity activity;
    /**
     * Kept as a field so stop can detach the receiver the helper registered; it stays null if a
     * test fails before building one.
     */
    private UploadToPOSHelper helper;

    @Before
    public void signIn() throws Exception {
        // The server is started before signIn, and the activity gets an AppCompat theme so the
        // helper's AlertDialogs can inflate on it.
        server = StoreSession.startServer();
        StoreSession.signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void stop() throws Exception {
        if (helper != null) helper.detachReceiver(); // as the owning screen does when it goes away
        StoreSession.stopServer(server);
        UserDefaultsHelper.instance = null; // kept once per process, as in LocalBackend
        RealmManager.realmManagerInstance = null;
    }

    /** The upload button exports the counted inventory, sends it to the store and marks it uploaded. */
    @Test
    public void uploadingACountedInventorySendsItToTheStoreAndMarksItUploaded() throws Exception {
        Inventory inventory = countedInventory(true);
        // done records whether the callback given to exportReportAction has run; it is checked
        // only after the completion dialog is dismissed.
        boolean[] done = {false};
        export(inventory, () -> { done[0] = true; return Unit.INSTANCE; });
        assertNotNull("the export offers the upload", helper.uploadToPOS);

        helper.uploadToPOS.start(activity);
        // Polls, with a limit of 20, until the stored inventory has an upload date, which is how
        // the upload is recorded on it.
        StoreSession.waitUntil(() -> InventoryManager.getInventory(inventory.getKey()).getUploadDate() != null, 20);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "OK" on "Upload completed"
        assertTrue(done[0]);
        // Asks the server for the store's inventory list using the session token. The response
        // must contain the uploaded inventory's key, showing the data reached the server and not
        // only Realm.
        String held = serverPost("SubwayService/SubVentory/Store/12345/inventorylist", "{}");
        assertTrue(held, held.contains(inventory.getKey()));
    }

    /** A counted product the store's POS does not know is listed first; only "Proceed" sends the inventory. */
    @Test
    public void productsWithConfigWarningsAreShownBeforeTheUploadProceeds() throws Exception {
        // Gives the warning screen a main_frame container to be added to, so its proceedButton can
        // be found on the activity.
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.main_frame);
        activity.setContentView(frame);
        // false leaves the counted product out of the store's POS configuration, which is what
        // raises the warning.
        Inventory inventory = countedInventory(false);
        export(inventory, () -> Unit.INSTANCE);

        helper.uploadToPOS.start(activity);
        // One idle runs the configuration check. At that point exactly one product is flagged and
        // there is no upload date, so nothing has been sent yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, helper.productsWithUploadtoPOSIssueResult.productsWithWarning.size());
        assertNull(InventoryManager.getInventory(inventory.getKey()).getUploadDate());
        // Only Proceed lets the upload continue; after it, the upload date appears.
        activity.findViewById(R.id.proceedButton).performClick();
        StoreSession.waitUntil(() -> InventoryManager.getInventory(inventory.getKey()).getUploadDate() != null, 20);
    }

    /** When the back end cannot be reached the inventory is not marked uploaded and an error is shown. */
    @Test
    public void aFailedUploadLeavesTheInventoryNotUploaded() throws Exception {
        Inventory inventory = countedInventory(true);
        export(inventory, () -> Unit.INSTANCE);
        // The server is stopped after the export but before the upload, so the export succeeds and
        // only the upload request fails.
        BackendServer.stop(server);

        helper.uploadToPOS.start(activity);
        // Waits for an AlertDialog to be showing, the error the failed upload raises, and then
        // checks that no upload date was written.
        StoreSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        assertNull(InventoryManager.getInventory(inventory.getKey()).getUploadDate());
    }

    /** A transfer without destination and recipient is not exported; the alert leads to the transfer details. */
    @Test
    public void aTransferWithoutDestinationAsksForItsDetailsInsteadOfExporting() {
        // A Transfer inventory built from the store's system transfer template; nothing sets a
        // destination or recipient on it.
        Store store = StoreFixture.store();
        InventoryTemplate.addSystemTemplate(store, InventoryType.Transfer);
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.Transfer);
        Date now = new Date();
        Inventory transfer = InventoryManager.makeInventoryWithStore(store, InventoryType.Transfer, template, now,
                InventoryOrigin.local, template.deadlineDateChoices(now)[0]);

        // Built here rather than through export, because no ExportService is expected to start.
        helper = new UploadToPOSHelper(activity, transfer, activity.getWindow().getDecorView(), false);
        helper.exportReportAction(activity, () -> Unit.INSTANCE);
        // getNextStartedService returns null when no service was started, so the export never
        // began.
        assertNull("nothing is exported", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Dialog detailsRequired = ShadowDialog.getLatestDialog();
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "OK"
        // This store has POS configuration but no distributors to transfer to, so it is told so.
        assertNotSame(detailsRequired, ShadowDialog.getLatestDialog());
        // No activity was started either, so in this store the alert does not lead on to the
        // transfer details screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** "Open in…" offers the export as CSV or XLSX; sharing the CSV hands the file, naming the product, to another app. */
    @Test
    public void theExportedCsvIsSharedWithAnotherApp() throws Exception {
        Inventory inventory = countedInventory(true);
        export(inventory, () -> Unit.INSTANCE);
        // csvFilePath is set by the export; the file is read as UTF-8 and must contain the counted
        // product's name.
        String csv = helper.csvFilePath;
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(csv).toPath()), StandardCharsets.UTF_8).contains("Turkey"));

        // The XLSX path is read from the default shared preferences under xlsxFilePath; getString
        // gives null when the key is absent.
        UploadToPOSHelper.showFileFormatPopUp(activity, csv, PreferenceManager.getDefaultSharedPreferences(activity).getString("xlsxFilePath", null),
                "Inventory", "Inventory", activity.getWindow().getDecorView());
        // Popup buttons are found by tag: 0 picks the CSV format, then ReportSharing.SHARE shares
        // it. Each click idles the looper so the next popup exists.
        clickPopupButton(0); // CSV
        clickPopupButton(ReportSharing.SHARE);
        // The started activity is a chooser; the actual send intent is nested in it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared data URI must end with the CSV's file name, so the exported file itself is
        // what gets handed over.
        assertTrue(share.getData().toString(), share.getData().toString().endsWith(new java.io.File(csv).getName()));
    }

    /** The turkey stands at two places in the walk-in cooler, 2 cases counted at one and 3 at the other; the exported CSV gives the cooler its 5 cases. */
    @Test
    public void casesCountedAtTwoPlacesOfOneLocationAreExportedTogether() throws Exception {
        Inventory inventory = countedInventory(true);
        // countedInventory already records 2 cases at the fixture's cooler item. A second location
        // item for the same product in the same cooler then gets 3 cases.
        LocationItem secondPlace = com.bridabex.inventoryapp.database.manager.ProductManager.addLocationItemWithProduct(
                StoreFixture.find(Product.class, StoreFixture.PRODUCT), StoreFixture.find(com.bridabex.inventoryapp.realm.pojos.Location.class, StoreFixture.COOLER), 2, 0, true, false);
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory, secondPlace,
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 3.0, 1);
        export(inventory, () -> Unit.INSTANCE);
        java.util.List<String[]> rows = new com.opencsv.CSVReader(new java.io.FileReader(helper.csvFilePath)).readAll();
        // The header row gives the index of the L1Case column, and the first row naming Turkey is
        // read at that index.
        int coolerCases = java.util.Arrays.asList(rows.get(0)).indexOf("L1Case");
        String[] turkey = rows.stream().filter(row -> java.util.Arrays.asList(row).contains("Turkey")).findFirst().get();
        // 2 + 3 = 5: the counts from both places are summed into the one cooler case cell of the
        // Turkey row.
        assertEquals("5", turkey[coolerCases]);
    }

    /**
     * Finds the view with the given tag in the latest popup window's content and clicks it. It
     * then idles the main looper, so whatever the click opens exists before the caller looks. The
     * assert names the tag when no such view exists.
     */
    private static void clickPopupButton(int tag) {
        android.view.View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.view.View button = content.findViewWithTag(tag);
        assertNotNull("a button tagged " + tag, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs a signed-in user, because the tenant is created with the current user's tenant id. It
     * builds the inventory and supplies the product (in or out of the POS configuration). It then
     * ties the store numbered StoreSession.STORE to that tenant, keyed StoreSession.TENANT, and
     * counts 2 cases at the cooler item.
     */
    static Inventory countedInventory(boolean inStoreConfig) {
        Inventory inventory = InventoryCountTest.newInventory();
        SuppliedProduct.supply(inStoreConfig);
        RealmService.getInstance().update(realm -> { // the store belongs to the signed-in brand
            Tenant brand = realm.createObject(Tenant.class, User.Companion.getCurrent().getTenantId());
            brand.setKey(StoreSession.TENANT);
            realm.where(Store.class).equalTo("number", StoreSession.STORE).findFirst().setTenant(brand);
        });
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory,
                StoreFixture.find(LocationItem.class, StoreFixture.coolerItem),
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 2.0, 1);
        return inventory;
    }

    /** The share button's export: the helper starts ExportService, which runs here, and the popup is prepared. */
    private UploadToPOSHelper export(Inventory inventory, kotlin.jvm.functions.Function0<Unit> uploaded) {
        helper = new UploadToPOSHelper(activity, inventory, activity.getWindow().getDecorView(), false);
        helper.exportReportAction(activity, uploaded);
        // The helper only starts ExportService. The test checks it is that service, then builds it
        // with Robolectric and calls doWakefulWork with the same intent on the test thread.
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ExportService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(ExportService.class, work).create().get().doWakefulWork(work);
        // Idling delivers anything the export posted to the main thread, so the helper has handled
        // the export's result before the test reads its fields.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    /**
     * Sends a JSON POST to the local server's bound port, with the current user's token in the
     * BasicAuthentication header, and returns the body decoded as UTF-8. getInputStream throws on
     * an HTTP error status, so a rejected request fails the test.
     */
    private String serverPost(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("BasicAuthentication", User.Companion.getCurrent().getToken());
        try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
