/*
 * Carries a distribution center's order settings to restore, along with their source.
 */
package com.bridabex.inventoryapp.database.manager.ordermanager

data class OrderDCSettingsRestore(
    val distCenterKey:String,
    val allowEnterPONumber: Boolean,
    val orderDeliveryDays:List<OrderDeliveryDay>,
    val source:RestoreSource
)
