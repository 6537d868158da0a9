/*
 * Predicate that is true when an item has the same key as the config captured at construction.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.IngredientConfig

class IngredientConfigKeyMatcher(private val config: IngredientConfig): (IngredientConfig) -> Boolean {
    override fun invoke(item: IngredientConfig): Boolean {
        return item.key == config.key
    }
}
