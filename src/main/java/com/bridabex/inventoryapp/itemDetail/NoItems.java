/*
 * Singleton placeholder row, of type NoRows, that Model returns when there are no sections.
 */
package com.bridabex.inventoryapp.itemDetail;

public final class NoItems implements Row {
    public static final RowType rowType;
    public static final NoItems INSTANCE;

    @Override
    public RowType getRowType() {
        return rowType;
    }

    static {
        INSTANCE = new NoItems();
        rowType = RowType.NoRows;
    }
}
