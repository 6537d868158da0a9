/*
 * Tests choosing which inventory item a recipe ingredient maps to. On top of the StoreFixture
 * store, the test adds a product "Smoked turkey" keyed P3 and an ingredient RP-1 whose choices are
 * the fixture's product followed by the new one. It then opens RecipeItemDetailsActivity for RP-1,
 * waits for the two choices, and lays out the list so rows exist. It taps the first row and checks
 * the stored selection, the key shown and the result returned to the caller.
 */
package com.bridabex.inventoryapp.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.view.RecipeItemDetailsActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Picking the inventory item a recipe ingredient maps to, on the ingredient's details page. */
@RunWith(RobolectricTestRunner.class)
public class IngredientMatchTest {
    @After
    public void tearDown() throws Exception {
        // StoreFixture's Picasso cleanup runs after every test, whether it passed or failed.
        StoreFixture.forgetPicasso();
    }

    @Test
    public void choosingAnotherInventoryItemMatchesTheIngredientToIt() {
        Store store = StoreFixture.store();
        RealmService.getInstance().update(realm -> {
            Product smoked = realm.createObject(Product.class, 3);
            smoked.setName("Smoked turkey");
            smoked.setKey("P3");
            smoked.setStore(store);
            RecipeProduct turkey = realm.createObject(RecipeProduct.class, 1);
            turkey.setKey("RP-1");
            turkey.setStore(store);
            turkey.setPosIngredientName("Turkey");
            // The choice order is the fixture product at index 0 and "Smoked turkey" at index 1.
            // The stored selection therefore refers to this order, not to the sorted order the
            // list shows.
            turkey.setProductChoices(new io.realm.RealmList<>(StoreFixture.find(Product.class, StoreFixture.PRODUCT), smoked));
            turkey.setQuantity(3);
            turkey.setUomName("oz");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeItemDetailsActivity.class)
                .putStringArrayListExtra("ingredientSections", new ArrayList<>(Arrays.asList("RP-1")));
        RecipeItemDetailsActivity activity = Robolectric.buildActivity(RecipeItemDetailsActivity.class, intent).setup().get();
        RecyclerView choices = activity.findViewById(R.id.inventoryItemChoices);
        LocalBackend.await("the choices", () -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 2);
        // Robolectric does not lay out the RecyclerView by itself, so it is measured and laid out
        // by hand; without this getChildAt(0) would have no row to click.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        TextView itemKey = activity.findViewById(R.id.inventoryItemKey);
        // Before any choice, the key field shows P2, the key of the already matched choice, which
        // is not the new product P3.
        assertEquals("P2", itemKey.getText().toString());

        choices.getChildAt(0).performClick(); // sorted by name: "Smoked turkey" first
        // The click's save and screen update are queued on the main looper, so it is idled before
        // reading the stored ingredient.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecipeProduct ingredient = RealmService.getInstance().find("key", "RP-1", RecipeProduct.class);
        // Worked through: "Smoked turkey" is shown first in the sorted list but sits at index 1 in
        // productChoices, so the stored selection is 1 and the product is P3.
        assertEquals(1, ingredient.getSelectedProduct());
        assertEquals("P3", ingredient.getProduct().getKey());
        assertEquals("P3", itemKey.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity must report RESULT_OK with shouldRefresh set, so that its caller knows to
        // reload.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("shouldRefresh", false));
    }
}
