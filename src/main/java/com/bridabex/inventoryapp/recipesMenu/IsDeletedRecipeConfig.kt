/*
 * Stateless singleton predicate that returns whether a RecipeConfig is marked isDeleted.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeConfig

object IsDeletedRecipeConfig : Function1<RecipeConfig, Boolean> {
    override fun invoke(item: RecipeConfig): Boolean = item.isDeleted
}
