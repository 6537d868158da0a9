/*
 * Predicate that is true only when ProductManager.product returns false for both
 * "noOrderSuggestion" and "tax" and the item's product is not a special-order item.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem

object ExcludedDistCenterItem : (ProductDistCenterItem) -> Boolean by {
    !ProductManager.product(it.product, "noOrderSuggestion") &&
            !ProductManager.product(it.product, "tax") &&
            !ProductManager.isSpecialOrderItem(it.product)
}
