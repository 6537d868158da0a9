/*
 * Robolectric tests for a menu item's recipe screen and the XLSX reports built from menu items.
 * The static menu() seeds one item with a recipe and one without, in a single Realm update. Each
 * test then either taps MenuItemActivity's report button or calls MenuItemsReportViewModel
 * directly. Reports are checked as text: text() joins every workbook cell into one pipe-separated
 * string, so an assertion can match neighbouring cells as "a|b|". The tests wait with
 * LocalBackend.await for the preview fragment or the LiveData value before they open the file.
 */
package com.bridabex.inventoryapp.recipes;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.MenuRecipesDao;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.report.viewmodel.MenuItemsReportViewModel;
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemActivity;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering;
import com.bridabex.inventoryapp.reports.daterange.Report;
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** A menu item's recipe (MenuItemActivity), its one-item report, and the menu-items report (MenuItemsReportViewModel). */
@RunWith(RobolectricTestRunner.class)
public class MenuItemRecipeTest {
    @After
    public void tearDown() throws Exception {
        // Runs StoreFixture's cleanup after every test in this class.
        StoreFixture.forgetPicasso();
    }


    /** StoreFixture's store with two menu items; the Turkey Sub's recipe takes 3 oz of the turkey product. */
    static void menu() {
        // Supplies the store, the product and its measures that the recipe product below points
        // at.
        Store store = StoreFixture.store();
        // The recipe product, recipe, factor and both items are created in one update so that
        // their links are stored together.
        RealmService.getInstance().update(realm -> {
            RecipeProduct turkey = realm.createObject(RecipeProduct.class, 1);
            turkey.setKey("RP-1");
            turkey.setStore(store);
            turkey.setPosIngredientName("Turkey");
            turkey.setProduct(StoreFixture.find(Product.class, StoreFixture.PRODUCT));
            turkey.setQuantity(3);
            turkey.setUomName("oz");
            Recipe recipe = realm.createObject(Recipe.class, 1);
            recipe.key = "R-1";
            recipe.name = "Turkey Sub recipe";
            recipe.store = store;
            recipe.recipeProducts.add(turkey);
            RecipeFactor factor = realm.createObject(RecipeFactor.class, 1);
            factor.setKey("RF-1");
            factor.setStore(store);
            factor.setFactor(1.0);
            // "MI-1" is the key that menuItem(realm, 1, ...) gives the Turkey Sub, so the factor
            // and the item refer to each other by both key and link.
            factor.setMenuItemKey("MI-1");
            factor.setRecipe(recipe);
            menuItem(realm, 1, "Turkey Sub", store).setRecipeFactor(factor);
            // The Veggie Sub gets no recipe factor, so it is the item without a recipe when the
            // reports are compared.
            menuItem(realm, 2, "Veggie Sub", store);
        });
    }

    /**
     * Creates an item whose key is "MI-" plus its id and whose position equals its id, so id 1
     * sorts before id 2; the caller must already be inside a Realm write.
     */
    static MenuItem menuItem(io.realm.Realm realm, int id, String name, Store store) {
        MenuItem item = realm.createObject(MenuItem.class, id);
        item.setKey("MI-" + id);
        item.setName(name);
        item.setItemDescription(name + " sandwich");
        item.setPosition(id);
        item.setStore(store);
        return item;
    }

    @Test
    public void theMenuItemScreenShowsItsRecipeAndOpensItsReport() throws Exception {
        menu();
        // Extra 1 is the primary key of the Turkey Sub created by menu().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuItemActivity.class).putExtra("menuItem", 1);
        MenuItemActivity activity = Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The title is awaited rather than read at once, so the assertion holds only once the
        // activity has loaded item 1.
        LocalBackend.await("the menu item", () -> "Turkey Sub".contentEquals(title.getText()));
        RecyclerView list = activity.findViewById(R.id.list);
        // A non-empty adapter shows that the recipe's turkey row reached the list.
        assertTrue("the recipe is listed", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // The right button starts the one-item report; the test then waits until the container
        // holds the preview fragment.
        activity.findViewById(R.id.rightImageButton).performClick();
        LocalBackend.await("the report preview", () -> activity.getSupportFragmentManager()
                .findFragmentById(com.bridabex.GoVentory.R.id.container) instanceof DocumentPreviewFragment);
        Fragment preview = activity.getSupportFragmentManager().findFragmentById(com.bridabex.GoVentory.R.id.container);
        // The preview's "shareFilename" argument is the workbook path that text() reads back.
        String file = preview.requireArguments().getString("shareFilename");
        assertTrue(file, text(file).contains("Turkey"));
    }

    /** The one-item report lists the item's own figures under the in-restaurant heading and the recommended ones under theirs. */
    @Test
    public void theMenuItemReportPutsEachFigureUnderItsHeading() throws Exception {
        menu();
        RealmService.getInstance().update(realm -> {
            StoreFixture.find(MenuItem.class, 1).setPrice(10);
            StoreFixture.find(MenuItem.class, 1).setRecommendedPrice(12);
            // With an overhead of 0.2, the expected overhead figures are 0.2 × 10 = 2.0 for the
            // in-restaurant price and 0.2 × 12 = 2.4 for the recommended price.
            StoreManager.currentStore().getStoreSettings().setCostOverhead(0.2);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuItemActivity.class).putExtra("menuItem", 1);
        MenuItemActivity activity = Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
        activity.findViewById(R.id.rightImageButton).performClick();
        LocalBackend.await("the report preview", () -> activity.getSupportFragmentManager()
                .findFragmentById(com.bridabex.GoVentory.R.id.container) instanceof DocumentPreviewFragment);
        String text = text(activity.getSupportFragmentManager().findFragmentById(com.bridabex.GoVentory.R.id.container)
                .requireArguments().getString("shareFilename"));
        Utilities u = Utilities.getUtilities();
        // The two headings must sit in adjacent cells, in this order, for the "|"-joined match to
        // succeed.
        assertTrue(text, text.contains("|" + activity.getString(R.string.menu_item_header_in_restaurant_pricing)
                + "|" + activity.getString(R.string.menu_item_header_recommended_pricing) + "|"));
        // Each figure is formatted with the same Utilities call the report uses, so the match does
        // not depend on the currency symbol or locale.
        assertTrue("price", text.contains(u.formatNumberWithSymbolOrCurrency(10.0) + "|" + u.formatNumberWithSymbolOrCurrency(12.0) + "|"));
        assertTrue("overhead", text.contains(u.formatNumberWithSymbolOrCurrency(2.0) + "|" + u.formatNumberWithSymbolOrCurrency(2.4) + "|"));
    }

    @Test
    public void theMenuItemsReportListsOnlyEnabledItemsUnlessAllAreAsked() throws Exception {
        menu();
        MenuRecipesRepository repository = new MenuRecipesRepository(new MenuRecipesDao());
        // Disabling MI-2 before the view model is built means the default filtering should leave
        // the Veggie Sub out.
        repository.updateMenuItemEnabled("MI-2", false);
        MenuItemsReportViewModel model = new MenuItemsReportViewModel(repository);
        AtomicReference<Report> report = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so every preview the model publishes is stored
        // in the reference.
        model.getPreviewLiveData().observeForever(report::set);

        String enabled = text(report(model, report));
        assertTrue(enabled, enabled.contains("Turkey Sub") && !enabled.contains("Veggie Sub"));

        // Only the filtering changes between the two reports; the same observer and reference are
        // reused.
        model.setFiltering(MenuItemsFiltering.ALL);
        String all = text(report(model, report));
        assertTrue(all, all.contains("Turkey Sub") && all.contains("Veggie Sub"));
    }

    static String report(MenuItemsReportViewModel model, AtomicReference<Report> report) {
        // Clearing the reference first makes the await below wait for this call's report rather
        // than return the previous one.
        report.set(null);
        model.createMenusAndRecipesReport();
        LocalBackend.await("the menu-items report", () -> report.get() != null);
        // Returns the XLSX path, which text() then opens.
        return report.get().getShareFilename();
    }

    /**
     * Walks every sheet, row and cell in order and ends each cell's toString() with '|'; the
     * try-with-resources closes the workbook before the text is returned.
     */
    static String text(String xlsx) throws Exception {
        StringBuilder text = new StringBuilder();
        try (Workbook workbook = WorkbookFactory.create(new File(xlsx))) {
            for (Sheet sheet : workbook) for (Row row : sheet) for (Cell cell : row) text.append(cell.toString()).append('|');
        }
        return text.toString();
    }
}
