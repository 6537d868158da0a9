/*
 * Imports tag assignments from a generated XLSX through the assign-tags view model, checks the
 * import summary's counts and row issues against the stored scan tags, then exports the RFID
 * report and reads it back. storeWithTurkeyBarcode seeds the store and the cached company-prefix
 * table, sheet writes the workbook, viewModel builds the model on the hardware connector, and
 * importSheet runs the import and waits for its summary. The steps must run in that order: the
 * import finds products through the turkey's barcode and the prefix table, and the export reports
 * the tags the import stored.
 */
package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.daterange.Report;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsViewModel;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GCPLengthTable;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.RFIDTagImporter;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utils.Event;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Tag assignments imported from an XLSX on the assign-tags screen (its view model), the issues it lists, and the RFID report. */
@RunWith(RobolectricTestRunner.class)
public class RfidTagImportTest {
    /**
     * Attached to the turkey as a barcode, so rows that carry only this GTIN are expected to land
     * on the turkey.
     */
    static final String GTIN = "10614141000019";

    @After
    public void tearDown() throws Exception {
        StoreFixture.forgetPicasso();
    }

    /** StoreFixture's store; its turkey (key P2) has barcode GTIN; the GS1 prefix table is cached. */
    static Store storeWithTurkeyBarcode() throws Exception {
        // Writes the prefix table where GCPLengthTable keeps its cache, with one entry: codes
        // beginning 0614 have a 7-digit company prefix, so GTIN's company prefix comes out as
        // 0614141.
        Files.write(new File(GCPLengthTable.gcpCachefilePath).toPath(),
                "{\"GCPPrefixFormatList\":{\"entry\":[{\"prefix\":\"0614\",\"gcpLength\":7}]}}".getBytes(StandardCharsets.UTF_8));
        Store store = StoreFixture.store();
        RealmService.getInstance().update(realm -> {
            // Created inside the write and added to the turkey's barcode list, so a product lookup
            // by GTIN finds the turkey.
            Barcode barcode = realm.createObject(Barcode.class, 100);
            barcode.code = GTIN;
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).getBarcodes().add(barcode);
        });
        return store;
    }

    /** A workbook with an "RFID" sheet: a header row, then the given rows. */
    static Uri sheet(String[] header, String[]... rows) throws Exception {
        // Always the same file in the app's cache directory, so each call overwrites the previous
        // workbook.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tags.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("RFID");
            // The header is prepended, and the test expects issue rows counted from 1 with the
            // header as row 1, so the second data row is reported as row 3.
            String[][] all = new String[rows.length + 1][];
            all[0] = header;
            System.arraycopy(rows, 0, all, 1, rows.length);
            for (int r = 0; r < all.length; r++) {
                Row row = sheet.createRow(r);
                // A null leaves the cell absent, which is how a row omits its key or its GTIN.
                for (int c = 0; c < all[r].length; c++) if (all[r][c] != null) row.createCell(c).setCellValue(all[r][c]);
            }
            workbook.write(out);
        }
        return Uri.fromFile(file);
    }

    static ScanAssignTagsViewModel viewModel() {
        // Turns the simulator off so getOrCreate hands out the hardware connector that the RFID
        // screens get.
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TagProcessingThread thread = new TagProcessingThread();
        // The same TagProcessingThread goes to both the manager and the view model.
        return new ScanAssignTagsViewModel(ScanningManager.getOrCreate(activity, true, thread), thread);
    }

    static RFIDTagImporter.Summary importSheet(ScanAssignTagsViewModel model, Uri uri) throws Exception {
        AtomicReference<Event<RFIDTagImporter.Summary>> summary = new AtomicReference<>();
        // observeForever needs no lifecycle owner; set keeps the latest event, and the wait below
        // ends at the first one.
        model.getImportSummary().observeForever(summary::set);
        model.handle(new ScanAssignTagsViewModel.InputAction.XlsxImport(uri));
        // The summary can arrive after handle returns, so the test polls for it instead of reading
        // it at once.
        LocalBackend.await("the import summary", () -> summary.get() != null);
        return summary.get().peekContent();
    }

    static List<String> issues(RFIDTagImporter.Summary summary) {
        List<String> rows = new ArrayList<>();
        // Flattens each issue to "row:message" so the assertions can check the row by prefix and
        // the cause by substring.
        for (RFIDTagImporter.ImportIssue issue : summary.getIssues()) rows.add(issue.getRow() + ":" + issue.getMessage());
        return rows;
    }

    @Test
    public void importsSgtinRowsForAProductListsBadRowsAndReportsTheTags() throws Exception {
        Store store = storeWithTurkeyBarcode();
        // Data rows are sheet rows 2 to 6: row 2 is P2 serial 7 (added), row 3 names unknown key
        // P9 (issue), row 4 has encoding Bogus (issue), row 5 is P2 serial 7 again with the GTIN
        // (updated, not added), row 6 has no key and only the GTIN with serial 10 (added through
        // the barcode). That gives 2 added, 1 updated, 2 issues and serials 7 and 10.
        Uri uri = sheet(new String[]{"encoding", "ZYKey", "gtin", "serialNumber"},
                new String[]{"SGTIN96", "P2", null, "7"},
                new String[]{"SGTIN96", "P9", null, "8"},
                new String[]{"Bogus", "P2", null, "9"},
                new String[]{"SGTIN96", "P2", GTIN, "7"},
                new String[]{"SGTIN96", null, GTIN, "10"});
        ScanAssignTagsViewModel model = viewModel();

        RFIDTagImporter.Summary summary = importSheet(model, uri);

        // The issue list is the failure message, so an unexpected count shows which rows were
        // rejected.
        assertEquals(issues(summary).toString(), 2, summary.getTagsAdded());
        assertEquals(1, summary.getTagsUpdated());
        List<String> issues = issues(summary);
        assertEquals(issues.toString(), 2, issues.size());
        assertTrue(issues.get(0), issues.get(0).startsWith("3:") && issues.get(0).contains("P9"));
        assertTrue(issues.get(1), issues.get(1).startsWith("4:") && issues.get(1).contains("Bogus"));
        List<String> serials = new ArrayList<>();
        // Every stored tag must be the turkey's and carry GTIN; the serials show that row 5
        // updated serial 7 instead of adding a third tag.
        for (ScanTag tag : StoreFixture.find(Store.class, store.getId()).getScanTags()) {
            assertEquals("Turkey breast", tag.getProduct().getName());
            assertEquals(GTIN, tag.getGtin());
            serials.add(tag.getSerialNumber());
        }
        assertEquals("[7, 10]", serials.toString());

        AtomicReference<Event<Report>> report = new AtomicReference<>();
        model.getPreviewReport().observeForever(report::set);
        model.handle(ScanAssignTagsViewModel.InputAction.XlsxExport.INSTANCE);
        LocalBackend.await("the RFID report", () -> report.get() != null);
        String file = report.get().peekContent().getShareFilename();
        // The report path must end in RFID_12345_, fourteen digits and .xlsx.
        assertTrue(file, file.matches(".*/RFID_12345_\\d{14}\\.xlsx"));
        StringBuilder text = new StringBuilder();
        // Every cell of the first sheet is joined with '|' so a single contains check can find the
        // GTIN and the product name anywhere in the report.
        try (Workbook workbook = WorkbookFactory.create(new File(file))) {
            for (Row row : workbook.getSheetAt(0)) for (Cell cell : row) text.append(cell.toString()).append('|');
        }
        assertTrue(text.toString(), text.toString().contains(GTIN) && text.toString().contains("Turkey breast"));
    }
}
