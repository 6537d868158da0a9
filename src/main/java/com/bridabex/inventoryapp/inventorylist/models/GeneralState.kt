/*
 * Holds the inventory list's display flags, sorting, filtering, mode switches and expanded keys,
 * and picks a location item for a product entry. The pick falls back through four sources: the
 * row's stored location item id, the first inventory item for the product, the product's case
 * entry location, then any location in its entry lookup. Only the inventory id is kept, and the
 * inventory is re-fetched from Realm on each read.
 */
package com.bridabex.inventoryapp.inventorylist.models

import com.bridabex.inventoryapp.database.manager.ProductEntryInfo
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.CollectionUtils

data class GeneralState(
    val showAbnormalQuantity: Boolean,
    val allowHistoryAndEntry: Boolean,
    val showPrices: Boolean,
    private val inventoryId: Int,
    val allowCriticalItemFiltering: Boolean,
    var sorting: ItemSorting,
    var filtering: InventoryListItemFiltering,
    var autoExpand: Boolean,
) {
    var rfidMode = false

    var searchMode = false

    /**
     * Keys of the groups currently expanded; mutable and replaceable, so callers may edit it in
     * place or swap the list.
     */
    var expandedKeys: MutableList<String> = ArrayList()

    fun bestLocationItemForEntryWithProduct(ppItem: ProductPriceRow, product: Product): LocationItem? {
        // If the stored id is set but Realm finds nothing, let yields null and the elvis still
        // falls back to the inventory search.
        return ppItem.bestLocationItemId?.let { locationItemId ->
            RealmService.getInstance().find("id", locationItemId, LocationItem::class.java)
        } ?: run {
            bestLocationItemForEntryWithInventory(
                inventory,
                product
            )
        }
    }

    // Looked up by id on every read, so each caller gets whatever Realm currently holds.
    val inventory: Inventory
        get() = RealmService.getInstance().find("id", inventoryId, Inventory::class.java)

    companion object {
        // Matches inventory items by product id only, skipping items without a product measure;
        // with no match, or when the first match has no location item, the result is null.
        private fun anyLocationItemHavingQuantityWithInventory(inventory: Inventory, product: Product): LocationItem? {
            val itemsForProduct = CollectionUtils.filteredSetUsingPredicate(inventory.inventoryItems, object : CollectionUtils.PredicateBlock() {
                override fun callback(evaluatedObject: Any): Boolean {
                    val productMeasure = (evaluatedObject as InventoryItem).productMeasure
                    if (productMeasure != null) {
                        val measureProduct: Product = productMeasure.product
                        if (measureProduct.id == product.id) {
                            return true
                        }
                    }
                    return false
                }
            }) as List<InventoryItem?>
            // Only the first match in the filtered list counts, so with several items for one
            // product the list's order decides the location.
            val item = if (itemsForProduct.size > 0) itemsForProduct[0] else null
            return item?.locationItem
        }

        private fun bestLocationItemForEntryWithInventory(inventory: Inventory, product: Product): LocationItem? {
            return anyLocationItemHavingQuantityWithInventory(inventory, product) ?: caseOrOtherEntryLocationItemWithProduct(product)
        }

        private fun caseOrOtherEntryLocationItemWithProduct(product: Product): LocationItem? {
            val entryInfo = ProductEntryInfo(product)
            // Falls back to the first key in the lookup map's iteration order; an empty map gives
            // null.
            return entryInfo.bestCaseEntryLocationItem ?: entryInfo.lookup.keys.firstOrNull()
        }
    }
}
