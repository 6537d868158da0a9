/*
 * Bundles a section header with the order delivery days row and the allowModifyPONumber row.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.SuggestiveComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

/**
 * None of the three fields is nullable, so every instance carries the header and both rows.
 */
data class DayRowItems(
    val header: SectionHeader,
    val orderDeliveryDaysRow: TextPopoverOrSliderComponent,
    val allowModifyPONumberRow: SuggestiveComponent
)
