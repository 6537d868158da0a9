/*
 * Lists Bluetooth LE scanners by delegating to the static legacySdkProxy held by
 * BarcodeScannerSdk.
 */
package com.zebra.barcode.sdk;

import java.util.ArrayList;

public class BluetoothLeScannerManager implements BarcodeScannerManager {

    @Override
    public ArrayList<BarcodeScannerInfo> getScanners() {
        return BarcodeScannerSdk.legacySdkProxy.getBluetoothLeScanners();
    }
}
