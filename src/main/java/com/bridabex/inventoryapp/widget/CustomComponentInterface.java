package com.bridabex.inventoryapp.widget;

/**
 * Call back when return.
 */
public interface CustomComponentInterface {
    /**
     * ComponentDisableItem passes its updated disabled-flags bitmask as the object.
     */
    void onItemClick(Object object);
}
