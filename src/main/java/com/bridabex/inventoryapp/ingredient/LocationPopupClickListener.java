/*
 * Handles taps in the product's locations popup. It runs the toggle for the tapped item inside a
 * Realm write, then rebuilds the fragment's product-location map. Finally it refreshes each item's
 * check mark and rewrites the locations row text.
 */
package com.bridabex.inventoryapp.ingredient;

import android.content.Context;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.widget.Row;

import java.util.List;

public class LocationPopupClickListener implements QuickAction.OnActionItemClickListener {
    public final IngredientDetailsFragment ingredientFragment;
    /**
     * Locations added to the popup, in the same order as its items; both action ids and check-mark
     * positions index into this list.
     */
    public final List locations;
    public final Context context;
    public final Product product;

    public LocationPopupClickListener(IngredientDetailsFragment ingredientFragment,
                                      List locations, Context context, Product product) {
        this.ingredientFragment = ingredientFragment;
        this.locations = locations;
        this.context = context;
        this.product = product;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {

        RealmService.getInstance().update(new LocationToggleTransaction(this, source, pos));

        ingredientFragment.productLocations = ingredientFragment.refreshProductLocations(product);
        ingredientFragment.refreshActionItems(source, ingredientFragment.productLocations, locations);

        Row row = ingredientFragment.bridabexLocationsRow;
        row.setText(ingredientFragment.createLocationNamesString(ingredientFragment.getContext(), product));
    }
}
