/*
 * Abstract base for recipe list rows; subclasses fill a row from a section, a list of keys and a
 * menu item key.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.recipesMenu.view.model.Section;

import java.util.List;

abstract public class RecipeViewHolder extends RecyclerView.ViewHolder {
    public RecipeViewHolder(View rootView) {
        super(rootView);
    }

    abstract public void bind(Section section, List<String> keys, String menuItemKey);
}
