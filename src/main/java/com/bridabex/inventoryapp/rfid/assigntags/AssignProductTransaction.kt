/*
 * Realm transaction body that links a scan tag to a product; AutoAssignAction runs it through
 * RealmService.update with a randomly chosen product.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag

import io.realm.Realm

class AssignProductTransaction(
    private val tag: ScanTag?,
    private val product: Product?
): RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // The tag must be non-null, because the !! throws otherwise.
        tag!!.updateProduct(product)
    }
}
