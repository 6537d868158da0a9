package com.bridabex.inventoryapp.inventory;

import static com.bridabex.inventoryapp.FromStart.find;
import static com.bridabex.inventoryapp.FromStart.hit;
import static com.bridabex.inventoryapp.FromStart.idle;
import static com.bridabex.inventoryapp.FromStart.laidOut;
import static com.bridabex.inventoryapp.FromStart.menu;
import static com.bridabex.inventoryapp.FromStart.screen;
import static com.bridabex.inventoryapp.FromStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultActivity;
import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;
import com.bridabex.inventoryapp.ingredient.IngredientPageFragment;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateActivity;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateDetailsActivity;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateItemActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Inventory items, containers, the bread cabinet and inventory templates, reached by taps from the start. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        main = FromStart.signedIn("12345", "4821");
    }

    /** "Inventory items" lays out its category sections; an opened one shows its product rows, and tapping one opens its page, whose rows carry their titles apart from their values. */
    @Test
    public void aProductRowOpensItsDetails() throws Exception {
        menu(main, "Inventory items");
        laidOut(screen(main).getView());
        tap(screen(main).getView(), "Protein");
        View turkey = find(laidOut(screen(main).getView()), "Turkey breast 4x5lb", true);
        assertTrue("the product row is laid out", turkey != null && turkey.getHeight() > 0);
        ExpandableListView list = screen(main).getView().findViewById(R.id.productsList);
        View row = turkey;
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle(2);
        assertTrue(screen(main) instanceof IngredientPageFragment);
        View page = laidOut(((IngredientPageFragment) screen(main)).getChildFragment().getView());
        View netPrice = page.findViewById(R.id.netPrice);
        assertEquals("Net price", ((TextView) netPrice.findViewById(R.id.rowTitle)).getText().toString());
        TextView title = (TextView) find(page, "Config Net Price", true), value = ((View) title.getParent()).findViewById(R.id.rowText);
        assertTrue("the DC row's value stands apart from its title", value.getLeft() > title.getLeft() + title.getPaint().measureText("Config Net Price") + 8);
    }

    /** Store settings' "Inventory templates" row lists the templates; a template opens its details, whose items row opens the items. */
    @Test
    public void aTemplateOpensItsDetailsAndItsItems() throws Exception {
        menu(main, "Settings");
        tap(main.getWindow().getDecorView(), main.getString(R.string.store_settings));
        tap(main.getWindow().getDecorView(), main.getString(R.string.inventory_templates));
        InventoryTemplateActivity templates = open(main, InventoryTemplateActivity.class);
        RecyclerView list = templates.findViewById(R.id.inventoryTemplateRecyclerView);
        Thread.sleep(1000); // the list drops a tap within a second of the last one
        tap(list, "Delivery");
        InventoryTemplateDetailsActivity details = open(templates, InventoryTemplateDetailsActivity.class);
        tap(details.getWindow().getDecorView(), "Total template products: 3"); // the turkey, the bread and the napkins, DC1 items
        open(details, InventoryTemplateItemActivity.class);
    }

    /** The bread cabinet lists the bread the store's configuration keeps there, counted loose (its count row reading the measure, Each) and in pans of 6; a finger on the Pan field selects its row; Save sends the count with a pan. */
    @Test
    public void theBreadCabinetListsItsBreadAndSendsTheCount() throws Exception {
        menu(main, "Bread cabinet inventory");
        assertTrue(find(screen(main).getView(), "Italian bread 60ct", true) != null);
        View pans = find(laidOut(screen(main).getView()), "Pan x 6", true);
        while (!(pans instanceof com.bridabex.inventoryapp.widget.ProductMeasureBreadCabinet)) pans = (View) pans.getParent();
        View count = ((ViewGroup) pans.getParent()).getChildAt(1); // the loose count, above the pans
        assertEquals("the count row reads its measure", "Each", ((com.bridabex.inventoryapp.widget.ProductMeasureBreadCabinet) count).getTextItem().getText().toString());
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        hit(pans.findViewById(R.id.place_holder), "the Pan field"); // a finger on the field lands on its row's tap area
        idle(1);
        laidOut(screen(main).getView());
        View keys = screen(main).getView().findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        assertTrue("the keys show, " + keys.getWidth() + "x" + keys.getHeight(), keys.isShown() && keys.getHeight() > 0);
        assertTrue("the row's + shows", pans.findViewById(com.bridabex.GoVentory.R.id.plus).isShown());
        Thread.sleep(800);
        hit(pans.findViewById(com.bridabex.GoVentory.R.id.plus), "Pan +");
        Thread.sleep(800);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Save");
        LocalBackend.await("the count sent", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.successfully_submited_count), false) != null);
    }

    /** A bread without a Pan measure that sorts before the Italian bread, given the bread cabinet on its page's locations row, shows no Pan field, while the bread's reads its own pan size; with "2" typed on the keys for the bread's pans, Save sends none for it and 2 pans of 6 for the bread. */
    @Test
    public void theBreadCabinetSendsAProductWithoutAPanMeasure() throws Exception {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        backend.server.createContext("/goops/breadflavorscount", exchange -> { // records the count and answers as the service does
            exchange.getRequestBody().transferTo(sent);
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        Store store = StoreManager.currentStore(); // the store's bread has no other product before it by name: one is added, in dry storage
        RealmService.getInstance().update(realm -> {
            Product bread = realm.where(Product.class).equalTo("name", "Italian bread 60ct").findFirst();
            Product focaccia = realm.createObject(Product.class, 990);
            focaccia.setName("Focaccia");
            focaccia.setKey("P990");
            focaccia.setStore(store);
            focaccia.setCategory(bread.getCategory());
            focaccia.setDistCenterItemId(bread.getDistCenterItem().getId());
            ProductMeasure each = realm.createObject(ProductMeasure.class, 991);
            each.setProductId(990);
            each.setType(ProductMeasureType.Loose.value);
            each.setName("Each");
            each.setEntryAllowed(true);
        });
        ProductManager.addLocationItemWithProduct(RealmService.getInstance().find("id", 990, Product.class),
                RealmService.getInstance().findAll(Location.class).where().equalTo("name", "Dry storage").findFirst(), 5, 0, true, false);
        menu(main, "Inventory items");
        laidOut(screen(main).getView());
        tap(screen(main).getView(), "Bread");
        View focaccia = find(laidOut(screen(main).getView()), "Focaccia", true);
        ExpandableListView list = screen(main).getView().findViewById(R.id.productsList);
        while (focaccia.getParent() != list) focaccia = (View) focaccia.getParent();
        list.performItemClick(focaccia, list.getPositionForView(focaccia), 0);
        idle(2);
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        tap(laidOut(screen(main).getView()), "Dry storage"); // the locations row
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "Bread cabinet");
        menu(main, "Bread cabinet inventory");
        View cabinet = laidOut(screen(main).getView());
        // under its title: the loose row, then the pan row
        View focacciaPans = ((ViewGroup) find(cabinet, "Focaccia", true).getParent()).getChildAt(2);
        View breadPans = ((ViewGroup) find(cabinet, "Italian bread 60ct", true).getParent()).getChildAt(2);
        assertFalse("the focaccia, with no pan size, shows no Pan field", focacciaPans.isShown());
        assertTrue("the bread's pan row reads its size", find(breadPans, "Pan x 6", true) != null);
        Thread.sleep(800);
        hit(breadPans.findViewById(R.id.place_holder), "the bread's Pan field");
        idle(1);
        View keys = laidOut(screen(main).getView()).findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        Thread.sleep(800);
        hit(find(keys, "2", true), "the key 2");
        Thread.sleep(800);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Save");
        LocalBackend.await("the count sent", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.successfully_submited_count), false) != null);
        assertEquals("[{\"productId\":\"P990\",\"count\":0},{\"productId\":\"P100@60_1_each\",\"count\":12}]",
                new JSONObject(sent.toString(StandardCharsets.UTF_8)).getJSONArray("productCountArray").toString());
    }

    /** "Containers bottles" lists the product kept in a container; in edit mode its pack count takes a new value. */
    @Test
    public void aContainerRowTakesANewCount() throws Exception {
        menu(main, "Containers bottles");
        View turkey = find(laidOut(screen(main).getView()), "Turkey breast 4x5lb", true);
        assertTrue("the product's row is laid out", turkey != null && turkey.getHeight() > 0);
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        hit(screen(main).getView().findViewById(com.bridabex.GoVentory.R.id.leftToggle), "the edit switch");
        tap(laidOut(screen(main).getView()).findViewById(R.id.lvExp), "1"); // 1 pack makes 2 containers
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.bridabex.GoVentory.R.id.editText)).setText("3");
        FromStart.press(main.getString(R.string.save));
        assertTrue(find(laidOut(screen(main).getView()).findViewById(R.id.lvExp), "3", true) != null);
    }

    /** "Load inventories from server" for 12 weeks brings back the store's inventories older than its usual weeks; Review lists them. */
    @Test
    public void pastInventoriesLoadAndAreListedForReview() throws Exception {
        menu(main, "Settings");
        tap(main.getWindow().getDecorView(), main.getString(R.string.account_settings));
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        tap(main.getWindow().getDecorView(), main.getString(R.string.load_inventories_from_server));
        ListView weeks = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        weeks.performItemClick(weeks.getAdapter().getView(1, null, weeks), 1, 1); // 16 weeks: the sign-in loaded the last 12
        assertTrue("the POS named, the sentence ended", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "This will restore any missing inventories loaded into the POS for the past 16 weeks.", true) != null);
        FromStart.press(main.getString(R.string.proceed));
        LocalBackend.await("the load", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1 inventories loaded", false) != null);
        FromStart.press(main.getString(R.string.accept));
        Thread.sleep(800);
        hit(((BaseFragment) screen(main)).actionBar.logoLayout, "the home logo");
        idle(2);
        View row = find(laidOut(main.getWindow().getDecorView()), main.getString(R.string.start_review), true);
        while (find(row, "Inventory", true) == null) row = (View) row.getParent();
        Thread.sleep(800);
        tap(row, "Inventory");
        RecyclerView list = ((InventorySelectionFragment) screen(main)).recyclerView;
        assertEquals(6, list.getAdapter().getItemCount()); // three deadline headings, each over its inventory
        assertEquals("the title names the kind in its place", "Select an inventory (Inventory)",
                ((BrandHeaderView) screen(main).getView().findViewById(R.id.inventoryTitle)).titleLabel.getText().toString());
        laidOut(main.getWindow().getDecorView());
        String rowTitle = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString();
        assertTrue("the row reads its date, then the products counted (was 'Inventory selection: <date>, n'): " + rowTitle,
                rowTitle.matches(".+ - Products counted: \\d+"));
        String uploaded = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lastUploadedTitle)).getText().toString();
        assertTrue("read like its sibling 'Last updated: …': " + uploaded, uploaded.matches("Last uploaded: \\S.*"));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), opened == null ? null : opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().visible().get();
    }

}
