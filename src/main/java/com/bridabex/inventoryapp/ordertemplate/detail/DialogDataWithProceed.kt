/*
 * Pairs a title and message with the next InputAction; orderId is null unless given.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

data class DialogDataWithProceed(
	val title: String,
	val message: String,
	val next: InputAction,
	val orderId: Int? = null
)
