/*
 * Feeds ViewPager2 one RecipeItemDetailsFragment per string in recipeProducts, building each page
 * from the string at its position; the page count is the list size.
 */
package com.bridabex.inventoryapp.recipesMenu.view.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bridabex.inventoryapp.recipesMenu.view.RecipeItemDetailsFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeProductsPagerAdapter extends FragmentStateAdapter {
    public final List<String> recipeProducts;

    public RecipeProductsPagerAdapter(FragmentActivity fragmentActivity, List<String> recipeProducts) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fa");
        Intrinsics.checkNotNullParameter(recipeProducts, "recipeProducts");
        this.recipeProducts = recipeProducts;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a fresh fragment, and position must lie within the list or get throws.
        return RecipeItemDetailsFragment.Companion.newInstance(this.recipeProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return this.recipeProducts.size();
    }
}
