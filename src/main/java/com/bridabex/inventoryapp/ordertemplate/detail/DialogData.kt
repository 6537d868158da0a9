/*
 * Pairs a title with a message; as a data class, instances compare by content.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

data class DialogData(
	val title: String,
	val message: String
)
