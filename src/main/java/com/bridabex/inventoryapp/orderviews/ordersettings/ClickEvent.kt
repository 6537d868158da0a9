package com.bridabex.inventoryapp.orderviews.ordersettings

/**
 * Wraps one OrderSettingsRowIdentifier as an event value; equality follows the identifier.
 */
data class ClickEvent(val id: OrderSettingsRowIdentifier)
