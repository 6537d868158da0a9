/*
 * Orders product location items by comparing the location items they wrap, leaving the ordering
 * rule to LocationManager.orderLocationItem.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ProductLocationItem

class LocationItemComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // A null passes the cast and then throws at the !! below. Any type other than
        // ProductLocationItem throws ClassCastException.
        val item1 = o1 as ProductLocationItem?
        val item2 = o2 as ProductLocationItem?
        return LocationManager.orderLocationItem(item1!!.locationItem, item2!!.locationItem)
    }
}
