/*
 * Bundles a settings id with store, mode, copy source and center key; every field but the id has a
 * default.
 */
package com.bridabex.inventoryapp.ordering.list

data class OpenSettingsParams(
    val orderSettingsId: Int,
    val storeNumber: String? = null,
    val mode: Int = 0,
    val copyFromOrderId: Int = 0,
    val distCenterKey: String? = null
)
