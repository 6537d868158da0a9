/*
 * Matches a RecipeAssignedIngredientConfig against the captured config when both recipeKey and
 * ingredientKey are equal; other fields, such as isDeleted, are not compared.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedIngredientConfig

class RecipeAssignedIngredientMatcher (
    val config: RecipeAssignedIngredientConfig
): Function1<RecipeAssignedIngredientConfig, Boolean> {
    override fun invoke(item: RecipeAssignedIngredientConfig): Boolean =
        item.recipeKey == config.recipeKey &&
                item.ingredientKey == config.ingredientKey
}
