package com.bridabex.inventoryapp.managedobjectutilities.inventory;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Per-type settings, with one shared static instance for each InventoryType. Title and summary are
 * resolved to text when an instance is built. The other string fields hold resource ids that
 * callers look up themselves, so only title and summary can hold text from an earlier locale.
 */
public class InventoryTypeFeatures {
    // Inventory Type
    public InventoryType type;
    // Inventory display name
    public String title;

    // Name string resource for this inventory type
    public int name;
    // Summary description for this inventory type
    public String summary;
    // Abbreviation string resource
    public int abbreviation;
    // Inventory type code string resource
    public int code;
    // The initial view for the inventory items

    public InventoryInitialView initialView;
    // Product area this inventory type is visible in
    public ProductArea areaVisibility;
    // Whether the Inventory can be linked to an imported invoice
    public boolean canLinkToInvoice;
    // Title string resource used when exporting
    public int exportTitle;
    // string used for upload file names
    public String uploadFileNamePrefix;
    // string used in export file names
    public String exportFileNamePrefix;
    // Whether the Inventory in export filename should use the inventory report prefix
    public boolean exportUseReportPrefix;

    // Whether product barcodes in inventory should show warnings on low shelf lives
    public boolean showBarcodeShelfLifeWarning;

    // Whether this inventory type can be used with the watch app
    public boolean canUseWithWatchApp;

    // What the default filtering should be
    public InventoryFilter.InventoryFilterOrdering filteringDefault;
    // Type name used by the server
    public String serverTypeName;
    // Where to position this item when ordering all types
    public int orderingSortPosition;
    // How quantities from this inventory affect the Ordering calculations
    public OrderManager.OrderInventoryUse orderingUse;
    // Initial position on the home page
    public int initialHomePosition;
    // Whether this is intended only for development
    public boolean devOnly;
    // Template key
    public String templateKey;
    // Whether only Inventory Products with a quantity counted greater than zero should be uploaded
    public boolean positiveQuantityOnly;
    // Whether a warning should be shown for critical items during upload
    public boolean warnOnUploadCriticalItems;

    /**
     * These initializers call getAppContext() when the class first loads. The application context
     * must already be available then, and the captured text is in the locale in force at that
     * moment.
     */
    public static InventoryTypeFeatures WeekEndingInventoryFeatures = new InventoryTypeFeatures(
            InventoryType.OnHand, // type
            SubWayApplication.Companion.getAppContext().getString(R.string.Inventory), // title
            R.string.week_ending, // name
            SubWayApplication.Companion.getAppContext().getString(R.string.for_weekly_inventory_of_on_hand_items_), // summary
            R.string.w_e, // abbreviation
            R.string.we, // code
            InventoryInitialView.tree, // initialView
            ProductArea.weekEndingInventory, // areaVisibility
            false, // canLinkToInvoice
            R.string.Inventory, // exportTitle
            "wisrInv", // uploadFileNamePrefix
            "inventory", // exportFileNamePrefix
            true, // exportUseReportPrefix
            false, // showBarcodeShelfLifeWarning
            true, // canUseWithWatchApp
            InventoryFilter.InventoryFilterOrdering.WISR, // filteringDefault
            "Inventory", // serverTypeName
            100, // orderingSortPosition
            OrderManager.OrderInventoryUse.Base, // orderingUse
            0, // initialHomePosition
            false, // devOnly
            "SystemWeekEnding", // templateKey
            false, // positiveQuantityOnly
            true // warnOnUploadCriticalItems
    );

    /**
     * Delivery is the only type that can link to an invoice, and its quantities are added in the
     * ordering calculations.
     */
    public static InventoryTypeFeatures DeliveryInventoryFeatures = new InventoryTypeFeatures(
            InventoryType.Delivery, // type
            SubWayApplication.Companion.getAppContext().getString(R.string.Delivery), // title
            R.string.delivery, // name
            SubWayApplication.Companion.getAppContext().getString(R.string.for_recording_received_items_via_invoice_asn_transfers), // summary
            R.string.deliv, // abbreviation
            R.string.d, // code
            InventoryInitialView.listIfLinkedOrNotEmpty, // initialView
            ProductArea.deliveryInventory, // areaVisibility
            true, // canLinkToInvoice
            R.string.Delivery, // exportTitle
            "delivery", // uploadFileNamePrefix
            "delivery", // exportFileNamePrefix
            false, // exportUseReportPrefix
            true, // showBarcodeShelfLifeWarning
            true, // canUseWithWatchApp
            InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
            "Delivery", // serverTypeName
            0, // orderingSortPosition
            OrderManager.OrderInventoryUse.Add, // orderingUse
            1, // initialHomePosition
            false, // devOnly
            "SystemDelivery", // templateKey
            false, // positiveQuantityOnly
            false // warnOnUploadCriticalItems
    );

    /**
     * Transfer subtracts from ordering and uploads only products counted above zero.
     */
    public static InventoryTypeFeatures TransferInventoryFeatures = new InventoryTypeFeatures(
            InventoryType.Transfer, // type
            SubWayApplication.Companion.getAppContext().getString(R.string.Transfer), // title
            R.string.transfer, // name
            SubWayApplication.Companion.getAppContext().getString(R.string.for_recording_items_to_be_transferred_to_another_restaurant), // summary
            R.string.xfer, // abbreviation
            R.string.T, // code
            InventoryInitialView.listIfLinkedOrNotEmpty, // initialView
            ProductArea.deliveryInventory, // areaVisibility
            false, // canLinkToInvoice
            R.string.Transfer, // exportTitle
            "transfer", // uploadFileNamePrefix
            "transfer", // exportFileNamePrefix
            false, // exportUseReportPrefix
            true, // showBarcodeShelfLifeWarning
            true, // canUseWithWatchApp
            InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
            "Transfer", // serverTypeName
            0, // orderingSortPosition
            OrderManager.OrderInventoryUse.Subtract, // orderingUse
            2, // initialHomePosition
            false, // devOnly
            "SystemTransfer", // templateKey
            true, // positiveQuantityOnly
            false // warnOnUploadCriticalItems
    );

    /**
     * Waste also subtracts from ordering and sits third on the home page.
     */
    public static InventoryTypeFeatures WasteInventoryFeatures = new InventoryTypeFeatures(
            InventoryType.Waste, // type
            SubWayApplication.Companion.getAppContext().getString(R.string.Waste), // title
            R.string.waste, // name
            SubWayApplication.Companion.getAppContext().getString(R.string.for_recording_items_to_be_considered_waste), // summary
            R.string.Waste, // abbreviation
            R.string.W, // code
            InventoryInitialView.listIfLinkedOrNotEmpty, // initialView
            ProductArea.deliveryInventory, // areaVisibility
            false, // canLinkToInvoice
            R.string.Waste, // exportTitle
            "waste", // uploadFileNamePrefix
            "waste", // exportFileNamePrefix
            false, // exportUseReportPrefix
            true, // showBarcodeShelfLifeWarning
            true, // canUseWithWatchApp
            InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
            "Waste", // serverTypeName
            0, // orderingSortPosition
            OrderManager.OrderInventoryUse.Subtract, // orderingUse
            3, // initialHomePosition
            false, // devOnly
            "SystemWaste", // templateKey
            true, // positiveQuantityOnly
            false // warnOnUploadCriticalItems
    );

    /**
     * Fallback for types that are not recognised. It is skipped by ordering, hidden from product
     * areas and the watch app, marked dev-only, and given home position -1.
     */
    public static InventoryTypeFeatures UnknownInventoryFeatures = new InventoryTypeFeatures(
            InventoryType.Unknown, // type
            SubWayApplication.Companion.getAppContext().getString(R.string.Unknown), // title
            R.string.unknown, // name
            SubWayApplication.Companion.getAppContext().getString(R.string.for_error_unknown_inventories), // summary
            R.string.question_mark, // abbreviation
            R.string.question_mark, // code
            InventoryInitialView.tree, // initialView
            ProductArea.none, // areaVisibility
            false, // canLinkToInvoice
            R.string.Unknown, // exportTitle
            "unknown", // uploadFileNamePrefix
            "unknown", // exportFileNamePrefix
            false, // exportUseReportPrefix
            false, // showBarcodeShelfLifeWarning
            false, // canUseWithWatchApp
            InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
            "Unknown", // serverTypeName
            0, // orderingSortPosition
            OrderManager.OrderInventoryUse.Skip, // orderingUse
            -1, // initialHomePosition
            true, // devOnly
            "system_Unknown", // templateKey
            false, // positiveQuantityOnly
            false // warnOnUploadCriticalItems
    );

    /**
     * Every value is stored as given, with no checks or defaults. Many neighbouring parameters
     * share a type (int resource ids, booleans), so a swapped argument still compiles. The order
     * must match the parameter list exactly.
     */
    public InventoryTypeFeatures(InventoryType type, String title, int name, String summary, int abbreviation, int code,
            InventoryInitialView initialView, ProductArea areaVisibility, boolean canLinkToInvoice, int exportTitle,
            String uploadFileNamePrefix, String exportFileNamePrefix, boolean exportUseReportPrefix,
            boolean showBarcodeShelfLifeWarning, boolean canUseWithWatchApp,
            InventoryFilter.InventoryFilterOrdering filteringDefault, String serverTypeName, int orderingSortPosition,
            OrderManager.OrderInventoryUse orderingUse, int initialHomePosition, boolean devOnly, String templateKey,
            boolean positiveQuantityOnly, boolean warnOnUploadCriticalItems) {
        this.type = type;
        this.title = title;
        this.name = name;
        this.summary = summary;
        this.abbreviation = abbreviation;
        this.code = code;
        this.initialView = initialView;
        this.areaVisibility = areaVisibility;
        this.canLinkToInvoice = canLinkToInvoice;
        this.exportTitle = exportTitle;
        this.uploadFileNamePrefix = uploadFileNamePrefix;
        this.exportFileNamePrefix = exportFileNamePrefix;
        this.exportUseReportPrefix = exportUseReportPrefix;
        this.showBarcodeShelfLifeWarning = showBarcodeShelfLifeWarning;
        this.canUseWithWatchApp = canUseWithWatchApp;
        this.filteringDefault = filteringDefault;
        this.serverTypeName = serverTypeName;
        this.orderingSortPosition = orderingSortPosition;
        this.orderingUse = orderingUse;
        this.initialHomePosition = initialHomePosition;
        this.devOnly = devOnly;
        this.templateKey = templateKey;
        this.positiveQuantityOnly = positiveQuantityOnly;
        this.warnOnUploadCriticalItems = warnOnUploadCriticalItems;
    }

    /**
     * Builds a new mutable list on every call, so callers may change it freely. The order is week
     * ending, delivery, transfer, waste, unknown. The static fields are read at call time, so
     * instances rebuilt after a locale change are picked up.
     */
    public static List<InventoryTypeFeatures> allInventoryTypeFeatures() {
        InventoryTypeFeatures[] inventoryFeatures = { WeekEndingInventoryFeatures, DeliveryInventoryFeatures, TransferInventoryFeatures, WasteInventoryFeatures, UnknownInventoryFeatures };
        List<InventoryTypeFeatures> inventoryAllFeatures = new ArrayList<>(Arrays.asList(inventoryFeatures));
        return inventoryAllFeatures;
    }

    /**
     * Same order without the unknown entry, so it holds four entries.
     */
    public static List<InventoryTypeFeatures> allKnownInventoryTypeFeatures() {
        List<InventoryTypeFeatures> knownInventories = allInventoryTypeFeatures();
        // This class does not override equals, so removal matches the exact
        // UnknownInventoryFeatures instance. The list was just built from the current field, so
        // that instance is present.
        knownInventories.remove(UnknownInventoryFeatures);
        return knownInventories;
    }

    /**
     * Resolves the type through InventoryType, then maps it the same way featuresWithInventoryType
     * does.
     */
    public static InventoryTypeFeatures featuresWithInventory(Inventory inventory) {
        return featuresWithInventoryType(InventoryType.Companion.typeWithInventory(inventory));
    }

    /**
     * Each listed type maps to its shared instance. A null type throws NullPointerException from
     * the enum switch.
     */
    public static InventoryTypeFeatures featuresWithInventoryType(InventoryType type) {
        switch (type) {

            case OnHand:
                return WeekEndingInventoryFeatures;

            case Delivery:
                return DeliveryInventoryFeatures;

            case Transfer:
                return TransferInventoryFeatures;

            case Waste:
                return WasteInventoryFeatures;

            case Unknown:
                return UnknownInventoryFeatures;

            // Catches any InventoryType constant not listed above, so a newly added type gets the
            // unknown features until it is mapped here.
            default:
                return UnknownInventoryFeatures;
        }
    }

    /**
     * Same mapping, starting from the stored integer raw value.
     */
    public static InventoryTypeFeatures featuresWithInventoryTypeRawValue(int rawValue) {
        return featuresWithInventoryType(InventoryType.Companion.typeWithRawValue(rawValue));
    }

    /**
     * Rebuilds all five instances so that title and summary pick up the current locale. References
     * taken earlier still point to the old objects and their old text, so callers should read the
     * static fields again after this runs. The fields are replaced one at a time with no locking,
     * so a reader running at the same moment can see some types rebuilt and others not.
     */
    public static void updateInventoryTypeFeaturesOnLocalChange() {
        // Each type's settings are written out a second time here. Any change to a type's values
        // needs the same change in its static initializer above.
        UnknownInventoryFeatures = new InventoryTypeFeatures(
                InventoryType.Unknown, // type
                SubWayApplication.Companion.getAppContext().getString(R.string.Unknown), // title
                R.string.unknown, // name
                SubWayApplication.Companion.getAppContext().getString(R.string.for_error_unknown_inventories), // summary
                R.string.question_mark, // abbreviation
                R.string.question_mark, // code
                InventoryInitialView.tree, // initialView
                ProductArea.none, // areaVisibility
                false, // canLinkToInvoice
                R.string.Unknown, // exportTitle
                "unknown", // uploadFileNamePrefix
                "unknown", // exportFileNamePrefix
                false, // exportUseReportPrefix
                false, // showBarcodeShelfLifeWarning
                false, // canUseWithWatchApp
                InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
                "Unknown", // serverTypeName
                0, // orderingSortPosition
                OrderManager.OrderInventoryUse.Skip, // orderingUse
                -1, // initialHomePosition
                true, // devOnly
                "system_Unknown", // templateKey
                false, // positiveQuantityOnly
                false // warnOnUploadCriticalItems
        );

        WasteInventoryFeatures = new InventoryTypeFeatures(
                InventoryType.Waste, // type
                SubWayApplication.Companion.getAppContext().getString(R.string.Waste), // title
                R.string.waste, // name
                SubWayApplication.Companion.getAppContext().getString(R.string.for_recording_items_to_be_considered_waste), // summary
                R.string.Waste, // abbreviation
                R.string.W, // code
                InventoryInitialView.listIfLinkedOrNotEmpty, // initialView
                ProductArea.deliveryInventory, // areaVisibility
                false, // canLinkToInvoice
                R.string.Waste, // exportTitle
                "waste", // uploadFileNamePrefix
                "waste", // exportFileNamePrefix
                false, // exportUseReportPrefix
                true, // showBarcodeShelfLifeWarning
                true, // canUseWithWatchApp
                InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
                "Waste", // serverTypeName
                0, // orderingSortPosition
                OrderManager.OrderInventoryUse.Subtract, // orderingUse
                3, // initialHomePosition
                false, // devOnly
                "SystemWaste", // templateKey
                true, // positiveQuantityOnly
                false // warnOnUploadCriticalItems
        );

        TransferInventoryFeatures = new InventoryTypeFeatures(
                InventoryType.Transfer, // type
                SubWayApplication.Companion.getAppContext().getString(R.string.Transfer), // title
                R.string.transfer, // name
                SubWayApplication.Companion.getAppContext().getString(R.string.for_recording_items_to_be_transferred_to_another_restaurant), // summary
                R.string.xfer, // abbreviation
                R.string.T, // code
                InventoryInitialView.listIfLinkedOrNotEmpty, // initialView
                ProductArea.deliveryInventory, // areaVisibility
                false, // canLinkToInvoice
                R.string.Transfer, // exportTitle
                "transfer", // uploadFileNamePrefix
                "transfer", // exportFileNamePrefix
                false, // exportUseReportPrefix
                true, // showBarcodeShelfLifeWarning
                true, // canUseWithWatchApp
                InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
                "Transfer", // serverTypeName
                0, // orderingSortPosition
                OrderManager.OrderInventoryUse.Subtract, // orderingUse
                2, // initialHomePosition
                false, // devOnly
                "SystemTransfer", // templateKey
                true, // positiveQuantityOnly
                false // warnOnUploadCriticalItems
        );

        DeliveryInventoryFeatures = new InventoryTypeFeatures(
                InventoryType.Delivery, // type
                SubWayApplication.Companion.getAppContext().getString(R.string.Delivery), // title
                R.string.delivery, // name
                SubWayApplication.Companion.getAppContext().getString(R.string.for_recording_received_items_via_invoice_asn_transfers), // summary
                R.string.deliv, // abbreviation
                R.string.d, // code
                InventoryInitialView.listIfLinkedOrNotEmpty, // initialView
                ProductArea.deliveryInventory, // areaVisibility
                true, // canLinkToInvoice
                R.string.Delivery, // exportTitle
                "delivery", // uploadFileNamePrefix
                "delivery", // exportFileNamePrefix
                false, // exportUseReportPrefix
                true, // showBarcodeShelfLifeWarning
                true, // canUseWithWatchApp
                InventoryFilter.InventoryFilterOrdering.All, // filteringDefault
                "Delivery", // serverTypeName
                0, // orderingSortPosition
                OrderManager.OrderInventoryUse.Add, // orderingUse
                1, // initialHomePosition
                false, // devOnly
                "SystemDelivery", // templateKey
                false, // positiveQuantityOnly
                false // warnOnUploadCriticalItems
        );

        // Replaced last. Until this assignment runs, WeekEndingInventoryFeatures still holds the
        // text from the previous locale.
        WeekEndingInventoryFeatures = new InventoryTypeFeatures(
                InventoryType.OnHand, // type
                SubWayApplication.Companion.getAppContext().getString(R.string.Inventory), // title
                R.string.week_ending, // name
                SubWayApplication.Companion.getAppContext().getString(R.string.for_weekly_inventory_of_on_hand_items_), // summary
                R.string.w_e, // abbreviation
                R.string.we, // code
                InventoryInitialView.tree, // initialView
                ProductArea.weekEndingInventory, // areaVisibility
                false, // canLinkToInvoice
                R.string.Inventory, // exportTitle
                "wisrInv", // uploadFileNamePrefix
                "inventory", // exportFileNamePrefix
                true, // exportUseReportPrefix
                false, // showBarcodeShelfLifeWarning
                true, // canUseWithWatchApp
                InventoryFilter.InventoryFilterOrdering.WISR, // filteringDefault
                "Inventory", // serverTypeName
                100, // orderingSortPosition
                OrderManager.OrderInventoryUse.Base, // orderingUse
                0, // initialHomePosition
                false, // devOnly
                "SystemWeekEnding", // templateKey
                false, // positiveQuantityOnly
                true // warnOnUploadCriticalItems
        );
    }
}
