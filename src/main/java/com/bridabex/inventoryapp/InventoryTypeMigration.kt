/*
 * Converts every store's inventories from the legacy string type to an InventoryType raw value,
 * and sets eachstore's eventAlertMinutes to 30.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import io.realm.Realm

internal object InventoryTypeMigration : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        val stores = StoreManager.allStores()
        for (store in stores) {

            store.eventAlertMinutes = 30

            for (inventory in store.inventories) {
                val type = inventory.type

                if (type != null) {

                    // "D" maps to Delivery, "WE" maps to OnHand, and any other string maps to
                    // Unknown.
                    val inventoryType = when (type) {
                        "D" -> InventoryType.Delivery
                        "WE" -> InventoryType.OnHand
                        else -> InventoryType.Unknown
                    }

                    inventory.setTypeRawValue(inventoryType.type)
                    // Clearing the legacy field means a rerun skips inventories already converted,
                    // because of the null check above.
                    inventory.type = null
                }
            }
        }
    }
}
