/*
 * Declares the single action a buttons header row asks its host to perform.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

public interface ButtonsCallback {
    void autoFillInventoryAction();
}
