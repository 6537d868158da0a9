/*
 * Inside a Realm transaction, writes the no-suggestion flag onto the product as given. Unlike
 * SetProductSuggestionEnabledTransaction, it does not invert the flag.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product

class SetUserNoOrderSuggestionTransaction(
    private val product: Product,
    private val noSuggestion: Boolean
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        product.setUserNoOrderSuggestion(noSuggestion)
    }
}
