package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;

import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping;
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

/**
 * Base for menu item rows; bind takes the grouping so ChildViewHolder row can choose which name to show.
 */
abstract public class MenuItemViewHolder extends ChildViewHolder<MenuItemSection> {
    public MenuItemViewHolder(View rootView) {
        super(rootView);
    }

    abstract public void bind(MenuItemSection section, MenuItemsGrouping grouping);
}
