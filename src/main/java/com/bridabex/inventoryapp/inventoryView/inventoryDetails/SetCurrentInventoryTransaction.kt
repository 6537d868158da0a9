/*
 * Realm transaction body that makes the given inventory the given store's current inventory.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Store

import io.realm.Realm

/**
 * The fragment runs it through RealmService.update; the realm argument is unused.
 */
class SetCurrentInventoryTransaction(private val store: Store, private val inventory: Inventory) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        store.currentInventory = inventory
    }
}
