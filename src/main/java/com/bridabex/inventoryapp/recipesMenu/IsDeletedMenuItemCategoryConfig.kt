/*
 * Stateless singleton predicate that returns the isDeleted flag of the given
 * MenuItemCategoryConfig with no further checks.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuItemCategoryConfig

object IsDeletedMenuItemCategoryConfig: Function1<MenuItemCategoryConfig, Boolean> {
    override fun invoke(item: MenuItemCategoryConfig): Boolean = item.isDeleted
}
