/*
 * Models one scanned entry (RFID, barcode or manual) as a Realm object, with factories that create
 * and store it. Every insert funnels into insertScanItem, which builds an item with a fresh key,
 * copies it into the realm inside a RealmService update and returns the managed copy. The type
 * persists as the string itemTypeValue and is read back through itemType, so enum names are stored
 * data. addTo links an item to an inventory item, and repairItemsRequiringScanTags deletes RFID
 * rows with no tag.
 */
package com.bridabex.inventoryapp.rfid.models.database

import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.DynamicRealm
import io.realm.RealmObject
import java.util.Comparator
import java.util.Date

open class ScanItem(
    var id: Int = 0,
    var isRemoved: Boolean = false,
    var date: Date = Date(),
    var rssi: Short? = null,
    var count: Short? = null,
    itemType: ItemType = ItemType.RFID,
    var productLocation: ScanProductLocation? = null,
    var scanSession: ScanSession? = null,
    var inventory: Inventory = Inventory(),
    var inventoryItem: InventoryItem? = null,
    var scanTag: ScanTag? = null,
    var isPartialCase: Boolean = false,
    var quantity: Double = 1.0
) : RealmObject() {
    /**
     * Stored form of the type, set once from the constructor argument in init.
     */
    var itemTypeValue: String
    
    /**
     * valueOf throws IllegalArgumentException if the stored string is not an ItemType name, e.g.
     * after a constant is renamed.
     */
    val itemType: ItemType
        get() = ItemType.valueOf(itemTypeValue)

    fun addTo(inventoryItem: InventoryItem) {
        RealmService.getInstance().update { _ ->
            val item = if (isManaged) {
                this@ScanItem
            } else {
                RealmService.getInstance()
                    .find("id", id, ScanItem::class.java)
            }
            item.inventoryItem = inventoryItem
            // inventoryItem.inventory must be non-null here or !! throws; the item's inventory is
            // kept equal to its inventory item's.
            item.inventory = inventoryItem.inventory!!
        }
    }

    enum class ItemType {
        MANUAL,
        RFID,
        BARCODE,
        UNKNOWN;

        /**
         * Lower shows earlier; RFID ranks first and MANUAL third here, unlike
         * ManualFirstComparator.
         */
        val viewPriority: Int
            get() = when (this) {
                RFID -> 1
                BARCODE -> 2
                MANUAL -> 3
                UNKNOWN -> 4
            }
    }

    fun matches(rfidTag: RFIDTag): Boolean {
        // Both EPC and TID must agree; the same code with another identity does not match.
        return itemType == ItemType.RFID
                && scanTag?.code == rfidTag.epc
                && scanTag?.identity == rfidTag.tid
    }

    fun rfidTag(): RFIDTag? {
        if (itemType != ItemType.RFID) return null
        // A null or empty code yields null, as does any non-RFID type above.
        val code = scanTag?.code.takeIf { !it.isNullOrEmpty() } ?: return null
        return RFIDTag(code, scanTag?.identity ?: "")
    }

    companion object {
        fun insertRFIDScanItem(
            inventory: Inventory,
            session: ScanSession?,
            scanTag: ScanTag,
            isGoodCount: Boolean,
            count: Short,
            rssi: Short
        ): ScanItem {
            return insertScanItem(inventory, session, ItemType.RFID, scanTag, isGoodCount, count, rssi)
        }
        
        fun insertBarcodeScanItem(
            inventory: Inventory,
            scanTag: ScanTag,
            isPartialCase: Boolean
        ): ScanItem {
            return insertScanItem(inventory, null, ItemType.BARCODE, scanTag, isPartialCase)
        }
        
        @JvmStatic
        fun insertBarcodeScanItem(
            inventory: Inventory,
            scanTag: ScanTag,
            productMeasure: ProductMeasure,
            quantity: Double
        ): ScanItem {
            // Assigned inside the update lambda and read after it, so this relies on update
            // running the block before returning.
            lateinit var scanItem: ScanItem
            RealmService.getInstance().update {
                // Any measure type other than Case marks the item as a partial case.
                scanItem = insertScanItem(
                    inventory = inventory,
                    session = null,
                    type = ItemType.BARCODE,
                    tag = scanTag,
                    isPartialCase = productMeasure.measureType() != ProductMeasureType.Case
                ).apply {
                    // Quantity is set on the returned managed object within the same update; the
                    // other factories leave the default 1.0.
                    this.quantity = quantity
                }
            }
            return scanItem
        }

        fun insertManualScanItem(
            inventory: Inventory,
            session: ScanSession,
            isPartialCase: Boolean
        ): ScanItem {
            return insertScanItem(inventory, session, ItemType.MANUAL, null, isPartialCase)
        }
        
        private fun insertScanItem(
            inventory: Inventory,
            session: ScanSession?,
            type: ItemType,
            tag: ScanTag?,
            isPartialCase: Boolean,
            count: Short? = null,
            rssi: Short? = null
        ): ScanItem {
            lateinit var scanItem: ScanItem
            RealmService.getInstance().update {
                // copyToRealm returns the managed copy, which is what callers get back, not the
                // constructed instance.
                scanItem = RealmService.getmRealm().copyToRealm(
                    ScanItem(
                        id = RealmService.getInstance().getNextKey(ScanItem::class.java),
                        date = Date(),
                        rssi = rssi,
                        count = count,
                        itemType = type,
                        scanSession = session,
                        inventory = inventory,
                        scanTag = tag,
                        isPartialCase = isPartialCase
                    )
                )
            }
            return scanItem
        }

        /**
         * Deletes RFID scan items that are not tied to a ScanTag.
         */
        @JvmStatic
        fun repairItemsRequiringScanTags(dynamicRealm: DynamicRealm) {
            // Class and field names are strings here, so renaming the class, scanTag or
            // itemTypeValue must be mirrored in this query.
            val items = 
                dynamicRealm
                .where("ScanItem")
                .isNull("scanTag")
                .equalTo("itemTypeValue", ItemType.RFID.name)
                .findAll()
            if (items.isNotEmpty()) {
                ZYLog.log("Removing %d orphaned ScanItem(s)...", items.size)
                items.deleteAllFromRealm()
            }
        }

        val orderManualFirst: Comparator<ScanItem> = ManualFirstComparator.instance
    }

    init {
        // Reads the constructor parameter itemType, which shadows the getter; the getter would
        // read itemTypeValue before it is assigned.
        itemTypeValue = itemType.name
    }
}
