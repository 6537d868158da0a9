/*
 * Realm transaction body that sets the budget request flag on the given order settings to true and
 * changes no other field.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderSettings

internal class EnableBudgetRequestOnSaveTransaction(
        private val settings: OrderSettings) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        settings.budgetRequest = true
    }
}
