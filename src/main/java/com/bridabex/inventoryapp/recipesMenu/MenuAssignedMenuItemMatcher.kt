/*
 * Predicate that is true only when an item has the same menu item key and menu key as the captured
 * config.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuAssignedMenuItemConfig

class MenuAssignedMenuItemMatcher(private val config: MenuAssignedMenuItemConfig): (MenuAssignedMenuItemConfig) -> Boolean {
    override fun invoke(item: MenuAssignedMenuItemConfig): Boolean {
        return item.menuItemKey == config.menuItemKey &&
                item.menuKey == config.menuKey
    }
}
