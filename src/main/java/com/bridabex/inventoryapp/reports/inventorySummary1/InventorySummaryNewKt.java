/*
 * Provides a helper for adding two Double totals where either may be missing.
 */
package com.bridabex.inventoryapp.reports.inventorySummary1;

public final class InventorySummaryNewKt {
    // Null-tolerant sum: a null operand yields the other one.
    public static final Double addValue(Double value, Double other) {
        if (value == null) {
            return other;
        }
        value.doubleValue();
        if (other == null) {
            return value;
        }
        other.doubleValue();
        // A new boxed sum is made only when both values are present; addValue(null, null) returns
        // null and addValue(2.0, null) returns 2.0.
        return Double.valueOf(value.doubleValue() + other.doubleValue());
    }
}
