/*
 * Immutable case figures; only orderQuantity may be null.
 */
package com.bridabex.inventoryapp.database.manager

data class CaseInfo(
    val quantity: Double,
    val orderQuantity: Double?,
    val netPrice: Double
)
