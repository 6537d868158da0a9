/*
 * Realm transaction body that writes a possibly null budget into the settings' orderSettings; that
 * must be non-null, or the assertion throws.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings

import io.realm.Realm

class SetOrderBudgetTransaction(private val settings: OrderDCSettings, private val budget: Double?) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        settings.orderSettings!!.orderBudget = budget
    }
}
