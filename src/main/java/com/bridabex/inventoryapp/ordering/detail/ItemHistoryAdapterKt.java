/*
 * View type ids for the three kinds of cell in the item history adapter.
 */
package com.bridabex.inventoryapp.ordering.detail;

public final class ItemHistoryAdapterKt {
    public static final int PAR_LEVEL_ITEM = 0;
    public static final int EXTENDED_PRICE_ITEM = 1;
    public static final int COMPONENT_ORDER_ITEM = 2;
}
