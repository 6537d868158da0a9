/*
 * Orders location groups, not products, alphabetically by location name, ignoring case. A null
 * group throws NullPointerException.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

class ItemNameComparator : Comparator<ProductOrderSettingsViewModel.LocationGroup?> {

    override fun compare(
        arg0: ProductOrderSettingsViewModel.LocationGroup?,
        arg1: ProductOrderSettingsViewModel.LocationGroup?
    ): Int {
        return arg0!!.locationName.compareTo(arg1!!.locationName, ignoreCase = true)
    }
}
