/*
 * Extends DisposableConnector with a scanning contract for items of type T. Observables carry
 * batches of scanned items, connection states and scanning on/off flags, while the AtomicBooleans
 * give the current ready and scanning values without subscribing. startScanning and stopScanning
 * drive scanning, and updateScanningState takes an enabled flag.
 */
package com.bridabex.inventoryapp.rfid.connectors;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;

public interface ScanningConnector<T> extends DisposableConnector {
    Observable<List<T>> getTagCollector();
    Observable<ConnectionState> getConnectionState();
    Observable<Boolean> getScanningState();
    AtomicBoolean getReady();
    AtomicBoolean getScanning();
    void updateScanningState(boolean enabled);
    void startScanning();
    void stopScanning();

    /**
     * The updateScanningState fallback does nothing, and the rest delegate to
     * DisposableConnector.DefaultImpls. As a result, only getCurrentDeviceName yields a value,
     * "?", and the other calls have no effect.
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
