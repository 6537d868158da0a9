/*
 * Realm transaction body that stamps the given order's submit date with the current time;
 * postSkippedOrder runs it before posting.
 */
package com.bridabex.inventoryapp.ordering.confirmation

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import io.realm.Realm
import java.util.Date

class SubmitDateUpdate(private val order: Order) : RealmService.OnTransaction {
    override fun onTransactionBody(v: Realm?) {
        order.setSubmitDate(Date())
    }
}
