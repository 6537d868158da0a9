/*
 * Stateless singleton predicate that is true exactly when a RecipeYieldConfig has isDeleted set.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeYieldConfig

object IsDeletedRecipeYieldConfig : Function1<RecipeYieldConfig, Boolean> {
    override fun invoke(item: RecipeYieldConfig): Boolean = item.isDeleted
}
