/*
 * Bundles one settings section's header and its row components into a single read-only value, so
 * they travel together.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.EditTextOrderComponent
import com.bridabex.inventoryapp.orderviews.NavRowComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

/**
 * Being a data class, equality, hashCode and copy use all nine properties, so two instances match
 * only when every component compares equal.
 */
data class GeneralRowItems(
    val sectionHeader: SectionHeader,
    val defaultViewRow: TextPopoverOrSliderComponent,
    val daysClosedRow: TextPopoverOrSliderComponent,
    val reopeningWeeks: TextPopoverOrSliderComponent,
    val pastWeeksRow: TextPopoverOrSliderComponent,
    val extraDaysADURow: TextPopoverOrSliderComponent,
    val caseQuantityLimitRow: EditTextOrderComponent,
    val effectiveDateRow: TextPopoverOrSliderComponent,
    val orderTemplatesRow: NavRowComponent,
)
