/*
 * Hands the integer value of a picked choice to the fragment's view model as the reopen weeks
 * setting.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

internal class ReopenWeeksSetter(private val subscriber: OrderSettingsSubscriber) : (Choice<Int>) -> Unit {
    override fun invoke(choice: Choice<Int>) {
        subscriber.fragment.orderSettingsViewModel.updateReopenWeeks(choice.value)
    }
}
