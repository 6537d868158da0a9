/*
 * Shows a MenuItemCategory as a group section that starts collapsed. Its name, position and
 * disabled flag are read live from the category. Its children are built from the category's menu
 * items the first time they are requested and then kept in menuItems. Sections sort by position,
 * then by lowercase name.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory

import java.util.Locale

class CategorySection : GroupSection {

    val category: MenuItemCategory
    override val menuItems = ArrayList<MenuItemSection>()
    override val name get() = this.category.name
    override val position get() = this.category.position
    override val isUserDisabled get() = this.category.isUserDisabled

    override val isInitiallyExpanded: Boolean get() = false

    constructor(category: MenuItemCategory) {
        this.category = category
    }

    /**
     * The copy shares the category but starts with an empty child list, so its children are
     * rebuilt on demand.
     */
    constructor(categorySection: CategorySection) {
        this.category = categorySection.category
    }

    override fun getChildList(): List<MenuItemSection> {

        // Loads only while the list is empty, so a category with no menu items is queried again on
        // every call.
        if (this.menuItems.isEmpty()) {

            // Reads the category's menu items inside a RealmService update block.
            RealmService.getInstance().update {
                this.menuItems.addAll(this@CategorySection.category.menuItems.map { MenuItemSection(it) })
            }

            if (this.menuItems.size > 1)
                // Uses MenuItemSection's own natural ordering.
                this.menuItems.sort()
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
