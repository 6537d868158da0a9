/*
 * Stores the chosen delivery date on an order, with null clearing it, and links the settings to
 * that order within one transaction.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import java.util.Date

class SetAssignedDeliveryDateTransaction(

        private val order: Order,
        private val date: Date?,
        private val settings: OrderSettings

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        order.assignedDeliveryDate = date
        // This keeps settings.order pointing at the order just changed.
        settings.order = order
    }
}
