package com.bridabex.inventoryapp.ordering.futureDelivery

import com.bridabex.inventoryapp.database.manager.OrderManager
import java.util.Date

/**
 * Immutable bundle of distName, the future-delivery order infos and two dates, compared field by
 * field.
 */
data class DataWrap(
    val distName : String,
    val futureOrderInfos : List<OrderManager.FutureDeliveryOrderInfo>,
    val startOfOrderDate : Date,
    val startOfToday : Date
)
