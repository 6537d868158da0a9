/*
 * Realm transaction body that saves whether a PO number may be entered for this order DC, then
 * records the change through the store settings update. A null settings object skips the write,
 * but the settings update still runs.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import io.realm.Realm

class PONumberUpdateTransaction(private val orderDCSettings: OrderDCSettings?, private val allowEnteringPONumber: Boolean, private val store: Store) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm?) {
        orderDCSettings?.allowEnteringPONumber = allowEnteringPONumber
        SettingsManager.updateStoreSettings(SubWayApplication.getAppContext(), store.storeSettings, "Allowed PO Number", SettingsGroup(2), true, true, null)
    }
}
