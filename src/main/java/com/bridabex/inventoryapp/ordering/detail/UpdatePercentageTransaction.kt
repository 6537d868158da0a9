/*
 * Realm transaction body that stores a PercentageUpdated action's percentage as the increase
 * percent in the order's settings.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order

class UpdatePercentageTransaction(private val order : Order, private val action : InputAction) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // Orders with no settings are left unchanged, and then the action is never cast.
        this.order.settings?.let {
            it.increasePercent = (action as InputAction.PercentageUpdated).percentage
        }
    }

}
