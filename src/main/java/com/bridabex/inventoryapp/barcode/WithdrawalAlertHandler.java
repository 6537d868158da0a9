/*
 * Android Handler callback that runs the withdrawal warning step for a product scan and passes
 * WithdrawalAlertCompletion on as the next step.
 */
package com.bridabex.inventoryapp.barcode;

import android.os.Handler;
import android.os.Message;

public class WithdrawalAlertHandler implements Handler.Callback {

    public final ProductScanCallback scanCallback;

    public WithdrawalAlertHandler(ProductScanCallback callback) {
        this.scanCallback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        BarcodeScannerActivity activity = scanCallback.activity;
        activity.checkAndShowWithdrawalWarningAlert(activity.barcodeMatch, scanCallback.product, new WithdrawalAlertCompletion(this));
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
