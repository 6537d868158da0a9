/*
 * Realm transaction that clears submitDate on every order in the given results.
 * SubWayApplication.fixCorruptedOrders runs it.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.realm.pojos.Order
import io.realm.RealmResults
import io.realm.Realm

internal class StaleOrderSubmitClearer(private val staleOrders: RealmResults<Order>) : Realm.Transaction {
    override fun execute(realm: Realm) {
        for (order in staleOrders) {
            order.submitDate = null
        }
    }
}
