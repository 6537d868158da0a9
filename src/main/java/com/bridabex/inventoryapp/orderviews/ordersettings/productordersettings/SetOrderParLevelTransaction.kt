/*
 * Inside a Realm transaction, sets the product's orderParLevel to the given value. A null is
 * written as given, not skipped.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product

class SetOrderParLevelTransaction(
    private val product: Product,
    private val parLevel: Double?
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        product.orderParLevel = parLevel
    }
}
