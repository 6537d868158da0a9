/*
 * Matches a RecipeAssignedInventoryItemConfig against the captured config when recipeKey and
 * inventoryItemKey are both equal, so that pair alone decides a match and isDeleted is not
 * compared.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedInventoryItemConfig

class RecipeAssignedInventoryItemMatcher (
    val config: RecipeAssignedInventoryItemConfig
): Function1<RecipeAssignedInventoryItemConfig, Boolean> {
    override fun invoke(item: RecipeAssignedInventoryItemConfig): Boolean =
        item.recipeKey == config.recipeKey &&
                item.inventoryItemKey == config.inventoryItemKey
}
