package com.bridabex.inventoryapp.extensions

import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure

/**
 * Returns the first item at this location whose product measure is equal to the given one, or
 * null if none matches. Only items for the given location are searched.
 */
fun Inventory.findItem(locationItem: LocationItem, productMeasure: ProductMeasure): InventoryItem? =
    InventoryManager.inventoryItems(this, locationItem).firstOrNull { it.productMeasure == productMeasure }
