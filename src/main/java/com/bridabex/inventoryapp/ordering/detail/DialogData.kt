/*
 * Holds a title and a message as one value with data-class equality.
 */
package com.bridabex.inventoryapp.ordering.detail

data class DialogData(
        val title: String,
        val message: String
)
