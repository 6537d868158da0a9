/*
 * Carries a switch's checked state together with the identifier of its settings row.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

data class SwitchEvent(
    val id: OrderSettingsRowIdentifier,
    val checked: Boolean
)
