/*
 * Checked exception carrying a status message, raised by LegacySdkProxy for failing SDK result
 * codes.
 */
package com.zebra.barcode.sdk;

public class BarcodeScannerSdkException extends Exception {

    public BarcodeScannerSdkException(String message) {
        super(message);
    }
}
