// Stand-in for Symbol EMDK: the device's barcode feature with one built-in default scanner.
package com.symbol.emdk.barcode;

import java.util.Collections;
import java.util.List;

public class BarcodeManager {
    public enum DeviceIdentifier { DEFAULT }

    public enum ConnectionState { CONNECTED, DISCONNECTED }

    public interface ScannerConnectionListener {
        void onConnectionChange(ScannerInfo scannerInfo, ConnectionState connectionState);
    }

    private final ScannerInfo builtIn = new ScannerInfo(true);
    private Scanner scanner;

    /** Only external scanners connect and disconnect; the built-in one never does. */
    public void addConnectionListener(ScannerConnectionListener listener) {
    }

    public List<ScannerInfo> getSupportedDevicesInfo() { return Collections.singletonList(builtIn); }

    public Scanner getDevice(DeviceIdentifier identifier) { return device(); }

    public Scanner getDevice(ScannerInfo info) { return info == builtIn ? device() : null; }

    private synchronized Scanner device() {
        if (scanner == null) scanner = new Scanner();
        return scanner;
    }

    public synchronized void release() {
        if (scanner != null) scanner.release();
        scanner = null;
    }
}
