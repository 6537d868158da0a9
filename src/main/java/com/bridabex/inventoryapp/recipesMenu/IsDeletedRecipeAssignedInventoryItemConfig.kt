/*
 * Singleton predicate usable as a (RecipeAssignedInventoryItemConfig) -> Boolean filter; it
 * returns only the item's isDeleted flag.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedInventoryItemConfig

object IsDeletedRecipeAssignedInventoryItemConfig: Function1<RecipeAssignedInventoryItemConfig, Boolean> {
    override fun invoke(item: RecipeAssignedInventoryItemConfig): Boolean = item.isDeleted
}
