/*
 * Holds one delivery's date, its quantity and unit, its case cost and its cost of goods.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model

data class DeliveryInfo(
    val deliveryDate: String,
    val quantity: Double,
    val unitOfMeasure: String,
    val caseCost: Double,
    val costOfGoods: Double
)
