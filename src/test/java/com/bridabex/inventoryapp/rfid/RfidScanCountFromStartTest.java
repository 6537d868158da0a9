package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** RFID scanning from the start in a process of its own (the reader's state outlives a test of RfidScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class RfidScanCountFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** From the RFID list with the simulated reader: the list reads the count's cases as it opens; the scan of the count reads them again, files them under the walk-in cooler, shows them as rows with their cases under the products header (whose arrow closes and opens them; the turkey's row opens to its tag), and Save counts the turkey's case there, whose price the list's locations, group and grand total show alike. */
    @Test
    public void theScanOfTheCountCountsTheCasesTheRfidListHadRead() throws Throwable {
        MainActivity main = RfidScreensTest.rfidList();
        LocalBackend.await("the list's reads", () -> RealmService.getInstance().findAll(ScanItem.class).size() == 2);
        FromStart.hit(((BaseFragment) FromStart.screen(main)).actionBar.rightImageButton, "the scan button");
        Intent opened = shadowOf(main).getNextStartedActivity();
        ScanInventoryActivity scan = Robolectric.buildActivity(ScanInventoryActivity.class, opened).setup().get();
        LocalBackend.await("the reader to be ready", () -> scan.findViewById(R.id.inventoryStatus).isEnabled());
        RfidScreensTest.finger(scan, scan.findViewById(R.id.inventoryStatus), "play");
        LocalBackend.await("both cases filed under a location", () -> RealmService.getInstance().findAll(ScanItem.class).stream().allMatch(item -> item.getProductLocation() != null));
        RfidScreensTest.finger(scan, scan.findViewById(R.id.inventoryStatus), "stop");
        View row = FromStart.find(FromStart.laidOut(scan.getWindow().getDecorView()), "Turkey breast 4x5lb", true);
        assertNotNull("the turkey's row under the products header", row);
        assertEquals("its case", "1", ((TextView) ((View) row.getParent().getParent()).findViewById(R.id.countValue)).getText().toString());
        View header = (View) FromStart.find(scan.getWindow().getDecorView(), scan.getString(R.string.products_, "2"), true).getParent();
        RfidScreensTest.touch(header.findViewById(R.id.discloseButton)); // the header's arrow closes the products
        assertNull(FromStart.find(FromStart.laidOut(scan.getWindow().getDecorView()), "Turkey breast 4x5lb", true));
        RfidScreensTest.touch(header.findViewById(R.id.discloseButton));
        assertNotNull("the arrow opens them again", FromStart.find(FromStart.laidOut(scan.getWindow().getDecorView()), "Turkey breast 4x5lb", true));
        FromStart.tap(FromStart.laidOut(scan.getWindow().getDecorView()), "Turkey breast 4x5lb"); // the row opens to its tags
        View turkeyRow = (View) FromStart.find(FromStart.laidOut(scan.getWindow().getDecorView()), "Turkey breast 4x5lb", true).getParent().getParent().getParent();
        assertEquals("the case's tag row", 1, ((ViewGroup) turkeyRow.findViewById(R.id.tagsRV)).getChildCount());
        RfidScreensTest.saveScan(main, opened, scan);
        Product turkey = RealmService.getInstance().find("key", "P200@4_5_lb", Product.class);
        assertEquals(1.0, InventoryManager.caseTotal(StoreManager.currentStore().getCurrentInventory(), turkey), 0.0);

        // the RFID list's totals pass upward: its locations' add up to the group's, which is the grand total
        View list = FromStart.screen(main).getView();
        FromStart.tap(FromStart.laidOut(list), "Inventory items");
        double locations = 0;
        for (String location : new String[]{"Walk-in cooler", "Dry storage", "Bread cabinet"}) {
            if (FromStart.find(FromStart.laidOut(list), location, true) == null) continue; // listed only with a count
            FromStart.tap(FromStart.laidOut(list), location);
            locations += amount(total(list, location));
        }
        assertTrue("the counted cases have a price", locations > 0);
        assertEquals("the group's total", locations, amount(total(list, "Inventory items")), 0.001);
        assertEquals("the grand total", locations, amount(((TextView) FromStart.laidOut(list).findViewById(R.id.totalPriceLabel)).getText()), 0.001);
    }

    /** The total shown first in the strip of the group header titled so. */
    private static CharSequence total(View list, String title) {
        View header = (View) FromStart.find(FromStart.laidOut(list), title, true).getParent();
        return ((TextView) ((ViewGroup) header.findViewById(R.id.totalPriceAndPastDates)).getChildAt(0)).getText();
    }

    private static double amount(CharSequence currency) throws Exception {
        return java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US).parse(currency.toString()).doubleValue();
    }

}
