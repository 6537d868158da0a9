/*
 * Pairs a section header with the list of editable text row components for the cutoff times
 * section.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.EditTextOrderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class CutoffTimesRowItems(
    val header: SectionHeader,
    val rowItems : List<EditTextOrderComponent>
)
