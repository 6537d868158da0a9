/*
 * Orders deliveries by ascending orderDay using its natural compareTo. Null arguments throw.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

class OrderDayComparator : Comparator<OrderDelivery?> {

    override fun compare(arg0: OrderDelivery?, arg1: OrderDelivery?): Int {
        return arg0!!.orderDay.compareTo(arg1!!.orderDay)
    }
}
