/*
 * Stateless singleton predicate that is true only for a MenuConfig marked isDeleted.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.MenuConfig

object IsDeletedMenuConfig : Function1<MenuConfig, Boolean> {
    override fun invoke(item: MenuConfig): Boolean = item.isDeleted
}
