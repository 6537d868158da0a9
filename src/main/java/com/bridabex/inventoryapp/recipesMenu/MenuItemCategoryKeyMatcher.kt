/*
 * Predicate that compares only the key of a category with the captured config and ignores every
 * other field.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuItemCategoryConfig

class MenuItemCategoryKeyMatcher(private val config: MenuItemCategoryConfig) : (MenuItemCategoryConfig) -> Boolean {
    override fun invoke(item: MenuItemCategoryConfig): Boolean {
        return item.key == config.key
    }
}
