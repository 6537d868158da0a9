/*
 * Robolectric tests for the menu-items list, the menu-items report and the recipe ingredient
 * screen. The first two tests seed Realm directly and set the cached current store id. They then
 * drive MenuItemsViewModel and read the sections that getMenuItemSections() publishes, with
 * ShadowLooper.idleMainLooper() run before each read so the posted value has arrived. The tests
 * that begin with FromStart.signedIn instead run the app from MainActivity and tap through the
 * screens by their visible text. Activities the app starts are not launched automatically, so
 * those tests build each one from the next started intent.
 */
package com.bridabex.inventoryapp.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.recipesMenu.report.view.MenuItemsReportActivity;
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.MenuRecipesDao;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemActivity;
import com.bridabex.inventoryapp.recipesMenu.view.RecipeItemDetailsActivity;
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection;
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection;
import com.bridabex.inventoryapp.recipesMenu.viewModel.MenuItemsViewModel;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The menu-items screen's view model (as Koin builds it) lists the current store's items, searches and disables them. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {
    /**
     * Every test in this class runs with the LocalBackend rule in place.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    /**
     * Unlike MenuItemRecipeTest.menuItem, this takes the position as a separate double, so two
     * items can share a position; it must run inside a Realm write.
     */
    private static void menuItem(io.realm.Realm realm, int id, String name, double position, Store store) {
        MenuItem item = realm.createObject(MenuItem.class, id);
        item.setKey("MI-" + id);
        item.setName(name);
        item.setItemDescription(name + " sandwich");
        item.setPosition(position);
        item.setStore(store);
    }

    /**
     * Reads only the first group section's items, in the order shown; an empty section list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    private static List<String> names(List<GroupSection> sections) {
        List<String> names = new ArrayList<>();
        for (MenuItemSection section : sections.get(0).getMenuItems()) names.add(section.getMenuItem().getName());
        return names;
    }

    @Test
    public void listsTheStoresItemsInPositionOrderSearchesAndDisables() {
        RealmService.getInstance().update(realm -> {
            // Store 6 holds Tuna, which must never appear because the current store is set to 5.
            Store store = realm.createObject(Store.class, 5);
            Store other = realm.createObject(Store.class, 6);
            menuItem(realm, 1, "Veggie", 2, store);
            menuItem(realm, 2, "Turkey", 1, store);
            // Club and Veggie both have position 2, and the first assertion expects Club before
            // Veggie.
            menuItem(realm, 3, "Club", 2, store);
            menuItem(realm, 4, "Tuna", 1, other);
        });
        // The cached current store id decides whose items the view model lists.
        UserDefaultsHelper.getInstance().setCachedCurrentStoreId(RuntimeEnvironment.getApplication(), 5);
        MenuItemsViewModel viewModel = new MenuItemsViewModel(new MenuRecipesRepository(new MenuRecipesDao()));
        AtomicReference<List<GroupSection>> shown = new AtomicReference<>();
        Observer<List<GroupSection>> observer = shown::set;
        // Each section list the view model publishes replaces the previous one in shown.
        viewModel.getMenuItemSections().observeForever(observer);

        viewModel.getAllMenuItems("");
        // Runs the main-thread tasks that deliver the LiveData value, so shown is up to date at
        // the assertion.
        ShadowLooper.idleMainLooper();
        // Turkey has position 1 and Club and Veggie have position 2, which gives [Turkey, Club,
        // Veggie].
        assertEquals("[Turkey, Club, Veggie]", names(shown.get()).toString());

        // The query is upper case and Veggie is still found, so this passes only if the search
        // ignores case.
        viewModel.searchMenuItems("VEG");
        ShadowLooper.idleMainLooper();
        assertEquals("[Veggie]", names(shown.get()).toString());

        // MI-3 is Club; once it is disabled, the disabled and enabled filters must split the three
        // items between them.
        viewModel.updateMenuItemEnabled("MI-3", false);
        viewModel.getDisabledMenuItems("");
        ShadowLooper.idleMainLooper();
        assertEquals("[Club]", names(shown.get()).toString());
        viewModel.getEnabledMenuItems("");
        ShadowLooper.idleMainLooper();
        // With Club removed, the enabled list keeps position order: Turkey (1), then Veggie (2).
        assertEquals("[Turkey, Veggie]", names(shown.get()).toString());
    }

    /** A category the user switched off is listed, with its items, under the disabled filter. */
    @Test
    public void aCategorySwitchedOffIsListedAmongTheDisabled() {
        RealmService.getInstance().update(realm -> {
            Store store = realm.createObject(Store.class, 905); // ids no other test here takes: the stand-in Realm outlives a test
            MenuItemCategory subs = realm.createObject(MenuItemCategory.class, 905);
            subs.setKey("MC-905");
            subs.setName("Subs");
            subs.setStore(store);
            menuItem(realm, 905, "Veggie", 1, store);
            // The helper returns nothing, so the new item is fetched again by id to give it the
            // category.
            RealmService.getInstance().find("id", 905, MenuItem.class).setCategory(subs);
        });
        UserDefaultsHelper.getInstance().setCachedCurrentStoreId(RuntimeEnvironment.getApplication(), 905);
        // This is a new view model, so no state is left over from the other test.
        MenuItemsViewModel viewModel = new MenuItemsViewModel(new MenuRecipesRepository(new MenuRecipesDao()));
        AtomicReference<List<GroupSection>> shown = new AtomicReference<>();
        Observer<List<GroupSection>> observer = shown::set;
        viewModel.getMenuItemSections().observeForever(observer);

        // Only the category is switched off; the item itself keeps its own enabled flag.
        viewModel.updateCategoryEnabled("MC-905", false);
        viewModel.getDisabledCategories("");
        ShadowLooper.idleMainLooper();
        // A single section named Subs, holding Veggie, shows that the category comes with its
        // items.
        assertEquals(1, shown.get().size());
        assertEquals("Subs", shown.get().get(0).getName());
        assertEquals("[Veggie]", names(shown.get()).toString());
    }

    /** From the start: the menu synced from the back end lists its categories, one row each, once the filter shows all items. */
    @Test
    public void theSyncedMenuListsItsCategoriesFromTheStart() throws Exception {
        // Begins signed in on MainActivity with FromStart's fixed sign-in arguments; the menu data
        // comes from the back end.
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Menu items");
        View screen = main.findViewById(R.id.main_frame);
        // The filter button starts out labelled "Enabled", and tapping it opens a popup of
        // choices.
        FromStart.tap(screen, "Enabled"); // the filter
        // The choices live in the popup window rather than the activity's views, so the tap
        // searches the latest popup's content.
        FromStart.tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "All");
        View subs = FromStart.find(screen, "Subs", true);
        View sides = FromStart.find(screen, "Sides", true);
        assertTrue("both categories are listed", subs != null && sides != null);
        // The label must be laid out with a height above zero, and its parent row must be under a
        // third of the screen high, so a row stretched to fill the screen fails.
        assertTrue("a row is as high as its content", subs.getHeight() > 0 && ((View) subs.getParent()).getHeight() < screen.getHeight() / 3);
    }

    /** From the start: the menu screen's report button opens the report screen, whose "Create report" opens the preview. */
    @Test
    public void theMenuItemsReportIsCreatedFromTheMenuScreen() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Menu items");
        // The report button is the left action-bar button of the fragment now on screen.
        FromStart.hit(((BaseFragment) FromStart.screen(main)).actionBar.leftImageButton, "the report button");
        // Robolectric only records the started activity, so the report screen is built from that
        // intent.
        MenuItemsReportActivity report = Robolectric.buildActivity(MenuItemsReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FromStart.idle(1);
        // The button is found by the same string resource the screen uses, so the text matches in
        // any locale.
        FromStart.tap(report.getWindow().getDecorView(), report.getString(R.string.create_report));
        LocalBackend.await("the preview", () -> report.getSupportFragmentManager().findFragmentById(com.bridabex.GoVentory.R.id.container) instanceof DocumentPreviewFragment);
    }

    /** From the start: the Turkey sub's turkey row opens its ingredient, matched through the POS ingredient to the store's turkey item. */
    @Test
    public void theRecipesTurkeyIngredientIsMatchedToTheTurkeyItem() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Menu items");
        View screen = main.findViewById(R.id.main_frame);
        FromStart.tap(screen, "Enabled"); // the filter
        FromStart.tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "All");
        FromStart.tap(FromStart.laidOut(screen), "Subs");
        // Tapping the Subs category opens it so that the Turkey sub row can be found.
        FromStart.tap(FromStart.laidOut(screen), "Turkey sub");
        MenuItemActivity item = Robolectric.buildActivity(MenuItemActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FromStart.idle(2);
        // The row's text carries two leading spaces, and the tap matches it exactly.
        FromStart.tap(FromStart.laidOut(item.getWindow().getDecorView()), "  Turkey breast 4x5lb");
        RecipeItemDetailsActivity details = Robolectric.buildActivity(RecipeItemDetailsActivity.class, shadowOf(item).getNextStartedActivity()).setup().get();
        FromStart.idle(2);
        assertEquals("Sliced turkey", ((TextView) details.findViewById(R.id.posIngredientName)).getText().toString());
        // The matched inventory item is checked through the key the details screen shows.
        assertEquals("P200@4_5_lb", ((TextView) details.findViewById(R.id.inventoryItemKey)).getText().toString());
    }
}
