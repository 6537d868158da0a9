/*
 * One amount edit: its new value, on-hand flag and measure type, which defaults to Case.
 */
package com.bridabex.inventoryapp.newpopup

import com.bridabex.inventoryapp.product.ProductMeasureType

data class RowChange(
    val onHand: Boolean,
    val newAmount: Double,
    val type: ProductMeasureType = ProductMeasureType.Case
)
