/*
 * Callback for RealmService.OnTransaction that turns off scheduled cutoff events on the store
 * given at construction and writes -1 to its account's second-alert minutes.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store

import io.realm.Realm

class ResetEventSettingsTransaction(
    private val store: Store
): RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        store.scheduleCutoffEvents = false
        store.account.eventSecondAlertMinutes = -1
    }
}
