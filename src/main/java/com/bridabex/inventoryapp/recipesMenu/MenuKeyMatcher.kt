/*
 * Predicate that is true when a menu config has the same key as the captured one.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuConfig

class MenuKeyMatcher(private val config: MenuConfig) : (MenuConfig) -> Boolean {
    override fun invoke(item: MenuConfig): Boolean {
        return item.key == config.key
    }
}
