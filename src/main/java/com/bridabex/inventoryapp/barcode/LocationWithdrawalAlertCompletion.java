/*
 * Runs after the withdrawal warning step for a product with location items. It has the user pick a
 * location item, then shows the product panel, records waste or resumes scanning. Scan data comes
 * from the LocationItemScanCallback reached through the handler, and the barcode match is read
 * from the activity.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.services.RestServiceClient;

import java.util.List;

public class LocationWithdrawalAlertCompletion extends RestServiceClient.CompletionHandlerDynamicParams {

    public final LocationWithdrawalAlertHandler handler;

    public LocationWithdrawalAlertCompletion(LocationWithdrawalAlertHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void callback(Object... args) {
        LocationItemScanCallback scanCallback = handler.scanCallback;
        BarcodeScannerActivity activity = scanCallback.activity;
        // Expiry is worked out once, before the chooser opens, and both outcomes use it.
        boolean productExpired = activity.isProductExpired(scanCallback.product, activity.barcodeMatch.barcodeInfo);
        List locItems = scanCallback.locationItems;
        boolean continuousMode = scanCallback.continuousMode;
        Inventory inventory = scanCallback.inventory;
        Product product = scanCallback.product;
        activity.chooseBarcodeLocationItem(locItems, locItem -> {
            if (locItem != null) {
                // The picked item is saved on the shared match, and the scanned barcode is linked
                // to it before any branch runs.
                activity.barcodeMatch.locationItem = locItem;
                Product barcodeScannedProduct = locItem.getProduct();
                // Re-reads the inventory by activity.inventoryId instead of using the scan's
                // inventory. When none is found, scanning is resumed without further handling.
                Inventory currentInventory = RealmService.getInstance().find("id", activity.inventoryId, Inventory.class);
                boolean currentInventoryIsWaste = (currentInventory != null && currentInventory.inventoryType() == InventoryType.Waste);
                BarcodeManager.updateScannedBarcode(activity.barcodeMatch.scannedBarcode, locItem);
                if (currentInventory != null) {
                    // An expired product in a non-waste inventory is recorded as waste under the
                    // current inventory's store instead of being shown.
                    if (productExpired && !currentInventoryIsWaste) {
                        BarcodeScannerHelper.updateOrCreateWaste(currentInventory.getStore(), activity.barcodeMatch, barcodeScannedProduct, locItem);
                        activity.resumeScanningWithBarcodeReset();
                    } else if ((!activity.barcodeMatch.withdrawalNoticeMatched) && (!productExpired) || (productExpired && currentInventoryIsWaste)) {
                        activity.addOverlayProductPanel(activity.barcodeMatch, currentInventory, locItem);
                    } else {
                        activity.resumeScanningWithBarcodeReset();
                    }
                } else {
                    activity.resumeScanningWithBarcodeReset();
                }
            } else {
                // With no item picked, waste is recorded against the scan's own inventory only
                // outside continuous mode, and scanning resumes either way.
                if (productExpired && !continuousMode && inventory != null) {
                    BarcodeScannerHelper.updateOrCreateWaste(inventory.getStore(), activity.barcodeMatch, product);
                }
                activity.resumeScanningWithBarcodeReset();
            }
        });
    }
}
