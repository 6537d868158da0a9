/*
 * Transaction body that sets budgetRequest to false on the given order settings, and does nothing
 * when settings is null.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import io.realm.Realm

internal class BudgetRequestReset(private val settings: OrderSettings?) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        settings?.budgetRequest = false
    }
}
