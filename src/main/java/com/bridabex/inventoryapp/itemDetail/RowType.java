package com.bridabex.inventoryapp.itemDetail;

/**
 *
 * Types of rows in the detail
 **/
public enum RowType {
    /**
     * Title is always row 0. NoRows appears only when there are no sections.
     */
    Title,
    Detail,
    Section,
    NoRows
}
