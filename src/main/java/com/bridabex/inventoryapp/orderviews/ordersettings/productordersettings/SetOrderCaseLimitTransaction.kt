/*
 * Inside a Realm transaction, writes the order case limit onto the product. A null caseLimit is
 * written as given.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product

class SetOrderCaseLimitTransaction(
    private val product: Product,
    private val caseLimit: Double?
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        product.orderCaseLimit = caseLimit
    }
}
