/*
 * View type ids for the section history header cells: price, par level and date.
 */
package com.bridabex.inventoryapp.ordering.detail;

public final class SectionHistoryAdapterKt {
    public static final int EXTENDED_PRICE_HEADER = 0;
    public static final int PAR_LEVEL_HEADER = 1;
    public static final int DATE_HEADER = 2;
}
