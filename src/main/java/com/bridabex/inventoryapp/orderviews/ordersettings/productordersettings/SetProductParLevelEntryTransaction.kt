/*
 * Inside a Realm transaction, passes a par level, which may be null, to the order item entity's
 * setProductParLevel. No other field is touched.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class SetProductParLevelEntryTransaction(
    private val entity: OrderItemEntity,
    private val parLevel: Double?
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        entity.setProductParLevel(parLevel)
    }
}
