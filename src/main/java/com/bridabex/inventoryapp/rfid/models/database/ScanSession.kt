/*
 * Realm model of one scanning session on an inventory at a location. Its companion functions
 * create, look up and import into sessions, and each write runs inside RealmService.update as a
 * transaction object. Items point back through their scanSession field, so items and
 * productLocations read the linked ScanItems rather than a stored list. location can be null, and
 * repair restores it from locationKey.
 */
package com.bridabex.inventoryapp.rfid.models.database

import android.util.Log
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.models.LogMVCommand
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date

open class ScanSession(
    var id: Int = 0,
    var creationDate: Date = Date(),
    var scanStarted: Date = Date(),
    var scanEnded: Date? = null,
    var location: Location? = Location(),
    var inventory: Inventory = Inventory(),
    var locationKey: String = "",
    @LinkingObjects("scanSession")
    private var linkingItems: RealmResults<ScanItem>? = null
    ): RealmObject() {
    companion object {
        val TAG = "ScanSession"
        /**
         * Returns the inventory's session with the largest id, or null if the inventory has none.
         */
        fun mostRecent(onInventory: Inventory): ScanSession? {
            val query = RealmService.getmRealm().where(ScanSession::class.java)
            query.equalTo("inventory.id", onInventory.id)
            query.sort("id", Sort.DESCENDING)
            return query.findFirst()
        }

        fun added(toInventory: Inventory, location: Location): ScanSession {
            Log.d(TAG, "Adding session with inventoryKey: " + toInventory.key + ", Location: " + location.name)
            // The key is taken before the transaction so that AddSessionTransaction can insert
            // under it. The same id is then used to read the stored row back with find.
            val nextSessionId = RealmService.getInstance().getNextKey(ScanSession::class.java)
            RealmService.getInstance().update(AddSessionTransaction(nextSessionId, location, toInventory))
            val found: ScanSession = RealmService.getInstance().find("id", nextSessionId, ScanSession::class.java)
            return found
        }

        /**
         * A session counts as open while scanEnded is null. No sort is applied, so if several open
         * sessions match, findFirst returns one of them.
         */
        fun current(toInventory: Inventory, location: Location): ScanSession? {
            val query = RealmService.getmRealm().where(ScanSession::class.java)
            query.equalTo("inventory.id", toInventory.id)
            query.equalTo("location.id", location.id)
            query.isNull("scanEnded")
            return query.findFirst()
        }

        /**
         * With a null session, nothing is written and the result is an empty list. Otherwise the
         * list is filled inside the transaction.
         */
        fun `import`(session: ScanSession?, scannedRFIDTags: List<ScannedRFIDTag>): List<Triple<ScannedRFIDTag, ScanItem, LogMVCommand>> {
            val results = mutableListOf<Triple<ScannedRFIDTag, ScanItem, LogMVCommand>>()
            session?.let {
                RealmService.getInstance().update(ImportScanTagsTransaction(it, scannedRFIDTags, results))
            }
            return results
        }
    }

    val items: List<ScanItem>
        get() {
            // Sorted by date, newest first. Yields an empty list when linkingItems is null.
            return linkingItems?.sort("date", Sort.DESCENDING) ?: listOf()
        }

    val store: Store
        get() {
            return inventory.store
        }

    fun repair() {
        // Only a missing location is looked up. If no location in the store matches locationKey,
        // the field stays null.
        if (location == null) {
            LocationManager.findLocation(store, locationKey)?.let {
                location = it
            }
        }
    }

    fun insertManualScanItem(productLocation: ScanProductLocation): ScanItem {
        // lateinit because the value is assigned inside the transaction body and read only after
        // update returns.
        lateinit var newScanItem: ScanItem
        // True for every default unit of measure other than Case.
        val isNotCase = UserDefaultsHelper.getInstance().rfidUOMDefault != ProductMeasureType.Case
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm?) {
                newScanItem = ScanItem.insertManualScanItem(productLocation.getInventory(), this@ScanSession, isNotCase)
                newScanItem.productLocation = productLocation
            }
        })
        return newScanItem
    }

    fun productLocations(): List<ScanProductLocation> {
        // distinct keeps each product location once, even when several items share it. The !!
        // throws if linkingItems is null.
        return linkingItems!!.mapNotNull { it.productLocation }.distinct()
    }

    fun delete(deleteItems: Boolean) {
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm?) {
                // The product locations are collected before anything is deleted, while the
                // linking items can still be read.
                val spls = productLocations()
                if (deleteItems) {
                    linkingItems?.let { items ->
                        RealmService.getInstance().delete(items)
                    }
                }
                RealmService.getInstance().deleteLocal(this@ScanSession)
                // Only product locations left with no items are removed. When deleteItems is
                // false, the kept items still count, so their locations stay.
                RealmService.getInstance().delete(spls.filter { it.getItems().isEmpty() })
            }
        })
    }

    /**
     * Sessions with equal ids are equal even when they are different objects.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? ScanSession)?.id == this.id
    }
}
