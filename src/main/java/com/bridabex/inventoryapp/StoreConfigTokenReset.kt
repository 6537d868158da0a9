/*
 * Clears configuration tokens inside a Realm transaction. For every store it nulls configDate and
 * masterConfigToken, and it also clears the account and store settings lastModifiedDate when the
 * matching companion flags are set. It then nulls updateToken on every ConfigurationEntity in the
 * same realm.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity
import com.bridabex.inventoryapp.utilities.SubwayLog
import io.realm.Realm

internal object StoreConfigTokenReset : Realm.Transaction {
    override fun execute(realm: Realm) {
        for (store in StoreManager.allStoresWithRealm(realm)) {
            store.configDate = null
            store.masterConfigToken = null
            // Both flags are read when the transaction runs, so any change through
            // setShouldSignOut must come before the transaction starts.
            if (SubWayApplication.shouldResetAccountSettings) {
                store.account.lastModifiedDate = null
            }
            if (SubWayApplication.shouldResetStoreSettings) {
                store.storeSettings.lastModifiedDate = null
            }
        }
        SubwayLog.i("Updating Configurations...")
        realm.where(ConfigurationEntity::class.java).findAll().forEach {
            it.updateToken = null
        }
    }
}
