/*
 * Groups a section header with its one text-popover-or-slider row, the abnormal item quantity
 * threshold, as one unit compared by value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class WarningRowItems(
    val sectionHeader: SectionHeader,
    val abnormalItemQuantityThresholdRow: TextPopoverOrSliderComponent
)
