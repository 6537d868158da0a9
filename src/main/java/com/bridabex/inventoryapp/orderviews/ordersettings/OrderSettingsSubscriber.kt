package com.bridabex.inventoryapp.orderviews.ordersettings

/**
 * Gives the order settings row callbacks the settings screen they act on.
 */
interface OrderSettingsSubscriber {
    val fragment: GeneralWithDCOrderSettingsFragment
}
