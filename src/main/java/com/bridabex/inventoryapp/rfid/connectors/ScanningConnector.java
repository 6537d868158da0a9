package com.bridabex.inventoryapp.rfid.connectors;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import m.a.n_2;

public interface ScanningConnector<T> extends DisposableConnector {
    n_2<List<T>> getTagCollector();
    n_2<ConnectionState> getConnectionState();
    n_2<Boolean> getScanningState();
    AtomicBoolean getReady();
    AtomicBoolean getScanning();
    void updateScanningState(boolean enabled);
    void startScanning();
    void stopScanning();

    /**
     * updateScanningState does nothing by default. The other methods defer to
     * DisposableConnector's fallbacks: the device name is "?", and enable, disable and dispose do
     * nothing. startScanning and stopScanning have no fallback, so every implementer must supply
     * them.
     */
    final class DefaultImpls {
        public static <T> void updateScanningState(ScanningConnector<T> scanningConnector, boolean enabled) {
        }

        public static <T> void disableScanner(ScanningConnector<T> scanningConnector) {
            DisposableConnector.DefaultImpls.disableScanner(scanningConnector);
        }

        public static <T> void dispose(ScanningConnector<T> scanningConnector) {
            DisposableConnector.DefaultImpls.dispose(scanningConnector);
        }

        public static <T> String getCurrentDeviceName(ScanningConnector<T> scanningConnector) {
            return DisposableConnector.DefaultImpls.getCurrentDeviceName(scanningConnector);
        }

        public static <T> void enableScanner(ScanningConnector<T> scanningConnector) {
            DisposableConnector.DefaultImpls.enableScanner(scanningConnector);
        }
    }
}
