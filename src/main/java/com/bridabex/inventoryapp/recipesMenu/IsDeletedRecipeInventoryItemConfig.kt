/*
 * Singleton predicate over RecipeInventoryItemConfig that returns the item's isDeleted flag and
 * keeps no state of its own.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeInventoryItemConfig

object IsDeletedRecipeInventoryItemConfig: Function1<RecipeInventoryItemConfig, Boolean> {
    override fun invoke(item: RecipeInventoryItemConfig): Boolean = item.isDeleted
}
