/*
 * Feeds a view pager from a product list: the pager asks for the count, then for each position
 * builds a details fragment from that product's key and takes the tab label from its name.
 */
package com.bridabex.inventoryapp.ingredient;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridabex.inventoryapp.ProductListItem;

import java.util.List;

/**
 * One IngredientDetailsFragment page per product of the list, titled with the product's name.
 */
public class IngredientPageAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public List<ProductListItem> products;

    public IngredientPageAdapter(Context context, FragmentManager fm, List<ProductListItem> products) {
        super(fm);
        this.context = context;
        // The list is stored as given, not copied, so the count and pages follow later changes to
        // it.
        this.products = products;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the product key is passed, so the fragment gets its data from the key rather than
        // from this list.
        return IngredientDetailsFragment.newInstance(products.get(position).product.getKey());
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return products.get(position).name;
    }
}
