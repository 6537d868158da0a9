/*
 * Generates a date-range report for one store and returns it as a Result. generateReport looks up
 * the store, derives the file names and title, and clears the export cache directory. It then
 * builds a WorkBook whose creator depends on reportType and writes it twice into that directory,
 * as an xlsx file and as a zipped preview. The options are fixed at construction, and each report
 * type reads only some of them.
 */
package com.bridabex.inventoryapp.reports.daterange;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportFileUtil;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reports.DeliveryInvoiceFilter;
import com.bridabex.inventoryapp.reports.converters.PreviewWorkbookConverter;
import com.bridabex.inventoryapp.reports.converters.XlsWorkbookConverter;
import com.bridabex.inventoryapp.reports.options.models.RangeReportType;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InventoryDateRangeReport {

    public final int storeId;
    @NotNull
    public final Date fromDate;
    @NotNull
    public final Date toDate;
    @NotNull
    public final RangeReportType reportType;
    @NotNull
    public final DeliveryInvoiceFilter rangeDeliveryInvoiceFilter;
    /**
     * The three orders flags are read only for the Orders report type.
     */
    public final boolean ordersReportSortByCategory;
    public final boolean ordersReportIncludeOnHandQty;
    public final boolean ordersReportIncludeSuggestiveQty;
    /**
     * Passed to the cost-of-goods and template creators; the orders creator does not receive it.
     */
    public final boolean showCostValues;

    @NotNull
    public final Result<Report, Exception> generateReport() {
        // The store lookup and naming run before the try, so an exception thrown here propagates
        // instead of becoming a Failure.
        RealmService realmService = RealmService.getInstance();
        Store store = realmService.find("id", storeId, Store.class);

        String timestamp = DateHelper.yyyyMMddHHmmssStringFromDate(new Date());
        String suffix = InventoryReportHelperKt.safeFilename(reportType.name());
        // Example: a type name of "Daily Use" and store number 12 give
        // Daily-Use_12_<timestamp>.xlsx and Daily-Use_12_<timestamp>.preview, which share one
        // base.
        String baseUrl = suffix + "_" + store.getNumber() + "_" + timestamp;
        String reportFileName = baseUrl + ".xlsx";
        String previewFileName = baseUrl + ".preview";
        String templateString = ContextExtensionsKt.resolveString(R.string._s_data_export_for_restaurant_s);
        // Fills the template's two arguments with the app name and the store number.
        String title = String.format(templateString, new Object[]{
                ContextExtensionsKt.resolveString(R.string.app_name),
                store.getNumber()});

        try {
            InventoryExportFileUtil.Companion companion = InventoryExportFileUtil.Companion;
            // Empties the cache directory first, so files from earlier reports are removed before
            // the new pair is written there.
            InventoryReportHelper.INSTANCE.deleteContentsOf(companion.getCacheDir());
            File excelFile = new File(companion.getCacheDir(), reportFileName);
            File previewFile = new File(companion.getCacheDir(), previewFileName);
            WorkBook report = this.createWorkBook();
            // The xlsx file is written first; if that fails, no preview is written and a Failure
            // is returned.
            this.createXlsxFile(report, excelFile.getAbsolutePath());
            this.createPreviewFile(report, previewFile.getAbsolutePath());

            String absolutePath = excelFile.getAbsolutePath();
            String absolutePath2 = previewFile.getAbsolutePath();

            Report successValue = new Report(absolutePath, title, absolutePath2);
            return new Result.Success(successValue);
        } catch (Exception e) {
            String message = "Unable to generate report file: ";
            StringBuilder stringBuilder = new StringBuilder(message);
            ZYLog.logNoFormat(stringBuilder.append(e.getLocalizedMessage()).toString());

            return new Result.Failure(e);
        }
    }

    @NotNull
    private WorkBook createWorkBook() {
        WorkBook book;
        // CostOfGoods and Orders are singletons matched by equality; Template is matched by type
        // because it carries a template id.
        if (Intrinsics.areEqual(this.reportType, RangeReportType.CostOfGoods.INSTANCE)) {
            book = (new CostOfGoodsWorkBookCreator(storeId, fromDate, toDate, showCostValues)).create();
        } else if (this.reportType instanceof RangeReportType.Template) {
            book = (new InventoryTemplateWorkBookCreator(
                    this.storeId,
                    ((RangeReportType.Template) this.reportType).getTemplateId(),
                    this.rangeDeliveryInvoiceFilter,
                    this.fromDate,
                    this.toDate,
                    showCostValues))
                    .create();
        } else if (Intrinsics.areEqual(this.reportType, RangeReportType.Orders.INSTANCE)) {
            book = (new OrdersWorkBookCreator(this.storeId, this.fromDate, this.toDate,
                    this.ordersReportSortByCategory, this.ordersReportIncludeOnHandQty,
                    this.ordersReportIncludeSuggestiveQty))
                    .create();
        } else {
            // Any other report type throws a runtime exception, which the catch in generateReport
            // turns into a Failure.
            throw new NoWhenBranchMatchedException();
        }
        return book;
    }

    /**
     * Creates a new converter for each call; the preview is built from the same workbook object
     * that was already written as xlsx.
     */
    private void createPreviewFile(@NotNull WorkBook workbook, @NotNull String outputFile) {

        String message = ("generating report with " + outputFile);
        ZYLog.logNoFormat(message);

        PreviewWorkbookConverter converter = new PreviewWorkbookConverter();
        converter.convert(workbook, outputFile);
    }

    /**
     * Logs the target path, then writes the workbook as an xlsx zip through a new converter.
     */
    private void createXlsxFile(@NotNull WorkBook workbook, @NotNull String outputFile) {

        String message = ("generating report with " + outputFile);
        ZYLog.logNoFormat(message);

        XlsWorkbookConverter converter = new XlsWorkbookConverter();
        converter.convert(workbook, outputFile);
    }

    /**
     * Stores every option as given without validation; for example, a fromDate after toDate is not
     * rejected here.
     */
    public InventoryDateRangeReport(int storeId, @NotNull Date fromDate, @NotNull Date toDate, @NotNull RangeReportType reportType, @NotNull DeliveryInvoiceFilter rangeDeliveryInvoiceFilter, boolean ordersReportSortByCategory, boolean ordersReportIncludeOnHandQty, boolean ordersReportIncludeSuggestiveQty, boolean showCostValues) {
        super();

        this.storeId = storeId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.reportType = reportType;
        this.rangeDeliveryInvoiceFilter = rangeDeliveryInvoiceFilter;
        this.ordersReportSortByCategory = ordersReportSortByCategory;
        this.ordersReportIncludeOnHandQty = ordersReportIncludeOnHandQty;
        this.ordersReportIncludeSuggestiveQty = ordersReportIncludeSuggestiveQty;
        this.showCostValues = showCostValues;
    }

}
