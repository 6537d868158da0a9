/*
 * Inserts one new ScanSession under the given id for the given location and inventory, with no end
 * time and with its location key copied from the location.
 */
package com.bridabex.inventoryapp.rfid.models.database

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import io.realm.Realm
import java.util.Date

class AddSessionTransaction(private val sessionId: Int,
                            private val location: Location,
                            private val inventory: Inventory) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm?) {
        // One Date serves as both creationDate and scanStarted, so the two are equal. The null
        // scanEnded is what lets ScanSession.current find this session as open.
        val timeStamp = Date()
        RealmService.getInstance().insert(ScanSession(
            sessionId,
            timeStamp,
            timeStamp,
            null,
            location,
            inventory,
            location.key))
    }
}
