/*
 * Three chart style choices (raw, combined raw and aggregate data), each declared with a display
 * title argument.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.enums;

public enum ProductChartStyle {
    RawData("Raw Data"),
    CombinedRawData("Combined Raw Data"),
    AggregateData("Aggregate Data");

    private ProductChartStyle(String title) {
    }
}
