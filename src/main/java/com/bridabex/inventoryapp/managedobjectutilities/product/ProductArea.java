package com.bridabex.inventoryapp.managedobjectutilities.product;

/**
 * Values are lowercase, so name() and valueOf() use these exact spellings.
 */
public enum ProductArea {
    //represents the area in the system
    ordering,
    deliveryInventory,
    weekEndingInventory,
    anyInventory,
    any,
    none;
}
