/*
 * Robolectric tests for the inventory report: its options screen, reached from the home screen,
 * and the XLSX workbook that InventoryReport writes. One test runs from sign-in and expects a
 * dialog when there is nothing to report. The other seeds a store, a product and an inventory
 * directly, calls generateReport(), and checks the file names and the first sheet's header row.
 * Every Realm object is deleted after each test, so the ids used here cannot clash with a later
 * test.
 */
package com.bridabex.inventoryapp.reports;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.daterange.InventoryReport;
import com.bridabex.inventoryapp.reports.daterange.Report;
import com.bridabex.inventoryapp.services.Result;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** "Create inventory report" builds the inventory's XLSX workbook (InventoryReport, as InventoryReportOptionsViewModel runs it). */
@RunWith(RobolectricTestRunner.class)
public class InventoryReportTest {
    /**
     * Every test in this class runs with the LocalBackend rule in place.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    @After
    public void forgetTheStore() {
        // Deletes every Realm object, including store 3 and inventory 30 below, before the next
        // test runs.
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
    }

    /** From the start: the home screen's report button opens the options, whose rows stand one under another and whose "Create report" takes a tap. */
    @Test
    public void theHomeReportButtonOpensOptionsWhoseCreateTakesATap() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        // The report button is the left action-bar button of the fragment now on screen.
        FromStart.hit(((BaseFragment) FromStart.screen(main)).actionBar.leftImageButton, "the report button");
        FromStart.idle(2);
        View screen = main.findViewById(R.id.main_frame);
        // A non-null "To" row shows that the options screen, and not the home screen, is now
        // shown.
        assertNotNull("the To row", FromStart.find(screen, "To", true));
        FromStart.tap(screen, "Create report");
        Dialog answer = ShadowDialog.getLatestDialog(); // the store has no inventories in the range
        assertTrue(answer != null && answer.isShowing());
    }

    @Test
    public void writesTheInventoryWorkbookAndItsPreview() throws Exception {
        RealmService.getInstance().update(realm -> {
            Store store = realm.createObject(Store.class, 3);
            // The store number appears in the share file name, as the pattern below expects.
            store.setNumber("40412");
            Category sauces = realm.createObject(Category.class, 7);
            sauces.setName("Sauces");
            Product mayo = realm.createObject(Product.class, 70);
            mayo.setName("Mayonnaise");
            mayo.setCategory(sauces);
            mayo.setStore(store);
            Inventory inventory = realm.createObject(Inventory.class, 30);
            inventory.setStore(store);
            // Adding the mayo product to the OnHand system template is what gives the report a
            // product to list.
            InventoryTemplate template = InventoryTemplate.addSystemTemplate(store, InventoryType.OnHand);
            template.getProducts().add(mayo);
            inventory.setTemplate(template);
        });
        Inventory inventory = RealmService.getInstance().find("id", 30, Inventory.class);

        Result<Report, Exception> result = new InventoryReport(inventory, InventoryListItemFiltering.AllItems, false, true).generateReport();
        // A failure is rethrown with its own error, so the test fails with the report's real cause
        // instead of a cast error.
        if (result instanceof Result.Failure) throw (Exception) ((Result.Failure) result).getError();
        Report report = (Report) ((Result.Success) result).getValue();

        // The expected name is "Inventory_", the store number 40412, an underscore, fourteen
        // digits and ".xlsx".
        assertTrue(report.getShareFilename(), report.getShareFilename().matches(".*/Inventory_40412_\\d{14}\\.xlsx"));
        assertTrue(new File(report.getPreviewFilename()).length() > 0);
        StringBuilder text = new StringBuilder();
        try (Workbook workbook = WorkbookFactory.create(new File(report.getShareFilename()))) {
            // Unlike MenuItemRecipeTest.text, this reads only the first sheet.
            for (Row row : workbook.getSheetAt(0)) for (Cell cell : row) text.append(cell.toString()).append('|');
        }
        // Only the start of the text is checked, so the header row must come first and in this
        // column order.
        assertTrue(text.toString(), text.toString().startsWith("Category|Name|DC product ID|Case quantity|Unit price|Extended price|Total|"));
    }
}
