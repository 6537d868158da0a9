package com.bridabex.inventoryapp.recipesMenu.view.model

import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Model defining a group and providing access to all menu items belonging to it.
 */
interface GroupSection : Parent<MenuItemSection>, Comparable<GroupSection> {
    val name: String

    /**
     * The position of the group, used for ordering.
     */
    val position: Double

    /**
     * The group editing checkbox shows the inverse of this flag, so checked means not
     * user-disabled.
     */
    val isUserDisabled: Boolean

    val menuItems: ArrayList<MenuItemSection>
}
