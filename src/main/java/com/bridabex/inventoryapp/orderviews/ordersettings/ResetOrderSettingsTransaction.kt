/*
 * Restores an order's settings to its store's defaults inside a Realm transaction. It looks up the
 * store-level settings through OrderManager and copies them onto the order's settings.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.utilities.ZYLog

class ResetOrderSettingsTransaction(

        private val orderSettings: OrderSettings

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        ZYLog.log("RESET Order Specific Settings")

        // The store is reached through the settings' order, so orderSettings must already be
        // linked to an order that has a store.
        val store = orderSettings.order.store

        val storeOrderSettings = OrderManager.orderSettingsForStore(store)

        // Copy store settings to order settings...
        OrderManager.copyOrderSettings(storeOrderSettings, orderSettings)
    }
}
