/*
 * Plain holder that bundles a scanned code string, a base code, a prefix code and a list of
 * Barcode records so they can be passed around as one value.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.realm.pojos.Barcode;

import java.util.List;

public class MatchData {

    public String scannedCode;
    public String baseCode;
    public String prefixCode;
    public List<Barcode> barcodes;

    public MatchData(String scannedCode, String baseCode, String prefixCode, List<Barcode> barcodes) {
        this.scannedCode = scannedCode;
        this.baseCode = baseCode;
        this.prefixCode = prefixCode;
        this.barcodes = barcodes;
    }
}
