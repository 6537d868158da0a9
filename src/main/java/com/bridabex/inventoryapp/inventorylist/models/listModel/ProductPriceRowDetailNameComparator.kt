/*
 * Orders product price rows by product name, ignoring case. The shared instance sorts the
 * invalid-configuration section at the end of the invoice layout.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow

class ProductPriceRowDetailNameComparator : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val a = o1 as ProductPriceRow
        val b = o2 as ProductPriceRow
        return a.product.name.compareTo(b.product.name, ignoreCase = true)
    }

    companion object {
        val instance = ProductPriceRowDetailNameComparator()
    }
}
