/*
 * Exercises looking up a product: ItemByLocationActivity's searchable list of products by
 * location, and InventoryItemDetailFragment's per-measure entries with deletion. It also covers
 * touch handling after a swiped row is deleted and the on-hand history StartProductChartAsync
 * builds. Each test starts from InventoryCountTest.newInventory and StoreFixture's cooler item,
 * and records counts through InventoryManager. It reads results from the screen's adapter or from
 * InventoryEventManager. Searches and chart building complete later, so the tests loop on the main
 * looper or poll until a condition holds.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.itemDetail.DetailItem;
import com.bridabex.inventoryapp.itemDetail.InventoryItemDetailFragment;
import com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager;
import com.bridabex.inventoryapp.inventoryView.productChart.StartProductChartAsync;
import com.bridabex.inventoryapp.location.ItemByLocationActivity;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.bridabex.inventoryapp.location.bean.ItemLocationBean;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/** Finding an item: by location from a search list and where it is stored with its entries. */
@RunWith(RobolectricTestRunner.class)
public class ItemLookupTest {
    @After
    public void tearDown() throws Exception {
        // The current inventory tree is static state; nulling it keeps one test's tree from
        // reaching the next, and forgetPicasso resets what StoreFixture prepared for images.
        InventoryTreeItem.setCurrentInventoryTree(null);
        StoreFixture.forgetPicasso();
    }

    /** Products are listed by name with their location; a search narrows the list to the product and its place. */
    @Test
    public void searchingNarrowsTheListToTheProductAndItsLocation() throws Exception {
        Inventory inventory = InventoryCountTest.newInventory();
        // Adds a second product, bacon, with id 3, in the fixture product's category and the
        // current store. Both products get the Protein weekly-report category, and the inventory
        // is made current so the list draws on it.
        RealmService.getInstance().update(realm -> {
            Product bacon = realm.createObject(Product.class, 3);
            bacon.setName("bacon");
            bacon.setKey("P3");
            bacon.setCategory(StoreFixture.find(Product.class, StoreFixture.PRODUCT).getCategory());
            bacon.setStore(StoreManager.currentStore());
            bacon.setWisr_cat("Protein"); // the on-hand count lists products of the weekly report
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).setWisr_cat("Protein");
            StoreManager.currentStore().setCurrentInventory(inventory);
        });
        // Placing bacon in the cooler gives it a location row, so the list has one row for each
        // product.
        ProductManager.addLocationItemWithProduct(StoreFixture.find(Product.class, 3),
                StoreFixture.find(Location.class, StoreFixture.COOLER), 2, 0, true, false);
        // Refreshes the system templates' product lists so bacon, added after the fixture was
        // built, is part of them.
        InventoryTemplate.updateSystemTemplateProducts(StoreManager.currentStore());

        // created only: drawing a row needs the product placeholder drawable the current resource package lacks
        ItemByLocationActivity screen = Robolectric.buildActivity(ItemByLocationActivity.class).create().get();
        ListView list = screen.listView;
        // Two rows, with bacon at the head of the list.
        assertEquals(2, list.getCount());
        assertEquals("bacon", ((ItemLocationBean) list.getItemAtPosition(0)).getItemName());

        ((EditText) screen.findViewById(R.id.itemLocationSearch)).setText("turkey");
        // The search applies later, so the loop idles the main looper and sleeps 20 ms up to 100
        // times, about 2 seconds, until the adapter holds one row. If that never happens, the
        // asserts below fail.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ItemLocationBean found = (ItemLocationBean) list.getAdapter().getItem(0);
        assertEquals(1, list.getAdapter().getCount());
        // The remaining row is the fixture product at the cooler, identified by ids rather than by
        // its shown name.
        assertEquals(StoreFixture.PRODUCT, found.getProductId());
        assertEquals(StoreFixture.COOLER, found.getLocationId());
    }

    /** The detail lists the item's counts per measure; deleting a whole entry leaves "no items". */
    @Test
    public void itemDetailShowsEachMeasuresEntriesAndDeletesOne() {
        Inventory inventory = InventoryCountTest.newInventory();
        // 5 cases counted by hand at the cooler item become its first InventoryItem, read back in
        // the next lines.
        LocationItem cooler = StoreFixture.find(LocationItem.class, StoreFixture.coolerItem);
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory, cooler,
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 5.0, 1);
        InventoryItem cases = cooler.getInventoryItems().first();
        // An RFID scan tag for the same product adds a scanned entry of 2 cases to that item, so
        // the item's 5 now split into 2 scanned and 3 manual.
        ScanTag tag = ScanTag.Companion.makeScanTag(StoreManager.currentStore(), new RFIDTag("3034257BF400B7800004CB2F", ""),
                "RFD8500-1", cooler.getProduct(), null);
        ScanItem.insertBarcodeScanItem(inventory, tag, StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 2.0).addTo(cases);

        // The same host set-up as the screens tests: a themed FragmentActivity with a main_frame
        // container for the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        InventoryItemDetailFragment screen = InventoryItemDetailFragment.newInstance(inventory, cooler);
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
        RecyclerView rows = screen.requireView().findViewById(R.id.recyclerView);
        // 5 cases in total with 2 scanned leaves 3 manual, so the case section has two entry rows
        // under the title and the section header.
        assertEquals("title, 'case' section, scanned 2 and manual 3", 4, rows.getAdapter().getItemCount());

        // Removing a MANUAL DetailItem with the full 5.0 for this item deletes the whole entry,
        // scanned part included, so the section collapses to the empty-state row.
        screen.remove(new DetailItem(cases, ScanItem.ItemType.MANUAL, new Date(), 5.0, null));
        // Idling delivers the adapter update before its rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals("title and 'no items'", 2, rows.getAdapter().getItemCount());
    }

    /** A row swiped open and then deleted leaves the list to take the next touch without a crash. */
    @Test
    public void theListTakesATouchAfterASwipedRowIsDeleted() throws Exception {
        Inventory inventory = InventoryCountTest.newInventory();
        LocationItem cooler = StoreFixture.find(LocationItem.class, StoreFixture.coolerItem);
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory, cooler,
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 5.0, 1);
        InventoryItem cases = cooler.getInventoryItems().first();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        InventoryItemDetailFragment screen = InventoryItemDetailFragment.newInstance(inventory, cooler);
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
        FromStart.idle(1); // a frame is laid out
        RecyclerView rows = screen.requireView().findViewById(R.id.recyclerView);
        // With only the manual 5 counted there are three rows: title, section and entry, so the
        // last position is the entry. findViewHolderForAdapterPosition returns null until a layout
        // pass has happened.
        View entry = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView;

        Rect shown = new Rect();
        entry.getGlobalVisibleRect(shown); // a finger drags the shown part of the entry's row leftwards
        // The swipe starts 90% across the row's visible part. Ten MOVE events 20 ms apart each
        // shift 6% of the row width further left, 60% in all, and UP comes at 220 ms at that same
        // 60% offset. The events go to the root view so they pass through the whole hierarchy as a
        // real touch would.
        float x = shown.left + entry.getWidth() * 0.9f, y = shown.centerY();
        long t = SystemClock.uptimeMillis();
        rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - entry.getWidth() * 0.06f * i, y, 0));
        rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - entry.getWidth() * 0.6f, y, 0));
        FromStart.idle(1);
        screen.remove(new DetailItem(cases, ScanItem.ItemType.MANUAL, new Date(), 5.0, null)); // what its Delete button does
        FromStart.idle(1);
        // After the deletion, the list is touched near its bottom-left corner. An exception in
        // touch handling would surface from this dispatchTouchEvent and fail the test.
        rows.getGlobalVisibleRect(shown);
        t = SystemClock.uptimeMillis();
        rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.left + 10, shown.bottom - 10, 0));
        assertEquals("title and 'no items'", 2, rows.getAdapter().getItemCount());
    }

    /** The chart button builds the product's on-hand history from the loaded inventories. */
    @Test
    public void theChartShowsTheOnHandCountOfALoadedInventory() throws Exception {
        Inventory inventory = InventoryCountTest.newInventory();
        LocationItem cooler = StoreFixture.find(LocationItem.class, StoreFixture.coolerItem);
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory, cooler,
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 5.0, 1);
        RealmService.getInstance().update(realm -> { // as a count loaded to the POS comes back from the server
            // The history draws on loaded inventories, so this one gets the loaded POS status and
            // an effective date equal to its deadline, and the product's catch weight is switched
            // off.
            inventory.setPosStatus(Inventory.loadedPOSStatus);
            inventory.setFixedEffectiveDate(inventory.getDeadlineDate());
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).setUseCatchWeight(false);
        });

        new StartProductChartAsync(StoreFixture.PRODUCT).execute(); // as the item's chart button does
        // The history is built in the background; polling, with a limit of 10, waits until the
        // product has at least one event item.
        StoreSession.waitUntil(() -> !InventoryEventManager.Companion.sortedInventoryEventItems(StoreFixture.PRODUCT).isEmpty(), 10);
        // what the chart screen plots (opening it needs the product placeholder drawable the current resource package lacks)
        java.util.List<InventoryEventProductItem> points = InventoryEventManager.Companion.sortedInventoryEventItems(StoreFixture.PRODUCT);
        // One loaded inventory gives one point, and its quantity is the 5 cases counted.
        assertEquals(1, points.size());
        assertEquals(5.0, points.get(0).getQuantity(), 0.0);
    }
}
