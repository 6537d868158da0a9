/*
 * Converts an InventoryEntryId to and from its three integer ids. `from` reads the ids of the
 * inventory, location item and product measure. `unwrap` looks each id up again through the
 * RealmService singleton's find on the "id" field, one find call per object. Because this is a
 * data class of three ints, two wrappers are equal exactly when all three ids match.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure

data class InventoryEntryIdWrapped(
    val inventoryId: Int,
    val LocationItemId: Int,
    val productMeasureId: Int
) {
    fun unwrap(): InventoryEntryId {
        return InventoryEntryId(
            RealmService.getInstance().find("id", inventoryId, Inventory::class.java),
            RealmService.getInstance().find("id", LocationItemId, LocationItem::class.java),
            RealmService.getInstance().find("id", productMeasureId, ProductMeasure::class.java))
    }

    companion object {
        /**
         * The ids are read from the objects as they are now, so a later unwrap returns whatever
         * objects carry these ids at that time.
         */
        fun from(inventoryEntryId: InventoryEntryId): InventoryEntryIdWrapped {
            val inventory: Inventory = inventoryEntryId.inventory
            val locationItem: LocationItem = inventoryEntryId.locationItem
            val productMeasure: ProductMeasure = inventoryEntryId.productMeasure

            return InventoryEntryIdWrapped(
                inventory.id, locationItem.id, productMeasure.id
            )
        }
    }
}
