/*
 * Maps a scan purpose to a string code and back: each constant keeps its code in rawValue, and
 * withValue looks a code up, returning Unknown for anything it does not match.
 */
package com.bridabex.inventoryapp.barcode;

public enum BarcodeScanningPurpose {
    Inventory("inventory"),
    Withdrawal("withdrawal"),
    QualityNetPro("qualityNetPro"),
    InventoryItem("inventoryItem"),
    Test("test"),
    Unknown("unknown");

    public String rawValue;

    BarcodeScanningPurpose(String value) {
        this.rawValue = value;
    }

    /**
     * Matching is exact and case-sensitive, so "Inventory" gives Unknown. A null value throws
     * NullPointerException from the string switch.
     */
    public static BarcodeScanningPurpose withValue(String value) {
        switch (value) {
            case "inventory":
                return Inventory;
            case "withdrawal":
                return Withdrawal;
            case "qualityNetPro":
                return QualityNetPro;
            case "inventoryItem":
                return InventoryItem;
            case "test":
                return Test;
            default:
                return Unknown;
        }
    }
}
