/*
 * Lists the recipe sections of one menu item in a RecyclerView, using an ingredient row for
 * RecipeProduct entries and a plain recipe row for every other Section. Every bind passes the
 * holder the same keys list and menuItemKey given at construction, and setItems replaces the whole
 * content in place.
 */
package com.bridabex.inventoryapp.recipesMenu.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.view.model.Section;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.RecipeIngredientSectionViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.RecipeSectionViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.RecipeViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecipeItemsAdapter extends RecyclerView.Adapter<RecipeViewHolder> {
    public static final Companion Companion = new Companion(null);
    public static final int RECIPE_VIEW = 1;
    public static final int RECIPE_INGREDIENT_VIEW = 2;
    public final List<String> keys;
    public final String menuItemKey;
    public final Fragment fragment;
    /**
     * The adapter works directly on the list passed to the constructor, so setItems also changes
     * the caller's list.
     */
    public final ArrayList<Section> recipeSections;

    public RecipeItemsAdapter(Fragment fragment, ArrayList<Section> recipeSections, List<String> keys, String menuItemKey) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(recipeSections, "recipeSections");
        Intrinsics.checkNotNullParameter(keys, "keys");
        Intrinsics.checkNotNullParameter(menuItemKey, "menuItemKey");
        this.fragment = fragment;
        this.recipeSections = recipeSections;
        this.keys = keys;
        this.menuItemKey = menuItemKey;
    }

    @Override
    public int getItemCount() {
        return this.recipeSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example a RecipeProduct at position 0 gives RECIPE_INGREDIENT_VIEW (2), while any
        // other Section gives RECIPE_VIEW (1).
        return this.recipeSections.get(position) instanceof RecipeProduct ? RECIPE_INGREDIENT_VIEW : RECIPE_VIEW;
    }

    public final void setItems(List<? extends Section> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        // Clearing and refilling keeps the same list object, so sections must not be that list
        // itself, or clear would empty it before the copy; notifyDataSetChanged then rebinds every
        // row.
        this.recipeSections.clear();
        this.recipeSections.addAll(sections);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Section section = this.recipeSections.get(position);
        Intrinsics.checkNotNullExpressionValue(section, "recipeSections[position]");
        // keys and menuItemKey are identical for all rows; only the section differs per position.
        holder.bind(section, this.keys, this.menuItemKey);
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any type other than RECIPE_VIEW gets the ingredient layout, matching the only other
        // value getItemViewType returns.
        if (viewType != RECIPE_VIEW) {
            View inflateLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_recipe_ingredient_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
            return new RecipeIngredientSectionViewHolder(inflateLayout, this.fragment);
        } else {
            View inflateLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_recipe_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
            return new RecipeSectionViewHolder(inflateLayout, this.fragment);
        }
    }

    /**
     * Holds no state; the view type constants are static fields of the adapter itself.
     */
    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
