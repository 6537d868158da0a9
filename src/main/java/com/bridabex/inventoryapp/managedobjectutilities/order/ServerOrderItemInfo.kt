/*
 * Immutable value holder for one order line: product, quantities, status and optional split
 * entries.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order

import com.bridabex.inventoryapp.database.manager.OrderManager

/**
 * Quantities are Double, so fractional amounts fit.
 */
data class ServerOrderItemInfo(
    val productId: String,
    val zyKey: String,
    val deliveredQuantity: Double,
    val orderedQuantity: Double,
    val productStatus: String?,
    val splitInfoItems: List<OrderManager.ServerOrderItemSplitInfo>?
)
