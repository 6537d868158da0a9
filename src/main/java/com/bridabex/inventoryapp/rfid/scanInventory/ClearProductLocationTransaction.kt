/*
 * Transaction body that detaches a scan item from its product location. It must run inside a
 * RealmService transaction.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import io.realm.Realm

class ClearProductLocationTransaction(private val item: ScanItem) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        item.productLocation = null
    }
}
