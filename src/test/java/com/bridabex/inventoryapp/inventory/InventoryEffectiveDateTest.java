/*
 * Checks "Update actual date" against a local back end that StoreSession starts. One test uploads
 * a counted inventory, changes its fixed effective date, runs UpdateInventoryActivity with a fresh
 * export, and polls the server's inventory list until the new date appears. The other test stops
 * the server first and waits for a dialog titled "Update actual date". signIn starts the server,
 * signs in and sets up an activity before each test. stop detaches the upload helper's receiver,
 * stops the server and clears the UserDefaultsHelper and RealmManager singletons.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.UploadToPOSHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.reportview.EntityExporter;
import com.bridabex.inventoryapp.reportview.ExportService;
import com.bridabex.inventoryapp.reportview.ReportCenter;
import com.bridabex.inventoryapp.reportview.UpdateInventoryActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.DateHelper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import kotlin.Unit;

/** After the cutoff, "Update actual date" only sends the inventory's new effective date to the back end. */
@RunWith(RobolectricTestRunner.class)
public class InventoryEffectiveDateTest {
    private HttpServer server;
    private FragmentActivity activity;
    /**
     * Set only by the upload test; stop detaches its receiver only when it is not null.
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
        // helper stays null in the test that never builds it, hence the null check.
        if (helper != null) helper.detachReceiver();
        StoreSession.stopServer(server);
        // Clearing these static instances makes the next test build them again for its own
        // sign-in.
        UserDefaultsHelper.instance = null;
        RealmManager.realmManagerInstance = null;
    }

    @Test
    public void theNewActualDateOfAnUploadedInventoryReachesTheServer() throws Exception {
        Inventory inventory = countedInventory();
        helper = new UploadToPOSHelper(activity, inventory, activity.getWindow().getDecorView(), false);
        helper.exportReportAction(activity, () -> Unit.INSTANCE);
        // The export runs as a started service. The intent it started is taken from the
        // application shadow and its work is run directly; the main looper is then idled so
        // completion posts run before the upload starts.
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ExportService.class, work).create().get().doWakefulWork(work);
        shadowOf(Looper.getMainLooper()).idle();
        helper.uploadToPOS.start(activity);
        // The upload counts as done once the stored inventory has an upload date.
        StoreSession.waitUntil(() -> InventoryManager.getInventory(inventory.getKey()).getUploadDate() != null, 20);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "OK" on "Upload completed"

        // Three days before now: 3 × 24 × 3,600,000 ms = 259,200,000 ms back.
        Date actual = new Date(System.currentTimeMillis() - 3 * 24 * 3600_000L);
        // The new date is written to the stored inventory, which is then read again so the export
        // built below carries that date.
        RealmService.getInstance().update(realm -> InventoryManager.getInventory(inventory.getKey()).setFixedEffectiveDate(actual));
        Store store = StoreManager.currentStore();
        Inventory changed = InventoryManager.getInventory(inventory.getKey());
        // the popup's "Update actual date" is built as UploadToPOSHelper builds it
        ReportCenter.CSVFileInfo info = new ReportCenter().csvFileInfoWithInventoryExport(activity,
                new EntityExporter().inventoryExportWithInventory(activity, changed, store, null, 0), store, "change acutal date", 0);
        UpdateInventoryActivity.Companion.updateInventoryActivityWithTitle(activity, activity.getString(R.string.update_actual_date),
                store.getNumber(), info.fileInfoJson).start(activity);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Update actual date" on the cutoff warning

        // The date travels in ISO 8601 UTC form. The test passes once the server's list for this
        // inventory contains that text.
        String expected = DateHelper.iso8601UTCStringFromDate(changed.getFixedEffectiveDate());
        StoreSession.waitUntil(() -> held(inventory.getKey()).contains(expected), 20);
        assertTrue(held(inventory.getKey()).contains(expected));
    }

    @Test
    public void anActualDateThatCannotBeSentSaysSo() throws Exception {
        Inventory inventory = countedInventory();
        Store store = StoreManager.currentStore();
        ReportCenter.CSVFileInfo info = new ReportCenter().csvFileInfoWithInventoryExport(activity,
                new EntityExporter().inventoryExportWithInventory(activity, inventory, store, null, 0), store, "change acutal date", 0);
        // stop(0) closes the server without waiting, so the update request finds nothing to
        // connect to.
        server.stop(0); // the back end cannot be reached
        UpdateInventoryActivity.Companion.updateInventoryActivityWithTitle(activity, activity.getString(R.string.update_actual_date),
                store.getNumber(), info.fileInfoJson).start(activity);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Update actual date" on the cutoff warning

        // Polls until a dialog is showing whose title equals the "Update actual date" string.
        StoreSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.update_actual_date).equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())), 20);
    }

    /** As InventoryUploadTest counts: a case of the supplied product, in a store of the signed-in brand. */
    private static Inventory countedInventory() {
        Store store = StoreFixture.store();
        SuppliedProduct.supply(true);
        // A tenant with the signed-in user's tenant id and StoreSession's key becomes the current
        // store's tenant, so the store belongs to the signed-in brand.
        RealmService.getInstance().update(realm -> {
            Tenant brand = realm.createObject(Tenant.class, User.Companion.getCurrent().getTenantId());
            brand.setKey(StoreSession.TENANT);
            StoreManager.currentStore().setTenant(brand);
        });
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand);
        Date now = new Date();
        Inventory inventory = InventoryManager.makeInventoryWithStore(store, InventoryType.OnHand, template, now, InventoryOrigin.local,
                template.deadlineDateChoices(now)[0]);
        // Enters 2.0 cases at the cooler item, giving the export something to carry.
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory,
                StoreFixture.find(LocationItem.class, StoreFixture.coolerItem), StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 2.0, 1);
        return inventory;
    }

    /**
     * Posts an empty JSON body with the user's token to store 12345's inventory list. It returns
     * the whole response when the key appears in it, and an empty string when it does not or when
     * any step throws, so waitUntil treats a failed request as "not there yet".
     */
    private String held(String key) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + server.getAddress().getPort()
                    + "/SubwayService/SubVentory/Store/12345/inventorylist").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("BasicAuthentication", User.Companion.getCurrent().getToken());
            c.getOutputStream().write("{}".getBytes());
            String list = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return list.contains(key) ? list : "";
        } catch (Exception e) {
            return "";
        }
    }
}
