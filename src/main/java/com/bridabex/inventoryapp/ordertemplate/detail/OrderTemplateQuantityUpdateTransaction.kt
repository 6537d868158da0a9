/*
 * Realm transaction body that passes a quantity change for an order template item, with its row
 * changes, to the view model's updateQuantity.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import io.realm.Realm
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem

class OrderTemplateQuantityUpdateTransaction(private val item: OrderTemplateItem?, private val list: List<RowChange>, private val viewModel: OrderTemplateDetailViewModel, private val action: InputAction): RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm?) {
        // Throws ClassCastException unless action is InputAction.DidUpdateQuantity.
        val orderAction = action as InputAction.DidUpdateQuantity

        viewModel.updateQuantity(item, orderAction.orderedQuantity, list)
    }

}
