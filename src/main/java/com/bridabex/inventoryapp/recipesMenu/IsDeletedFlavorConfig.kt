/*
 * Stateless singleton predicate that returns the isDeleted flag of a FlavorConfig unchanged.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.FlavorConfig

object IsDeletedFlavorConfig: Function1<FlavorConfig, Boolean> {
    override fun invoke(item: FlavorConfig): Boolean = item.isDeleted
}
