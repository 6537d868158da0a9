/*
 * Supplies the store to work with by returning StoreManager.currentStore() each time it is called,
 * which may be null.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.Store

object CurrentStoreProvider: () -> Store? {
    override fun invoke(): Store? {
        return StoreManager.currentStore()
    }
}
