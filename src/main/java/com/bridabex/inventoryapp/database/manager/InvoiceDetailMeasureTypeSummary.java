/*
 * Holds totals for one product measure type: shipped quantity, ordered quantity, total weight and
 * extended total, all set from outside through setters. netPrice and weightPerUnit derive per-unit
 * figures from these totals and guard against a zero quantity.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.product.ProductMeasureType;

public final class InvoiceDetailMeasureTypeSummary {
    public ProductMeasureType measureType;
    public double quantity;
    public Double quantityOrdered;
    public Double totalWeight;
    public double extendedTotal;

    public InvoiceDetailMeasureTypeSummary(ProductMeasureType measureType) {
        super();
        this.measureType = measureType;
    }

    public final double getExtendedTotal() {
        return this.extendedTotal;
    }

    public final ProductMeasureType getMeasureType() {
        return this.measureType;
    }

    public final double getQuantity() {
        return this.quantity;
    }

    public final Double getQuantityOrdered() {
        return this.quantityOrdered;
    }

    public final Double getTotalWeight() {
        return this.totalWeight;
    }

    /**
     * Example: an extendedTotal of 30 over a quantity of 4 gives 7.5, and a zero quantity gives 0
     * instead of a division. The sign of the quantity is kept here, unlike in weightPerUnit.
     */
    public final Double netPrice() {
        return this.quantity != 0 ? this.extendedTotal / this.quantity : 0;
    }

    public final void setExtendedTotal(double extendedTotal) {
        this.extendedTotal = extendedTotal;
    }

    public final void setMeasureType(ProductMeasureType measureType) {
        this.measureType = measureType;
    }

    public final void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public final void setQuantityOrdered(Double quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public final void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public final Double weightPerUnit() {
        // Example: a totalWeight of 12 with a quantity of -4 gives 3. The result is null when the
        // weight is unknown or the quantity is zero.
        Double weight = null;
        if (this.totalWeight != null && this.quantity != 0) {
            weight = this.totalWeight / Math.abs(this.quantity);
        }
        return weight;
    }
}
