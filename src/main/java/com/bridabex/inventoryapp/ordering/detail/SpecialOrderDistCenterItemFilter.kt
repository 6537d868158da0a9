/*
 * Predicate that keeps only the distribution-center items whose product ProductManager reports as
 * special-order, the items that ExcludedDistCenterItemFilter rejects on that check.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem

object SpecialOrderDistCenterItemFilter : (ProductDistCenterItem) -> Boolean {
    override operator fun invoke(productDistCenterItem: ProductDistCenterItem): Boolean {
        return ProductManager.isSpecialOrderItem(productDistCenterItem.product)
    }
}
