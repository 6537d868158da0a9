/*
 * Predicate that is true only when both the conversion key and the product key of an item equal
 * those of the captured config.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.InventoryItemAssignedUomConversionConfig

class InventoryItemUomConversionMatcher(private val config: InventoryItemAssignedUomConversionConfig): (InventoryItemAssignedUomConversionConfig) -> Boolean {
    override fun invoke(item: InventoryItemAssignedUomConversionConfig): Boolean {
        return item.uomConversionKey == config.uomConversionKey &&
                item.productKey == config.productKey
    }
}
