/*
 * Generates a report for one inventory. File names come from the inventory's store number and a
 * timestamp, the export cache directory is cleared, and a WorkBook is built from the inventory
 * with the given filtering and display flags. It is written as an xlsx file and a zipped preview.
 * The result is a Result holding the two paths and a title, or the exception.
 */
package com.bridabex.inventoryapp.reports.daterange;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportFileUtil;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.converters.PreviewWorkbookConverter;
import com.bridabex.inventoryapp.reports.converters.XlsWorkbookConverter;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class InventoryReport {
    @NotNull
    public final Inventory inventory;

    /**
     * Passed to the workbook creator together with the two flags below.
     */
    @NotNull
    public final InventoryListItemFiltering filtering;

    public final boolean showLocations;

    public final boolean showCostValues;

    @NotNull
    public final Result<Report, Exception> generateReport() {
        // Reading the store and building the names happen outside the try, so an exception here
        // propagates rather than becoming a Failure.
        Store store = this.inventory.getStore();
        String timestamp = DateHelper.yyyyMMddHHmmssStringFromDate(new Date());
        // Example: store number 12 gives Inventory_12_<timestamp>.xlsx and
        // Inventory_12_<timestamp>.preview.
        String suffix = "Inventory_" + store.getNumber() + "_" + timestamp;
        String reportFileName = suffix + ".xlsx";
        String previewFileName = suffix + ".preview";

        String templateString = ContextExtensionsKt.resolveString(R.string._s_data_export_for_restaurant_s);
        String title = String.format(templateString,
                new Object[]{ContextExtensionsKt.resolveString(R.string.app_name), inventory.getStore().getNumber()});

        try {
            InventoryExportFileUtil.Companion companion = InventoryExportFileUtil.Companion;
            // Clearing first removes earlier reports' files from the directory that both new files
            // go into.
            InventoryReportHelper.INSTANCE.deleteContentsOf(companion.getCacheDir());

            File excelFile = new File(companion.getCacheDir(), reportFileName);
            File previewFile = new File(companion.getCacheDir(), previewFileName);
            WorkBook report = new InventoryWorkBookCreator(this.inventory, this.filtering, this.showLocations,
                    this.showCostValues).create();

            // The order matters for failure: if the xlsx write fails, the preview is skipped and a
            // Failure is returned.
            this.createXlsxFile(report, excelFile.getAbsolutePath());
            this.createPreviewFile(report, previewFile.getAbsolutePath());

            String absolutePath = excelFile.getAbsolutePath();
            String absolutePath2 = previewFile.getAbsolutePath();
            Report successValue = new Report(absolutePath, title, absolutePath2);

            return new Result.Success(successValue);
        } catch (Exception e) {
            String message = "Unable to generate report file: ";
            ZYLog.logNoFormat(new StringBuilder(message).append(e.getLocalizedMessage()).toString());

            return new Result.Failure(e);
        }
    }


    /**
     * Both write helpers log the path and use a fresh converter on the same workbook.
     */
    private void createPreviewFile(@NotNull WorkBook workbook, @NotNull String outputFile) {
        String message = ("generating report with " + outputFile);
        ZYLog.logNoFormat(message);

        PreviewWorkbookConverter converter = new PreviewWorkbookConverter();
        converter.convert(workbook, outputFile);
    }

    private void createXlsxFile(@NotNull WorkBook workbook, @NotNull String outputFile) {

        String message = ("generating report with " + outputFile);
        ZYLog.logNoFormat(message);

        XlsWorkbookConverter converter = new XlsWorkbookConverter();
        converter.convert(workbook, outputFile);
    }

    @NotNull
    public final Inventory getInventory() {
        return this.inventory;
    }

    @NotNull
    public final InventoryListItemFiltering getFiltering() {
        return this.filtering;
    }

    public final boolean getShowCostValues() {
        return this.showCostValues;
    }

    /**
     * Stores its arguments as given; showLocations has no getter but is a public field.
     */
    public InventoryReport(@NotNull Inventory inventory, @NotNull InventoryListItemFiltering filtering, boolean showLocations, boolean showCostValues) {
        super();
        this.inventory = inventory;
        this.filtering = filtering;
        this.showLocations = showLocations;
        this.showCostValues = showCostValues;
    }
}
