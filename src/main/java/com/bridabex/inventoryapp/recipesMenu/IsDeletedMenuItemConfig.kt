/*
 * Stateless singleton predicate that is true exactly when a MenuItemConfig has isDeleted set.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuItemConfig

object IsDeletedMenuItemConfig: Function1<MenuItemConfig, Boolean> {
    override fun invoke(item: MenuItemConfig): Boolean = item.isDeleted
}
