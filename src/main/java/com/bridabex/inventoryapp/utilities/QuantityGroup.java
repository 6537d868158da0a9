/*
 * Accumulates quantities into four nullable buckets, one per product measure type, where null
 * means nothing has been added yet. addQuantity picks the bucket from the target measure type,
 * optionally rescales the amount with the matching conversion factors, and adds it to that bucket.
 * equals compares all four buckets and treats two nulls, or two NaNs, as equal.
 */
package com.bridabex.inventoryapp.utilities;

import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactorsOld;
import com.bridabex.inventoryapp.product.ProductMeasureType;

public class QuantityGroup {
    public Double caseQuantity = null;
    public Double innerQuantity = null;
    public Double looseQuantity = null;
    public Double otherQuantity = null;

    /**
     * Two nulls match and two NaNs match; a null or NaN on only one side never matches.
     */
    private boolean isEqualToQuantity(Double q1, Double q2) {
        if (q1 == null) {
            return q2 == null;
        }
        if (q2 == null) {
            return false;
        }

        if (q1.isNaN()) {
            return q2.isNaN();
        }

        if (q2.isNaN()) {
            return false;
        }

        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different here.
        return q1.equals(q2);
    }

    /**
     * Returns null only for a NaN quantity, which tells the caller to skip it. A missing, NaN or
     * zero factor leaves qty unscaled. Example: qty 2 with fromFactor 12 and toFactor 4 gives 12 *
     * 2 / 4 = 6.
     */
    private Double safeConvertQuantity(double qty, Double fromFactor, Double toFactor) {
        if (Double.isNaN(qty)) {
            return null;
        }
        if (fromFactor == null || toFactor == null || fromFactor.isNaN() || toFactor.isNaN() || toFactor == 0.0) {
            return qty;
        }
        try {
            return fromFactor * qty / toFactor;
        } catch (Exception ignored) {
        }
        return qty;
    }

    public void addQuantity(double qty, ProductMeasureType toProductMeasureType) {
        // With no factor sets the amount is added unscaled, but a NaN amount is still dropped.
        addQuantity(qty, toProductMeasureType, null, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QuantityGroup) {
            // Object.equals is identity, so this is a shortcut for comparing a group with itself.
            if (super.equals(obj)) return true;

            QuantityGroup that = (QuantityGroup) obj;

            return isEqualToQuantity(this.caseQuantity, that.caseQuantity) && isEqualToQuantity(this.innerQuantity, that.innerQuantity) && isEqualToQuantity(this.looseQuantity, that.looseQuantity) && isEqualToQuantity(this.otherQuantity, that.otherQuantity);
        } else {
            return false;
        }
    }

    public boolean hasAnAssignedQuantity() {
        return caseQuantity != null || innerQuantity != null || looseQuantity != null || otherQuantity != null;
    }

    /**
     * Each branch reads the factor for the target type from both factor sets. Either set may be
     * null, which leaves the amount unscaled. A null or unrecognised type only logs and changes
     * nothing.
     */
    public void addQuantity(double qty, ProductMeasureType toProductMeasureType, ProductConversionFactorsOld fromProductMeasureConversionFactors, ProductConversionFactorsOld toProductMeasureConversionFactors) {
        if (toProductMeasureType == ProductMeasureType.Case) {
            Double convertedQty = safeConvertQuantity(qty, fromProductMeasureConversionFactors != null ? fromProductMeasureConversionFactors.getCaseConvFactor() : null, toProductMeasureConversionFactors != null ? toProductMeasureConversionFactors.getCaseConvFactor() : null);
            if (convertedQty != null) {
                caseQuantity = addQuantity(caseQuantity, convertedQty);
            }
        } else if (toProductMeasureType == ProductMeasureType.Inner) {
            Double convertedQty = safeConvertQuantity(qty, fromProductMeasureConversionFactors != null ? fromProductMeasureConversionFactors.getInnerConvFactor() : null, toProductMeasureConversionFactors != null ? toProductMeasureConversionFactors.getInnerConvFactor() : null);
            if (convertedQty != null) {
                innerQuantity = addQuantity(innerQuantity, convertedQty);
            }
        } else if (toProductMeasureType == ProductMeasureType.Loose) {
            Double convertedQty = safeConvertQuantity(qty, fromProductMeasureConversionFactors != null ? fromProductMeasureConversionFactors.getLooseConvFactor() : null, toProductMeasureConversionFactors != null ? toProductMeasureConversionFactors.getLooseConvFactor() : null);
            if (convertedQty != null) {
                looseQuantity = addQuantity(looseQuantity, convertedQty);
            }
        } else if (toProductMeasureType == ProductMeasureType.Other) {
            Double convertedQty = safeConvertQuantity(qty, fromProductMeasureConversionFactors != null ? fromProductMeasureConversionFactors.getOtherConvFactor() : null, toProductMeasureConversionFactors != null ? toProductMeasureConversionFactors.getOtherConvFactor() : null);
            if (convertedQty != null) {
                otherQuantity = addQuantity(otherQuantity, convertedQty);
            }
        } else {
            ZYLog.log("Invalid toProductMeasureType: %s", toProductMeasureType);
        }
    }

    /**
     * An empty bucket takes the amount as it is; otherwise the amount is added to it. Adding 3 and
     * then 2 to a null bucket yields 3.0 and then 5.0.
     */
    private double addQuantity(Double currentQty, double additionalQty) {
        return currentQty != null ? currentQty + additionalQty : additionalQty;
    }
}
