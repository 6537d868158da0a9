/*
 * Holds the section header and each row component of the cutoff calendar events section together
 * in one data class value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.SuggestiveComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

/**
 * alertOnPOSRow is the only nullable field, so an instance can be built without that row.
 */
data class CutoffCalendarEventsRowItems(
    val sectionHeader: SectionHeader,
    val addEventsToCalendarRow: SuggestiveComponent,
    val firstAlertRow: TextPopoverOrSliderComponent,
    val secondAlertRow: TextPopoverOrSliderComponent,
    val alertOnPOSRow: SuggestiveComponent?
)
