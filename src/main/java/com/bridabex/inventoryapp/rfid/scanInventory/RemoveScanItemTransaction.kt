/*
 * Transaction body that marks a scan item as removed by setting a flag, instead of deleting it
 * from Realm.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import io.realm.Realm

class RemoveScanItemTransaction(private val item: ScanItem) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        item.isRemoved = true
    }
}
