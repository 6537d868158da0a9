/*
 * Realm model for one inventory line, a product counted at a location item, with its quantities,
 * weights and scan records. Measures and weights are looked up by stored ids on each access, and
 * scan records come from a backlink. subtractQuantity lowers the counts and then calls
 * adjustScanItems, so the scan records add up to no more than quantity.
 */
package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date

open class InventoryItem : RealmObject(), DeleteRules {
    var id: Int = 0

    /**
     * Queried on every access by this item's id, not stored on the object.
     */
    val weights: RealmList<InventoryItemWeight>
        get() = RealmService.getInstance()
            .findAllAndConvert("inventoryItem.id", id, InventoryItemWeight::class.java)

    var measureType: String? = null

    var aggregate: Boolean = false

    var quantity: Double = 0.0

    var scannedQuantity: Double = 0.0

    var productId: Int = 0

    // The case product measure associated with this inventory item.
    var caseProductMeasureId: Int = 0
    var productMeasureId: Int = 0
    var locationItem: LocationItem? = null
        set(item) {
            field = item
            if (item != null) {
                locationItemId = item.id
                productId = item.product.id
            }
        }
    var locationItemId: Int = 0
    var productKey: String? = null
    var locationKey: String? = null
    var inventory: Inventory? = null
    var totalWeight: Double? = null
    var dateCreated: Date? = null


    /**
     * Measure ids start at -1 instead of the Int default 0.
     */
    init {
        productMeasureId = -1
        caseProductMeasureId = -1
    }

    @LinkingObjects("inventoryItem")
    private val linkingScanItems: RealmResults<ScanItem>? = null
    val scanItems: List<ScanItem>
        get() = linkingScanItems!!

    fun adjustScanItems() {
        if(scanItems.isEmpty()) return
        // Excess of scanned quantities over quantity, e.g. scans of 3 and 4 against a quantity of
        // 5 give 2, and the first scan in orderManualFirst order drops from 3 to 1.
        var quantity = scanItems.sumOf { it.quantity } - quantity
        if(quantity<=0) return
        val scanItems = scanItems.sortedWith(ScanItem.orderManualFirst)
        RealmService.getInstance().update {
            for(scanItem in scanItems) {
                // Whole scans are deleted while they fit in the excess; the first larger one is
                // reduced by the remainder.
                if(scanItem.quantity <= quantity) {
                    quantity -= scanItem.quantity
                    scanItem.deleteFromRealm()
                    if(quantity<=0) break
                } else {
                    scanItem.quantity -= quantity
                    break
                }
            }
        }
    }

    fun subtractQuantity(subQuant: Double, scan: ScanItem?) {
        RealmService.getInstance().update {
            scannedQuantity -= subQuant
            quantity -= subQuant
            // The scan is deleted only when it belongs to this item.
            if (scan != null && scan.inventoryItem == this) {
                scan.deleteFromRealm()
            }
            adjustScanItems()
        }
    }

    val scanItem: ScanItem?
        get() {
            return if (linkingScanItems != null && !linkingScanItems!!.isEmpty()) {
                linkingScanItems!!.first()
            } else {
                null
            }
        }

    fun subtractWeight(subWeight: Double) {
        val productMeasure = this.productMeasure
        if (productMeasure == null) {
            return
        }
        InventoryManager.updateInventoryItemWithInventory(
            SubWayApplication.getAppContext(),
            inventory, locationItem, productMeasure, listOf(subWeight),
            21
        )
    }


    /**
     * Equality and hash use id alone, so two items with the same id are equal whatever their other
     * fields.
     */
    override fun equals(o: Any?): Boolean {
        return if (o != null && o is InventoryItem) {
            o.id == id
        } else {
            super.equals(o)
        }
    }

    override fun hashCode(): Int {
        return id
    }

    override fun delete(deleteRulesVisitor: DeleteRulesVisitor?) {
        deleteRulesVisitor?.delete(this)
    }

    val mainProduct: Product?
        get() = productMeasure?.product?.mainProduct

    val productMeasure: ProductMeasure?
        get() = RealmService.getInstance()
            .find("id", productMeasureId, ProductMeasure::class.java)

    fun getCaseProductMeasure(): ProductMeasure? {
        return RealmService.getInstance()
            .find("id", caseProductMeasureId, ProductMeasure::class.java)
    }
}
