/*
 * Inside a Realm transaction, turns an enabled flag into the entity's no-suggestion flag. So
 * enabled true stores false, and enabled false stores true.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class SetProductSuggestionEnabledTransaction(
    private val entity: OrderItemEntity,
    private val enabled: Boolean
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // The entity stores the inverse flag
        entity.setProductNoOrderSuggestion(!enabled)
    }
}
