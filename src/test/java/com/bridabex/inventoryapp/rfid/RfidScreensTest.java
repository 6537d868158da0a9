package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import androidx.appcompat.widget.SearchView;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.location.LocationFragment;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.scansearch.ScanSearchActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.widget.ListView;

import java.util.List;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventorylist.InventoryListFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogFragment;
import com.bridabex.inventoryapp.widget.Row;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.settings.DevActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.ActionBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The RFID screens as a user opens them: the device settings' RFID root and the tag models. */
@RunWith(RobolectricTestRunner.class)
public class RfidScreensTest {
    @Rule public LocalBackend backend = new LocalBackend();

    static boolean hasActionBar(View screen) {
        ViewGroup container = screen.findViewById(R.id.parentView);
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof ActionBar;
    }

    /** Device settings' RFID row opens the root; its tag models row the list, and a model its designer, each with an action bar. */
    @Test
    public void theRfidRootTagModelListAndDesignerOpenWithTheirActionBars() {
        StoreFixture.store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevActivity.class).putExtra("destination", "DevRfidSettingsRootFragment");
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the RFID root", hasActionBar(dev.findViewById(R.id.enableRfidFeature).getRootView()));

        dev.findViewById(R.id.customLicensePlateModelsRow).findViewById(R.id.rootView).performClick(); // a Row's tap is its inner row
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView models = dev.findViewById(R.id.rvEPCModels);
        assertTrue("the tag model list", hasActionBar((View) models.getParent()));
        FromStart.barAtTop((View) models.getParent());

        ((ViewGroup) models.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick(); // the row over its swipe buttons
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the tag designer", hasActionBar((View) dev.findViewById(R.id.fieldsRV).getParent()));
        FromStart.barAtTop((View) dev.findViewById(R.id.fieldsRV).getParent());
        assertNotNull("the field's label is written out in full", FromStart.find(FromStart.laidOut(dev.getWindow().getDecorView()), "Company prefix and item reference (44)", true));
    }

    /** Signed in, the RFID switch on (Settings → Device settings → RFID), an inventory started from the Start row and its list toggle tapped. */
    static MainActivity rfidList() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Settings");
        FromStart.tap(main.findViewById(R.id.main_frame), "Device settings");
        FromStart.tap(main.findViewById(R.id.main_frame), main.getString(R.string.rfid));
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((Row) dev.findViewById(R.id.enableRfidFeature)).switchButton.performClick();
        dev.finish();

        FromStart.menu(main, "Inventory");
        FromStart.tap(main.findViewById(R.id.main_frame), "Inventory"); // the Start row's inventory
        for (int i = 0; i < 120 && !(FromStart.screen(main) instanceof LocationFragment); i++) { // the deadline choice comes only at some hours
            Dialog shown = ShadowDialog.getLatestDialog();
            View choice = shown != null && shown.isShowing() ? shown.findViewById(R.id.listInventoryWeek) : null;
            if (choice != null) ((ListView) choice).performItemClick(((ListView) choice).getAdapter().getView(0, null, (ListView) choice), 0, 0);
            else if (shown != null && shown.isShowing() && FromStart.find(shown.getWindow().getDecorView(), main.getString(R.string.create), true) != null) FromStart.press(main.getString(R.string.create));
            FromStart.idle(0.5);
        }
        FromStart.hit(((BaseFragment) FromStart.screen(main)).actionBar.rightToggleButton, "the list toggle");
        FromStart.idle(3);
        assertTrue(FromStart.screen(main) instanceof InventoryListFragment);
        return main;
    }

    /** From the start: Device settings' RFID row opens the RFID root, whose switch gives the count its RFID list with the reader's controls. */
    @Test
    public void theRfidSwitchFromDeviceSettingsGivesTheCountItsRfidList() throws Exception {
        MainActivity main = rfidList();
        View play = main.findViewById(R.id.inventoryStatus);
        assertTrue("the reader's play button can be hit", play.isShown() && play.getWidth() > 0 && play.getHeight() > 0);

        // the reader (the simulator on this device) reads the store's case tags, each tied to its product by its GTIN
        LocalBackend.await("scanned tags tied to products", () -> {
            List<ScanTag> tags = RealmService.getInstance().findAll(ScanTag.class);
            return !tags.isEmpty() && tags.stream().allMatch(tag -> tag.getProduct() != null);
        });
        RecyclerView rows = FromStart.laidOut(FromStart.screen(main).getView()).findViewById(R.id.list);
        assertNotNull("the rows take their own height: the group row follows the filter row", FromStart.find(rows, "Inventory items", true));
        assertNotNull("the title row names the count", FromStart.find(rows, StoreManager.currentStore().getCurrentInventory().fullName(), true));
    }

    /** Under "All items" the RFID list's "Inventory items" group, tapped, opens to its locations, and the walk-in cooler to its turkey row, which a finger opens to its measure rows; the Case row's + counts a case. */
    @Test
    public void theRfidListsGroupsOpenToTheirItemRows() throws Exception {
        MainActivity main = rfidList();
        View list = FromStart.screen(main).getView();
        FromStart.tap(FromStart.laidOut(list), "Inventory only items"); // the item filter
        FromStart.tap(FromStart.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), main.getString(R.string.all_items));
        FromStart.idle(3);
        FromStart.tap(FromStart.laidOut(list), "Inventory items");
        FromStart.tap(FromStart.laidOut(list), "Walk-in cooler");
        assertNotNull("the cooler's turkey row", FromStart.find(FromStart.laidOut(list), "Turkey breast 4x5lb", true));

        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        touch(FromStart.find(FromStart.laidOut(list), "Turkey breast 4x5lb", true)); // the row opens (its entry view held no measure tables: NPE)
        View caseRow = FromStart.find(FromStart.laidOut(list), "Case", true);
        assertNotNull("the turkey's measure rows", caseRow);
        Thread.sleep(800);
        touch(((View) caseRow.getParent()).findViewById(com.bridabex.GoVentory.R.id.plus));
        Product turkey = RealmService.getInstance().find("key", "P200@4_5_lb", Product.class);
        assertEquals(1.0, InventoryManager.caseTotal(StoreManager.currentStore().getCurrentInventory(), turkey), 0.0);
    }

    /** The RFID list's locate button opens the RFID search; "turkey" typed lists the turkey, whose row (its name shown) a touch locates; the reader finds the turkey's case tag, and its "Add to inventory", tapped twice, counts two cases in the list's inventory. */
    @Test
    public void aCaseFoundByTheRfidSearchFromTheRfidListIsCounted() throws Exception {
        MainActivity main = rfidList();
        FromStart.hit(main.findViewById(R.id.ivLocate), "the locate button");
        Intent opened = shadowOf(main).getNextStartedActivity();
        ScanSearchActivity search = Robolectric.buildActivity(ScanSearchActivity.class, opened).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("turkey", false); // typed
        FromStart.idle(1);
        View play = search.findViewById(R.id.inventoryStatus);
        FromStart.fingerSized(play, "play/stop");
        FromStart.fingerSized(search.findViewById(R.id.rvProducts), "the found items' list (the bars and the date panel leave it some height)");
        View screen = search.getWindow().getDecorView();
        View found = FromStart.find(FromStart.laidOut(screen), "Turkey breast 4x5lb", true);
        assertTrue("the found item's name shows", found.getHeight() > 0);
        touch(found); // its row locates it
        LocalBackend.await("the turkey's tag found", () -> FromStart.laidOut(screen).findViewById(R.id.tvProductTag) != null); // a located tag's row, not the product's own row
        FromStart.tap(screen, "Turkey breast 4x5lb"); // the found tag's row
        for (int add = 0; add < 2; add++) { // each Add adds a case to the count
            FromStart.tap(FromStart.laidOut(screen), search.getString(R.string.add));
            View choice = FromStart.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), search.getString(R.string.add_to_inventory), true);
            while (!choice.isClickable()) choice = (View) choice.getParent();
            touch(choice);
            FromStart.fingerSized(choice, "the choice row");
        }
        FromStart.hit(((BaseFragment) FromStart.screen(search)).actionBar.rightButton, "Done");
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        FromStart.idle(2);
        Inventory counted = StoreManager.currentStore().getCurrentInventory();
        assertEquals(2.0, InventoryManager.caseTotal(counted, RealmService.getInstance().find("key", "P200@4_5_lb", Product.class)), 0.0);
    }

    /**
     * From the start: a delivery's RFID list held while its invoice is unlinked leaves the count on the older list,
     * whose scan button opens the RFID scan; its log lists the session read, and Edit, delete, Delete removes it.
     */
    @Test
    public void theScanLogReachedFromTheUnlinkedDeliveryDeletesItsSession() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Settings");
        FromStart.tap(main.findViewById(R.id.main_frame), "Device settings");
        FromStart.tap(main.findViewById(R.id.main_frame), main.getString(R.string.rfid));
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((Row) dev.findViewById(R.id.enableRfidFeature)).switchButton.performClick();
        dev.finish();
        FromStart.menu(main, "Invoices");
        main.getSlidingMenu().showContent(false);
        FromStart.tap(FromStart.laidOut(main.getWindow().getDecorView()), "Link");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView weeks = dialog == null ? null : dialog.findViewById(R.id.listInventoryWeek);
        if (weeks != null && dialog.isShowing()) weeks.performItemClick(weeks.getChildAt(0), 0, 0); // offered only while more than one deadline is open
        FromStart.idle(3);
        finger(main, ((BaseFragment) FromStart.screen(main)).actionBar.logoLayout, "home");
        View update = nth(main.getWindow().getDecorView(), "Delivery", 1); // the "Start update" row's delivery
        while (!update.isClickable()) update = (View) update.getParent();
        finger(main, update, "the delivery's inventories");
        finger(main, main.findViewById(R.id.main_frame).findViewById(R.id.infoButtonId), "info");
        finger(main, ((BaseFragment) FromStart.screen(main)).actionBar.rightImageButton, "the inventory button");
        finger(main, ((BaseFragment) FromStart.screen(main)).actionBar.findViewById(com.bridabex.GoVentory.R.id.rightToggle), "the list toggle");
        assertTrue(FromStart.screen(main) instanceof InventoryListFragment);
        FromStart.tap(FromStart.laidOut(main.findViewById(R.id.main_frame)), "Inventory only items");
        FromStart.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.all_items));
        View group = FromStart.find(FromStart.laidOut(main.findViewById(R.id.main_frame)), "Inventory invoice items", true);
        finger(main, ((View) group.getParent()).findViewById(com.bridabex.GoVentory.R.id.discloseButton), "the group's disclosure");
        FromStart.tap(FromStart.laidOut(main.findViewById(R.id.main_frame)), "Walk-in cooler");
        View list = main.findViewById(R.id.main_frame).findViewById(R.id.list), turkey;
        list.requestLayout(); // the hold's frame lays the window out at its own 320x470 (a 153 px list), not 1080x1920: aim there
        FromStart.idle(1);
        for (int i = 0; (turkey = FromStart.find(list, "Turkey breast 4x5lb (20001)", true)) == null && i < 20; i++) FromStart.drag(list, 100); // a finger brings it up
        FromStart.hold(turkey, "the turkey's row"); // its QNet complaint, on its SPC
        Intent complaint = shadowOf(main).getNextStartedActivity();
        for (int i = 0; i < 50 && complaint == null; i++) { FromStart.idle(0.2); complaint = shadowOf(main).getNextStartedActivity(); } // QNet answers the suffix
        assertEquals(com.bridabex.inventoryapp.qnet.QNetBasicActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("20001", complaint.getStringExtra("PRODUCT_SPC"));
        main.onBackPressed();
        FromStart.idle(3);
        finger(main, main.findViewById(R.id.main_frame).findViewById(R.id.infoButtonId), "info");
        FromStart.tap(FromStart.laidOut(main.getWindow().getDecorView()), "Unlink Invoice");
        FromStart.press(main.getString(R.string.proceed));
        main.onBackPressed();
        FromStart.idle(3);
        assertTrue(FromStart.screen(main) instanceof com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment);

        finger(main, ((BaseFragment) FromStart.screen(main)).actionBar.rightImageButton, "the scan button");
        ScanInventoryActivity scan = Robolectric.buildActivity(ScanInventoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FromStart.idle(3);
        finger(scan, scan.findViewById(R.id.inventoryStatus), "play");
        LocalBackend.await("a tag read", () -> !RealmService.getInstance().findAll(ScanTag.class).isEmpty());
        finger(scan, scan.findViewById(R.id.inventoryStatus), "stop");
        finger(scan, scan.findViewById(R.id.rightAction), "the log");
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ScanInventoryLogFragment);
        finger(scan, ((BaseFragment) scan.getSupportFragmentManager().findFragmentById(R.id.content)).actionBar.rightButton, "Edit");
        finger(scan, scan.findViewById(R.id.scanningResult).findViewById(R.id.delete), "delete");
        FromStart.press(main.getString(R.string.delete));
        LocalBackend.await("the session deleted", () -> RealmService.getInstance().findAll(ScanSession.class).isEmpty());
    }

    /** A finger on the view of the laid-out screen, after the pause the app wants between taps. */
    static void finger(android.app.Activity activity, View view, String what) throws Exception {
        FromStart.laidOut(activity.getWindow().getDecorView());
        Thread.sleep(800);
        FromStart.hit(view, what);
        FromStart.idle(3);
    }

    /** Save on the scan screen, and its result handed back to the main screen that opened it. */
    static void saveScan(MainActivity main, Intent opened, ScanInventoryActivity scan) throws Exception {
        FromStart.tap(FromStart.laidOut(scan.getWindow().getDecorView()), scan.getString(R.string.save));
        LocalBackend.await("the scan to close", scan::isFinishing);
        shadowOf(main).receiveResult(opened, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        FromStart.idle(2);
    }

    /** A finger on the middle of the view, as its window gets it (the view under the finger takes the touch). */
    static void touch(View view) throws Exception {
        View root = FromStart.laidOut(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        FromStart.idle(2);
    }

    static View nth(View v, String text, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(v, text, found);
        return found.get(n);
    }

    static void collect(View v, String text, java.util.List<View> found) {
        if (!v.isShown()) return;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
    }
}
