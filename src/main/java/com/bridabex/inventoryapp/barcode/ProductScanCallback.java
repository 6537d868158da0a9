/*
 * First step of the scan chain for a product scanned without a list of location items. callback
 * starts the withdrawal status check, which leads through WithdrawalAlertHandler to
 * WithdrawalAlertCompletion. The fields carry the product, mode and inventory to those steps.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.services.RestServiceClient;

public class ProductScanCallback extends RestServiceClient.CompletionHandlerDynamicParams {

    public final BarcodeScannerActivity activity;
    public final Product product;
    public final boolean continuousMode;
    public final Inventory inventory;

    public ProductScanCallback(BarcodeScannerActivity activity, Product product, boolean continuousMode, Inventory inventory) {
        super();
        this.activity = activity;
        this.product = product;
        this.continuousMode = continuousMode;
        this.inventory = inventory;
    }

    @Override
    public void callback(Object... args) {
        activity.checkWithdrawalStatus(activity.barcodeMatch, new WithdrawalAlertHandler(this));
    }
}
