/*
 * Realm transaction body that points a scan tag at the product held in a Ref.ObjectRef. The
 * product is read when the transaction runs, not when this object is built.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import kotlin.jvm.internal.Ref
import io.realm.Realm

internal class ScanTagUpdateTransaction(
        private val tag: ScanTag,
        private val productRef: Ref.ObjectRef<*>
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        tag.updateProduct(productRef.element as Product)
    }
}
