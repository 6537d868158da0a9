/*
 * Stateless singleton predicate, usable wherever a (InventoryItemAssignedUomConversionConfig) ->
 * Boolean is expected, that returns the item's isDeleted flag.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.InventoryItemAssignedUomConversionConfig

object IsDeletedInventoryItemAssignedUomConversionConfig: Function1<InventoryItemAssignedUomConversionConfig, Boolean> {
    override fun invoke(item: InventoryItemAssignedUomConversionConfig): Boolean = item.isDeleted
}
