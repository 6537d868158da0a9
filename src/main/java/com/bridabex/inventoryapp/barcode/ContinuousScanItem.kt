/*
 * Tracks one barcode's count at one inventory location, either as a fixed weight or as persisted
 * scan entries in case or inner-pack units. Every increment or decrement goes through
 * replaceEntries, which, inside one Realm update, deletes all current entries (reversing their
 * effect on the inventory item) and records one new scan item holding the new total.
 * totalMeasureQuantity converts the entries into the requested unit. packsPerCase, built from the
 * two measures' conversion factors, decides when inner packs roll over into cases.
 */
package com.bridabex.inventoryapp.barcode

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.UUID
import kotlin.math.max

class ContinuousScanItem {
    val identifier: UUID = UUID.randomUUID()
    val inventory: Inventory
    val locationItem: LocationItem
    /**
     * Replaced wholesale by replaceEntries; the weight constructor leaves it empty.
     */
    var entries = mutableListOf<Entry>()
    val scanTag: ScanTag
    /**
     * When set, totalMeasureQuantity reports 1 in every unit and deleteEntries subtracts this
     * weight instead of deleting entries.
     */
    var weight: Double? = null
    val weightInventoryItem: InventoryItem?
    val barcodeMatch: BarcodeMatch

    // Constructor for quantity based item
    constructor(inventoryItem: InventoryItem, scanItem: ScanItem, scanTag: ScanTag, barcodeMatch: BarcodeMatch) :
            this(inventoryItem, scanTag, barcodeMatch, null) {
        // Falls back to Case when the item has no product measure or its type is null.
        val measureType = inventoryItem.productMeasure?.measureType() ?: ProductMeasureType.Case
        entries = mutableListOf(Entry(scanItem, measureType))
        ZYLog.log("ContinuousScanItem created: $this")
    }

    constructor(inventoryItem: InventoryItem, weight: Double, scanTag: ScanTag, barcodeMatch: BarcodeMatch) :
            this(inventoryItem, scanTag, barcodeMatch, inventoryItem) {
        this.weight = weight
    }

    constructor(item: InventoryItem, scanTag: ScanTag, barcodeMatch: BarcodeMatch, weightInventoryItem: InventoryItem?) {
        // Both are force-unwrapped, so an item without an inventory or location throws here.
        inventory = item.inventory!!
        locationItem = item.locationItem!!
        this.scanTag = scanTag
        this.barcodeMatch = barcodeMatch
        this.weightInventoryItem = weightInventoryItem
    }

    fun caseQuantity(): Double {
        return totalMeasureQuantity(ProductMeasureType.Case)
    }

    /**
     * Computed on first access and then cached; stays null if either measure or factor is missing
     * or the inner factor is zero. Example: case factor 24 and inner factor 6 give 4.0.
     */
    val packsPerCase by lazy {
        var packsPerCase: Double? = null
        if (caseMeasure != null && innerMeasure != null) {
            val caseConvFactor = ProductManager.adjustedConvFactorWithProductMeasure(caseMeasure)?.toDouble()
            val innerConvFactor = ProductManager.adjustedConvFactorWithProductMeasure(innerMeasure)?.toDouble()
            if (caseConvFactor != null && innerConvFactor != null && innerConvFactor != 0.0) {
                packsPerCase = caseConvFactor / innerConvFactor
                ZYLog.log("caseConvFactor: $caseConvFactor, innerConvFactor: $innerConvFactor, packsPerCase: $packsPerCase")
            }
        }
        packsPerCase
    }

    fun createMeasureEntry(productMeasure: ProductMeasure, quantity: Double, scanTag: ScanTag): Entry? {
        val measureType = productMeasure.measureType() ?: return null
        // The new scan item is written first so the inventory update below can be linked to it.
        val scanItem = ScanItem.insertBarcodeScanItem(inventory, scanTag, productMeasure, quantity)
        InventoryManager.updateInventoryItemWithInventory(SubWayApplication.getAppContext(), inventory, locationItem, productMeasure, quantity, scanItem, 7, null)
        return Entry(scanItem, measureType)
    }

    // Steps by one unit; the quantity argument is not used
    fun decrement(quantity: Double = 1.0): Boolean {
        var result = false
        val caseQuantity = caseQuantity()
        // Returns false with nothing changed when there is nothing to remove.
        if (caseQuantity == 0.0) {
            return result
        }
        // Example with 4 packs per case: 3 cases become 2 cases; 1 case becomes 3 inner packs; 0.5
        // case (2 inner) becomes 1 inner pack, and the max keeps the result from going below zero.
        if (caseQuantity >= 2) {
            replaceEntries(caseQuantity - 1, ProductMeasureType.Case)

        } else if (caseQuantity >= 1) {
            // Returns false with nothing changed when packsPerCase is unknown.
            replaceEntries((packsPerCase ?: return result) - 1, ProductMeasureType.Inner)
        } else {
            val innerQuantity = innerQuantity()
            replaceEntries(max(innerQuantity - 1, 0.0), ProductMeasureType.Inner)
        }
        result = true
        return result
    }

    fun deleteEntries() {
        // The weight is subtracted only when both it and its item are present; the entry list is
        // cleared either way.
        if (weightInventoryItem != null && weight != null) {
            weightInventoryItem.subtractWeight(weight!!)
        } else {
            for (entry in entries) {
                deleteEntry(entry)
            }
        }
        entries.clear()
    }

    fun deleteEntry(entry: Entry) {
        // Entries whose measure the product lacks are skipped silently.
        val measure = locationItem.product.measure(entry.measureType) ?: return
        // Negated so the inventory update reverses the quantity the entry added.
        val quantity = -entry.scanItem.quantity

        ZYLog.log("Delete entry: $entry")

        // The scan item's removal and the inventory correction happen in the same update.
        RealmService.getInstance().update {
            entry.scanItem.deleteFromRealm()
            InventoryManager.updateInventoryItemWithInventory(SubWayApplication.getAppContext(), inventory, locationItem, measure, quantity, 7)
        }
    }

    // Steps by one unit; the quantity argument is not used
    fun increment(quantity: Double = 1.0): Boolean {
        var canIncrement = true
        val caseQuantity = caseQuantity()
        // Example with 4 packs per case: 2 cases become 3; 1 inner becomes 2 inner; 3 inner reach
        // 4 and become 1 case.
        if (caseQuantity >= 1) {
            replaceEntries(caseQuantity + 1.0, ProductMeasureType.Case)
        } else {
            // Returns false with nothing changed when packsPerCase is unknown.
            val packsPerCase = packsPerCase ?: return false
            val innerQuantity = innerQuantity()
            // If incrementing inner pack quantity exceeds pack per case, we switch to case mode
            if (innerQuantity + 1.0 >= packsPerCase) {
                replaceEntries(1.0, ProductMeasureType.Case)
            } else {
                replaceEntries(innerQuantity + 1, ProductMeasureType.Inner)
            }
        }
        return canIncrement
    }

    fun innerQuantity(): Double {
        return totalMeasureQuantity(ProductMeasureType.Inner)
    }

    fun replaceEntries(quantity: Double, type: ProductMeasureType) {
        // Does nothing if the product has no measure of this type.
        val measure = locationItem.product.measure(type) ?: return

        RealmService.getInstance().update {
            // If createMeasureEntry then returns null, entries stays empty.
            deleteEntries()
            val entry = createMeasureEntry(measure, quantity, scanTag)
            if (entry != null) {
                entries = mutableListOf(entry)
            }
            ZYLog.log("replaced with: $this")
        }
    }

    override fun toString(): String {
        return "id: ($identifier, entries: $entries"
    }

    fun totalMeasureQuantity(measureType: ProductMeasureType): Double {
        // A weighed item counts as a single unit whatever unit is requested.
        if (weight != null) {
            return 1.0
        }

        var total = 0.0

        if (entries.isEmpty()) {
            return 0.0
        }

        // Returns 0 when the product has no measure of the requested type.
        val targetMeasure = locationItem.product.measure(measureType) ?: return total

        // Entries already in the requested unit are added as they are. Others are converted by
        // InventoryManager.convertQuantity, and an entry is skipped when conversion returns null
        // or its measure has no type.
        for (entry in entries) {
            val entryMeasure = locationItem.product.measure(entry.measureType) ?: continue
            entryMeasure.measureType()?.let { entryMeasureType ->
                if (entryMeasureType === measureType) {
                    total += entry.quantity
                } else {
                    val converted = InventoryManager.convertQuantity(entry.quantity, inventory, entryMeasure, targetMeasure)
                    if (converted != null) {
                        total += converted
                    }
                }
            }
        }

        return total
    }

    val caseMeasure: ProductMeasure? get() = locationItem.product.measure(ProductMeasureType.Case)

    val innerMeasure: ProductMeasure? get() = locationItem.product.measure(ProductMeasureType.Inner)

    data class Entry(val scanItem: ScanItem, val measureType: ProductMeasureType) {

        // Copied from the scan item when the Entry is created, so later changes to the scan item
        // do not show up here.
        val quantity = scanItem.quantity

        override fun toString(): String {
            return "($quantity, ${measureType.value}, ${scanItem.id})"
        }
    }
}
