/*
 * Bundles a settings id, an optional order to copy from, a distribution center and a store number.
 */
package com.bridabex.inventoryapp.ordering.list

import com.bridabex.inventoryapp.database.manager.StoreManager

/**
 * Leaving out storeNumber calls StoreManager.currentStore() each time an instance is built.
 */
data class NewOrderDCSettingsParams(
    val orderSettingsId: Int,
    val copyFromOrderId: Int?,
    val distCenterId: Int? = null,
    val distCenterKey: String?,
    val storeNumber: String = StoreManager.currentStore().number
)
