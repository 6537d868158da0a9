/*
 * Bundles a measure type, an optional product measure and whether quantity entry is allowed into
 * one immutable value.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.models

import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure

data class ProductMeasureInfo(
    val measureType: ProductMeasureType,
    val productMeasure: ProductMeasure?,
    val allowQuantityEntry: Boolean
)
