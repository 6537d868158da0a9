/*
 * Immutable bundle of the settings, center and keys for creating or copying an order. copyOrder is
 * nullable, so the bundle can be built without a source order.
 */
package com.bridabex.inventoryapp.ordering.list

import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings

data class CreateOrCopyOrderFlow(
    val distCenter: DistCenter,
    val orderSettings: OrderSettings,
    val copyOrder: Order?,
    val orderDCSettings: OrderDCSettings,
    val futureDeliveryOrderKeys: List<String>
)
