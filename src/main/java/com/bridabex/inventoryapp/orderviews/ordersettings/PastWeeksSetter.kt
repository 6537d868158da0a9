/*
 * Hands the integer value of a picked choice to the fragment's view model as the past weeks
 * setting.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

internal class PastWeeksSetter(private val subscriber: OrderSettingsSubscriber) : (Choice<Int>) -> Unit {
    override fun invoke(choice: Choice<Int>) {
        subscriber.fragment.orderSettingsViewModel.updatePastWeeks(choice.value)
    }
}
