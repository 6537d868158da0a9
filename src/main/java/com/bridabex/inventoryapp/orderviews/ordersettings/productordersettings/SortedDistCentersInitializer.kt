/*
 * On each invoke, returns the current store's DCItem list as sorted by
 * DistCenterManager.sortedDistCentersByNameForStore, querying it again every time.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.StoreManager

class SortedDistCentersInitializer : Function0<List<DistCenterManager.DCItem?>> {

    override fun invoke(): List<DistCenterManager.DCItem?> {
        return DistCenterManager.sortedDistCentersByNameForStore(StoreManager.currentStore())
    }
}
