/*
 * Drives three screens of a count under Robolectric, using data from InventoryCountTest,
 * StoreFixture and SuppliedProduct: the inventory selection fragment, FilterActivity and
 * ProductPriceActivity. Each test writes Realm data first, then builds the screen, acts on its
 * views as a user would, and checks what ended up in Realm or what the screen handed back. A local
 * HTTP server from StoreSession runs around every test. The teardown clears the process-wide
 * RealmManager and UserDefaultsHelper instances so the next test does not pick up this test's
 * singletons.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionData;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionFragment;
import com.bridabex.inventoryapp.inventoryitemviews.PriceRow;
import com.bridabex.inventoryapp.location.FilterActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Screens of the count: choosing an inventory, the category filter and a product's price. */
@RunWith(RobolectricTestRunner.class)
public class InventoryScreensTest {
    private HttpServer server; // anything the screens fetch goes to the local stand-in

    @Before
    public void startServer() throws Exception {
        server = StoreSession.startServer();
    }

    @After
    public void tearDown() throws Exception {
        StoreSession.stopServer(server);
        // Nulling these static instances keeps the Realm and user-default singletons of one test
        // from reaching the next.
        com.bridabex.inventoryapp.realm.RealmManager.realmManagerInstance = null;
        com.bridabex.inventoryapp.utilities.UserDefaultsHelper.instance = null;
    }

    /** "Update" lists the template's current inventories; choosing one makes it the store's current inventory. */
    @Test
    public void choosingAnInventoryFromTheListMakesItCurrent() {
        // Two current inventories of the same template: the fixture's one, plus a second made with
        // the first deadline the template offers for now. That gives the list exactly two
        // inventory rows.
        Inventory first = InventoryCountTest.newInventory();
        InventoryTemplate template = first.getTemplate();
        java.util.Date now = new java.util.Date();
        Inventory second = com.bridabex.inventoryapp.database.manager.InventoryManager.makeInventoryWithStore(StoreManager.currentStore(),
                InventoryType.OnHand, template, now, com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin.local,
                template.deadlineDateChoices(now)[0]);
        // first is made current beforehand, so choosing second is a change the final assert can
        // see.
        RealmService.getInstance().update(realm -> StoreManager.currentStore().setCurrentInventory(first));
        FragmentActivity host = host();
        // The fragment reads the template id and the isOld flag from its arguments; false asks for
        // the template's current inventories rather than old ones.
        Bundle args = new Bundle();
        args.putInt("templateId", first.getTemplate().getId());
        args.putBoolean("isOld", false);
        InventorySelectionFragment screen = new InventorySelectionFragment();
        screen.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and inventorySectionsList
        // exist before the next lines read them.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
        com.bridabex.inventoryapp.FromStart.barAtTop(screen.getView());

        InventorySelectionData row = null;
        int rows = 0;
        // The section list mixes entries whose inventory is null with inventory rows, and only the
        // latter are counted. row ends up as the entry whose key matches second, or stays null if
        // none does.
        for (InventorySelectionData data : screen.inventorySectionsList) {
            if (data.inventory == null) continue;
            rows++;
            if (second.getKey().equals(data.key)) row = data;
        }
        assertEquals(2, rows);
        // onTitleClicked needs the host activity as well as the chosen row.
        screen.onTitleClicked(host, row); // then the count opens at the template's first view
        assertEquals(second.getKey(), StoreManager.currentStore().getCurrentInventory().getKey());
    }

    /** Switching a category off and pressing Done hands back a filter of the remaining categories. */
    @Test
    public void turningOffACategoryFiltersToTheOthers() {
        Inventory inventory = InventoryCountTest.newInventory();
        RealmService.getInstance().update(realm -> {
            // Category 5 from the fixture gets key C5, and a second category, Bread, is added as
            // id 6 with key C6. Switching off Protein must then leave only C6, which the test
            // expects because Protein is category 5.
            realm.where(Category.class).equalTo("id", 5).findFirst().setKey("C5");
            Category bread = realm.createObject(Category.class, 6);
            bread.setName("Bread");
            bread.setKey("C6");
        });
        // A one-element array lets the anonymous delegate write the filter back where the test
        // method can read it.
        InventoryFilter[] chosen = {null};
        // FilterActivity takes its inventory, starting filter and delegate from static fields, so
        // all three are set before the activity is built.
        FilterActivity.inventoryId = inventory.getId();
        FilterActivity.filter = new InventoryFilter();
        FilterActivity.inventoryFilterViewControllerDelegate = new FilterActivity.FilterActivityDelegate() {
            @Override
            public void inventoryFilterViewControllerDoneSelectedWithFilter(FragmentActivity sender, InventoryFilter filter) {
                chosen[0] = filter;
            }
        };
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        TextView protein = null;
        // Walks every TextView under filterLinear to find the Protein label; the label's parent
        // row holds its switch. If no label matches, protein stays null and the cast below throws.
        for (TextView label : labels(screen.findViewById(R.id.filterLinear))) if ("Protein".contentEquals(label.getText())) protein = label;
        ((android.widget.CompoundButton) ((android.view.View) protein.getParent()).findViewById(com.bridabex.GoVentory.R.id.switchButton)).setChecked(false);
        screen.findViewById(com.bridabex.GoVentory.R.id.rightButton).performClick(); // Done

        // Only the category left switched on is in categoryKeys, as a one-element set.
        assertEquals(Collections.singleton("C6"), chosen[0].categoryKeys);
        assertNull("all vendors means no vendor filter", chosen[0].vendorKeys);
    }

    /** A typed custom price is kept on the product and the count view is told which product changed. */
    @Test
    public void aCustomPriceIsStoredAndReturnedToTheCount() {
        // Lays down the store and the product StoreFixture.PRODUCT that the price screen opens by
        // the productId extra.
        StoreFixture.store();
        SuppliedProduct.supply(true);
        ActivityController<com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity> controller = Robolectric.buildActivity(
                com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity.class)
                        .putExtra("productId", StoreFixture.PRODUCT)).setup();
        Activity screen = controller.get();
        // The custom price row is found by its view tag inside the container, not by a view id.
        PriceRow price = (PriceRow) screen.findViewById(R.id.container).findViewWithTag("customPrice");
        ((EditText) price.findViewById(R.id.editPriceText)).setText("12.5");
        screen.findViewById(com.bridabex.GoVentory.R.id.rightButton).performClick(); // Done

        // "12.5" parses to exactly 12.5, so the comparison can use a delta of 0.
        assertEquals(12.5, StoreFixture.find(Product.class, StoreFixture.PRODUCT).getCustomNetPrice(), 0.0);
        assertTrue(screen.isFinishing());
        // The result intent carries the changed product's id under "product"; getIntExtra returns
        // the default 0 only if that extra is missing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(StoreFixture.PRODUCT, shadowOf(screen).getResultIntent().getIntExtra("product", 0));
    }

    /** A price that is not a number is refused with an alert and nothing is stored. */
    @Test
    public void anInvalidPriceIsRefused() {
        StoreFixture.store();
        SuppliedProduct.supply(true);
        Activity screen = Robolectric.buildActivity(com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity.class)
                        .putExtra("productId", StoreFixture.PRODUCT)).setup().get();
        PriceRow price = (PriceRow) screen.findViewById(R.id.container).findViewWithTag("customPrice");
        ((EditText) price.findViewById(R.id.editPriceText)).setText("12,5x");
        screen.findViewById(com.bridabex.GoVentory.R.id.rightButton).performClick();

        // The refusal shows three ways: the custom price is still null, the activity stays open,
        // and an alert dialog is showing.
        assertNull(StoreFixture.find(Product.class, StoreFixture.PRODUCT).getCustomNetPrice());
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds a bare FragmentActivity with an AppCompat theme and a FrameLayout carrying
     * R.id.main_frame, the container id the fragment transaction adds into. The theme is set
     * before any fragment inflates AppCompat widgets.
     */
    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        return host;
    }

    /**
     * Returns every TextView at or below root in depth-first order. Buttons and switches extend
     * TextView, so they are returned too, and the caller picks the right one by its text.
     */
    private static java.util.List<TextView> labels(android.view.View root) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(labels(group.getChildAt(i)));
        }
        return out;
    }
}
