/*
 * Pairs a title and message with the InputAction in next and an order ID defaulting to null.
 */
package com.bridabex.inventoryapp.ordering.detail

data class DialogDataWithProceed(
        val title: String,
        val message: String,
        val next: InputAction,
        val orderId: Int? = null
)
