package com.bridabex.inventoryapp.barcode.common;

import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.ArrayList;

/**
 * One measure row of the barcode scanner: the measure plus the quantity and the catch weights
 * entered for it on that screen.
 */
public class BarcodeProductMeasureItem {
    public final ProductMeasure productMeasure;
    /**
     * Null until a quantity is set.
     */
    public Double quantity;
    /**
     * Starts empty; getWeights returns this same list, so callers modify it directly.
     */
    public final ArrayList<Double> weights = new ArrayList<>();

    public BarcodeProductMeasureItem(ProductMeasure productMeasure) {
        this.productMeasure = productMeasure;
    }

    public ProductMeasure getProductMeasure() {
        return productMeasure;
    }

    public Double getQuantity() {
        return quantity;
    }

    public ArrayList<Double> getWeights() {
        return weights;
    }
}
