package com.bridabex.inventoryapp.inventoryView.newInventoryView

import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactorsOld
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.QuantityGroup

fun Inventory.inventoryItems(product: Product, location: Location? = null): List<InventoryItem> {
    return if (location != null) {
        val inventoryItems = product.locationItems.first { it.location == location }?.inventoryItems
        inventoryItems?.filter { it.inventory == this } ?: emptyList()
    } else {
        // With no location, items from every location of the product are gathered, keeping only
        // those belonging to this inventory.
        product.locationItems.flatMap { item -> item.inventoryItems.filter { it.inventory == this} }
    }
}

fun Inventory.quantitySummary(product: Product, location: Location? = null) : QuantityGroup {
    val summary = QuantityGroup()
    // Items without a product measure or measure type are skipped, not counted.
    inventoryItems(product, location).forEach { item ->
        summary.addQuantity(item.quantity, item.productMeasure?.measureType() ?: return@forEach)
    }

    // loop through the child products and sum the descendents
    if (product.children.isNotEmpty()) {
        val rootPackingUnit = ProductConversionFactorsOld(this, product)
        // Only direct children are visited. Each child's quantities are added with both its own
        // conversion factors and the parent's.
        product.children.forEach { childProduct ->
            val childPackingUnit = ProductConversionFactorsOld(this, childProduct)
            inventoryItems(childProduct, location).forEach { item ->
                summary.addQuantity(item.quantity, item.productMeasure?.measureType() ?: return@forEach, childPackingUnit, rootPackingUnit)
            }
        }
    }

    return summary
}
