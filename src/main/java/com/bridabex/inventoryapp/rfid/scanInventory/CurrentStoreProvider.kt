/*
 * Supplies the current store on each call by asking StoreManager for it.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.Store

private object CurrentStoreProvider : () -> Store {
    override fun invoke() = StoreManager.currentStore()
}
