/*
 * Holds one notification setting's id, name, status flags and optional data.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

data class OrderNotificationData(
    val id: String,
    var name: String,
    var isVerified: Boolean,
    var notConfigured: Boolean,
    var data: String? = null
)
