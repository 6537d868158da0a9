/*
 * Three entry kinds with no values or behavior attached.
 */
package com.bridabex.inventoryapp.database.manager;

public enum MeasureEntryType {

    None,
    Quantity,
    Weights;

    private MeasureEntryType() {
    }

}
