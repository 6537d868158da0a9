/*
 * Passes the days closed flag and its value straight to the fragment's view model.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

internal class DaysClosedUpdater(private val subscriber: OrderSettingsSubscriber) : (Boolean, Int) -> Unit {
    override fun invoke(daysClosed: Boolean, value: Int) {
        subscriber.fragment.orderSettingsViewModel.updateDaysClosed(daysClosed, value)
    }
}
