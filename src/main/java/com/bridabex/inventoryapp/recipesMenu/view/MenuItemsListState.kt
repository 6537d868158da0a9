package com.bridabex.inventoryapp.recipesMenu.view

import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection

/**
 * State of the menu items list: filter, grouping, search text, orientation and the editing mode.
 * The editing maps hold, by name or key, the groups and items whose enabled state was switched
 * while editing.
 */
class MenuItemsListState(filteringValue: Int, groupingValue: Int) {
    var filtering: MenuItemsFiltering = MenuItemsFiltering.values()[filteringValue]
    var grouping: MenuItemsGrouping = MenuItemsGrouping.values()[groupingValue]
    var searchText: String? = null
    var orientation: Int = 0

    var isEditingCategories = false
    var isEditingFlavors = false
    var isEditingMenuItems = false

    val isEditing: Boolean
        get() = isEditingCategories || isEditingFlavors || isEditingMenuItems

    val editingGroupsEnabled: MutableMap<String, GroupSection> = HashMap()
    val editingGroupsDisabled: MutableMap<String, GroupSection> = HashMap()
    val editingMenuItemsEnabled: MutableMap<String, MenuItemSection> = HashMap()
    val editingMenuItemsDisabled: MutableMap<String, MenuItemSection> = HashMap()
}
