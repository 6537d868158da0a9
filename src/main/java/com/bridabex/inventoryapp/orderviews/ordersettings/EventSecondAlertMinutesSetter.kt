/*
 * Applies a picked second event alert choice by sending only its integer value to the fragment's
 * view model through the second alert minutes update, in the same way as the first alert setter.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

internal class EventSecondAlertMinutesSetter(
        private val action: OrderSettingsViewModel.Action,
        private val eventAlertMinutesRow: TextPopoverOrSliderComponent,
        private val subscriber: OrderSettingsSubscriber) : (Choice<Int>) -> Unit {
    override fun invoke(choice: Choice<Int>) {
        subscriber.fragment.orderSettingsViewModel.updateEventSecondAlertMinutes(choice.value)
    }
}
