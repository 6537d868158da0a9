/*
 * Pairs a product measure type with a quantity expressed in that measure.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.product.ProductMeasureType

data class MeasureTypeQuantity(val measureType: ProductMeasureType, val quantity: Double)
