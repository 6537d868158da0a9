/*
 * Sets the first event alert lead time on the store's account, in minutes as offered by
 * EventAlertMinutesChoices. It then passes the account to AccountManager.updateAccount with a
 * change description.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store

class SetEventAlertMinutesTransaction(

        private val store: Store,
        private val minutes: Int

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        store.account.eventAlertMinutes = minutes

        val context = SubWayApplication.appContext

        val account = store.account

        // The field is written before this call, so updateAccount receives the new minutes.
        AccountManager.updateAccount(context, account,"Modified account event alerts minutes for store",
                true, true, null)
    }
}
