/*
 * One amount row for a measure type: its label, case and aggregate factors, delta, current amount
 * and initial amount.
 */
package com.bridabex.inventoryapp.newpopup

import com.bridabex.inventoryapp.product.ProductMeasureType

data class OrderDetailAmountInfo(
    var type: ProductMeasureType,
    var name: String,
    var caseFactor: Double,
    val aggregateFactor: Double?,
    var delta: Double = 1.0,
    var amount: Double = 0.0,
    var initialAmount: Double = 0.0
)
