/*
 * Robolectric tests for the HTML inventory report shown in SIReportViewFragment and the XLSX/CSV
 * export that ExportService runs. countedInventory() builds an OnHand inventory for StoreFixture's
 * store, gives the turkey product case, bag and loose units, and records 3 cases in the cooler.
 * openReport() attaches the fragment to a plain FragmentActivity using the argument keys the
 * fragment reads. The export test registers a local broadcast receiver, starts the service through
 * WakefulIntentService and then runs its intent by hand. It checks the broadcast, the values saved
 * in default SharedPreferences and the files they point to.
 */
package com.bridabex.inventoryapp.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.WakefulIntentService;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.UploadToPOSHelper;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.reportview.ExportService;
import com.bridabex.inventoryapp.reportview.SIReportViewFragment;
import com.bridabex.inventoryapp.reportview.SIReportViewFragment.ReportOption;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** "View report" opens SIReportViewFragment, which builds the HTML report into its web view; the background XLSX/CSV export (ExportService). */
@RunWith(RobolectricTestRunner.class)
public class InventoryReportViewTest {
    @After
    public void tearDown() throws Exception {
        // Runs StoreFixture's cleanup after every test in this class.
        StoreFixture.forgetPicasso();
    }

    /** StoreFixture's store with an OnHand inventory that counts 3 cases of turkey in the cooler. */
    static Inventory countedInventory() {
        Store store = StoreFixture.store();
        // The inventory uses the store's existing OnHand system template rather than a new one.
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand);
        Date now = new Date();
        Inventory inventory = InventoryManager.makeInventoryWithStore(store, InventoryType.OnHand, template, now,
                InventoryOrigin.local, template.deadlineDateChoices(now)[0]);
        RealmService.getInstance().update(realm -> { // the measures and units a configuration gives a product
            Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
            turkey.setIngredient("Turkey");
            turkey.setItemDescription("Turkey breast, sliced");
            // Measure 23 must exist before unit(realm, 23, ...) below, because that helper looks
            // the measure up by the same id.
            ProductMeasure bag = realm.createObject(ProductMeasure.class, 23);
            bag.setProductId(StoreFixture.PRODUCT);
            bag.setType(ProductMeasureType.Inner.value);
            bag.setName("bag");
            // Conversion factors: a case is 24 units, a bag 4 and loose 1.
            unit(realm, StoreFixture.CASE, "CS", 24);
            unit(realm, 23, "BAG", 4);
            unit(realm, StoreFixture.LOOSE, "LB", 1);
        });
        Context context = RuntimeEnvironment.getApplication();
        // Records 3.0 of the case measure for the cooler's location item, which is the single
        // non-empty row the export test expects.
        InventoryManager.updateInventoryItemWithInventory(context, inventory, StoreFixture.find(LocationItem.class, StoreFixture.coolerItem),
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 3.0, null);
        return inventory;
    }

    /**
     * Gives the unit the same primary key as the measure it belongs to and attaches it to that
     * measure; it must run inside a Realm write.
     */
    private static void unit(io.realm.Realm realm, int measure, String key, double factor) {
        UnitOfMeasure unit = realm.createObject(UnitOfMeasure.class, measure);
        unit.setKey(key);
        unit.setConvFactor(factor);
        StoreFixture.find(ProductMeasure.class, measure).setUnitOfMeasure(unit);
    }

    /** Opens the report as InventoryDetailFragment does. */
    static SIReportViewFragment openReport(Inventory inventory, String reportName) {
        SIReportViewFragment fragment = new SIReportViewFragment();
        Bundle args = new Bundle();
        args.putInt("inventoryId", inventory.getId());
        args.putBoolean("exportOnlyModal", false);
        args.putString("reportName", reportName);
        args.putBoolean("showEmptyRows", false);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and web view exist when it is
        // returned.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theWisrReportShowsTheCountedItemWithCostsInTheWebView() throws Exception {
        SIReportViewFragment fragment = openReport(countedInventory(), "wisrInventoryReport");
        // The report is built in the background, so the test waits for dataLoaded before reading
        // the HTML.
        LocalBackend.await("the report", () -> fragment.dataLoaded);
        // Lets the main thread deliver the loadDataWithBaseURL call to the web view.
        ShadowLooper.idleMainLooper();

        int expected = ReportOption.SIReportOptionNonEmptyProductsOnly | ReportOption.SIReportOptionIncludeUOMInfo
                | ReportOption.SIReportOptionShowCostValues;
        // Masking with expected checks that all three option bits are set and ignores any other
        // bits.
        assertEquals(expected, fragment.reportOptions & expected);
        String shown = shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
        // The web view received exactly the HTML the fragment built.
        assertEquals(fragment.reportHTML, shown);
        assertTrue(shown, shown.contains("<table id=\"report\">") && shown.contains("Turkey breast, sliced"));
    }

    @Test
    public void anUnknownReportNameShowsThePlaceholderAndBuildsNothing() throws Exception {
        SIReportViewFragment fragment = openReport(countedInventory(), "noSuchReport");

        // No await is needed here, because an unknown name leaves dataLoaded false and reportHTML
        // null.
        assertTrue(!fragment.dataLoaded && fragment.reportHTML == null);
        String shown = shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains(fragment.getString(com.bridabex.inventoryapp.R.string.invalid_report_selected)));
    }

    /** The export UploadToPOSHelper starts in the background writes the XLSX and CSV, keeps them in preferences and says it is done. */
    @Test
    public void theBackgroundExportWritesTheWorkbookAndCsvAndBroadcastsCompletion() throws Exception {
        Inventory inventory = countedInventory();
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> done = new AtomicReference<>();
        // The action and the default category must both match the broadcast for the receiver to be
        // called.
        IntentFilter filter = new IntentFilter(UploadToPOSHelper.ExportCompleteReceiver.PROCESS_RESPONSE); // as UploadToPOSHelper listens
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) { done.set(intent); }
        }, filter);
        Intent intent = new Intent(context, ExportService.class)
                .putExtra("uniqueExportId", "export-1").putExtra("inventoryKey", inventory.getKey())
                .putExtra("uploadNamePrefix", "Upload").putExtra("exportNamePrefix", "Export")
                .putExtra("listCheckedVendor", new String[0]).putExtra("exportReportOptions", 0);
        WakefulIntentService.sendWakefulWork(context, intent);

        // Robolectric only records the started service, so the service is built from that intent
        // and handleIntent runs it on this thread.
        Robolectric.buildIntentService(ExportService.class, shadowOf((android.app.Application) context).getNextStartedService()).handleIntent();
        // Lets the main thread deliver the local broadcast to the receiver.
        ShadowLooper.idleMainLooper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertTrue("EXPORT_COMPLETE is broadcast", done.get() != null);
        assertEquals("export-1", prefs.getString("uniqueExportId", null));
        // A count of 1 matches the single turkey row recorded by countedInventory().
        assertEquals(1, prefs.getInt("nonEmptyRowCount", 0));
        assertTrue(new File(prefs.getString("xlsxFilePath", "")).length() > 0);
        // csvFilePaths holds paths joined by '|'; only the first file is checked to be non-empty.
        assertTrue(new File(prefs.getString("csvFilePaths", "").split("\\|")[0]).length() > 0);
    }
}
