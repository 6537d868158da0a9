/*
 * Builds a map from measure type to conversion factor for an inventory, filling Loose, Inner, Case
 * and Other in that order from whichever measures the product has. Each factor comes from
 * InventoryManager.convFactorWithInventory, except that a loose measure whose entry is not allowed
 * gets 1.0. When loose entry is not allowed and the inner factor is not 1.0, Loose, Case and Other
 * are divided by the inner factor and Inner becomes 1.0. A type with no measure is absent from the
 * map, and get returns null for it.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.product.ProductMeasures;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Product measure conversion factors per measure type.
 *     When loose measure entry is not allowed, the factors are rescaled so that the
 *     inner measure has a factor of 1.
 */
public final class ProductConversionFactors {
    /**
     * False both when the product has no loose measure and when its loose measure disallows entry.
     */
    public final boolean looseMeasureEntryAllowed;
    public final Map<ProductMeasureType, Double> factors;

    public ProductConversionFactors(Inventory inventory, ProductMeasures measures) {
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        Intrinsics.checkNotNullParameter(measures, "measures");
        Map<ProductMeasureType, Double> factors = new LinkedHashMap<>();
        ProductMeasure looseMeasure = measures.get(ProductMeasureType.Loose);
        if (looseMeasure != null) {
            this.looseMeasureEntryAllowed = looseMeasure.isEntryAllowed();
            ProductMeasureType looseType = ProductMeasureType.Loose;
            Double looseFactor;
            if (this.looseMeasureEntryAllowed) {
                looseFactor = InventoryManager.convFactorWithInventory(inventory, looseMeasure);
            } else {
                looseFactor = 1.0D;
            }

            Intrinsics.checkNotNullExpressionValue(looseFactor, "if (looseMeasureEntryAll\u2026y, looseMeasure) else 1.0");
            factors.put(looseType, looseFactor);
        } else {
            this.looseMeasureEntryAllowed = false;
        }


        ProductMeasure innerMeasure = measures.get(ProductMeasureType.Inner);
        Double innerConversionFactor = null;
        if (innerMeasure != null) {
            ProductMeasureType innerType = ProductMeasureType.Inner;
            Double innerFactor = InventoryManager.convFactorWithInventory(inventory, innerMeasure);
            Intrinsics.checkNotNullExpressionValue(innerFactor, "InventoryManager.convFac\u2026(inventory, innerMeasure)");
            factors.put(innerType, innerFactor);
            // Without loose entry, rescale so that the inner measure becomes the base unit
            if (!this.looseMeasureEntryAllowed && !Intrinsics.areEqual(factors.get(ProductMeasureType.Inner), 1.0D)) {
                // Declared outside this block so the Case and Other steps below can apply the same
                // division; it stays null when no rescaling happened.
                innerConversionFactor = factors.get(ProductMeasureType.Inner);
                if (innerConversionFactor != null) {
                    factors.put(ProductMeasureType.Inner, 1.0D);

                    Double looseConversionFactor = factors.get(ProductMeasureType.Loose);
                    if (looseConversionFactor != null) {
                        factors.put(ProductMeasureType.Loose, looseConversionFactor / innerConversionFactor.doubleValue());
                    }
                }
            }
        }

        ProductMeasure caseMeasure = measures.get(ProductMeasureType.Case);
        if (caseMeasure != null) {
            Double conversionFactor = InventoryManager.convFactorWithInventory(inventory, caseMeasure);
            // Here a null factor is skipped and Case is left out of the map, whereas the Loose and
            // Inner steps stop construction on a null factor.
            if (conversionFactor != null) {
                factors.put(ProductMeasureType.Case, conversionFactor);
                if (innerConversionFactor != null) {
                    factors.put(ProductMeasureType.Case, conversionFactor / innerConversionFactor);
                }
            }
        }

        ProductMeasure otherMeasure = measures.get(ProductMeasureType.Other);
        if (otherMeasure != null) {
            Double conversionFactor = InventoryManager.convFactorWithInventory(inventory, otherMeasure);
            if (conversionFactor != null) {
                factors.put(ProductMeasureType.Other, conversionFactor);
                if (innerConversionFactor != null) {
                    factors.put(ProductMeasureType.Other, conversionFactor / innerConversionFactor);
                }
            }
        }

        this.factors = factors;
    }

    /**
     * Delegates with a ProductMeasures built from the product; because this() must come first, the
     * null checks here run only after the main constructor has finished.
     */
    public ProductConversionFactors(Inventory inventory, Product product) {
        this(inventory, new ProductMeasures(product));
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        Intrinsics.checkNotNullParameter(product, "product");
    }

    /**
     * Returns null for any type whose measure was missing or whose Case or Other factor came back
     * null.
     */
    public final Double get(ProductMeasureType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this.factors.get(type);
    }



    /**
     * Returns the live LinkedHashMap, which iterates in insertion order: Loose, Inner, Case,
     * Other.
     */
    public final Map<ProductMeasureType, Double> getFactors() {
        return this.factors;
    }

    public final boolean getLooseMeasureEntryAllowed() {
        return this.looseMeasureEntryAllowed;
    }
}
