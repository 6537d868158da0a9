/*
 * Inside a Realm transaction, passes a non-null increase percent to the order item entity's
 * setProductIncreasePercent and changes nothing else.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class SetProductIncreasePercentTransaction(
    private val entity: OrderItemEntity,
    private val percent: Double
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        entity.setProductIncreasePercent(percent)
    }
}
