/*
 * Immutable record pairing a ViewType and name with two filter-selection flags.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models

data class ViewProperty(val type: ViewType, val name: String, val filterButtonsEnabled: Boolean, val resetFilterSelection: Boolean)
