/*
 * Callbacks a detail screen calls on its host to start barcode or RFID scans, open a product
 * picker and move next; moving next is allowed by default.
 */
package com.bridabex.inventoryapp.rfid.assigntags;

//Parent interface
public interface ScanAssignDetailHost {

    void startBarcodeScanning();
    void startRFIDScanning();


    default boolean getNextAllowed() { return DefaultImpls.getNextAllowed(this); }
    void moveNext();

    void openProductPicker();

    final class DefaultImpls {
        public static boolean getNextAllowed(ScanAssignDetailHost $this) {
            return true;
        }

    }

}
