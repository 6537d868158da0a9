/*
 * Maps the measure code strings "" and "1" to "4" to constants, and maps each constant to a
 * localized name and to the ProductMeasureType sets used in continuous mode and in entry. Lookup
 * from a code string goes through the static map, which is built once from all constants. The two
 * set methods agree except for none and otherLoose.
 */
package com.bridabex.inventoryapp.barcode;

import android.content.Context;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.product.ProductMeasureType;

import java.util.HashMap;

public enum MeasureCode {
    none(""),
    otherLoose("1"),
    loose("2"),
    inner("3"),
    cas("4");

    public static final HashMap<String, MeasureCode> lookup = new HashMap<>();

    static {
        for (MeasureCode s : MeasureCode.values()) {
            lookup.put(s.value, s);
        }
    }

    public String value;

    MeasureCode(String value) {
        this.value = value;
    }

    /**
     * Returns null for any string that is not one of the codes, for example "5"; the empty string
     * gives none.
     */
    public static MeasureCode get(String code) {
        return lookup.get(code);
    }

    public String localizedName() {
        Context appContext = SubWayApplication.Companion.getAppContext();
        switch (this) {
            case none:
                return appContext.getString(R.string.none);
            case otherLoose:
                return appContext.getString(R.string.other_loose);
            case loose:
                return appContext.getString(R.string.loose);
            case inner:
                return appContext.getString(R.string.inner);
            case cas:
                return appContext.getString(R.string._case);
        }
        // No constant reaches this line; Java requires a return after a switch that has no
        // default.
        return "";
    }

    /**
     * Differs from entryMeasureTypeSet for two codes. none yields Case here but an empty set
     * there, and otherLoose yields only Other here but both Other and Loose there.
     */
    public ProductMeasureType[] continuousModeMeasureTypeSet() {

        switch (this) {
            case none:
                return new ProductMeasureType[] { ProductMeasureType.Case };
            case otherLoose:
                // only loose
                return new ProductMeasureType[] { ProductMeasureType.Other };
            case loose:
                // only loose
                return new ProductMeasureType[] { ProductMeasureType.Loose };
            case inner:
                // only inner
                return new ProductMeasureType[] { ProductMeasureType.Inner };
            case cas:
                // only case
                return new ProductMeasureType[] { ProductMeasureType.Case };
        }
        return new ProductMeasureType[] { };
    }

    public ProductMeasureType[] entryMeasureTypeSet() {
        switch (this) {
            case none:
                // no scans
                return new ProductMeasureType[] { };
            case otherLoose:
                return new ProductMeasureType[] { ProductMeasureType.Other, ProductMeasureType.Loose };
            case loose:
                // only loose
                return new ProductMeasureType[] { ProductMeasureType.Loose };
            case inner:
                // only inner
                return new ProductMeasureType[] { ProductMeasureType.Inner };
            case cas:
                // only case
                return new ProductMeasureType[] { ProductMeasureType.Case };
        }
        return new ProductMeasureType[] { };
    }
}
