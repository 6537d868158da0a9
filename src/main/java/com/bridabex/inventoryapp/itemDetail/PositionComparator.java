/*
 * Orders inventory items by their product measure's position, ascending, treating a missing
 * measure as position 0.
 */
package com.bridabex.inventoryapp.itemDetail;

import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.Comparator;

// comparator for comparing the positions of product measurements
public final class PositionComparator<T> implements Comparator<T> {
    public static final PositionComparator INSTANCE = new PositionComparator();

    @Override
    public int compare(T a, T b) {

        // Both arguments are cast to InventoryItem, so any other element type throws
        // ClassCastException.
        ProductMeasure aMeasure = ((InventoryItem) a).getProductMeasure();
        long aLong = aMeasure != null ? aMeasure.getPosition() : 0L;
        ProductMeasure bMeasure = ((InventoryItem) b).getProductMeasure();
        long bLong = bMeasure != null ? bMeasure.getPosition() : 0L;
        // Comparing instead of subtracting avoids overflow on large long positions.
        return aLong < bLong ? -1 : (aLong == bLong ? 0 : 1);
    }

    public PositionComparator() {
    }
}
