/*
 * Orders products alphabetically by name, ignoring case. Null products throw NullPointerException.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.realm.pojos.Product

class ProductNameComparator : Comparator<Product?> {

    override fun compare(arg0: Product?, arg1: Product?): Int {
        return arg0!!.name.compareTo(arg1!!.name, ignoreCase = true)
    }
}
