/*
 * Realm transaction body that sets the order's suggestive-order flag to the given boolean,
 * replacing the previous value.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order

class SetSuggestiveOrderTransaction(private val order : Order, model : OrderDetailViewModel, private val suggestiveOrder : Boolean) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        this.order.isSuggestiveOrder = this.suggestiveOrder
    }

}
