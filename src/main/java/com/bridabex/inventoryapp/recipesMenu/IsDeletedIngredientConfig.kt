/*
 * Stateless singleton predicate that is true exactly when an IngredientConfig has isDeleted set.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.IngredientConfig

object IsDeletedIngredientConfig: Function1<IngredientConfig, Boolean> {
    override fun invoke(item: IngredientConfig): Boolean = item.isDeleted
}
