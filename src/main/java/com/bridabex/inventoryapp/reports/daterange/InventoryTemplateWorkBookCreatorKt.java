/*
 * Boolean helper whose negate flips its argument, so false gives true.
 */
package com.bridabex.inventoryapp.reports.daterange;

public final class InventoryTemplateWorkBookCreatorKt {

    public static final boolean negate(boolean value) {
        value ^= true;
        return value;
    }
}
