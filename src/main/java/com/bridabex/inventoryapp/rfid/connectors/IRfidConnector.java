/*
 * Specializes ScanningConnector to ScannedRFIDTag, so tag batches arrive as lists of
 * ScannedRFIDTag. DefaultImpls forwards each fallback to ScanningConnector.DefaultImpls, which in
 * turn forwards the shared methods to DisposableConnector.DefaultImpls.
 */
package com.bridabex.inventoryapp.rfid.connectors;

import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag;

public interface IRfidConnector extends ScanningConnector<ScannedRFIDTag> {

/**
 * Following that chain, every method here ends in a no-op except getCurrentDeviceName, which
 * returns "?".
 */
final class DefaultImpls {
    public static void updateScanningState(IRfidConnector connector, boolean enabled) {
        ScanningConnector.DefaultImpls.updateScanningState(connector, enabled);
    }

    public static void dispose(IRfidConnector connector) {
        ScanningConnector.DefaultImpls.dispose(connector);
    }

    public static String getCurrentDeviceName(IRfidConnector connector) {
        return ScanningConnector.DefaultImpls.getCurrentDeviceName(connector);
    }

    public static void enableScanner(IRfidConnector connector) {
        ScanningConnector.DefaultImpls.enableScanner(connector);
    }

    public static void disableScanner(IRfidConnector connector) {
        ScanningConnector.DefaultImpls.disableScanner(connector);
    }
}
}
