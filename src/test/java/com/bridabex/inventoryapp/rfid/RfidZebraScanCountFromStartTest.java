package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.executors.ExecutorsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.scansearch.ScanSearchActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** RFID scanning from the start with the Zebra reader, in a process of its own (the reader outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class RfidZebraScanCountFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** From the RFID list with the Zebra reader chosen: its scan button opens the scan of the count; the list is paused and stopped under it; its play/stop reads the two turkey cases into the count, files them under the walk-in cooler, and Save counts them. then: the list's RFID search for "turkey" shows the turkey's two tags. */
    @Test
    public void theScanOnTopOfTheRfidListGetsTheZebraReadersReads() throws Throwable {
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        String[] tags = {new SGTIN96(2, "0712345", "1", "20001", 1).epcHex(), new SGTIN96(2, "0712345", "1", "20001", 2).epcHex()};
        System.setProperty("zebra.rfid.tags", tags[0] + "," + tags[1]);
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

        // after the scan: the list's locate button opens the RFID search, whose "turkey" finds the turkey's two tags
        FromStart.mainController.restart().resume();
        FromStart.hit(main.findViewById(R.id.ivLocate), "the locate button");
        ActivityController<ScanSearchActivity> searching = Robolectric.buildActivity(ScanSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ExecutorsKt.IO_EXECUTOR.submit(() -> { }).get(); // the search's reader connected
        ((SearchView) searching.get().findViewById(R.id.searchView)).setQuery("turkey", true); // typed, then the keyboard's search key
        boolean rests = comesToRest();
        if (!rests) searching.pause().stop().destroy(); // the search left, so that the failure ends the test
        assertTrue("the search's start comes to rest", rests);
        View screen = searching.get().getWindow().getDecorView();
        LocalBackend.await("the turkey's two tags", () -> FromStart.find(FromStart.laidOut(screen), tags[0], true) != null && FromStart.find(screen, tags[1], true) != null);
    }

    /** Runs the main thread's due tasks one by one, at most 5000, and says whether it came to rest: a screen that starts the reader again on each report of a start never lets it. */
    static boolean comesToRest() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int task = 0; task < 5000 && !looper.isIdle(); task++) looper.runOneTask();
        return looper.isIdle();
    }

    @After
    public void clearReaders() {
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
    }
}
