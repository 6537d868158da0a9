package com.bridabex.inventoryapp.recipesMenu.view

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString

/**
 * How menu items are grouped. Each value equals the entry's position in values(), since callers
 * index values() with it.
 */
enum class MenuItemsGrouping(val value: Int) {
    BY_CATEGORY(0),
    BY_FLAVOR(1),
    BY_NAME(2);

    fun displayName(): String = when (this) {
        BY_CATEGORY -> resolveString(R.string.category)
        BY_FLAVOR -> resolveString(R.string.flavor)
        BY_NAME -> resolveString(R.string.name)
    }
}
