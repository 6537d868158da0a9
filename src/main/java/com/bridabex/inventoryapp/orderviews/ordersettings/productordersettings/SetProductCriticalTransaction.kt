/*
 * Inside a Realm transaction, passes the critical-for-ordering flag to the order item entity
 * through setProductCriticalForOrdering and changes nothing else.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class SetProductCriticalTransaction(
    private val entity: OrderItemEntity,
    private val critical: Boolean
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        entity.setProductCriticalForOrdering(critical)
    }
}
