package com.bridabex.inventoryapp.recipesMenu.view.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;

/**
 * Model defining a group and providing access to all menu items belonging to it.
 */
public interface GroupSection extends Parent<MenuItemSection>, Comparable<GroupSection> {
    String getName();

    /*
     * @return The position of the group, used for ordering.
     */
    double getPosition();

    /**
     * The group editing checkbox shows the inverse of this flag, so checked means not
     * user-disabled.
     */
    boolean isUserDisabled();

    ArrayList<MenuItemSection> getMenuItems();
}
