package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan log from the RFID list's scan, in a process of its own (the scan screen's reader outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class RfidScanLogFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** From the RFID list: the scan's log button opens the log with its bar on top, its title, the reader's controls and under them the log list with room; Edit offers "Delete all sessions", and the list button leads back to the scan. */
    @Test
    public void theScanLogFromTheRfidListHoldsItsBarControlsAndList() throws Exception {
        MainActivity main = RfidScreensTest.rfidList();
        RfidScreensTest.finger(main, ((BaseFragment) FromStart.screen(main)).actionBar.rightImageButton, "the scan button");
        ScanInventoryActivity scan = Robolectric.buildActivity(ScanInventoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RfidScreensTest.finger(scan, scan.findViewById(R.id.rightAction), "the log");
        BaseFragment log = (BaseFragment) scan.getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull("the log's title", FromStart.find(FromStart.laidOut(scan.getWindow().getDecorView()), "Scan inventory: Log", true));
        View play = scan.findViewById(R.id.inventoryStatus), list = scan.findViewById(R.id.scanningResult);
        assertTrue("bar, controls, then the list", y(log.actionBar) + log.actionBar.getHeight() <= y(play) && y(play) + play.getHeight() <= y(list) && list.getHeight() > 960);
        RfidScreensTest.finger(scan, log.actionBar.rightButton, "Edit");
        FromStart.tap(FromStart.laidOut(scan.getWindow().getDecorView()), scan.getString(R.string.delete_all_sessions));
        FromStart.press(scan.getString(R.string.cancel)); // its prompt
        RfidScreensTest.finger(scan, scan.findViewById(R.id.rightAction), "the list button");
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.content) instanceof com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeFragment);
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
