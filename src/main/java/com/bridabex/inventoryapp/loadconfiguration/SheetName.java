/*
 * Names the spreadsheet sheets that configuration is loaded from. Each SheetName wraps one sheet
 * title, and a few plain String constants hold prefixes and codes. The static uomSheetNameForStore
 * forwards to the shared Companion instance, which builds a per-store unit-of-measure sheet name
 * from a fixed prefix, the store's UOM system text and its optional region. Companion also exposes
 * getters for a subset of the sheet constants. Each constant is one shared instance whose rawValue
 * is public and settable, so a change to it is seen by every user.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.StringBuilder;

public final class SheetName {

    //region Sheet Prefixes
    public static final String SISubShopUOMSheetNamePrefix = "SS_UOM";
    public static final String SISubShopUnitsOfMeasureSheetName = "SS_UnitsOfMeasure";
    public static final String SIPrimaryDistCenterCode = "DC";

    //endregion

    //region Sheet Names
    public static final SheetName SIZYAppSettings = new SheetName("ZY_AppSettings");
    public static final SheetName SIZYBarcodes = new SheetName("ZY_Barcodes");
    public static final SheetName SIZYCategories = new SheetName("ZY_Categories");
    public static final SheetName SIZYContainers = new SheetName("ZY_Containers");
    public static final SheetName SIZYContextHelp = new SheetName("ZY_ContextHelp");
    public static final SheetName SIZYHelp = new SheetName("ZY_Help");
    public static final SheetName SIZYIngredients = new SheetName("ZY_Ingredients");
    public static final SheetName SIZYInventoryItems = new SheetName("ZY_InventoryItems");
    public static final SheetName SIZYLocations = new SheetName("ZY_Locations");
    public static final SheetName SIZYPlurals = new SheetName("ZY_Plurals");
    public static final SheetName SIZYProductByLocation = new SheetName("ZY_ProductByLocation");
    public static final SheetName SIZYProducts = new SheetName("ZY_Products");
    public static final SheetName SIZYStores = new SheetName("ZY_Stores");
    public static final SheetName SIZYUOMConversions = new SheetName("ZY_UOMConversions");
    public static final SheetName SIZYVendors = new SheetName("ZY_Vendors");
    public static final SheetName SIZYReleaseNotes = new SheetName("ZY_ReleaseNotesAndroid");
    public static final SheetName SIZYLocalizableStrings = new SheetName("ZY_LocalizableStrings");

    public static final SheetName SubExInventoryItems = new SheetName("SubEx_InventoryItems");
    public static final SheetName SubExIngredients = new SheetName("SubEx_Ingredients");
    public static final SheetName SubExDeliveryUnits = new SheetName("SubEx_DeliveryUnits");
    public static final SheetName SubExPackDescriptions = new SheetName("SubEx_PackDescriptions");
    public static final SheetName SubExPackUOMs = new SheetName("SubEx_PackUOMs");
    public static final SheetName SubExStandardUOMs= new SheetName("SubEx_StandardUOMs");
    public static final SheetName SubExWISRCategories = new SheetName("SubEx_WISRCategories");
    public static final SheetName SubExWISRSubCategories = new SheetName("SubEx_WISRSubCategories");
    public static final SheetName SubExStockLocations = new SheetName("SubEx_StockLocations");
    public static final SheetName SubExStatus= new SheetName("SubEx_Status");
    public static final SheetName ZYZTTypes= new SheetName("ZY_ztTypes");

    /**
     * Plain String rather than a SheetName, so callers use it directly without getRawValue.
     */
    public static final String ZYSharedOrderGuideName = "DISTShared";

    public String rawValue;

    public SheetName(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }

    /**
     * Changes the shared instance itself, so every holder of this constant sees the new title from
     * then on.
     */
    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Static entry point that forwards to the Companion instance, so callers need not go through
     * SheetName.Companion.
     */
    public static final String uomSheetNameForStore(Store store) {
        return Companion.uomSheetNameForStore(store);
    }

    public static final Companion Companion = new Companion();
    public static final class Companion  {
        public Companion() {}

        public final SheetName getSIZYAppSettings() {
            return SIZYAppSettings;
        }

        public final SheetName getSIZYProducts() {
            return SIZYProducts;
        }

        public final SheetName getSIZYProductByLocation() {
            return SIZYProductByLocation;
        }

        public final SheetName getSIZYStores() {
            return SIZYStores;
        }

        public final SheetName getSubExStatus() {
            return SubExStatus;
        }

        public final SheetName getZYZTTypes() {
            return ZYZTTypes;
        }


        public final SheetName getSubExWISRCategories() {
            return SubExWISRCategories;
        }

        public final SheetName getSubExWISRSubCategories() {
            return SubExWISRSubCategories;
        }

        /**
         * Builds SS_UOM_<system> and adds _<region> only for a non-empty region; for example,
         * system text Metric with region EU gives SS_UOM_Metric_EU, and with an empty region gives
         * SS_UOM_Metric.
         */
        public final String uomSheetNameForStore(Store store) {
            StringBuilder sheetName = new StringBuilder();
            sheetName.appendString(SISubShopUOMSheetNamePrefix);
            sheetName.appendString("_");
            sheetName.appendString(ProductManager.uomSystemForStore(store));
            // The null check runs before length(), so a null region never throws; null and empty
            // regions are treated alike and no trailing underscore is added.
            if (store.getUomRegion() != null && store.getUomRegion().length() > 0) {
                sheetName.appendString("_");
                sheetName.appendString(store.getUomRegion());
            }
            return sheetName.toString();
        }
    }
}
