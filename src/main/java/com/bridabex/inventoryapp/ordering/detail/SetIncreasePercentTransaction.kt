package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order

class SetIncreasePercentTransaction(private val order : Order, private val percent : Double?) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // A null percent clears the value to 0, and orders without settings are left untouched.
        this.order.settings?.let {
            it.increasePercent = this.percent ?: 0.0
        }
    }

}
