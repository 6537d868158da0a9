/*
 * Inside a Realm transaction, passes the case limit, possibly null, to the order item entity's
 * setProductCaseLimit, which decides how it is stored.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class SetProductCaseLimitTransaction(
    private val entity: OrderItemEntity,
    private val caseLimit: Double?
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        entity.setProductCaseLimit(caseLimit)
    }
}
