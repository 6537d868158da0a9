/*
 * Three chart period choices, each declared with a display title argument.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.enums;

public enum ProductChartPeriod {
    Daily("Daily"),
    Weekly("Weekly"),
    Monthly("Monthly");

    private ProductChartPeriod(String title) {
    }
}
