/*
 * Sets the store account's alertOnPOS flag to the given value as a RealmService transaction body.
 * Unlike the alert-minute transactions, no AccountManager update follows.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store

class SetAlertOnPosTransaction(

        private val store: Store,
        private val alertOnPos: Boolean

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        store.account.alertOnPOS = this.alertOnPos
    }

}
