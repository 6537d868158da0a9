/*
 * Returns true when a second alert value is negative or below the popover's end limit: with end
 * limit 15, both 10 and -1 give true, while 20 gives false.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent

internal class EventSecondAlertMinutesValidator(
        private val action: OrderSettingsViewModel.Action,
        private val eventAlertMinutesRow: TextPopoverOrSliderComponent,
        private val subscriber: OrderSettingsSubscriber) : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value < 0 || value < (action as OrderSettingsViewModel.Action.EventSecondAlertMinutesPopover).endLimit
    }
}
