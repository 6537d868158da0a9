/*
 * Writes an inventory export as an xlsx workbook. createExportFile builds a two-sheet WorkBook
 * from a single InventoryExportTable and passes it to XlsWorkbookConverter, which writes it to the
 * given path. The base class's performExport supplies that path, using the "xlsx" extension
 * returned here. The workbook lists the Summary sheet first and the detail sheet second.
 */
package com.bridabex.inventoryapp.inventoryExport;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.reports.converters.XlsWorkbookConverter;
import com.bridabex.inventoryapp.reports.daterange.WorkBook;
import com.bridabex.inventoryapp.reportview.EntityExporter;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryExportXlsx extends InventoryExportBase {

    public InventoryExportXlsx(
            final String name,
            final Inventory inventory,
            final List<? extends EntityExporter.InventoryExportProduct> products,
            final List<? extends Location> locations,
            final int nonEmptyRowCount,
            final boolean showCostValues) {
        super(name, inventory, products, locations, nonEmptyRowCount, showCostValues);
    }

    /**
     * Like the base class, this fills the locations from LocationManager's sorted export
     * locations.
     */
    public InventoryExportXlsx(final String name, final EntityExporter.InventoryExport inventoryExport, final boolean showCostValues) {
        this(name, inventoryExport.inventory, inventoryExport.products, LocationManager.sortedExportLocations(), inventoryExport.nonEmptyRowCount, showCostValues);
    }

    /**
     * One table feeds both sheets. The detail sheet reads the table's rows right after
     * createDetailRows, and the summary sheet reads them again after createSummaryRows. The detail
     * WorkSheet must therefore be built before createSummaryRows runs.
     */
    private WorkBook createWorkbook() {
        final InventoryExportTable inventoryExportTable = new InventoryExportTable(this.getInventory(), this.getProducts(), this.getLocations(), this.getShowCostValues());
        inventoryExportTable.createDetailRows(false);
        final String format = SharedDateFormatter.yyyyMMddDateFormatter().format(this.getMetadata().getUploadDate());
        final StringBuilder sb = new StringBuilder();
        // The detail sheet title is the feature's export title string, the store number and the
        // upload date, joined by spaces. For example, "Count", store "1234" and the formatted
        // upload date give "Count 1234 " followed by that date.
        final String string = SubWayApplication.Companion.getAppContext().getString(this.getFeatures().exportTitle);
        sb.append(string);
        sb.append(" ");
        sb.append(this.getStore().getNumber());
        sb.append(" ");
        sb.append(format);
        final WorkSheet worksheet = new WorkSheet(sb.toString(), inventoryExportTable.getRows(), "rIdDetail", CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        inventoryExportTable.createSummaryRows();
        final WorkSheet worksheet2 = new WorkSheet("Summary", inventoryExportTable.getRows(), "rIdSummary", CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        // The sheets are listed Summary first and detail second, and each carries its own
        // relationship id, "rIdSummary" or "rIdDetail".
        return new WorkBook(CollectionsKt.listOf(new WorkSheet[] { worksheet2, worksheet }), null);
    }

    @Override
    public String getPathExtension() {
        return "xlsx";
    }

    @Override
    public void createExportFile(final String atFilePath) {
        Intrinsics.checkNotNullParameter(atFilePath, "atFilePath");
        final WorkBook workBook = this.createWorkbook();
        // The workbook is built fresh on each call, and the converter writes it to the path that
        // performExport worked out.
        new XlsWorkbookConverter().convert(workBook, atFilePath);
    }
}
