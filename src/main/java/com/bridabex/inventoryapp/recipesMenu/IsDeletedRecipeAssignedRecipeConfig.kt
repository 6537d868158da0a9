/*
 * Stateless singleton predicate that passes through the isDeleted flag of a
 * RecipeAssignedRecipeConfig as its result.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedRecipeConfig

object IsDeletedRecipeAssignedRecipeConfig: Function1<RecipeAssignedRecipeConfig, Boolean> {
    override fun invoke(item: RecipeAssignedRecipeConfig): Boolean = item.isDeleted
}
