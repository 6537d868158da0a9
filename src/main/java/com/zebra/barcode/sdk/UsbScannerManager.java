/*
 * Lists USB scanners by delegating to the static legacySdkProxy held by BarcodeScannerSdk.
 */
package com.zebra.barcode.sdk;

import java.util.ArrayList;

public class UsbScannerManager implements BarcodeScannerManager {

    @Override
    public ArrayList<BarcodeScannerInfo> getScanners() {
        return BarcodeScannerSdk.legacySdkProxy.getUsbScanners();
    }
}
