/*
 * Puts all the given menu items into one section, named by the "all" string resource, that always
 * starts expanded and lists its children by menu item name.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString

import java.util.Locale

class ByNameSection() : GroupSection {

    override val menuItems = ArrayList<MenuItemSection>()
    override val name = resolveString(R.string.all)
    override val position: Double = 0.0
    override var isUserDisabled: Boolean = false

    override val isInitiallyExpanded: Boolean get() = true

    /**
     * Copies the given items into the list; the no-argument constructor leaves the list empty.
     */
    constructor(menuItems: List<MenuItemSection>) : this() {
        this.menuItems.addAll(menuItems)
    }

    override fun getChildList() = ArrayList(menuItems.sortedBy { it.menuItem.name })

    /**
     * Orders by position, breaking ties by lowercase name in the default locale. At position 0.0
     * this section sorts before any section with a positive position.
     */
    override fun compareTo(other: GroupSection): Int {

        return if (this.position == other.position) {

            this.name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))

        } else {

            this.position.compareTo(other.position)
        }
    }
}
