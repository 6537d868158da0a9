/*
 * Pairs a distribution center key with the order's original request status; isSkippingOrder
 * defaults to false.
 */
package com.bridabex.inventoryapp.ordering.list

import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus

data class OrderConfirmationParams(
    val distCenterKey: String,
    val originalStatusCode: OrderRequestStatus,
    val isSkippingOrder: Boolean = false
)
