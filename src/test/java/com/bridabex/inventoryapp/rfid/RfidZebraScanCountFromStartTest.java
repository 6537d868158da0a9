package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** R1 from the start with the Zebra reader, in a process of its own (the reader outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class RfidZebraScanCountFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** R1 from the RFID list with the Zebra reader chosen: its scan button opens the scan of the count; the list is paused and stopped under it; its play/stop reads the two turkey cases into the count, files them under the walk-in cooler, and Save counts them. */
    @Test
    public void theScanOnTopOfTheRfidListGetsTheZebraReadersReads() throws Throwable {
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        System.setProperty("zebra.rfid.tags", new SGTIN96(2, "0712345", "1", "20001", 1).epcHex() + "," + new SGTIN96(2, "0712345", "1", "20001", 2).epcHex());
        MainActivity main = RfidScreensTest.rfidList();
        FromStart.hit(((BaseFragment) FromStart.screen(main)).actionBar.rightImageButton, "the scan button");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanInventoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(StoreManager.currentStore().getCurrentInventory().getKey(), opened.getStringExtra("inventoryKey"));
        FromStart.mainController.pause();
        ActivityController<ScanInventoryActivity> scanning = Robolectric.buildActivity(ScanInventoryActivity.class, opened).setup();
        FromStart.mainController.stop();
        ScanInventoryActivity scan = scanning.get();
        LocalBackend.await("the reader to be ready", () -> scan.findViewById(R.id.inventoryStatus).isEnabled());
        RfidScreensTest.finger(scan, scan.findViewById(R.id.inventoryStatus), "play");
        LocalBackend.await("both cases filed under a location", () -> RealmService.getInstance().findAll(ScanItem.class).size() == 2
                && RealmService.getInstance().findAll(ScanItem.class).stream().allMatch(item -> item.getProductLocation() != null));
        RfidScreensTest.finger(scan, scan.findViewById(R.id.inventoryStatus), "stop");
        RfidScreensTest.saveScan(main, opened, scan);
        Product turkey = RealmService.getInstance().find("key", "P200@4_5_lb", Product.class);
        assertEquals(2.0, InventoryManager.caseTotal(StoreManager.currentStore().getCurrentInventory(), turkey), 0.0);
    }

    @After
    public void clearReaders() {
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
    }
}
