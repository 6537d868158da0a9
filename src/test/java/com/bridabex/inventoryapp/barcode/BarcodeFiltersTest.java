/*
 * Checks the category filter on the barcode screen. A BarcodeMainFragment replaces the main frame
 * of a MainActivity prepared by ConfiguredProductsTest. Tapping the category cell and then None or
 * All changes the total label. Back and then Next move the view flipper between its children.
 */
package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;
import com.bridabex.inventoryapp.inventory.ConfiguredProductsTest;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking the labels by category on the "Generate barcodes" screen, with the store's shelf-label codes from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeFiltersTest {
    /**
     * The LocalBackend rule is set up around each test of the class.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void noneAndAllCategoriesCountTheLabelsAndBackLeadsToNext() {
        MainActivity main = ConfiguredProductsTest.withStoreConfiguration();
        BarcodeMainFragment screen = new BarcodeMainFragment();
        // commitNow attaches the fragment at once, so getView below is not null.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView total = screen.getView().findViewById(R.id.view_FilterTotal);

        tap(screen.categoryCell.rootView);
        tap(screen.btnNone);
        // The label joins its word and the count with no space: None gives Items0.
        assertEquals("Items0", total.getText().toString());
        tap(screen.btnAll);
        // All selects the two category labels of the configured store.
        assertEquals("Items2", total.getText().toString());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back leaves the category list and returns the flipper to child 0.
        assertEquals(0, screen.viewFlip.getDisplayedChild());
        tap(screen.getView().findViewById(com.bridabex.GoVentory.R.id.rightButton)); // Next
        // Next from child 0 goes straight to child 2.
        assertEquals(2, screen.viewFlip.getDisplayedChild());
    }

    private static void tap(View view) {
        // A view with zero width or height fails here instead of being clicked.
        assertTrue(view + " has a size a finger can hit", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
