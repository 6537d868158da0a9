/*
 * Abstract parent row for an expandable list whose groups are GroupSection objects with
 * MenuItemSection children; subclasses fill the header view in bind.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;

import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection;
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

abstract public class HeaderViewHolder extends ParentViewHolder<GroupSection, MenuItemSection> {
    public HeaderViewHolder(View rootView) {
        super(rootView);
    }

    abstract public void bind(GroupSection section);
}
