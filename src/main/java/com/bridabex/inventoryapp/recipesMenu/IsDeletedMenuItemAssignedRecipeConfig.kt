/*
 * Singleton predicate that answers whether a MenuItemAssignedRecipeConfig is flagged isDeleted by
 * returning that flag directly.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuItemAssignedRecipeConfig

object IsDeletedMenuItemAssignedRecipeConfig: Function1<MenuItemAssignedRecipeConfig, Boolean> {
    override fun invoke(item: MenuItemAssignedRecipeConfig): Boolean = item.isDeleted
}
