package com.bridabex.inventoryapp.inventory;

import static com.bridabex.inventoryapp.FromStart.find;
import static com.bridabex.inventoryapp.FromStart.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ExpandableListView;
import com.bridabex.inventoryapp.barcode.ReportNewBarcodeActivity;
import com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity;
import com.bridabex.inventoryapp.itemDetail.InventoryItemDetailFragment;
import java.io.File;
import java.io.FileOutputStream;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.barcode.firebase.CameraSource;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import org.robolectric.shadows.ShadowCamera;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InventoryDetailFragment;
import com.bridabex.inventoryapp.inventoryView.inventoryflatview.InventoryFlatViewFragment;
import com.bridabex.inventoryapp.inventoryView.productChart.ProductChartViewActivity;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.UploadToPosWarningFragment;
import com.bridabex.inventoryapp.location.FilterActivity;
import com.bridabex.inventoryapp.main.TransferInventoryDetailsActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.reportview.ExportService;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.itemCalculation.ItemMeasureMainFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.location.LocationFragment;
import com.bridabex.inventoryapp.location.ItemByLocationActivity;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Counts started from the home screen of store 12345 with its configuration from the back end. */
@RunWith(RobolectricTestRunner.class)
public class CountJourneyTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        main = FromStart.signedIn("12345", "4821"); // from the launcher, with the store's access code, against the back-end stand-in
    }

    /** The weekly inventory lists the store's products on the weekly report, in their locations. */
    @Test
    public void aNewWeeklyInventoryListsTheLocationsOfTheWeeklyProducts() throws Exception {
        start("Inventory");
        GridView locations = screen().getView().findViewById(R.id.locationGridView);
        assertEquals(3, locations.getAdapter().getCount()); // walk-in cooler, dry storage, bread cabinet
        String header = ((TextView) screen().getView().findViewById(R.id.txtTicker)).getText().toString();
        assertTrue("the header's words stand apart from their values: " + header, header.matches("Inventory W/E \\S+ Created \\S+ Items 0"));
    }

    /** Location, category and product lead to the measure page (action bar on top); its chart button opens the product's chart, its keys count the product, and its list takes counts too. */
    @Test
    public void theMeasurePageOpensFromTheLocationTree() throws Exception {
        start("Inventory");
        View page = turkeyPage();
        assertTrue(screen() instanceof ItemMeasureMainFragment);
        ViewGroup actionBarHolder = screen().getView().findViewById(R.id.parentView);
        assertTrue(actionBarHolder.getChildAt(0) instanceof ActionBar);

        View chart = laidOut(screen().getView()).findViewById(R.id.chart_icon);
        assertTrue("the chart button is " + chart.getHeight() + " high", chart.getHeight() > 0);
        click(chart);
        Intent opened = shadowOf(main).getNextStartedActivity();
        ProductChartViewActivity productChart = Robolectric.buildActivity(ProductChartViewActivity.class, opened).setup().get();
        assertTrue(((TextView) productChart.findViewById(R.id.productName)).getText().toString().startsWith("Turkey breast"));

        // the turkey's page: its Case row tapped, "2" on the page's keys, then its next row tapped
        ViewGroup rows = page.findViewById(R.id.measures_container);
        FromStart.hit(rows.getChildAt(0).findViewById(R.id.last_section), "the Case row");
        FromStart.hit(find(page, "2", false), "the key 2");
        FromStart.hit(rows.getChildAt(1).findViewById(R.id.last_section), "the next row");
        assertEquals(2.0, counted("Turkey breast 4x5lb", "Case"), 0.0);

        // the page's list button; the counted turkey's entry in the list takes a "6" after the 2
        click(((com.bridabex.inventoryapp.main.BaseFragment) screen()).actionBar.findViewById(com.bridabex.GoVentory.R.id.rightExtraImageButton));
        tapListed("Inventory items");
        tapListed("Walk-in cooler");
        tapListed("Turkey breast 4x5lb"); // its entry opens under it
        ViewGroup measures = laidOut(screen().getView()).findViewById(R.id.productMeasureTable);
        FromStart.hit(measures.getChildAt(0).findViewById(R.id.place_holder), "the Case row");
        LocalBackend.await("the keys", () -> find(laidOut(screen().getView()).findViewById(com.bridabex.GoVentory.R.id.calculatorContainer), "6", true) != null);
        FromStart.hit(find(screen().getView().findViewById(com.bridabex.GoVentory.R.id.calculatorContainer), "6", true), "the key 6");
        FromStart.hit(measures.getChildAt(0).findViewById(R.id.place_holder), "the Case row again");
        assertEquals(26.0, counted("Turkey breast 4x5lb", "Case"), 0.0);
    }

    /** With two deliveries of the turkey loaded at two prices, its chart's data row set to "Case price" and "Price trend" chosen among its lines, the chart draws the trend line. */
    @Test
    public void thePriceChartDrawsItsTrendLineOnceChosen() throws Exception {
        loadedDeliveriesOfTheTurkey(60.0, 62.4);
        start("Inventory");
        turkeyPage();
        click(laidOut(screen().getView()).findViewById(R.id.chart_icon));
        Intent opened = shadowOf(main).getNextStartedActivity();
        int turkey = opened.getIntExtra("productId", 0);
        LocalBackend.await("the deliveries' events", () -> com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager.Companion.sortedInventoryEventItems(turkey).size() == 4); // and the two seeded counts the sign-in loads
        ProductChartViewActivity chart = Robolectric.buildActivity(ProductChartViewActivity.class, opened).setup().visible().get();
        FromStart.touch(chart.findViewById(R.id.dataTypeRow), "the data row");
        FromStart.touch(listed(main.getString(R.string.case_price)), "Case price");
        FromStart.touch(chart.findViewById(R.id.additionalLinesRow), "the lines row");
        FromStart.touch(listed(main.getString(R.string.price_trend)), "Price trend");
        View line = chart.findViewById(R.id.chart);
        line.requestRectangleOnScreen(new android.graphics.Rect(0, 0, line.getWidth(), line.getHeight()), true); // scrolled to, as by a finger
        FromStart.idle(0.3);
        int[] at = new int[2];
        line.getLocationInWindow(at);
        assertTrue("the chart, " + line.getWidth() + "x" + line.getHeight() + " at " + at[1] + ", lies in the window",
                line.getWidth() > 0 && line.getHeight() > 0 && at[1] >= 0 && at[1] + line.getHeight() <= chart.getWindow().getDecorView().getHeight());
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(1080, 750, Bitmap.Config.ARGB_8888));
        chart.findViewById(R.id.chart).draw(canvas);
        java.util.List<String> drawn = new java.util.ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        assertTrue("the legend names the trend line: " + drawn, drawn.contains(main.getString(R.string.price_trend)));
        com.github.mikephil.charting.components.XAxis days = ((com.github.mikephil.charting.charts.LineChart) line).getXAxis();
        java.util.Calendar countedOn = new java.util.GregorianCalendar(2023, java.util.Calendar.JULY, 1, 12, 0); // a day of 2023, which the chart spans once the product has a count that old
        assertEquals("the x axis labels a day with its own date", "7/1",
                days.getValueFormatter().getFormattedValue(com.bridabex.inventoryapp.utilities.DateHelper.timeIntervalSinceReferenceDate(countedOn.getTime()), days));
        FromStart.touch(chart.findViewById(R.id.dataTypeRow), "the data row"); // back to the counts, their types combined
        FromStart.touch(listed(main.getString(R.string.Inventory)), "Inventory");
        FromStart.touch(chart.findViewById(R.id.inventoryDataRow), "the inventory data row");
        FromStart.touch(listed("CombinedRawData"), "CombinedRawData");
        FromStart.touch(chart.findViewById(R.id.inventoryTypesRow), "the types row");
        FromStart.touch(listed("Delivery"), "Delivery"); // turned off, the other types kept
        assertEquals("the chart keeps the types left chosen", "OnHand,Transfer,Waste",
                ((TextView) chart.findViewById(R.id.inventoryTypesRow).findViewById(R.id.txtValue)).getText().toString());
    }

    /** The row showing the text in the drop-down list shown last. */
    private View listed(String text) {
        View row = find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), text, true);
        if (row == null) throw new AssertionError("no row " + text + " in the list shown");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        return row;
    }

    /** Two deliveries of the turkey, a week apart, at the given case prices, loaded to the POS (as they come back from the server). */
    private void loadedDeliveriesOfTheTurkey(double... prices) {
        com.bridabex.inventoryapp.realm.pojos.Store store = StoreManager.currentStore();
        LocationItem cooler = null;
        for (LocationItem item : RealmService.getInstance().findAll(LocationItem.class))
            if ("Turkey breast 4x5lb".equals(item.getProduct().getName()) && "Walk-in cooler".equals(item.getLocation().getName())) cooler = item;
        ProductMeasure cases = null;
        for (ProductMeasure measure : RealmService.getInstance().findAll(ProductMeasure.class))
            if ("Case".equals(measure.getName()) && cooler.getProduct().equals(measure.getProduct())) cases = measure;
        com.bridabex.inventoryapp.realm.pojos.Product product = cooler.getProduct();
        for (int week = 0; week < prices.length; week++) {
            java.util.Date date = new java.util.Date(System.currentTimeMillis() - (prices.length - week) * 7L * 86_400_000L);
            Inventory delivery = InventoryManager.makeInventoryWithStore(store, com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType.Delivery,
                    com.bridabex.inventoryapp.realm.pojos.InventoryTemplate.findOrCreateSystemTemplate(store, com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType.Delivery),
                    date, com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin.local, date);
            InventoryManager.updateInventoryItemWithInventory(main.getApplication(), delivery, cooler, cases, 4.0, 1);
            delivery.findOrCreateProductItem(product, prices[week]); // the case price the delivery came at
            RealmService.getInstance().update(realm -> {
                delivery.setPosStatus(Inventory.loadedPOSStatus);
                delivery.setFixedEffectiveDate(date);
            });
        }
    }

    /** As a device decodes art (native graphics), on a phone: the turkey page's next products lead to the bread in the bread cabinet, whose configuration warning is drawn over its picture; its four measure rows keep their height under the keys, so Each takes 30 and the Pan row, reached below it, takes the next keys. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMeasurePageOpensAProductWithAConfigurationWarning() throws Exception {
        start("Inventory");
        turkeyPage();
        FromStart.touch(find(screen().getView(), "Italian bread 60ct >", true), "the next product"); // the bread in dry storage
        shownPage();
        FromStart.touch(find(screen().getView(), "Italian bread 60ct >", true), "the next product"); // the bread in the bread cabinet, warned
        View page = shownPage();
        assertNotNull(find(screen().getView(), "Bread in Bread cabinet", true));

        ViewGroup rows = page.findViewById(R.id.measures_container);
        View each = null, pan = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), "Each", false) != null) each = rows.getChildAt(i);
            if (find(rows.getChildAt(i), "Pan", false) != null) pan = rows.getChildAt(i);
        }
        View keys = page.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        FromStart.touch(each.findViewById(R.id.txtResult), "the Each field");
        FromStart.touch(find(keys, "3", true), "the key 3");
        FromStart.touch(find(keys, "0", true), "the key 0");
        pan.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pan.getWidth(), pan.getHeight()), true); // the rows scrolled up by a finger
        FromStart.touch(pan.findViewById(R.id.txtResult), "the Pan field");
        int[] at = new int[2];
        pan.getLocationInWindow(at);
        assertTrue("the Pan row lies within the screen", at[1] >= 0 && at[1] + pan.getHeight() <= main.getWindow().getDecorView().getHeight());
        FromStart.touch(find(keys, "2", true), "the key 2");
        FromStart.touch(each.findViewById(R.id.txtResult), "the Each field again");
        assertEquals(30.0, counted("Italian bread 60ct", "Each"), 0.0); // the 2 meant for Pan is not in Each
        assertEquals(2.0, counted("Italian bread 60ct", "Pan"), 0.0);
    }

    /** The measure page the pager shows, once frames are drawn and it has settled (its neighbours lie beside the window). */
    private View shownPage() throws Exception {
        ViewGroup pager = screen().getView().findViewById(R.id.pager);
        for (int i = 0; i < 5; i++) {
            pager.computeScroll(); // a frame is drawn
            FromStart.idle(0.1);
        }
        int[] at = new int[2];
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).getLocationInWindow(at);
            if (at[0] == 0) return pager.getChildAt(i);
        }
        throw new AssertionError("no measure page shown");
    }

    /** After a committed count, a touch on the focused Case field selects its row again, so its keys count there. */
    @Test
    public void theCaseFieldTakesKeysWhenTouchedAgain() throws Exception {
        start("Inventory");
        View page = turkeyPage();
        ViewGroup rows = page.findViewById(R.id.measures_container);
        FromStart.hit(rows.getChildAt(0).findViewById(R.id.last_section), "the Case row");
        FromStart.hit(find(page, "2", false), "the key 2");
        FromStart.hit(rows.getChildAt(1).findViewById(R.id.last_section), "the next row"); // the 2 is committed
        EditText cases = rows.getChildAt(0).findViewById(R.id.txtResult);
        cases.requestFocus(); // a first touch focuses the field
        FromStart.hit(cases, "the Case field"); // the touch again
        FromStart.hit(find(page, "5", false), "the key 5");
        FromStart.hit(rows.getChildAt(1).findViewById(R.id.last_section), "the next row");
        assertEquals(25.0, counted("Turkey breast 4x5lb", "Case"), 0.0);
    }

    /** A first touch on an unfocused field only focuses it, yet makes its row current: the keys count there and a first touch on another row's field keeps the count. */
    @Test
    public void aCountTypedAfterOneTouchOnTheFieldIsKept() throws Exception {
        start("Inventory");
        View page = turkeyPage();
        ViewGroup rows = page.findViewById(R.id.measures_container);
        EditText cases = rows.getChildAt(0).findViewById(R.id.txtResult);
        cases.requestFocus(); // one touch on the Case field
        FromStart.hit(find(page, "2", false), "the key 2");
        rows.getChildAt(2).findViewById(R.id.txtResult).requestFocus(); // one touch on the Pack field
        assertEquals(2.0, counted("Turkey breast 4x5lb", "Case"), 0.0);
        assertEquals("2", cases.getText().toString());
    }

    /** The Case price on the measure page opens the price screen; a price saved there is the product's price on the page. */
    @Test
    public void aPriceSavedOnThePriceScreenIsShownOnTheMeasurePage() throws Exception {
        start("Inventory");
        click(find(turkeyPage(), "$61.20", true));
        Intent opened = shadowOf(main).getNextStartedActivity();
        ProductPriceActivity prices = Robolectric.buildActivity(ProductPriceActivity.class, opened).setup().visible().get();
        FromStart.barAtTop(prices.getWindow().getDecorView());
        ((TextView) find(prices.getWindow().getDecorView(), "61.20", true)).setText("55.50");
        click(prices.findViewById(com.bridabex.GoVentory.R.id.rightButton)); // Done
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(prices).getResultIntent());
        assertNotNull(find(turkeyPage(), "$55.50", true));
    }

    /** "2 - 7 x 3 =" on the measure page's keys multiplies the negative running result, so the Case field reads -15, not -5. */
    @Test
    public void equalsMultipliesANegativeRunningResult() throws Exception {
        start("Inventory");
        View page = turkeyPage();
        ViewGroup rows = page.findViewById(R.id.measures_container);
        View keys = page.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        FromStart.hit(rows.getChildAt(0).findViewById(R.id.last_section), "the Case row");
        for (String key : new String[] {"2", "-", "7", "x", "3", "="}) FromStart.hit(find(keys, key, false), "the key " + key);
        assertEquals("-15", ((EditText) rows.getChildAt(0).findViewById(R.id.txtResult)).getText().toString());
    }

    /** The price screen's field is tall enough for its text, so the typed price shows whole. */
    @Test
    public void thePriceFieldShowsItsTextWhole() throws Exception {
        start("Inventory");
        click(((ViewGroup) turkeyPage().findViewById(R.id.measures_container)).getChildAt(0).findViewById(R.id.txtPrice)); // the Case price
        ProductPriceActivity prices = Robolectric.buildActivity(ProductPriceActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        TextView price = prices.findViewById(R.id.editPriceText);
        assertTrue("the field is " + price.getHeight() + " px high", price.getHeight() >= price.getCompoundPaddingTop() + price.getLayout().getHeight() + price.getCompoundPaddingBottom());
    }

    /** With the reader switched on, the measure page's details button lists the case just counted. */
    @Test
    public void theItemDetailListsTheCountWithTheReaderOn() throws Exception {
        readerOn();
        start("Inventory");
        View page = turkeyPage();
        FromStart.hit(((ViewGroup) page.findViewById(R.id.measures_container)).getChildAt(0).findViewById(R.id.last_section), "the Case row");
        FromStart.hit(find(page, "2", false), "the key 2");
        click(page.findViewById(R.id.detailsButton));
        assertTrue(screen() instanceof InventoryItemDetailFragment);
        assertNotNull(find(laidOut(screen().getView()).findViewById(R.id.recyclerView), "2", true));
    }

    /** From the count's location tree to the turkey's page on the measure screen. */
    private View turkeyPage() {
        if (!(screen() instanceof ItemMeasureMainFragment)) {
            tapCell("Walk-in cooler");
            FromStart.barAtTop(screen().getView()); // the category list
            tapCell("Protein");
            FromStart.barAtTop(screen().getView()); // the category's products
            View turkey = find(laidOut(screen().getView()), "Turkey breast 4x5lb", true); // the product's cell, named with its pack
            while (!turkey.hasOnClickListeners()) turkey = (View) turkey.getParent();
            click(turkey);
        }
        ViewGroup pager = laidOut(screen().getView()).findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) if (find(pager.getChildAt(i), "Turkey breast 4x5lb", false) != null) return pager.getChildAt(i);
        return null;
    }

    /** Taps the row showing the text in the list, laid out on a phone's screen (a list lays out only the rows it shows). */
    private void tapListed(String text) {
        LocalBackend.await("'" + text + "' listed", () -> find(laidOut(screen().getView()), text, true) != null);
        View view = find(screen().getView(), text, true);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** How many of the product's measure are counted in the store's current inventory. */
    private static double counted(String product, String measure) {
        double cases = 0;
        for (com.bridabex.inventoryapp.realm.pojos.InventoryItem item : StoreManager.currentStore().getCurrentInventory().getInventoryItems())
            if (product.equals(item.getLocationItem().getProduct().getName()) && measure.equals(item.getProductMeasure().getName())) cases += item.getQuantity();
        return cases;
    }


    /** The store's saved settings hold a template that opens the flat view; its turkey row and the bread's (from the bread cabinet, whose Pan the dry storage does not allow) take counts on the view's keys after one touch on their fields, and each row keeps its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aWeighedCountOpensTheFlatViewAndKeepsATypedCount() throws Exception {
        ViewGroup rows = weighedCountsFlatView();
        assertEquals("the turkey's and the bread's rows", 2, rows.getChildCount());
        boolean turkeyFirst = find(rows.getChildAt(0), "Turkey breast 4x5lb", false) != null;
        View turkey = rows.getChildAt(turkeyFirst ? 0 : 1), bread = rows.getChildAt(turkeyFirst ? 1 : 0);
        assertNotNull(find(bread, "Italian bread 60ct", false));
        FromStart.idle(1);
        assertEquals("'Container' on one line", 1, ((TextView) find(turkey, "Container", true)).getLineCount());
        View keys = main.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        FromStart.touch(bread.findViewById(R.id.txtResult), "the bread's Pan field"); // one touch
        FromStart.touch(find(keys, "3", true), "the key 3");
        FromStart.touch(turkey.findViewById(R.id.txtResult), "the turkey's Container field");
        FromStart.touch(find(keys, "2", true), "the key 2");
        FromStart.touch(bread.findViewById(R.id.txtResult), "the bread's Pan field again");
        FromStart.touch(bread.findViewById(R.id.txtResult), "the bread's Pan field, touched twice");
        assertEquals(2.0, counted("Turkey breast 4x5lb", "Container"), 0.0);
        assertEquals(3.0, counted("Italian bread 60ct", "Pan"), 0.0);
    }

    /** In the flat view, a count typed on a catch-weight row is followed by a count on the next row, which is kept. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFlatViewGoesOnPastACatchWeightRow() throws Exception {
        ViewGroup rows = weighedCountsFlatView();
        RealmService.getInstance().update(realm -> realm.where(ProductMeasure.class).equalTo("name", "Container").findAll().forEach(m -> m.setUseCatchWeight(true)));
        boolean turkeyFirst = find(rows.getChildAt(0), "Turkey breast 4x5lb", false) != null;
        View turkey = rows.getChildAt(turkeyFirst ? 0 : 1), bread = rows.getChildAt(turkeyFirst ? 1 : 0);
        View keys = main.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        FromStart.touch(turkey.findViewById(R.id.txtResult), "the turkey's Container field, weighed by catch weight");
        FromStart.touch(find(keys, "2", true), "the key 2");
        FromStart.touch(bread.findViewById(R.id.txtResult), "the bread's Pan field");
        FromStart.touch(find(keys, "3", true), "the key 3");
        FromStart.touch(turkey.findViewById(R.id.txtResult), "the turkey's Container field again");
        assertEquals(3.0, counted("Italian bread 60ct", "Pan"), 0.0);
    }

    /** The reader switched on in the device's RFID settings, the location screen's toggle opens the RFID list with the reader's controls. */
    @Test
    public void theReaderSwitchedOnInTheSettingsLeadsToTheRfidList() throws Exception {
        readerOn();
        start("Inventory");
        click(((LocationFragment) screen()).actionBar.findViewById(com.bridabex.GoVentory.R.id.rightToggle));
        assertTrue(screen() instanceof com.bridabex.inventoryapp.inventorylist.InventoryListFragment);
        View scan = laidOut(screen().getView()).findViewById(R.id.inventoryStatus);
        assertTrue("the reader's scan button has a size", scan.isShown() && scan.getWidth() > 0 && scan.getHeight() > 0);
    }

    /** Device settings, RFID: "use the RFID reader" switched on; then home. */
    private void readerOn() throws Exception {
        FromStart.menu(main, "Settings");
        tap("Device settings");
        tap(main.getString(R.string.rfid));
        com.bridabex.inventoryapp.settings.DevActivity dev = Robolectric.buildActivity(com.bridabex.inventoryapp.settings.DevActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        FromStart.idle(2);
        click(switchIn(dev.getWindow().getDecorView())); // "use the RFID reader"
        dev.finish();
        click(((com.bridabex.inventoryapp.main.BaseFragment) screen()).actionBar.logoLayout);
    }

    private static CompoundButton switchIn(View v) {
        if (!v.isShown()) return null;
        if (v instanceof CompoundButton) return (CompoundButton) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            CompoundButton found = switchIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The details list shows its rows one under another, each as high as its content, under an action bar whose logo leads home. */
    @Test
    public void theDetailsListShowsItsRowsOneUnderAnother() throws Exception {
        start("Inventory");
        openDetails("Inventory");
        View screen = laidOut(screen().getView());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertTrue("rows on screen: " + rows.getChildCount(), rows.getChildCount() > 3);
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight() / 3);
        View home = ((com.bridabex.inventoryapp.main.BaseFragment) screen()).actionBar.logoLayout; // the way home, on the bar above the list
        assertTrue(home.getWidth() + "x" + home.getHeight(), home.getHeight() > 0);
    }

    /** The location menu of the count offers the filter; a category switched off there leaves the tree. */
    @Test
    public void theFilterFromTheLocationMenuLeavesOutACategory() throws Exception {
        start("Inventory");
        click(((LocationFragment) screen()).actionBar.getMenuButton());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem filter = null;
        for (int i = 0; i < menu.getMenu().size(); i++)
            if (main.getString(R.string.filter).contentEquals(menu.getMenu().getItem(i).getTitle())) filter = menu.getMenu().getItem(i);
        assertNotNull("the menu offers the filter", filter);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(filter);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), opened.getComponent().getClassName());

        FilterActivity filtering = Robolectric.buildActivity(FilterActivity.class, opened).setup().get();
        FromStart.barAtTop(filtering.getWindow().getDecorView());
        View bread = find(filtering.findViewById(R.id.filterLinear), "Bread", false);
        ((CompoundButton) ((View) bread.getParent()).findViewById(com.bridabex.GoVentory.R.id.switchButton)).setChecked(false);
        click(filtering.findViewById(com.bridabex.GoVentory.R.id.rightButton)); // Done
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(filtering.isFinishing());
        GridView locations = screen().getView().findViewById(R.id.locationGridView);
        assertEquals("only the cooler's turkey is left", 1, locations.getAdapter().getCount());
    }

    /** The location menu's Search lists the items by location, its field on screen and its Cancel a finger's size; the row picked there opens that item's count page. */
    @Test
    public void searchByLocationOpensThePickedItemsCountPage() throws Exception {
        start("Inventory");
        click(((LocationFragment) screen()).actionBar.getMenuButton());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem search = menu.getMenu().getItem(menu.getMenu().size() - 1);
        assertEquals(main.getString(R.string.search), search.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(search);
        Intent opened = shadowOf(main).getNextStartedActivity();
        ItemByLocationActivity searching = Robolectric.buildActivity(ItemByLocationActivity.class, opened).setup().visible().get();
        EditText field = searching.findViewById(R.id.itemLocationSearch);
        View cancel = laidOut(searching.getWindow().getDecorView()).findViewById(R.id.cancelSearch);
        FromStart.fingerSized(cancel, "Cancel");
        FromStart.hit(field, "the search field"); // on screen, under the list
        field.setText("turkey");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FromStart.tap(laidOut(searching.getWindow().getDecorView()), "In Walk-in cooler");
        assertTrue(searching.isFinishing());
        shadowOf(main).receiveResult(opened, shadowOf(searching).getResultCode(), shadowOf(searching).getResultIntent());
        LocalBackend.await("the count page", () -> !(screen() instanceof LocationFragment));
        assertNotNull(find(laidOut(screen().getView()), "Turkey breast 4x5lb", true));
    }

    /** A transfer's "Details" row opens the destination screen; the picked store and the recipient are kept. */
    @Test
    public void aTransferKeepsTheDestinationAndRecipientSetOnItsDetailsScreen() throws Exception {
        start("Transfer");
        String key = StoreManager.currentStore().getCurrentInventory().getKey();
        openDetails("Transfer");
        tap(main.getString(R.string.details));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TransferInventoryDetailsActivity.class.getName(), opened.getComponent().getClassName());

        TransferInventoryDetailsActivity details = Robolectric.buildActivity(TransferInventoryDetailsActivity.class, opened).setup().get();
        LocalBackend.await("the stores to transfer to", () -> details.storeInfoList != null && !details.storeInfoList.isEmpty());
        details.toRestaurant.requestFocus();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the sheet slides up
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, details.bottomSheetBehavior.getState());
        String store = details.toRestaurant.getText().toString();
        details.recipientName.setText("Sam Driver");
        click(details.findViewById(com.bridabex.GoVentory.R.id.rightButton)); // Save

        Inventory transfer = InventoryManager.getInventory(key);
        assertEquals(store, transfer.getTransferToStoreNumber());
        assertEquals("Sam Driver", transfer.getRecipientName());
    }

    /** "Export" on a counted waste inventory's details runs the export service, whose popup uploads it to the back end. */
    @Test
    public void aCountedWasteInventoryIsUploadedFromItsDetails() throws Exception {
        Inventory waste = exportedWaste();
        String key = waste.getKey();
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        click(find(popup, waste.getStore().uploadInventoryPhrase(), false));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (screen() instanceof UploadToPosWarningFragment) click(main.findViewById(R.id.proceedButton)); // products the POS lacks are listed first
        LocalBackend.await("the upload", () -> InventoryManager.getInventory(key).getUploadDate() != null);
        assertTrue("the back end holds it", serverInventories().contains(key));
    }

    /** A weekly count's export holds the turkey's cases in the cooler's cells; its upload is told done for the inventory/delivery. */
    @Test
    public void aCountedWeeklyInventoryIsExportedAndUploadedWithItsCountsInTheirLocations() throws Exception {
        start("Inventory");
        View page = turkeyPage();
        ViewGroup rows = page.findViewById(R.id.measures_container);
        FromStart.hit(rows.getChildAt(0).findViewById(R.id.last_section), "the Case row");
        FromStart.hit(find(page, "2", false), "the key 2");
        FromStart.hit(rows.getChildAt(1).findViewById(R.id.last_section), "the next row");
        for (LocationItem place : StoreManager.currentStore().getLocationItems()) // the bread in the cabinet: Case 1, Each 30, Pan 2 make 1.7 cases
            if ("Bread cabinet".equals(place.getLocation().getName()))
                for (com.bridabex.inventoryapp.realm.pojos.ProductMeasure m : place.getProduct().getMeasures()) {
                    int i = java.util.Arrays.asList("Case", "Each", "Pan").indexOf(m.getName());
                    if (i >= 0) InventoryManager.updateInventoryItemWithInventory(main, StoreManager.currentStore().getCurrentInventory(), place, m, new double[]{1, 30, 2}[i], 1);
                }
        Inventory weekly = exported("Inventory");
        String csv = new String(java.nio.file.Files.readAllBytes(new File(android.preference.PreferenceManager.getDefaultSharedPreferences(main)
                .getString("csvFilePaths", "").split("\\|")[0]).toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("\"Turkey breast 4x5lb\",\"40\",\"0\",\"0\",\"0\",\"2\"")); // grandTotal 40 lb, totalCase 2
        assertTrue(csv, csv.contains("\"1\",\"2\",\"\",\"\",\"\",\"2\"")); // COOLERLocationID 1, COOLERCase 2, then DRYLocationID 2

        click(find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), weekly.getStore().uploadInventoryPhrase(), false));
        if (screen() instanceof UploadToPosWarningFragment) click(main.findViewById(R.id.proceedButton));
        LocalBackend.await("the upload", () -> InventoryManager.getInventory(weekly.getKey()).getUploadDate() != null);
        LocalBackend.await("the upload's alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        java.util.List<String> said = new java.util.ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), said);
        assertTrue(said.toString(), said.toString().contains("Your inventory/delivery was successfully uploaded"));
        assertTrue("the POS step is a sentence of its own: " + said, said.toString().contains("uploaded to the cloud. You now need to press F9"));

        // once the store's inventories are loaded from the server (the POS has loaded the upload), the home
        // report button's "Inventory" report over the default month is a workbook holding the uploaded count
        FromStart.press(main.getString(R.string.ok));
        FromStart.menu(main, "Settings");
        tap(main.getString(R.string.account_settings));
        tap(main.getString(R.string.load_inventories_from_server));
        ListView weeks = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        weeks.performItemClick(weeks.getAdapter().getView(1, null, weeks), 1, 1); // 16 weeks: the sign-in loaded the last 12
        FromStart.press(main.getString(R.string.proceed));
        LocalBackend.await("the load", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1 inventories loaded", false) != null);
        FromStart.press(main.getString(R.string.accept));
        click(((com.bridabex.inventoryapp.main.BaseFragment) screen()).actionBar.logoLayout);
        click(((com.bridabex.inventoryapp.main.BaseFragment) screen()).actionBar.leftImageButton); // the report button
        tap("Cost of goods"); // the report type
        FromStart.tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "Inventory");
        tap(main.getString(R.string.create_report));
        LocalBackend.await("the workbook", () -> screen() instanceof com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment);
        StringBuilder report = new StringBuilder(); // before the mend, the uploaded count's event stopped the report (its fixed effective date read as null)
        try (org.apache.poi.ss.usermodel.Workbook book = org.apache.poi.ss.usermodel.WorkbookFactory.create(new File(screen().getArguments().getString("shareFilename")))) {
            for (org.apache.poi.ss.usermodel.Row row : book.getSheetAt(0)) { for (org.apache.poi.ss.usermodel.Cell cell : row) report.append(cell).append('|'); report.append('\n'); }
        }
        assertTrue(report.toString(), report.toString().contains("Protein|Turkey breast 4x5lb|20001|2.0|"));
        // the report's events, which the cost of goods sums per product: the bread counted as Case, Each and Pan is one item of 1.7 cases (it was one per measure, 3 x 1.7 = 5.1)
        java.util.List<Double> bread = new java.util.ArrayList<>();
        for (com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem item : com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager.Companion
                .sortedInventoryEventItems(RealmService.getInstance().find("key", "P100@60_1_each", com.bridabex.inventoryapp.realm.pojos.Product.class).getId()))
            if (weekly.getKey().equals(item.getInventoryEvent().getReferenceKey())) bread.add(item.getQuantity());
        assertEquals(bread.toString(), 1, bread.size());
        assertEquals(1.7, bread.get(0), 1e-9);
    }

    /** "Open in" → "Excel xlsx" → "Share" hands the exported workbook, naming the counted product, to the app chooser. */
    @Test
    public void aCountedWasteInventoryIsSharedAsAnExcelWorkbook() throws Exception {
        Inventory waste = exportedWaste();
        String product = waste.getStore().getLocationItems().get(0).getProduct().getName();
        for (int label : new int[]{R.string.open_in_, R.string.excel_xlsx, R.string.share})
            click(find(laidOut(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()), main.getString(label), true));
        Intent share = shadowOf(main.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", share.getType());
        String sheet = ""; // the shared file, under the provider's external_files path
        try (java.util.zip.ZipFile workbook = new java.util.zip.ZipFile(new File(main.getExternalFilesDir(null), share.getData().getLastPathSegment()))) {
            for (java.util.zip.ZipEntry e : java.util.Collections.list(workbook.entries())) sheet += new String(workbook.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(sheet, sheet.contains(product));
    }

    /** Starts a waste count, counts the first location's product, and exports it. */
    private Inventory exportedWaste() throws Exception {
        start("Waste");
        Inventory waste = StoreManager.currentStore().getCurrentInventory();
        LocationItem place = waste.getStore().getLocationItems().get(0);
        InventoryManager.updateInventoryItemWithInventory(main, waste, place,
                place.getProduct().getMeasures().get(0), 2.0, 1);
        return exported("Waste");
    }

    /** Taps "Export" on the details of the kind's current inventory; the export service builds the files and the popup shows. */
    private Inventory exported(String kind) throws Exception {
        Inventory counted = StoreManager.currentStore().getCurrentInventory();
        openDetails(kind);
        click(nth(main.getWindow().getDecorView(), main.getString(R.string.export), new int[]{1})); // the button under the "Export" section title
        Intent work = shadowOf(main.getApplication()).getNextStartedService();
        assertNotNull("the service is declared", main.getPackageManager().resolveService(work, 0));
        ExportService service = Robolectric.buildService(ExportService.class, work).create().get();
        service.doWakefulWork(work); // as Android runs it on the service's own thread
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return counted;
    }

    /** The count's scan button opens the camera scanner; a case barcode it reads shows that product, whose count Save keeps. */
    @Test
    public void aCaseBarcodeReadByTheCameraShowsItsProduct() throws Exception {
        BarcodeScannerActivity scanner = scanned("0712345200013"); // the turkey case in front of the camera
        View product = find(laidOut(scanner.getWindow().getDecorView()), "Turkey breast 4x5lb in Walk-in cooler", true);
        assertTrue("the scanned product is shown", product != null && product.getHeight() > 0);
        click(((ViewGroup) scanner.findViewById(R.id.holderLinearLayout)).getChildAt(0).findViewById(R.id.plus)); // one case
        FromStart.tap(laidOut(scanner.getWindow().getDecorView()), main.getString(R.string.save));
        assertEquals(1.0, counted("Turkey breast 4x5lb", "Case"), 0.0);
    }

    /** An unknown barcode opens the report; with a product picked and the label's picture, Submit reaches the back end. */
    @Test
    public void anUnknownBarcodeIsReportedWithTheLabelPicture() throws Exception {
        BarcodeScannerActivity scanner = scanned("0799999999993");
        ReportNewBarcodeActivity report = Robolectric.buildActivity(ReportNewBarcodeActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().visible().get();
        FromStart.tap(laidOut(report.getWindow().getDecorView()), main.getString(R.string._select_)); // the product row
        FromStart.tap(laidOut(report.getWindow().getDecorView()), "Protein");
        ExpandableListView products = report.findViewById(R.id.productsList);
        View turkey = find(laidOut(report.getWindow().getDecorView()), "Turkey breast 4x5lb", true);
        while (turkey.getParent() != products) turkey = (View) turkey.getParent();
        products.performItemClick(turkey, products.getPositionForView(turkey), 0);
        FromStart.idle(1);
        FromStart.hit(laidOut(report.getWindow().getDecorView()).findViewById(R.id.distribuitorLabelPicture), "the label's picture");
        FromStart.idle(1); // the sheet slides up
        FromStart.tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.choose_from_photo_library));
        File photo = new File(main.getCacheDir(), "label.jpg"); // the photo library's stand-in hands a small picture
        try (FileOutputStream out = new FileOutputStream(photo)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(report.findViewById(com.bridabex.GoVentory.R.id.rightButton)); // Submit
        LocalBackend.await("the back end's answer", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.report_submitted), false) != null);
    }

    /** Opens the camera scanner from a new count's scan button, with the barcode in front of the camera for one frame. */
    private BarcodeScannerActivity scanned(String code) throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera
        start("Inventory");
        click(((LocationFragment) screen()).actionBar.rightImageButton);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        FirebaseVisionBarcodeDetector.give(code, FirebaseVisionBarcode.FORMAT_EAN_13);
        SurfaceView surface = (SurfaceView) scanner.preview.getChildAt(0);
        for (SurfaceHolder.Callback ready : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) ready.surfaceCreated(surface.getHolder());
        java.lang.reflect.Field camera = CameraSource.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(scanner.cameraSource)).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]); // one preview frame
        FromStart.idle(2);
        return scanner;
    }

    private String serverInventories() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + backend.server.getAddress().getPort()
                + "/SubwayService/SubVentory/Store/12345/inventorylist").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("BasicAuthentication", User.Companion.getCurrent().getToken());
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Goes home with the action bar's logo, then opens the details of the kind's current inventory ("Update" row, info button). */
    private void openDetails(String kind) throws Exception {
        click(((com.bridabex.inventoryapp.main.BaseFragment) screen()).actionBar.logoLayout);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LocalBackend.await("the home screen", () -> find(main.getWindow().getDecorView(), "Start update", true) != null);
        View update = nth(main.getWindow().getDecorView(), kind, new int[]{1});
        while (!update.isClickable()) update = (View) update.getParent();
        click(update);
        FromStart.idle(2);
        LocalBackend.await("the inventories", () -> main.findViewById(R.id.infoButtonId) != null || laidOut(screen().getView()).findViewById(R.id.infoButtonId) != null);
        click(laidOut(screen().getView()).findViewById(R.id.infoButtonId));
        LocalBackend.await("the details", () -> screen() instanceof InventoryDetailFragment);
        laidOut(screen().getView());
    }

    private static View nth(View v, String text, int[] n) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && n[0]-- == 0) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = nth(((ViewGroup) v).getChildAt(i), text, n);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the cell showing the label in a grid or list on screen, as its adapter makes it. */
    private void tapCell(String label) {
        java.util.List<String> seen = new java.util.ArrayList<>();
        for (AdapterView<?> cells : adapterViews(screen().getView(), new java.util.ArrayList<>()))
            for (int i = 0; i < cells.getAdapter().getCount(); i++) {
                View cell = cells.getAdapter().getView(i, null, (ViewGroup) cells);
                texts(cell, seen);
                if (find(cell, label, false) == null) continue;
                click(clickable(cell));
                return;
            }
        throw new AssertionError("no cell " + label + " among " + seen + " on " + screen());
    }

    private static java.util.List<AdapterView<?>> adapterViews(View v, java.util.List<AdapterView<?>> found) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) found.add((AdapterView<?>) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) adapterViews(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps "Start", then the column of the given inventory kind and the first deadline offered (none is offered while one deadline alone is open, by the hour); the count opens. */
    private void start(String kind) throws Exception {
        tap(kind); // in the "Start" row
        LocalBackend.await("the deadlines", () -> screen() instanceof LocationFragment || deadlines() != null
                || ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.create), true) != null);
        if (!(screen() instanceof LocationFragment) && deadlines() == null) FromStart.press(main.getString(R.string.create)); // "another week ending inventory"
        LocalBackend.await("the deadlines", () -> screen() instanceof LocationFragment || deadlines() != null);
        ListView choices = deadlines();
        if (choices != null) choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        LocalBackend.await("the count", () -> screen() instanceof LocationFragment);
    }

    /** "Weighed count" in the "Start" row, then the first offered day (near the deadline both days are offered): the flat view's rows. */
    private ViewGroup weighedCountsFlatView() {
        tap("Weighed count");
        LocalBackend.await("the flat view", () -> {
            ListView choices = deadlines();
            if (choices != null) choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
            return screen() instanceof InventoryFlatViewFragment && ((InventoryFlatViewFragment) screen()).productMeasuresContainer.getChildCount() > 0;
        });
        return ((InventoryFlatViewFragment) screen()).productMeasuresContainer;
    }

    private static ListView deadlines() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.listInventoryWeek) : null;
    }

    /** A tap, after the pause a user leaves between taps (the app ignores taps quicker than 750 ms apart). */
    private static void click(View view) {
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private void tap(String text) {
        LocalBackend.await("'" + text + "' shown", () -> find(main.getWindow().getDecorView(), text, true) != null);
        View view = find(main.getWindow().getDecorView(), text, true);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    static void texts(View v, java.util.List<String> out) { if (v instanceof TextView) out.add(((TextView) v).getText().toString()); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out); }

}
