/*
 * Holds one product's measures keyed by measure kind. It is built either from a Product, asking it
 * for every kind in enum order, or from a ready map. The get and set methods read and write that
 * lookup map directly.
 */
package com.bridabex.inventoryapp.product;

import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProductMeasures{

    public Map<ProductMeasureType, ProductMeasure> lookup;

    /**
     * Returns null for a kind that has no entry; a null kind throws before the map lookup.
     */
    public final ProductMeasure get(ProductMeasureType productMeasureType) {
        Intrinsics.checkNotNullParameter(productMeasureType, "productMeasureType");
        return this.lookup.get(productMeasureType);
    }

    public final void set(ProductMeasureType productMeasureType, ProductMeasure productMeasure) {
        Intrinsics.checkNotNullParameter(productMeasureType, "productMeasureType");
        this.lookup.put(productMeasureType, productMeasure);
    }


    /**
     * LinkedHashMap keeps the enum declaration order, so iteration runs Case, Inner, Loose, Other,
     * MenuItemLoose, with whatever product.measure returns stored under each kind.
     */
    public ProductMeasures(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        this.lookup = new LinkedHashMap();
        for(ProductMeasureType measureType: ProductMeasureType.values()){
            lookup.put(measureType,product.measure(measureType));
        }
    }

    /**
     * The caller's map object becomes the lookup itself, so later set calls write into that same
     * map and its own iteration order applies.
     */
    public ProductMeasures(HashMap<ProductMeasureType, ProductMeasure> measures) {
        Intrinsics.checkNotNullParameter(measures, "measures");
        this.lookup = new LinkedHashMap();
        this.lookup = (Map)measures;
    }

    public final Map<ProductMeasureType, ProductMeasure> getLookup() {
        return this.lookup;
    }

    public final void setLookup(Map<ProductMeasureType, ProductMeasure> lookup) {
        Intrinsics.checkNotNullParameter(lookup, "<set-?>");
        this.lookup = lookup;
    }

}
