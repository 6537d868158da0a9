/*
 * Pairs a stored category with its row id, bar visibility and percent.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings

data class Category(
    val id: Int,
    val category: com.bridabex.inventoryapp.realm.pojos.Category,
    val barVisible: Boolean,
    val percentValue: Double
)
