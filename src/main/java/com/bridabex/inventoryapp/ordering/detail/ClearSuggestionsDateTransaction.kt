/*
 * Realm transaction body that resets the order's suggestions effective date to null, undoing what
 * SetSuggestionsDateTransaction stores.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order

class ClearSuggestionsDateTransaction(private val order : Order) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        this.order.suggestionsEffectiveDate = null
    }

}
