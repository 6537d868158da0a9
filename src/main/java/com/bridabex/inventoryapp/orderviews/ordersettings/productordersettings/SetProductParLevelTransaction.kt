/*
 * Inside a Realm transaction, calls the order item entity's setProductParLevel with the given
 * nullable par level, the same as SetProductParLevelEntryTransaction.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class SetProductParLevelTransaction(
    private val entity: OrderItemEntity,
    private val parLevel: Double?
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        entity.setProductParLevel(parLevel)
    }
}
