/*
 * Holds the entry state for one product measure of a location item in an inventory: display name,
 * conversion text, entry type, the quantity recorded for that measure and a product-wide total for
 * its measure type. The constructor fills the fixed fields and reads the current quantity, and
 * updateQuantities re-reads from the inventory when fresh values are needed.
 */
package com.bridabex.inventoryapp.inventoryView.newInventoryView

import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.MeasureEntryType
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo
import com.bridabex.inventoryapp.extensions.findItem
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.QuantityGroup

class MeasureEntryRow(val inventory: Inventory, productMeasureInfo: ProductMeasureInfo, var summaryQuantity: Double?) {
    val info: ProductMeasureInfo = productMeasureInfo
    val measureName: String
    var quantity: Double? = null
    val convFactorText: String
    val entryType: MeasureEntryType

    init {
        val productMeasure = info.productMeasure
        measureName = ProductManager.productMeasureName(productMeasure)
        // Falls back to an empty string when there is no composition text.
        convFactorText = InventoryManager.compositionTextForInventory(inventory, productMeasure) ?: ""
        entryType = info.entryType
        // Passing true keeps the summaryQuantity given to the constructor instead of recomputing
        // it.
        updateQuantities(true)
    }

    fun updateQuantities(noSummary: Boolean = false) {
        val productMeasure = info.productMeasure
        // Stays null when the inventory has no item for this location item and measure.
        quantity = inventory.findItem(info.locationItem, productMeasure)?.quantity
        if (!noSummary) {
            val product: Product = info.locationItem.product
            val quantities: QuantityGroup = quantitySummary(inventory, product)

            // A Case row shows the product's case total, and so on per type; any other type clears
            // the summary to null.
            summaryQuantity = when (info.productMeasure.measureType()) {
                ProductMeasureType.Case -> quantities.caseQuantity
                ProductMeasureType.Inner -> quantities.innerQuantity
                ProductMeasureType.Loose -> quantities.looseQuantity
                ProductMeasureType.Other -> quantities.otherQuantity
                else -> null
            }
        }
    }
}
