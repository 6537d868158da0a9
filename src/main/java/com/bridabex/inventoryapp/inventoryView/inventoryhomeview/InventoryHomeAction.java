/*
 * The three actions a template row can offer.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

public enum InventoryHomeAction {

    start,
    update,
    review,
}
