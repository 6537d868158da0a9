/*
 * Transaction body that links a scan item to a product location and writes the item back through
 * RealmService.insertOrUpdate in the same transaction.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation
import io.realm.Realm

class SetProductLocationTransaction(private val item: ScanItem, private val location: ScanProductLocation) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        item.productLocation = location
        RealmService.getInstance().insertOrUpdate(item)
    }
}
