/*
 * Accepts any RecipeConfig whose key equals the key of the config captured at construction.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeConfig

class RecipeKeyMatcher (
    val config: RecipeConfig
): Function1<RecipeConfig, Boolean> {
    override fun invoke(item: RecipeConfig): Boolean = item.key == config.key
}
