/*
 * Binds a row for a recipe used inside another recipe: an indented name, its factor and its cost,
 * plus a nested list of that recipe's products and child recipe factors. Each bind rebuilds the
 * nested list with a fresh adapter over a sorted copy of those sections. The keys and the menu
 * item key are passed through to that adapter unchanged.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.view.adapters.RecipeItemsAdapter;
import com.bridabex.inventoryapp.recipesMenu.view.model.Section;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecipeSectionViewHolder extends RecipeViewHolder {
    public final TextView title;
    public final TextView qty;
    public final TextView costText;
    public RecipeItemsAdapter adapter;
    public final RecyclerView childList;
    public final Fragment fragment;
    public final ArrayList<Section> sections;
    public final View rootView;

    @Override
    @SuppressLint("SetTextI18n")
    public void bind(Section section, List<String> keys, String menuItemKey) {
        // Sections that are not a RecipeFactor, or whose recipe is null, leave the row's views
        // untouched.
        RecipeFactor factor = (RecipeFactor)(section instanceof RecipeFactor ? section : null);
        if (factor != null) {
            Recipe recipe = factor.getRecipe();
            if (recipe != null) {
                // Indent the name two spaces per nesting level.
                String spaces = "";

                // For example, depth 2 puts four spaces before the name.
                for(int i = 0;  i < factor.getDepth(); i++) {
                    spaces = spaces + "  ";
                }

                this.title.setText(spaces + recipe.getName());
                this.qty.setText(String.valueOf(factor.getFactor()));
                this.costText.setText(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(Double.valueOf(recipe.getCost()), 3));
                // The reused list is cleared before refilling so entries from a recipe bound
                // earlier do not carry over. Products are added before child factors, though the
                // sort then reorders both.
                this.sections.clear();
                this.sections.addAll(recipe.getRecipeProducts());
                this.sections.addAll(recipe.getChildRecipeFactors());
                // CollectionsKt.sorted returns a new list in the sections' natural order, so the
                // adapter gets its own list and the field is not reordered.
                this.adapter = new RecipeItemsAdapter(this.fragment, new ArrayList<>(CollectionsKt.sorted(this.sections)), keys, menuItemKey);
                this.childList.setLayoutManager( new LinearLayoutManager(this.rootView.getContext()));
                this.childList.setAdapter(this.adapter);
                // With nested scrolling off, the inner list does not scroll on its own and moves
                // with the outer list.
                this.childList.setNestedScrollingEnabled(false);
            }

        }
    }

    public RecipeSectionViewHolder(View rootView, Fragment fragment) {
        super(rootView);
        this.rootView = rootView;
        this.fragment = fragment;
        this.title = (TextView) this.rootView.findViewById(R.id.recipeDetails);
        this.qty = (TextView) this.rootView.findViewById(R.id.quantity);
        this.costText = (TextView) this.rootView.findViewById(R.id.cost);
        this.childList = (RecyclerView) this.rootView.findViewById(R.id.childList);
        this.sections = new ArrayList<>();
    }
}
