/*
 * Matches a RecipeAssignedYieldConfig to the captured config when both recipeKey and yieldKey are
 * equal; a differing recipeKey ends the check early.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedYieldConfig

class RecipeAssignedYieldMatcher(
    val config: RecipeAssignedYieldConfig
): Function1<RecipeAssignedYieldConfig, Boolean> {
    override fun invoke(item: RecipeAssignedYieldConfig): Boolean =
        item.recipeKey == config.recipeKey && item.yieldKey == config.yieldKey
}
