/*
 * Single-method callback with no arguments or result, run through onCutOff.
 */
package com.bridabex.inventoryapp.orderviews;

public interface CutOffCallback {
    void onCutOff();
}
