/*
 * Last step of the product scan chain, after the withdrawal warning: it decides whether an expired
 * product becomes waste or the scan continues.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.services.RestServiceClient;

public class WithdrawalAlertCompletion extends RestServiceClient.CompletionHandlerDynamicParams {

    public final WithdrawalAlertHandler handler;

    public WithdrawalAlertCompletion(WithdrawalAlertHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void callback(Object... args) {
        ProductScanCallback scanCallback = handler.scanCallback;
        BarcodeScannerActivity activity = scanCallback.activity;
        // Only an expired product outside continuous mode is recorded as waste, against the
        // inventory's store or against null when there is no inventory, followed by a short pause.
        // Every other case, expired or not, goes to processContinuousMode.
        if (activity.isProductExpired(scanCallback.product, activity.barcodeMatch.barcodeInfo)) {
            if (!scanCallback.continuousMode) {
                Inventory inventory = scanCallback.inventory;
                BarcodeScannerHelper.updateOrCreateWaste(inventory != null ? inventory.getStore() : null, activity.barcodeMatch, scanCallback.product, activity.selectedPMLocItem);
                activity.continueScanningAfterBriefPause();
            } else {
                scanCallback.activity.processContinuousMode(scanCallback.activity, activity.barcodeMatch, activity.selectedPMLocItem);
            }
        } else {
            scanCallback.activity.processContinuousMode(scanCallback.activity, activity.barcodeMatch, activity.selectedPMLocItem);
        }
    }
}
