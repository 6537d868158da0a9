/*
 * Carries the current text of an edited field together with its settings row identifier.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

data class TextChangedEvent(
    val id: OrderSettingsRowIdentifier,
    val text: String
)
