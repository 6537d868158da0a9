/*
 * Drives the products screens in a MainActivity signed in as the owner of store 12345, with
 * LocalBackend answering network calls and StoreFixture supplying the store's data. Each test
 * either puts a fragment into main_frame through show, or builds the inventory-template or
 * assistant activities directly. It then clicks their buttons and rows, answers dialogs with
 * LocalBackend.press, and checks the result in Realm or in the screen's own fields. clickText and
 * find locate rows by their exact text in a view tree, for popups whose rows have no ids.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.BarcodeData;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultActivity;
import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;
import com.bridabex.inventoryapp.ingredient.IngredientDetailsFragment;
import com.bridabex.inventoryapp.ingredient.IngredientFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateActivity;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateDetailsActivity;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The products area: containers and bottles, browsing and the product report, a product's details, the setup assistant, inventory templates. */
@RunWith(RobolectricTestRunner.class)
public class ProductSetupTest {
    /**
     * Runs the local backend around each test so sign-in, reports and the assistant's analysis
     * reach it.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void signIn() {
        // Sign-in must come before the activity is built, so MainActivity starts with a signed-in
        // owner and a current store.
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // StoreFixture data is added after the activity exists, and every test reads it: the
        // Protein category, the turkey product and its counts.
        StoreFixture.store();
        // Category 5 from the fixture gets the key C5 here, before any screen reads it.
        RealmService.getInstance().update(realm -> realm.where(Category.class).equalTo("id", 5).findFirst().setKey("C5"));
    }

    /**
     * commitNow runs the transaction at once, so the fragment's view exists when this returns;
     * idling the main looper then runs any work the fragment posted while starting.
     */
    private <T extends Fragment> T show(T fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** "Inventory items" lists the store's products by category; the export button previews the product report. */
    @Test
    public void productsAreListedByCategoryAndTheReportIsPreviewed() {
        IngredientFragment list = show(new IngredientFragment());
        // With the fixture's single category and product, exactly one section is expected, and its
        // first item is the fixture product.
        assertEquals(1, list.filteredSortedSections.size());
        assertEquals("Protein", list.filteredSortedSections.get(0).name);
        assertEquals(StoreFixture.PRODUCT, list.filteredSortedSections.get(0).items.get(0).getProductId());

        // The right image button is the export; the preview replaces the list in main_frame
        // asynchronously, hence the wait.
        list.actionBar.rightImageButton.performClick();
        LocalBackend.await("the report preview", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DocumentPreviewFragment);
        Bundle args = main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getArguments();
        // The preview names its file in the "previewFilename" argument; a non-empty file shows the
        // report was written.
        assertTrue(new java.io.File(args.getString("previewFilename")).length() > 0);
    }

    /** The product page adds a location from the locations popup and keeps a scanned barcode once confirmed. */
    @Test
    public void aLocationIsAddedAndAScannedBarcodeKept() {
        // A second location, id 2, in the current store gives the locations popup a choice the
        // product does not have yet.
        RealmService.getInstance().update(realm -> {
            Location dry = realm.createObject(Location.class, 2);
            dry.setName("Dry storage");
            dry.setKey("L2");
            dry.setPosition(2);
            dry.setStore(StoreManager.currentStore());
        });
        IngredientDetailsFragment page = show((IngredientDetailsFragment) IngredientDetailsFragment.newInstance("P2"));

        // The popup opens only when location changes are allowed, so the test checks that flag
        // first.
        assertTrue("the user may change locations", page.locationChangeAllowed);
        page.bridabexLocationsRow.findViewById(com.bridabex.GoVentory.R.id.rootView).performClick(); // the row passes taps to its content
        shadowOf(Looper.getMainLooper()).idle();
        // quickAction is set only when the popup is shown, so a null here means the tap never
        // reached the row.
        assertNotNull("the locations popup", page.quickAction);
        // mTrack holds the popup's rows; choosing Dry storage should link the product to location
        // 2.
        clickText(page.quickAction.mTrack, "Dry storage");
        // Exactly one visible LocationItem must join location 2 and the product; a hidden or
        // duplicate link would fail the count.
        assertEquals(1, RealmService.getmRealm().where(LocationItem.class).equalTo("location.id", 2)
                .equalTo("productId", StoreFixture.PRODUCT).equalTo("isHidden", false).count());

        Intent scanned = new Intent().putExtra("ScannedBarcode", new BarcodeData("0012345678905", "EAN_13"));
        // The page asks before keeping a scanned code, so the barcode is written only after the
        // dialog is answered.
        page.scannedBarcodeWithIntent(scanned);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "OK"
        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        // The kept code must be the scanned one, read back as the product's first barcode.
        assertEquals("0012345678905", turkey.getBarcodes().first().getCode());
    }

    /** With POS configuration in use, a product the store's POS does not carry is suggested off for week-ending; accepting and confirming writes it. */
    @Test
    public void acceptedSuggestionsAreWrittenToTheProducts() {
        SuppliedProduct.supply(false);
        // The assistant reads its settings from this bundle under the "config" extra: the store,
        // 12 past weeks to analyse, and POS configuration for both week-ending and delivery.
        Bundle config = new Bundle();
        config.putInt("storeId", StoreManager.currentStore().getId());
        config.putInt("numberOfPastWeeksForAnalysis", 12);
        config.putBoolean("usePOSConfigurationForWeekEnding", true);
        config.putBoolean("usePOSConfigurationForDelivery", true);
        EllaRaAssistantResultActivity screen = Robolectric.buildActivity(EllaRaAssistantResultActivity.class,
                new Intent(main, EllaRaAssistantResultActivity.class).putExtra("config", config)).setup().get();
        EllaRaAssistantResultFragment result = (EllaRaAssistantResultFragment) screen.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The analysis fills allProductItems asynchronously; an empty list means it has not
        // finished.
        LocalBackend.await("the analysis", () -> !result.allProductItems.isEmpty());
        // Before anything is accepted, the week-ending suggestion for the first product is already
        // off.
        assertFalse(result.allProductItems.get(0).suggestionIn(EllaRaAssistantResultFragment.Area.WeekEnding).getSuggestEnabled());

        // The order matters: action menu, "accept all suggestions", choosing the week-ending area
        // in the dialog, Done, then Confirm. Each step opens what the next one answers.
        result.actionButton.performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                screen.getString(R.string.accept_all_suggestions___));
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Week-ending inventory"
        result.actionBar.rightButton.performClick(); // Done
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Confirm"

        // Confirming finishes the activity, and the week-ending bit is then set in the product's
        // disabled flags.
        assertTrue(screen.isFinishing());
        int disabled = StoreFixture.find(Product.class, StoreFixture.PRODUCT).getDisabled();
        assertTrue(com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags.Companion.contains(disabled,
                com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags.WeekEndingInventory));
    }

    /** "+" on the templates list adds a custom template and opens its details; a new name is kept on leaving. */
    @Test
    public void aNewTemplateIsAddedAndRenamed() {
        // Counted with the same four arguments as after the add, so the two sizes differ only by
        // the new template.
        int before = InventoryTemplate.sortedTemplatesByPosition(StoreManager.currentStore(), false, false, false, false).size();
        InventoryTemplateActivity list = Robolectric.buildActivity(InventoryTemplateActivity.class).setup().get();
        list.actionBar.rightImageButton.performClick(); // "+"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, InventoryTemplate.sortedTemplatesByPosition(StoreManager.currentStore(), false, false, false, false).size());

        // "+" starts the details activity for the new template; its intent carries the template's
        // id as "templateId", and -1 is read when it is missing.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(InventoryTemplateDetailsActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<InventoryTemplateDetailsActivity> details =
                Robolectric.buildActivity(InventoryTemplateDetailsActivity.class, opened).setup();
        details.get().nameRow.setEditTextValue("Lunch count");
        // Pausing the details activity is what writes the edited name, so the name is read back
        // only after pause.
        details.pause();
        InventoryTemplate added = StoreFixture.find(InventoryTemplate.class, opened.getIntExtra("templateId", -1));
        assertEquals("Lunch count", added.getName());
    }

    /** Leaving the products list while its configuration warnings load only closes the loading dialog. */
    @Test
    public void warningsStillLoadingWhenTheListIsLeftAreDropped() {
        IngredientFragment list = show(new IngredientFragment());
        // The warnings button shows the shared progress dialog while the configuration warnings
        // load.
        list.actionBar.rightExtraImageButton.performClick(); // the warnings button
        assertTrue(com.bridabex.inventoryapp.utilities.ProgressDialogManager.getInstance().isVisible());
        // Replacing the list with an empty fragment leaves it while the load is still running; the
        // wait passes once the dialog is hidden after the load.
        show(new Fragment());
        LocalBackend.await("the warnings loaded", () -> !com.bridabex.inventoryapp.utilities.ProgressDialogManager.getInstance().isVisible());
    }

    /** Rotated with the initial-view sheet open, the template's details close the sheet instead of showing it empty. */
    @Test
    public void theInitialViewSheetClosesOnRotation() {
        InventoryTemplateActivity list = Robolectric.buildActivity(InventoryTemplateActivity.class).setup().get();
        list.actionBar.rightImageButton.performClick(); // "+"
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.android.controller.ActivityController<InventoryTemplateDetailsActivity> details =
                Robolectric.buildActivity(InventoryTemplateDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Clicking the initial-view row opens its bottom sheet under the tag "dialog".
        details.get().initialViewRow.rowLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the sheet", details.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // recreate destroys and rebuilds the activity as a rotation does; afterwards no fragment
        // may be left under the "dialog" tag.
        details.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, details.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** A template's name changed only in letter case is kept on leaving. */
    @Test
    public void aNameChangedOnlyInLetterCaseIsKept() {
        InventoryTemplateActivity list = Robolectric.buildActivity(InventoryTemplateActivity.class).setup().get();
        list.actionBar.rightImageButton.performClick(); // "+"
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<InventoryTemplateDetailsActivity> details =
                Robolectric.buildActivity(InventoryTemplateDetailsActivity.class, opened).setup();
        details.get().nameRow.setEditTextValue("Lunch count");
        // The first pause saves "Lunch count"; resume lets the name be edited again before the
        // second pause.
        details.pause().resume();
        // The new name differs from the saved one only in the case of one letter, so a
        // case-insensitive comparison would see no change and keep the old name.
        details.get().nameRow.setEditTextValue("Lunch Count");
        details.pause();
        assertEquals("Lunch Count", StoreFixture.find(InventoryTemplate.class, opened.getIntExtra("templateId", -1)).getName());
    }

    /** The list-view options hide for the Tree view and show again when the initial view goes back to List. */
    @Test
    public void theListOptionsShowAgainWhenTheInitialViewGoesBackToList() {
        InventoryTemplateActivity list = Robolectric.buildActivity(InventoryTemplateActivity.class).setup().get();
        list.actionBar.rightImageButton.performClick(); // "+"
        shadowOf(Looper.getMainLooper()).idle();
        InventoryTemplateDetailsActivity details = Robolectric.buildActivity(InventoryTemplateDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The initial-view sheet's rows: 0 Tree, 1 List
        details.onBottomSheetItemClick(details.initialViewRow, details.initialViewBottomSheetId, "Tree", 0);
        assertEquals(View.GONE, details.automaticallyExpandItemsRow.container.getVisibility());
        details.onBottomSheetItemClick(details.initialViewRow, details.initialViewBottomSheetId, "List", 1);
        assertEquals(View.VISIBLE, details.automaticallyExpandItemsRow.container.getVisibility());
    }

    /** "Containers/Bottles" lists the week-ending products counted by bottle with their fill; the report button shows the report. */
    @Test
    public void bottlesAreListedWithTheirFillAndReported() {
        // true here, where the assistant test passes false; the bottles list then has the product
        // to show.
        SuppliedProduct.supply(true);
        RealmService.getInstance().update(realm -> {
            // Measure 24 is a bottle in the "Container" group, with its own unit of measure (key
            // U24, conversion factor 1).
            com.bridabex.inventoryapp.realm.pojos.ProductMeasure bottle = realm.createObject(com.bridabex.inventoryapp.realm.pojos.ProductMeasure.class, 24);
            bottle.setProductId(StoreFixture.PRODUCT);
            bottle.setType(com.bridabex.inventoryapp.product.ProductMeasureType.Other.value);
            bottle.setName("bottle");
            bottle.setGroup("Container");
            com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure unit = realm.createObject(com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure.class, 24);
            unit.setKey("U24");
            unit.setDesc("bottle");
            unit.setConvFactor(1);
            bottle.setUnitOfMeasure(unit);
            // Any unit still without a description gets "lb", so every unit the list or report
            // reads has one.
            for (com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure u : realm.where(com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure.class).findAll()) {
                if (u.getDesc() == null) u.setDesc("lb");
            }
            // The fill rule maps 1 bottle to 32 oz; that 32 is the qtyRight checked below for the
            // product's row.
            com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo fill = realm.createObject(com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo.class, 1);
            fill.setProductMeasureId(24);
            fill.setSourceMeasureCount(1);
            fill.setSourceMeasureName("bottle");
            fill.setTargetMeasureCount(32);
            fill.setTargetMeasureName("oz");
            bottle.setDynamicMeasureInfo(fill); // as the configuration import links it
        });
        com.bridabex.inventoryapp.bottles.ContainersBottlesFragment bottles = show(new com.bridabex.inventoryapp.bottles.ContainersBottlesFragment());
        // The list builds sortedProductGroups asynchronously; it stays null or empty until the
        // product groups are ready.
        LocalBackend.await("the bottles", () -> bottles.sortedProductGroups != null && !bottles.sortedProductGroups.isEmpty());
        // The group takes the measure's group name, and its first item's qtyRight is 32.0, the
        // fill's target count (32 oz for 1 bottle).
        assertEquals("Container", bottles.sortedProductGroups.get(0).name);
        assertEquals(32.0, bottles.sortedProductGroups.get(0).items.get(0).qtyRight, 0.0);

        // The right image button here opens the report, which replaces the list in main_frame; its
        // HTML arrives as the "html" argument.
        bottles.actionBar.rightImageButton.performClick();
        LocalBackend.await("the report", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof com.bridabex.inventoryapp.reportview.ReportViewFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getArguments().getString("html").contains("Turkey breast"));
    }

    /** Taps the row showing the text (its first clickable ancestor). */
    private static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull("a row showing " + text, found);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view in tree order whose text equals the given
     * text exactly, or null if none does.
     */
    private static View find(View root, String text) {
        // contentEquals compares characters, so styled or Spannable text still matches the plain
        // string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }
}
