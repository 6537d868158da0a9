package com.bridabex.inventoryapp.recipesMenu.view

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString

/**
 * Which menu items a list or report shows. Each value equals the entry's position in values(),
 * since callers index values() with it.
 */
enum class MenuItemsFiltering(val value: Int) {
    ALL(0),
    ENABLED(1),
    DISABLED(2),
    INVALID(3);

    fun displayName(): String = when (this) {
        ALL -> resolveString(R.string.all)
        ENABLED -> resolveString(R.string.enabled)
        DISABLED -> resolveString(R.string.disabled)
        INVALID -> resolveString(R.string.invalid)
    }
}
