/*
 * Marks every active store in the transaction's realm as needing a configuration update, tagged
 * with a reason string. When the store lookup returns null, the empty fallback list makes this a
 * no-op.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.loadconfiguration.ConfigLoader
import com.bridabex.inventoryapp.realm.RealmService
import io.realm.Realm
import java.util.ArrayList

internal object MenuRecipesUpdater : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        val stores = StoreManager.allActiveStoresWithRealm(realm) ?: ArrayList()
        for (next in stores) {
            ConfigLoader.setNeedsUpdateForStore(next, "Introduced Menus & Recipes Feature")
        }
    }
}
