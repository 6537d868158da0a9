/*
 * Realm transaction body that records one more read of a stored scan item by raising its count and
 * replacing its RSSI with the latest read's.
 */
package com.bridabex.inventoryapp.rfid

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import io.realm.Realm

class ScanItemUpdateTransaction (val item:ScanItem,val tag:ScannedRFIDTag) : RealmService.OnTransaction {
    override fun onTransactionBody(realm : Realm) {
        val currentCount = item.count?.toInt() ?: 0 // count null coalesce 0
        // The count is a Short, so it is raised as an Int and narrowed back; past Short.MAX_VALUE
        // the value wraps to negative.
        item.count = (currentCount + 1).toShort()
        item.rssi = tag.rssi
    }
}
