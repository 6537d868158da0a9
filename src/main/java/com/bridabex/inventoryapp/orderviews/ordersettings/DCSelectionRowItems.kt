/*
 * Pairs a section header with the list of navigation row components that belong under it.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.NavRowComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class DCSelectionRowItems(
    val sectionHeader: SectionHeader,
    val rowItems: List<NavRowComponent>
)
