/*
 * Writes a product's measured quantities into an inventory and adapts invoice lines into the entry
 * form that writer expects. assignItems optionally clears the product's existing items, resolves
 * the target measure and a location, then handles each measure-type quantity in turn. Before
 * writing, it converts a quantity to the target measure if that entry type is not allowed at the
 * location. The write, removal and conversion helpers all delegate to InventoryManager, passing
 * SubWayApplication.appContext where a context is needed.
 */
@file:JvmName("PojoExtensionsKt")

package com.bridabex.inventoryapp.extensions

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.MeasureTypeQuantity
import com.bridabex.inventoryapp.database.manager.ProductEntryInfo
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.utilities.ZYLog

@JvmOverloads
fun Inventory.assignItems(
    product: Product,
    item: LocationItem? = null,
    type: ProductMeasureType = ProductMeasureType.Case,
    list: List<MeasureTypeQuantity>,
    removeExisting: Boolean = true,
    skipZeroQuantities: Boolean = true
): Set<Product>  {

    if (removeExisting) {
        // Clears this inventory's existing items for the product before any new quantity is
        // written.
        removeItems(product)
    }

    ZYLog.logNoFormat("Product ${product.key} - ${product.name}")

    val productInfo = ProductEntryInfo(product)
    val measure = product.measure(type)
    // The early returns here and below leave the removal above in effect but write nothing.
    if (measure == null) {
        ZYLog.logNoFormat("  Invalid product measure type: $type")
        return setOf()
    }

    /**
     * Find best location to add product
     */
    val locationItem = item ?: productInfo.findBestLocationItem(measure, true)
    // A location passed by the caller is used as given; otherwise the best location for the target
    // measure is looked up, and null means none was found.
    if (locationItem == null) {
        ZYLog.logNoFormat("  No best location for entry of measure type: $type")
        return setOf()
    }

    val updatedItems = mutableSetOf<Product>()
    // Inside the loop, item is the list entry, shadowing the item parameter.
    for (item in list) {
        var toMeasureType = item.measureType
        var qty = item.quantity
        // With skipZeroQuantities false, zero quantities are still written.
        if (qty == 0.0 && skipZeroQuantities) {
            continue
        }
        var toMeasure = product.measure(toMeasureType)
        if (toMeasure == null) {
            ZYLog.logNoFormat("  Invalid measure type: ${toMeasureType.value}")
            continue
        }

        /**
         * Is this entry type allowed for this zone & product?
         * If not, convert product to preferred amount
         */
        if (toMeasureType != type && !productInfo.isUserEntryAllowed(locationItem, toMeasure)) {
            val converted = convert(qty, toMeasure, measure)
            if (converted == null) {
                ZYLog.logNoFormat("  Unable to convert quantity from ${toMeasureType} to $type")
                continue
            }
            qty = converted
            toMeasureType = type
            toMeasure = measure
        }

        // Passes options = 3 unchanged to InventoryManager.
        val updated = updateItem(locationItem, productMeasure = toMeasure, quantity = qty, options = 3)
        // Products returned by each update are merged, and the set drops duplicates across
        // entries.
        updatedItems.addAll(updated)

        val zone = locationItem.location
        ZYLog.logNoFormat("  Assigned $toMeasureType quantity: $qty to ${zone.name}")
    }
    return updatedItems
}

/**
 * A null result is treated by assignItems as an unconvertible quantity, and that entry is skipped.
 */
fun Inventory.convert(quantity: Double, fromProductMeasure: ProductMeasure, toProductMeasure: ProductMeasure) : Double? {
    return InventoryManager.convertQuantity(quantity, this, fromProductMeasure, toProductMeasure)
}

fun Inventory.removeItems(product: Product?) {
    InventoryManager.removeItemsForProduct(SubWayApplication.appContext, product, this.id)
}

fun Inventory.updateItem(
    locationItem: LocationItem,
    productMeasure: ProductMeasure,
    quantity: Double,
    options: Int,
) : List<Product>  {
    return InventoryManager.updateInventoryItemWithInventory(SubWayApplication.appContext, this, locationItem, productMeasure, quantity,
            options)
}

/**
 * Invoice ext
 */
val InvoiceDetail.productMeasureType : ProductMeasureType
    get() = ProductMeasureType.getEnumFromValue(measureType) ?: ProductMeasureType.Case

/**
 * Pairs the resolved measure type with the shipped quantity, ready for the list passed to
 * assignItems.
 */
val InvoiceDetail.measureTypeAndQuantity : MeasureTypeQuantity
    get() = MeasureTypeQuantity(productMeasureType, qtyShipped)
