/*
 * Common type of every detail-list entry; getRowType gives its kind.
 */
package com.bridabex.inventoryapp.itemDetail;

public interface Row {
    RowType getRowType();
}
