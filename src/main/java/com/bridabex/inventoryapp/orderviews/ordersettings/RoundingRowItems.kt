/*
 * Holds a section header and two text-popover-or-slider rows, one for suggested quantity and one
 * for on-hand rounding, as one group.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class RoundingRowItems(
    val sectionHeader: SectionHeader,
    val suggestedQuantityRow: TextPopoverOrSliderComponent,
    val onHandRoundingRow: TextPopoverOrSliderComponent
)
