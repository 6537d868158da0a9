/*
 * Holds a product quantity as a case count plus an optional per-case weight and total weight,
 * where null means the weight is not set.
 */
package com.bridabex.inventoryapp.inventoryView.productChart;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductQuantity {

    /**
     * Shared companion instance through which zero() is reached.
     */
    public static final ProductQuantity.Companion Companion = new ProductQuantity.Companion((DefaultConstructorMarker)null);
    public double caseQuantity;
    /**
     * Nullable; zero() leaves this unset.
     */
    public Double caseWeight;
    public Double totalWeight;

    public ProductQuantity(double caseQuantity, Double caseWeight, Double totalWeight) {
        this.caseQuantity = caseQuantity;
        this.caseWeight = caseWeight;
        this.totalWeight = totalWeight;
    }

    // bits 2 and 4 of the mask leave caseWeight and totalWeight unset
    public ProductQuantity(double caseQuantity, Double caseWeight, Double totalWeight, int mask, DefaultConstructorMarker constructorMarker) {
        this(caseQuantity, (mask & 2) != 0 ? null : caseWeight, (mask & 4) != 0 ? null : totalWeight);
    }

    public final double getCaseQuantity() {
        return this.caseQuantity;
    }

    public final void setCaseQuantity(double caseQuantity) {
        this.caseQuantity = caseQuantity;
    }

    public final Double getCaseWeight() {
        return this.caseWeight;
    }

    public final void setCaseWeight(Double caseWeight) {
        this.caseWeight = caseWeight;
    }

    public final Double getTotalWeight() {
        return this.totalWeight;
    }

    public final void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public static final class Companion {
        /**
         * Mask 6 is 2 | 4, so 6 & 2 and 6 & 4 are both nonzero and both weights become null,
         * giving a case count of 0.0 with no weights.
         */
        public final ProductQuantity zero() {
            return new ProductQuantity(0.0D, (Double)null, (Double)null, 6, (DefaultConstructorMarker)null);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
