/*
 * Predicate that is true when a menu item config has the same key as the captured one.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuItemConfig

class MenuItemKeyMatcher(private val config: MenuItemConfig) : (MenuItemConfig) -> Boolean {
    override fun invoke(item: MenuItemConfig): Boolean {
        return item.key == config.key
    }
}
