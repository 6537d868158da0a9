/*
 * Bundles one lookup match: the scan, its parsed info, the matched and base codes, the stored
 * barcodes found, and a MeasureCode derived from the prefix. allowedMeasureTypes lets callers ask
 * which measure types that code permits in continuous or entry mode.
 */
package com.bridabex.inventoryapp.barcode;

import android.widget.ImageView;

import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;

import java.io.Serializable;
import java.util.List;

public class BarcodeMatch implements Serializable {
    public BarcodeData scannedBarcodeResult;
    public ScannedBarcode scannedBarcode;
    public BarcodeInfo barcodeInfo;
    public String barcode;
    public String baseCode;
    public List<Barcode> matchedBarcodes;
    public String barcodeType;
    public MeasureCode measureCode;
    public boolean withdrawalNoticeMatched = false;
    public LocationItem locationItem;
    public ImageView barcodeImage;

    public BarcodeMatch(BarcodeData scannedBarcodeResult, ScannedBarcode scannedBarcode, BarcodeInfo barcodeInfo,
                        String barcode, String baseCode, String prefixCode, String barcodeType, List<Barcode> matchedBarcodes) {
        this.scannedBarcodeResult = scannedBarcodeResult;
        this.scannedBarcode = scannedBarcode;
        this.barcodeInfo = barcodeInfo;
        this.barcode = barcode;
        this.baseCode = baseCode;
        // A prefix that MeasureCode.get does not resolve (get returns null) falls back to
        // MeasureCode.none, so measureCode is never null after construction.
        MeasureCode measureCode = MeasureCode.get(prefixCode);
        this.measureCode = measureCode != null ? measureCode : MeasureCode.none;
        this.barcodeType = barcodeType;
        this.matchedBarcodes = matchedBarcodes;
    }

    /**
     * Delegates to one of the two MeasureCode sets, and continuousMode picks which one.
     */
    public ProductMeasureType[] allowedMeasureTypes(boolean continuousMode) {
        if (continuousMode) {
            return measureCode.continuousModeMeasureTypeSet();
        } else {
            return measureCode.entryMeasureTypeSet();
        }
    }
}
