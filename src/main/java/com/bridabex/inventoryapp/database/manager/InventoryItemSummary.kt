/*
 * Mutable counters starting at zero, each pairing a total of products, locations or measures with
 * how many have an entry.
 */
package com.bridabex.inventoryapp.database.manager

data class InventoryItemSummary(
    var products: Int = 0,
    var productsWithEntry: Int = 0,
    var productLocations: Int = 0,
    var productLocationsWithEntry: Int = 0,
    var productLocationsMeasures: Int = 0,
    var productLocationsMeasuresWithEntry: Int = 0
)
