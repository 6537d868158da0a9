/*
 * Singleton predicate on RecipeAssignedIngredientConfig that returns its isDeleted flag and reads
 * nothing else from the item.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedIngredientConfig

object IsDeletedRecipeAssignedIngredientConfig: Function1<RecipeAssignedIngredientConfig, Boolean> {
    override fun invoke(item: RecipeAssignedIngredientConfig): Boolean = item.isDeleted
}
