/*
 * True for distribution-center items whose product ProductManager reports as a special-order item.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem

object SpecialOrderDistCenterItem : (ProductDistCenterItem) -> Boolean by {
    ProductManager.isSpecialOrderItem(it.product)
}
