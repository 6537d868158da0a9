/*
 * Returns true when a first alert value is negative or above the popover's start limit: with limit
 * 60, 75 gives true and 30 gives false.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent

internal class EventFirstAlertMinutesValidator(
        private val action: OrderSettingsViewModel.Action,
        private val eventAlertMinutesRow: TextPopoverOrSliderComponent,
        private val subscriber: OrderSettingsSubscriber) : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value < 0 || value > (action as OrderSettingsViewModel.Action.EventFirstAlertMinutesPopover).startLimit
    }
}
