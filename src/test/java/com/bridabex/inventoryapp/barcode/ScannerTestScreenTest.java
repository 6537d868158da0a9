package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.settings.DevBarcodeScannerFragment;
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

    @Test
    public void tappingTheScannerRowOpensTheScannerForSeveralScans() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DevBarcodeScannerFragment screen = new DevBarcodeScannerFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, screen).commitNow();

        screen.barcodeContainerRotate.performClick();

        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("isMultiScan", false));
    }
}
