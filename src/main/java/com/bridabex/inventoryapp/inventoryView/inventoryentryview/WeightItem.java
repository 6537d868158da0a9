/*
 * One weight row value, set by init from a number or from text; null marks the empty input row.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import com.bridabex.inventoryapp.utilities.Utilities;

public class WeightItem {
    public Double value;
    public WeightItem init(double value) {
        this.value = value;
        return this;
    }

    public WeightItem init(String amountValue) {
        this.value = Utilities.decimalNumberFromDataString(amountValue);
        return this;
    }
}
