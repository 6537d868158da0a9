/*
 * Defines the action names for in-process broadcasts about order template, inventory, order,
 * invoice, transfer-in invoice and withdrawal changes, and sends them. A caller passes one of
 * these names to postNotification. It wraps the name as an Intent action with an optional "key"
 * extra and sends it through LocalBroadcastManager on the application context. Only receivers
 * registered with that manager for the same action get it.
 */
package com.bridabex.inventoryapp.operations.core

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bridabex.inventoryapp.SubWayApplication

class OperationsNotifications {
    companion object {
        const val orderTemplatesUpdated = "orderTemplatesUpdated"
        const val beginOrderTemplatesUpdate = "beginOrderTemplatesUpdate"
        const val endOrderTemplatesUpdate = "endOrderTemplatesUpdate"

        const val inventoriesUpdated = "inventoriesUpdated"
        const val inventoryServerUpdate = "inventoryServerUpdate"
        const val inventoryServerConflictSet = "inventoryServerConflictSet"
        const val inventoryReplacing = "inventoryReplacing"
        /**
         * The begin and end names for inventories, orders, invoices and transfer-in invoices have
         * string values that differ from the constant names, so receivers must filter on the
         * constants rather than on the spelled-out names.
         */
        const val beginInventoriesUpdate = "beginInventoryBackgroundUpdate"
        const val endInventoriesUpdate = "endInventoryBackgroundUpdate"

        const val ordersUpdated = "ordersUpdated"
        const val orderReplaced = "orderReplaced"
        const val beginOrdersUpdate = "beginOrderBackgroundUpdate"
        const val endOrdersUpdate = "endOrderBackgroundUpdate"

        const val currentInventoryReset = "currentInventoryReset"
        const val inventoryTreeCleared = "inventoryTreeCleared"

        const val invoicesLoaded = "invoicesLoaded"
        const val invoiceUnlinked = "invoiceUnlinked"
        const val beginInvoicesUpdate = "beginInvoiceBackgroundUpdate"
        const val endInvoicesUpdate = "endInvoiceBackgroundUpdate"

        const val beginTransferInInvoicesUpdate = "beginTransferInInvoicesBackgroundUpdate"
        const val endTransferInInvoicesUpdate = "endTransferInInvoicesBackgroundUpdate"

        const val withdrawalUpdated = "withdrawalUpdated"

        @JvmOverloads
        fun postNotification(notificationName: String, key: String? = null) {
            val intent = Intent()
            intent.action = notificationName
            // The extra is set even when key is null, so receivers reading "key" get null in that
            // case.
            intent.putExtra("key", key)
            val localBroadcastManager = LocalBroadcastManager.getInstance(SubWayApplication.appContext)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
