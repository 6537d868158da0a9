/*
 * View type values matching the adapter's raw (0), combined (1) and aggregate (2) switch cases.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.adapters;

public final class ProductChartRawDataRecyclerViewAdapterKt {
    public static final int TYPE_RAW_DATA = 0;
    public static final int TYPE_COMBINED_RAW_DATA = 1;
    public static final int TYPE_AGGREGATE_DATA = 2;
}
