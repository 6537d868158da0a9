/*
 * Predicate that is true only when an item has the same menu item key and recipe key as the
 * captured config.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuItemAssignedRecipeConfig

class MenuItemAssignedRecipeMatcher(private val config: MenuItemAssignedRecipeConfig): (MenuItemAssignedRecipeConfig) -> Boolean {
    override fun invoke(item: MenuItemAssignedRecipeConfig): Boolean {
        return item.menuItemKey == config.menuItemKey &&
                item.recipeKey == config.recipeKey
    }
}
