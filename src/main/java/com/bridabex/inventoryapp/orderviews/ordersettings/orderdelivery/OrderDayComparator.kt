/*
 * Sorts OrderDayOfWeek records by ascending orderDay and throws if either orderDay is null; one
 * shared instance is exposed.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery

import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek

class OrderDayComparator : Comparator<OrderDayOfWeek> {

    companion object {

        val orderDayComparator = OrderDayComparator()
    }

    override fun compare(lhs: OrderDayOfWeek, rhs: OrderDayOfWeek): Int {
        return lhs.orderDay!!.compareTo(rhs.orderDay!!)
    }
}
