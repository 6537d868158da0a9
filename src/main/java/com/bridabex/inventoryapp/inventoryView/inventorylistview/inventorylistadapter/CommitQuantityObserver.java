/*
 * Lets the host commit a row's pending quantity and check whether editing may end.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

public interface CommitQuantityObserver {
    void commitQuantity();

    boolean shouldEndEdit();
}
