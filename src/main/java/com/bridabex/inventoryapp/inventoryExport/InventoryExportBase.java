/*
 * Holds the data for one inventory export and runs it. The constructor works out the store, type
 * features and metadata from the inventory once, so every field is fixed after construction.
 * performExport builds a cache file path and a short file name from the features, the metadata and
 * getPathExtension. It then calls createExportFile to write the file and wraps the path and name
 * in an InventoryExportResult. Subclasses override getPathExtension and createExportFile; the base
 * versions return an empty extension and write nothing.
 */
package com.bridabex.inventoryapp.inventoryExport;

import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.EntityExporter;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class InventoryExportBase {
    public final boolean showCostValues;
    public final String name;
    public final Inventory inventory;
    public final Store store;
    public final List<EntityExporter.InventoryExportProduct> products;
    public final List<Location> locations;
    public final InventoryTypeFeatures features;
    public final InventoryExportMetadata metadata;
    public final int nonEmptyRowCount;

    /**
     * Name, inventory, products and locations must be non-null, or the Kotlin checks throw. The
     * lists are stored by reference, not copied, and nonEmptyRowCount also becomes the metadata's
     * item count.
     */
    public InventoryExportBase(final String name, final Inventory inventory, final List<? extends EntityExporter.InventoryExportProduct> products, final List<? extends Location> locations, final int nonEmptyRowCount, final boolean showCostValues) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        Intrinsics.checkNotNullParameter(products, "products");
        Intrinsics.checkNotNullParameter(locations, "locations");
        this.name = name;
        this.inventory = inventory;
        this.showCostValues = showCostValues;
        // The inventory must have a store: a null store fails the check that follows rather than
        // surfacing later during the export.
        final Store store = inventory.getStore();
        Intrinsics.checkNotNullExpressionValue(store, "inventory.store");
        this.store = store;
        this.products = (List<EntityExporter.InventoryExportProduct>) products;
        this.locations = (List<Location>) locations;
        this.nonEmptyRowCount = nonEmptyRowCount;
        // The features are computed once here and shared with the metadata, so the file path and
        // the metadata always agree on the inventory type.
        final InventoryTypeFeatures featuresWithInventory = InventoryTypeFeatures.featuresWithInventory(inventory);
        Intrinsics.checkNotNullExpressionValue(featuresWithInventory, "InventoryTypeFeatures.fe\u2026sWithInventory(inventory)");
        this.features = featuresWithInventory;
        this.metadata = new InventoryExportMetadata(name, inventory, featuresWithInventory, nonEmptyRowCount);
    }

    /**
     * Takes the inventory, products and row count from the export bundle, but always uses
     * LocationManager's sorted export locations rather than any carried in the bundle.
     */
    public InventoryExportBase(final String name, final EntityExporter.InventoryExport inventoryExport, final boolean showCostValues) {
        this(name, inventoryExport.inventory, inventoryExport.products, LocationManager.sortedExportLocations(), inventoryExport.nonEmptyRowCount, showCostValues);
    }

    /**
     * The fallback extension is empty and logs a notice; subclasses such as the xlsx export
     * override it to name their file type.
     */
    public String getPathExtension() {
        ZYLog.log("No pathExtension defined");
        return "";
    }

    public final InventoryExportResult createInventoryExport(final String filePath, final String shortFileName, final InventoryExportMetadata metaData) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(shortFileName, "shortFileName");
        Intrinsics.checkNotNullParameter(metaData, "metaData");
        return new InventoryExportResult(filePath, shortFileName, metadata, null,null);
    }

    /**
     * Writes nothing in the base class; subclasses override this to write the file at the given
     * path.
     */
    public void createExportFile(final String atFilePath) {
        Intrinsics.checkNotNullParameter(atFilePath, "atFilePath");
    }

    /**
     * The order matters: the path must exist before createExportFile can write to it, and the
     * result is built only after the file has been written. getPathExtension is called twice, once
     * for the full path and once for the short name.
     */
    public final InventoryExportResult performExport() {
        final String cacheDirectoryInventoryFileURL = InventoryExportFileUtil.Companion.cacheDirectoryInventoryFileURL(features, metadata, getPathExtension());
        final String inventoryShortFileName = InventoryExportFileUtil.Companion.inventoryShortFileName(metadata, getPathExtension());
        this.createExportFile(cacheDirectoryInventoryFileURL);
        return createInventoryExport(cacheDirectoryInventoryFileURL, inventoryShortFileName, this.metadata);
    }

    public final InventoryTypeFeatures getFeatures() {
        return this.features;
    }

    public final Inventory getInventory() {
        return this.inventory;
    }

    public final List<Location> getLocations() {
        return this.locations;
    }

    public final InventoryExportMetadata getMetadata() {
        return this.metadata;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNonEmptyRowCount() {
        return this.nonEmptyRowCount;
    }

    public final List<EntityExporter.InventoryExportProduct> getProducts() {
        return this.products;
    }

    public final boolean getShowCostValues() {
        return this.showCostValues;
    }

    public final Store getStore() {
        return this.store;
    }
}
