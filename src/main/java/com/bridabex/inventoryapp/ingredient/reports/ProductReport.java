/*
 * Exports a store's enabled inventory products as a report. generateReport clears the export cache
 * directory and builds a single-sheet workbook of products sorted by key. It writes that workbook
 * twice, once as an .xlsx file and once as a .preview file. It returns a Report holding both file
 * paths and a formatted title.
 */
package com.bridabex.inventoryapp.ingredient.reports;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportFileUtil;
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.ReportStyles;
import com.bridabex.inventoryapp.reports.converters.PreviewWorkbookConverter;
import com.bridabex.inventoryapp.reports.converters.XlsWorkbookConverter;
import com.bridabex.inventoryapp.reports.daterange.InventoryReportHelper;
import com.bridabex.inventoryapp.reports.daterange.Report;
import com.bridabex.inventoryapp.reports.daterange.WorkBook;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ProductReport {

    public final Store store;

    public ProductReport(@NotNull Store store) {
        this.store = store;
    }

    private final WorkBook createWorkBook() {
        ReportStyles reportStyles = new ReportStyles();

        // Only products enabled for any inventory area of this store are exported.
        final List<Product> allEnabledProducts = ProductManager.enabledProductsForStore(store, ProductArea.anyInventory);
        // sort the products by key, ignoring case
        List<Product> sortedProducts = CollectionsKt.sortedWith(allEnabledProducts,
                new ProductKeyComparator<Product>(String.CASE_INSENSITIVE_ORDER));

        // One ReportStyles instance is shared by the sheet builder and the workbook, so every
        // style used in the cells is in the workbook's style sheet.
        ProductWorkSheetBuilder productWorkSheetBuilder = new ProductWorkSheetBuilder(store, sortedProducts, reportStyles);
        WorkSheet sheet = productWorkSheetBuilder.createWorkSheet();
        List<WorkSheet> worksheets = Collections.singletonList(sheet);
        return new WorkBook(worksheets, reportStyles.getStyleSheet());

    }

    private void createXlsxFile(WorkBook workbook, String filePath) {
        ZYLog.logNoFormat("generating report with " + filePath);
        new XlsWorkbookConverter().convert(workbook, filePath);
    }

    private void createPreviewFile(WorkBook workbook, String filePath) {
        ZYLog.logNoFormat("generating report with " + filePath);
        new PreviewWorkbookConverter().convert(workbook, filePath);
    }

    public final Report generateReport() {
        String timestamp = DateHelper.yyyyMMddHHmmssStringFromDate(new Date());
        // For store number 42 the base name is InventoryItems_42_ followed by the yyyyMMddHHmmss
        // timestamp, and both output files share it.
        String fileNameNoExtension = new StringBuilder("InventoryItems_").append(store.getNumber()).append('_').append(timestamp).toString();
        String excelFileName = fileNameNoExtension + ".xlsx";
        String previewFileName = fileNameNoExtension + ".preview";
        String reportTitle = ContextExtensionsKt.resolveString(R.string._s_data_export_for_restaurant_s);
        Object[] objects = new Object[]{ContextExtensionsKt.resolveString(R.string.app_name), this.store.getNumber()};
        // The title format receives the app name and the store number, in that order.
        String result = String.format(reportTitle, Arrays.copyOf(objects, objects.length));
        // Earlier exports are deleted here, before the new files are written into the same
        // directory, so only this report's files remain.
        InventoryReportHelper.INSTANCE.deleteContentsOf(InventoryExportFileUtil.Companion.getCacheDir());
        File excelFile = new File(InventoryExportFileUtil.Companion.getCacheDir(), excelFileName);
        File previewFile = new File(InventoryExportFileUtil.Companion.getCacheDir(), previewFileName);
        // The workbook is built once and then written in both formats, so the preview matches the
        // spreadsheet.
        WorkBook workbook = this.createWorkBook();
        String excelPath = excelFile.getAbsolutePath();
        this.createXlsxFile(workbook, excelPath);
        String previewPath = previewFile.getAbsolutePath();
        this.createPreviewFile(workbook, previewPath);
        String resultPath = excelFile.getAbsolutePath();
        String previewFilePath = previewFile.getAbsolutePath();
        // Report takes the spreadsheet path, the title and the preview path, in that order.
        return new Report(resultPath, result, previewFilePath);
    }


    public final Store getStore() {
        return this.store;
    }
}
