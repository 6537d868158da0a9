/*
 * Records waste amounts and counts how much of an inventory has entries. updateOrCreateWaste picks
 * the store's waste system template and a deadline. It then adds the amount to a matching open
 * waste inventory, or calls createWaste to make a new inventory and item. On both paths the amount
 * goes in through addWaste's single Realm update. inventoryItemSummary walks the assigned
 * template's products, their visible location items and their allowed measures, counting each
 * level and how many of them have inventory items.
 */
@file:JvmName("InventoryManagerKt")

package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.extensions.findItem
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.Store

import java.util.Date

/**
 * The waste inventory is made only once a location item is found, so none is left behind when
 * this returns null. A missing or disallowed location item is replaced by the case measure's best
 * location item.
 */
fun createWaste(
    store: Store,
    deadlineDate: Date,
    dateCreated: Date,
    product: Product,
    caseProductMeasure: ProductMeasure,
    amount: Double,
    locationItem: LocationItem?
): InventoryItem? {
    var location = locationItem
    if (location == null || !ProductManager.isAllowedEntryForLocationItem(location, caseProductMeasure)) {
        location = caseProductMeasure.bestLocationItem(true)
    }
    if (location == null) {
        return null
    }
    val inventory = InventoryManager.makeInventoryWithStore(
        store, InventoryType.Waste, null, dateCreated, InventoryOrigin.local, deadlineDate)
    val item = findOrCreateInventoryItemWithInventory(inventory, location, caseProductMeasure)
    addWaste(item, amount)
    return item
}

/**
 * Reuses the item already at this location with the same measure and makes one only when none
 * exists, so each location and measure pair gets a single item that takes the added amounts.
 */
private fun findOrCreateInventoryItemWithInventory(inventory: Inventory, locationItem: LocationItem, productMeasure: ProductMeasure): InventoryItem {
    return inventory.findItem(locationItem, productMeasure)
        ?: InventoryManager.makeInventoryItemWithInventory(inventory, locationItem, productMeasure, 0.0, 0.0, false, Date())
}

/**
 * Counts each level, e.g. one product with 3 visible locations, where only one location has items:
 * products 1, productLocations 3, productLocationsWithEntry 1, productsWithEntry 1.
 */
fun inventoryItemSummary(inventory: Inventory): InventoryItemSummary {
    // all counters start at their defaults
    val returnSummary = InventoryItemSummary()
    val templateProducts = inventory.assignedTemplate().products
    returnSummary.products = templateProducts.size
    for (product in templateProducts) {
        val visibleLocations = ProductManager.visibleLocationItemsForProduct(product)
        returnSummary.productLocations += visibleLocations.size
        var foundEntryItems = 0
        for (locationItem in visibleLocations) {
            val inventoryLocationItems = InventoryManager.allInventoryItems(inventory, product, locationItem.location)
            if (inventoryLocationItems.isNotEmpty()) {
                returnSummary.productLocationsWithEntry++
                foundEntryItems += inventoryLocationItems.size
            }
            // Only allowed measures are counted; a measure counts as having an entry when any item
            // of this product at this location uses the same product measure.
            for (section in ProductMeasureSection.makeProductMeasureSections(locationItem)) {
                for (item in section.productMeasureItems) {
                    if (item.info.measureAllowed) {
                        returnSummary.productLocationsMeasures++
                        if (inventoryLocationItems.any { it.productMeasure == item.info.productMeasure }) {
                            returnSummary.productLocationsMeasuresWithEntry++
                        }
                    }
                }
            }
        }
        if (foundEntryItems > 0) {
            returnSummary.productsWithEntry++
        }
    }
    return returnSummary
}

/**
 * Matches only a waste inventory that is not uploaded, whose deadline is the same instant, and
 * that holds exactly one item, which is of this product.
 */
private fun isExistingActiveWaste(inventory: Inventory, deadlineDate: Date, product: Product): Boolean {
    return inventory.inventoryType() == InventoryType.Waste &&
            inventory.deadlineDate.compareTo(deadlineDate) == 0 &&
            inventory.inventoryItems.size == 1 &&
            inventory.inventoryItems.first()?.productKey == product.key &&
            inventory.uploadDate == null
}

private fun addWaste(item: InventoryItem, amount: Double) {
    RealmService.getInstance().update(AddWasteTransaction(item, amount))
}

fun updateOrCreateWaste(
    store: Store,
    product: Product,
    caseProductMeasure: ProductMeasure,
    amount: Double,
    locationItem: LocationItem?
): InventoryItem? {
    // Without a waste system template for the store, nothing is recorded and null is returned.
    val template = InventoryTemplate.findSystemTemplate(store, InventoryType.Waste) ?: return null
    // This one instant both selects the deadline and becomes the new inventory's creation date.
    val dateCreated = Date()

    // first deadline after now
    val deadlineDate = template.deadlineDateChoices(dateCreated).firstOrNull { it.after(dateCreated) } ?: return null

    val existingWaste = store.inventories.firstOrNull { isExistingActiveWaste(it, deadlineDate, product) }
    val existingWasteItem = existingWaste?.inventoryItems?.first()
    // On this path caseProductMeasure and locationItem are not used; the amount goes straight to
    // the existing item.
    if (existingWasteItem != null) {
        addWaste(existingWasteItem, amount)
        return existingWasteItem
    }
    return createWaste(store, deadlineDate, dateCreated, product, caseProductMeasure, amount, locationItem)
}
