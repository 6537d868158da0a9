/*
 * Pairs an InventoryEvent with a Product-to-ProductItem lookup map as one value.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.realm.pojos.InventoryEvent
import com.bridabex.inventoryapp.realm.pojos.Product

data class InventoryItem(val invEvent: InventoryEvent, val itemLookup: Map<Product, ProductItem>)
