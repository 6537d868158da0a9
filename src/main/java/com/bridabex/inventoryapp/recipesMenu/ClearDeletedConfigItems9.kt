package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuConfig

/**
 * Singleton predicate: returns true only for MenuConfig items flagged isDeleted.
 */
object ClearDeletedConfigItems9 : Function1<MenuConfig, Boolean> {
    override fun invoke(item: MenuConfig): Boolean = item.isDeleted
}
