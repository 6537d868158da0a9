/*
 * Callback through which the product chart fills the row at a given position.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.presenters;

public interface ProductChartView {
    void populateProductRow(int position);
}
