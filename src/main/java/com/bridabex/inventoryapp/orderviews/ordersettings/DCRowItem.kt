/*
 * Holds a name and its orderDeliveryPairs text, both as plain strings, for one row.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

data class DCRowItem(
    val name: String,
    val orderDeliveryPairs: String
)
