/*
 * Builds the picker choices for the default order view, pairing each localized
 * OrderSettingsDefaultView title with its integer value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

object DefaultViewChoices: Function0<ArrayList<Choice<Int>>> {

    override fun invoke(): ArrayList<Choice<Int>> {

        // Suggestive is listed before Manual, and a fresh list is built on every call.
        return arrayListOf(

                Choice(OrderSettingsDefaultView.Suggestive.titleLocalized(), OrderSettingsDefaultView.Suggestive.intValue()),
                Choice(OrderSettingsDefaultView.Manual.titleLocalized(), OrderSettingsDefaultView.Manual.intValue())
        )
    }
}
