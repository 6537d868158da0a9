/*
 * Lists the navigation requests that the inventory detail screen can make. Each case carries the
 * data its destination needs, such as inventory ids, flags, a key with distributor info, or a
 * whole Inventory.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.Inventory

sealed class NavigateViewAction {

    /**
     * Carries no data, so a single shared instance is enough.
     */
    object PopBackStack : NavigateViewAction()

    data class Invoice(val inventoryId: Int, val inventoryLinkMode: Boolean) : NavigateViewAction()

    data class TransferDetails(val inventoryKey: String, val distributorInfoList: List<StoreManager.POSDistributorInfo>) : NavigateViewAction()

    data class Report(val inventoryId: Int, val showEmptyRows: Boolean) : NavigateViewAction()

    data class ChangeInventoryLinkingState(val inventory: Inventory) : NavigateViewAction()
}
