/*
 * Pairs a text value with a flag, false by default, that marks it as highlighted.
 */
package com.bridabex.inventoryapp.ordering.common

data class HighlightedText(
    val value: String,
    val isHighlighted: Boolean = false
)
