/*
 * Predicate that compares only the key of an item with the captured config and ignores every other
 * field.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeInventoryItemConfig

class RecipeInventoryItemKeyMatcher(private val config: RecipeInventoryItemConfig): (RecipeInventoryItemConfig) -> Boolean {
    override fun invoke(item: RecipeInventoryItemConfig): Boolean {
        return item.key == config.key
    }
}
