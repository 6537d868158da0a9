/*
 * Builds a map from category key to category for the current store, rereading the store on each
 * invoke.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.Category

class CategoriesDictInitializer : Function0<Map<String?, Category?>> {

    override fun invoke(): Map<String?, Category?> {
        val store = StoreManager.currentStore()
        // If two categories share a key, associateBy keeps the last one.
        return store.categories.associateBy { it.key }
    }
}
