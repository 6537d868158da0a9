/*
 * Contract for building one product chart row from a main inventory location id and a product id.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.presenters;

import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.ProductRowObject;

public interface ProductChartPresenter {
   ProductRowObject fillProductDataRow(int mainInvLocId, int productId);
}
