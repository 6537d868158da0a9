/*
 * Shows a Flavor as a group section that starts collapsed, reading its name, position and disabled
 * flag live from the flavor. The section's menu items are built on first request and kept.
 * Sections sort by position, then by lowercase name.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor

import java.util.Locale

class FlavorSection : GroupSection {

    val flavor: Flavor
    override val menuItems = ArrayList<MenuItemSection>()
    override val name get() = this.flavor.name
    override val position get() = this.flavor.position
    override val isUserDisabled get() = this.flavor.isUserDisabled

    override val isInitiallyExpanded: Boolean get() = false

    constructor(flavor: Flavor) {
        this.flavor = flavor
    }

    /**
     * The copy keeps the same flavor but starts with an empty child list, which is filled again on
     * demand.
     */
    constructor(flavorSection: FlavorSection) {
        this.flavor = flavorSection.flavor
    }

    override fun getChildList(): List<MenuItemSection> {

        // An empty result leaves the list empty, so the query runs again on later calls.
        if (this.menuItems.isEmpty()) {

            RealmService.getInstance().update {
                this.menuItems.addAll(this@FlavorSection.flavor.menuItems.map { MenuItemSection(it) })
            }

            if (this.menuItems.size > 1)
                // Groups children by category name. Items with no category come first because null
                // sorts before any name, and the stable sort keeps the loaded order within each
                // category.
                this.menuItems.sortBy { it.menuItem.category?.name }
        }

        return this.menuItems
    }

    override fun compareTo(other: GroupSection): Int {

        return if (this.position == other.position) {

            this.name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))

        } else {
            this.position.compareTo(other.position)
        }
    }
}
