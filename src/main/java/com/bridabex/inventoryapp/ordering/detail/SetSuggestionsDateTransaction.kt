/*
 * Realm transaction body that copies the sales-decline date from an order exception result into
 * the order's suggestions effective date; ClearSuggestionsDateTransaction resets it to null.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionResult
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order

class SetSuggestionsDateTransaction(private val order : Order, val result: OrderExceptionResult) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        this.order.suggestionsEffectiveDate = this.result.salesDeclineDate
    }
}
