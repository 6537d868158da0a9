/*
 * Holds one split's name, case factor, editable order quantity, suggested quantity and optional
 * database id.
 */
package com.bridabex.inventoryapp.ordering.review.models

data class OrderItemSplit(
    val name: String,
    val caseFactor: Int,
    var orderQuantity: Int = 0,
    val suggestedQuantity: Double = 0.0,
    val dbSplitId: Int? = null
)
