/*
 * Realm transaction body that stores a new DC customer id on the store's DC entry, refreshes the
 * customer info held on the linked order, then records the change through the store settings
 * update. A null DC entry or order settings only skips its own step; the settings update always
 * runs.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import io.realm.Realm

class CustomerIdUpdateTransaction(private val storeDistCenter: StoreDCEntity?, private val customerId: String?, private val orderSettings: OrderSettings?, private val store: Store) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm?) {
        storeDistCenter?.customerId = customerId
        // Runs after the assignment so the copy into the order sees the new id within the same
        // transaction.
        orderSettings?.order?.let { order ->
            OrderManager.copyCustomerInfoFromStoreSettingsIntoOrder(order)
        }
        SettingsManager.updateStoreSettings(SubWayApplication.getAppContext(), store.storeSettings, "Modified order DC customer Id", SettingsGroup(2), true, true, null)
    }
}
