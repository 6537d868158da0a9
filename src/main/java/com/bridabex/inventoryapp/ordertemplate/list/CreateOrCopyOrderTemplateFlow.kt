/*
 * Groups a distribution center, its settings and the keys of future delivery orders into one
 * immutable value, with copyOrder left nullable.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings

/**
 * Data class equality compares all five fields, including the whole key list.
 */
data class CreateOrCopyOrderTemplateFlow(
    val distCenter: DistCenter,
    val orderSettings: OrderSettings,
    val copyOrder: Order?,
    val orderDCSettings: OrderDCSettings,
    val futureDeliveryOrderKeys: List<String>
)
