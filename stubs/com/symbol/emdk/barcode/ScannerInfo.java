// Stand-in for Symbol EMDK: a scanner of the device.
package com.symbol.emdk.barcode;

public class ScannerInfo {
    private final boolean defaultScanner;

    ScannerInfo(boolean defaultScanner) { this.defaultScanner = defaultScanner; }

    public boolean isDefaultScanner() { return defaultScanner; }
}
