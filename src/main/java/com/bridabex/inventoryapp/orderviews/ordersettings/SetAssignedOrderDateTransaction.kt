/*
 * Stores the chosen order date on an order, with null clearing it, and links the settings to that
 * order within one transaction.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import java.util.Date

class SetAssignedOrderDateTransaction(

        private val order: Order,
        private val date: Date?,
        private val settings: OrderSettings

): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {

        order.assignedOrderDate = date
        // orderDate is set to the current time on every call, whatever assigned date is passed in.
        order.orderDate = Date()
        settings.order = order
    }
}
