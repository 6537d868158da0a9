/*
 * Lists three unit-of-measure systems, each carrying the text that toString returns, such as
 * Metric.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public enum UOMSystem {
    unitedStates("US"),
    metric("Metric"),
    imperial("Imperial");

    public String rawValue;
    UOMSystem(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return this.rawValue;
    }
}
