/*
 * Pairs a footer text with an enabled flag in one data class value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

data class FutureDeliveryResult(
    val footerText: String,
    val enabled: Boolean
)
