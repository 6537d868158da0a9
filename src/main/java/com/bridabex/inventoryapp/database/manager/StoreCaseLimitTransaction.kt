/*
 * Realm transaction body that sets storeOrderCaseLimit on each store product whose
 * distribution-center item belongs to the given center key. Products at other centers, or with no
 * distribution-center item, are left as they were. When none of the lookups match, the limit is
 * set to null.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store
import io.realm.Realm

class StoreCaseLimitTransaction(
    private val store: Store,
    private val distCenterKey: String,
    private val caseLimits: Map<String, Double>
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {

        // For a key of "123@4", caseLimits["123"] is tried before caseLimits["123@4"], then each
        // id in productIdList in order.
        store.products.forEach { product ->
            product.distCenterItem?.let { distCenterItem ->
                if (distCenterItem.distCenter?.key == distCenterKey) {
                    // Look up by the key before "@", then the full key, then any of the item's product ids
                    product.storeOrderCaseLimit =
                        caseLimits[product.key.substringBefore("@")] ?: caseLimits[product.key] ?:
                        distCenterItem.productIdList.firstNotNullOfOrNull { caseLimits[it] }
                }
            }
        }
    }
}
