/*
 * Inside a Realm transaction, writes a non-null increase percent into the product's
 * orderIncreasePercent and replaces any earlier value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product

class SetOrderIncreasePercentTransaction(
    private val product: Product,
    private val percent: Double
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        product.orderIncreasePercent = percent
    }
}
