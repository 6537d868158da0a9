/*
 * Takes a picked choice and hands only its integer value to the fragment's view model as the
 * default view.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

internal class DefaultViewSetter(private val subscriber: OrderSettingsSubscriber) : (Choice<Int>) -> Unit {
    override fun invoke(choice: Choice<Int>) {
        subscriber.fragment.orderSettingsViewModel.updateDefaultView(choice.value)
    }
}
