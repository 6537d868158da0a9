/*
 * A warnings-list row that wraps an exported product summary. ChildViewHolder looks up the Product
 * by the summary's productId and shows its case total. The constructor and setter throw on a null
 * summary.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import com.bridabex.inventoryapp.reportview.EntityExporter;

import kotlin.jvm.internal.Intrinsics;

public final class ChildRow extends AdapterRow {
    public EntityExporter.InventoryExportProduct summary;

    public final EntityExporter.InventoryExportProduct getSummary() {
        return this.summary;
    }

    public final void setSummary(EntityExporter.InventoryExportProduct summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    public ChildRow(EntityExporter.InventoryExportProduct summary) {
        super();
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.summary = summary;
    }
}
