/*
 * Orders product location items by their products, leaving the rule to
 * ProductManager.orderProducts. A null item throws NullPointerException before that call.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ProductLocationItem

class ProductItemComparator : Comparator<ProductLocationItem?> {
    override fun compare(o1: ProductLocationItem?, o2: ProductLocationItem?): Int {
        return ProductManager.orderProducts(o1!!.product, o2!!.product)
    }
}
