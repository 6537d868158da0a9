/*
 * Clears both event alerts on the store's account by setting each to -1, the value
 * EventAlertMinutesChoices pairs with the none label.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store

class ResetEventAlertMinutesTransaction(

        private val store: Store

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        // Reset Store alerts...
        store.account.eventAlertMinutes = -1
        store.account.eventSecondAlertMinutes = -1
    }
}
