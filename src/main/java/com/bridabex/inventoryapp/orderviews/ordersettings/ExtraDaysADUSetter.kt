/*
 * Hands the integer value of a picked choice to the fragment's view model as the extra days ADU
 * setting.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

internal class ExtraDaysADUSetter(private val subscriber: OrderSettingsSubscriber) : (Choice<Int>) -> Unit {
    override fun invoke(choice: Choice<Int>) {
        subscriber.fragment.orderSettingsViewModel.updateExtraDaysADU(choice.value)
    }
}
