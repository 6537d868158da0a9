/*
 * Predicate over distribution-center items that keeps only products suitable for order
 * suggestions. An item is rejected if ProductManager reports it as flagged noOrderSuggestion, as
 * tax, or as a special-order item.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem

object ExcludedDistCenterItemFilter : (ProductDistCenterItem) -> Boolean {
    override operator fun invoke(productDistCenterItem: ProductDistCenterItem): Boolean {
        // Evaluates left to right and stops at the first match, so a noOrderSuggestion item never
        // reaches the tax or special-order lookups.
        return !isDisplayOnly(productDistCenterItem) && !isTax(productDistCenterItem) && !isSpecialOrder(productDistCenterItem)
    }

    private fun isTax(productDistCenterItem: ProductDistCenterItem): Boolean {
        return ProductManager.product(productDistCenterItem.product, "tax")
    }

    private fun isSpecialOrder(productDistCenterItem: ProductDistCenterItem): Boolean {
        return ProductManager.isSpecialOrderItem(productDistCenterItem.product)
    }

    private fun isDisplayOnly(productDistCenterItem: ProductDistCenterItem): Boolean {
        // The display-only check reads the noOrderSuggestion flag.
        return ProductManager.product(productDistCenterItem.product, "noOrderSuggestion")
    }
}
