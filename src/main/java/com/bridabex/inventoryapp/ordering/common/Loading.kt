/*
 * Describes a loading state: whether it is active, plus an optional message.
 */
package com.bridabex.inventoryapp.ordering.common

data class Loading(
    val active: Boolean,
    val message: String? = null
)
