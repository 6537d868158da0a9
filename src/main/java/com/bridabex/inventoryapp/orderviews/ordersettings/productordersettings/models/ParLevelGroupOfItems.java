/*
 * Category group that keeps CategoryOfItems' count propagation to its parent but reports type 4.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public final class ParLevelGroupOfItems extends CategoryOfItems {
    public ParLevelGroupOfItems(String name) {
        super(name);
    }

    @Override
    public int getType() {
        return 4;
    }
}
