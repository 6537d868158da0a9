/*
 * Holds the result of parsing one scan: the source BarcodeData, the candidate strings used for
 * lookup, and any parsed GS1 fields, which are null for non-GS1 scans. It renders these for
 * display and logging and extracts a net weight from the GS1 fields.
 */
package com.bridabex.inventoryapp.barcode;

import android.text.TextUtils;

import com.bridabex.inventoryapp.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BarcodeInfo {

    public BarcodeData barcodeData;
    public List<String> barcodes;
    public List<GS1BarcodeItem> gs1BarcodeItems;

    public BarcodeInfo(BarcodeData barcodeData, List<String> barcodes, List<GS1BarcodeItem> gs1BarcodeItems) {
        this.barcodeData = barcodeData;
        this.barcodes = barcodes;
        this.gs1BarcodeItems = gs1BarcodeItems;
    }

    /**
     * Each GS1 field becomes "(" + fullCode() + ")" + rawValue, and the fields are joined with no
     * separator. Without fields, the method falls back to the scanned code.
     */
    public String displayStringWithBarcodeInfo() {
        List<String> gs1BarcodeItemStrings = new ArrayList();
        String displayString;

        if (gs1BarcodeItems != null && !gs1BarcodeItems.isEmpty() && gs1BarcodeItems.size() > 0) {

            for (GS1BarcodeItem item : gs1BarcodeItems) {
                gs1BarcodeItemStrings.add(new StringBuilder("(").append(item.fullCode()).append(")").append(item.rawValue).toString());
            }

            displayString = TextUtils.join("", gs1BarcodeItemStrings);
        } else {
            // \p{C} matches control and other invisible characters, so each one is shown as "*"
            // instead of disappearing from the display.
            displayString = barcodeData.code.replaceAll("\\p{C}", "*");
        }

        return displayString;
    }

    /**
     * Unlike the display form, an empty GS1 list still appends ", GS1-128: " with nothing after
     * it; only a null list leaves that part out.
     */
    @Override
    public String toString() {
        List<String> gs1BarcodeItemStrings = new ArrayList();

        String barcodeInfo = String.format("barcodes: %s", barcodes);

        if (gs1BarcodeItems != null) {

            for (GS1BarcodeItem item : gs1BarcodeItems) {
                gs1BarcodeItemStrings.add(item.fullCode() + " = " + item.rawValue);
            }

            barcodeInfo = new StringBuilder(barcodeInfo).append(", GS1-128: ").append(TextUtils.join(", ", gs1BarcodeItemStrings)).toString();
        }

        return barcodeInfo;
    }

    /**
     * Returns the dataValue of the first pounds or kilograms net-weight field. It returns null
     * when there are no fields, no such field, or the field has no value, and the unit is not
     * reported.
     */
    public Double weightValue() {
        Double weight = null;

        if (gs1BarcodeItems != null && gs1BarcodeItems.size() > 0) {
            GS1BarcodeItem item = (GS1BarcodeItem) CollectionUtils.findFirstWithPredicate(gs1BarcodeItems, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object item) {
                    GS1BarcodeItem gs1BarcodeItem = (GS1BarcodeItem) item;
                    return gs1BarcodeItem.appIdInfo.code == GS1AppIdCode.NetWeightPounds || gs1BarcodeItem.appIdInfo.code == GS1AppIdCode.NetWeightKilograms;
                }
            });

            if (item != null && item.dataValue != null) {
                weight = (Double) item.dataValue;
            }
        }

        return weight;
    }
}
