/*
 * Bundles an order id, detail mode and pricing flag as one immutable value.
 */
package com.bridabex.inventoryapp.ordering.detail.models

import com.bridabex.inventoryapp.ordering.common.OrderDetailMode

data class SharedData(
    val orderId: Int,
    val orderDetailMode: OrderDetailMode,
    val showPricing: Boolean
)
