package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.settings.DevActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B3: the developer screen that tries the barcode scanner (the scan itself needs a camera). */
@RunWith(RobolectricTestRunner.class)
public class ScannerTestScreenTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** Settings, Dev, "Barcode scanner": its row takes a tap and opens the scanner for several scans. */
    @Test
    public void tappingTheScannerRowOpensTheScannerForSeveralScans() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Settings");
        FromStart.tap(main.getWindow().getDecorView(), "Dev");
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        FromStart.tap(dev.getWindow().getDecorView(), "Barcode scanner");
        FromStart.tap(dev.getWindow().getDecorView(), dev.getString(R.string.tap_to_scan_barcode));

        Intent scan = shadowOf(dev).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("isMultiScan", false));
    }
}
