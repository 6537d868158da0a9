/*
 * Stateless singleton predicate that is true only for a RecipeAssignedYieldConfig whose isDeleted
 * flag is set.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedYieldConfig

object IsDeletedRecipeAssignedYieldConfig: Function1<RecipeAssignedYieldConfig, Boolean> {
    override fun invoke(item: RecipeAssignedYieldConfig): Boolean = item.isDeleted
}
