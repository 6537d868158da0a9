/*
 * Matches a RecipeAssignedRecipeConfig to the captured config only when recipeKey and
 * assignedRecipeKey are both equal; the isDeleted flag plays no part.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedRecipeConfig

class RecipeAssignedRecipeMatcher (
    val config: RecipeAssignedRecipeConfig
): Function1<RecipeAssignedRecipeConfig, Boolean> {
    override fun invoke(item: RecipeAssignedRecipeConfig): Boolean =
        item.recipeKey == config.recipeKey && item.assignedRecipeKey == config.assignedRecipeKey
}
