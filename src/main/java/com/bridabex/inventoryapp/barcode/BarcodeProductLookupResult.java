/*
 * Four outcome values; BarcodeAnalysis holds one as its result, starting at None.
 */
package com.bridabex.inventoryapp.barcode;

public enum BarcodeProductLookupResult {
    None,
    NoEnabledLocations,
    Matched,
    MatchedDisabled
}
