/*
 * Inside a Realm transaction, sets the product's user critical-for-ordering flag to the given
 * value through setUserCriticalForOrdering.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product

class SetUserCriticalTransaction(private val product: Product, private val critical: Boolean) :
    RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        product.setUserCriticalForOrdering(critical)
    }
}
