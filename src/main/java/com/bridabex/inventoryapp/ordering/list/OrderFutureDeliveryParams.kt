/*
 * Pairs a distribution center key with OrderManager future delivery infos; both order ids default
 * to null.
 */
package com.bridabex.inventoryapp.ordering.list

import com.bridabex.inventoryapp.database.manager.OrderManager

data class OrderFutureDeliveryParams(
    val distCenterKey: String,
    val futureDeliveryInfos: List<OrderManager.FutureDeliveryOrderInfo>,
    val orderId: Int? = null,
    val copyFromOrderId: Int? = null
)
