/*
 * Realm transaction body that stores the supplied date as the order's assigned delivery date,
 * replacing any earlier value.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import java.util.Date

class SetAssignedDeliveryDateTransaction(private val order : Order, model : OrderDetailViewModel, private val date : Date) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        this.order.assignedDeliveryDate = this.date
    }

}
