/*
 * Holds two shared integer constants: 8 maximum fractional digits and 4 rounding decimals.
 */
package com.bridabex.inventoryapp.inventoryExport;

public final class InventoryExportTableKt {
    public static final int maximumFractionalDigits = 8;
    public static final int roundingDecimals = 4;
}
