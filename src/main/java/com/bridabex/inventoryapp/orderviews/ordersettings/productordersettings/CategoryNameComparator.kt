/*
 * Orders categories of items alphabetically by name, ignoring case. A null argument throws
 * NullPointerException through the !! operators.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.CategoryOfItems

class CategoryNameComparator : Comparator<CategoryOfItems?> {
    override fun compare(arg0: CategoryOfItems?, arg1: CategoryOfItems?): Int {
        return arg0!!.name.compareTo(arg1!!.name, ignoreCase = true)
    }
}
