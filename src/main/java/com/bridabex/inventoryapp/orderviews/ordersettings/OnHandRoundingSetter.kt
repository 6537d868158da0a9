/*
 * Hands the integer value of a picked choice to the fragment's view model as the on hand rounding
 * setting.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

internal class OnHandRoundingSetter(private val subscriber: OrderSettingsSubscriber) : (Choice<Int>) -> Unit {
    override fun invoke(choice: Choice<Int>) {
        subscriber.fragment.orderSettingsViewModel.updateOnHandRounding(choice.value)
    }
}
