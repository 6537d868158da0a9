package com.bridabex.inventoryapp.rfid.connectors;

/**
 * Enumerates three scan actions: none, RFID or barcode.
 */
public enum ScanAction {
    None,
    RFID,
    Barcode
}
