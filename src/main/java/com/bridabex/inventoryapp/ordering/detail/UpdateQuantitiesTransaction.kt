/*
 * Realm transaction body that applies a DidUpdateQuantity action to one order item entity by
 * calling the view model's updateQuantity twice, first for the ordered quantity and then for the
 * on-hand quantity.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class UpdateQuantitiesTransaction(private val entity: OrderItemEntity, private val orderedList : List<RowChange>, private val onHandList: List<RowChange>, private val model : OrderDetailViewModel, private val action : InputAction) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        this.model.updateQuantity(this.entity, (this.action as InputAction.DidUpdateQuantity).orderedQuantity, this.orderedList, false)
        // The last argument tells the two calls apart: false goes with the ordered rows, true with
        // the on-hand rows.
        this.model.updateQuantity(this.entity, (this.action as InputAction.DidUpdateQuantity).onHandQuantity, this.onHandList,true)

    }

}
