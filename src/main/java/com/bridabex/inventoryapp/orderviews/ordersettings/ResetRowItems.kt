/*
 * Groups a section header with one single-text row component so both can be passed around as one
 * unit, with data-class value equality.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.SingleTextOrderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class ResetRowItems(
    val sectionHeader: SectionHeader,
    val singleTextOrderComponent: SingleTextOrderComponent
)
