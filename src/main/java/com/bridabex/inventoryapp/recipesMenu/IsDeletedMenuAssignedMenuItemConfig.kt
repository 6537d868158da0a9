/*
 * Singleton predicate that returns a MenuAssignedMenuItemConfig's isDeleted flag; it holds no
 * state, so one instance can serve any caller.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuAssignedMenuItemConfig

object IsDeletedMenuAssignedMenuItemConfig: Function1<MenuAssignedMenuItemConfig, Boolean> {
    override fun invoke(item: MenuAssignedMenuItemConfig): Boolean = item.isDeleted
}
