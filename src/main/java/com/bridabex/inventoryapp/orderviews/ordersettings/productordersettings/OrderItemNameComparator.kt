/*
 * Orders order item entities alphabetically by product name, ignoring case. A null entity throws
 * NullPointerException.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class OrderItemNameComparator : Comparator<OrderItemEntity?> {

    override fun compare(arg0: OrderItemEntity?, arg1: OrderItemEntity?): Int {
        return arg0!!.productName.compareTo(arg1!!.productName, ignoreCase = true)
    }
}
