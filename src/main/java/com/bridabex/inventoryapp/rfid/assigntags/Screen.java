/*
 * Three screen identifiers used in the assigntags package: Settings, Detail and ScanScanRepeat.
 */
package com.bridabex.inventoryapp.rfid.assigntags;

public enum Screen {
    Settings, Detail, ScanScanRepeat;
}
