/*
 * Realm transaction body that turns on the budget request flag of the given order settings and
 * touches no other field.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderSettings

internal class EnableBudgetRequestTransaction(
        private val settings: OrderSettings) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        settings.budgetRequest = true
    }
}
