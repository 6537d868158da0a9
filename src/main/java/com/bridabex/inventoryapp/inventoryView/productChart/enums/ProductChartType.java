/*
 * Two chart kinds, Inventory and Price, held as the charType of InventoryDataListObject.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.enums;

public enum ProductChartType {
    Inventory,
    Price;
}
