/*
 * Sets the second event alert lead time on the store's account, in minutes as offered by
 * EventAlertMinutesChoices. It then passes the account to AccountManager.updateAccount.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store

class SetEventSecondAlertMinutesTransaction(

        private val store: Store,
        private val minutes: Int

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        store.account.eventSecondAlertMinutes = minutes

        val context = SubWayApplication.appContext

        val account = store.account

        // The field is set before this call so the update carries the new value. The description
        // string is identical to the first-alert transaction's.
        AccountManager.updateAccount(context, account,"Modified account event alerts minutes for store",
                true, true, null)
    }
}
