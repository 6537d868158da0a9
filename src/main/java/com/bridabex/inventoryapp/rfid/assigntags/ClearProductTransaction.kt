/*
 * Realm transaction body that clears a scan tag's product by setting it to null; UnassignAction
 * runs it via RealmService.update.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ScanTag

import io.realm.Realm

class ClearProductTransaction(
    private val tag: ScanTag?
): RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // Requires a non-null tag.
        tag!!.updateProduct(null)
    }
}
