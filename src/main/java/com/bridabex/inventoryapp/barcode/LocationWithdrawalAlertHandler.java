/*
 * Android Handler callback that runs the withdrawal warning step for a location-item scan, handing
 * LocationWithdrawalAlertCompletion on as the next step.
 */
package com.bridabex.inventoryapp.barcode;

import android.os.Handler;
import android.os.Message;

public class LocationWithdrawalAlertHandler implements Handler.Callback {

    public final LocationItemScanCallback scanCallback;

    public LocationWithdrawalAlertHandler(LocationItemScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        BarcodeScannerActivity activity = scanCallback.activity;
        activity.checkAndShowWithdrawalWarningAlert(activity.barcodeMatch, scanCallback.product, new LocationWithdrawalAlertCompletion(this));
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}
