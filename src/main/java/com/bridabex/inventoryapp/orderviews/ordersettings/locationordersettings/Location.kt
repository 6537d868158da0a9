package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings

/**
 * Used for showing a Location row and Setting the result percent
 */
data class Location(
    val id: Int,
    val location: com.bridabex.inventoryapp.realm.pojos.Location,
    val barVisible: Boolean,
    val percentValue: Double
)
