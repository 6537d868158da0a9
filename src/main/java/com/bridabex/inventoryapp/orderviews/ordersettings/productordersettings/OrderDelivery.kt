/*
 * Pairs an order day with its delivery day as one value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

data class OrderDelivery(
    val orderDay: Int,
    val deliveryDay: Int
)
