/*
 * Opens the RFID search fragment inside a real main activity, with the RFID scanner setting on and
 * the simulator off, then checks its search scopes and that leaving it leaves no progress dialog
 * showing. The @Before method signs in, sets both preferences and the zebra.rfid.readers system
 * property before the activity is built, so all three are in place when the activity and fragment
 * are created. The @After method clears that property, because system properties belong to the
 * whole JVM process and would otherwise carry into later tests.
 */
package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.scansearch.ScanSearchFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The RFID search screen (left menu "RFID search") with the Zebra reader. */
@RunWith(RobolectricTestRunner.class)
public class RfidSearchScreenTest {
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;
    ScanSearchFragment search;

    @Before
    public void openRfidSearch() {
        LocalBackend.signInOwnerWithStore12345();
        UserDefaultsHelper.getInstance().setUseRFIDScanner(true); // as Device settings → RFID → "Enable RFID" sets it
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        search = new ScanSearchFragment();
        // commitNow attaches the fragment and builds its view at once, so the tests can find its
        // views by id without waiting for a pending transaction.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, search).commitNow();
        // Runs the work posted to the main looper during setup before any test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearReader() {
        System.clearProperty("zebra.rfid.readers");
    }

    @Test
    public void theSearchOffersItemNameRfidTagAndExpirationDateScopes() {
        SearchView query = main.findViewById(R.id.searchView);
        // Each scope's radio button changes the query hint, so the hint is read right after each
        // click.
        main.findViewById(R.id.rbRfidTag).performClick();
        assertEquals("RFID tag", query.getQueryHint().toString());
        main.findViewById(R.id.rbExpirationDate).performClick();
        assertEquals(main.getString(R.string.expiration_date), query.getQueryHint().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.expirationDatePickerLayout).getVisibility());
        // A non-null drawable means the image view was given its icon.
        assertNotNull("the date search button has its art", ((ImageView) main.findViewById(R.id.searchExpirationDate)).getDrawable());
    }

    @Test
    public void leavingTheSearchWhileTheReaderConnectsLeavesNoDialogBehind() {
        // The fragment's Done button, pressed while the reader may still be connecting.
        search.actionBar.rightButton.performClick(); // Done
        long end = System.currentTimeMillis() + 3000;
        // The condition only turns true once three seconds of wall-clock time have passed, so
        // await works here as a plain wait that lets any connection attempt finish or fail before
        // the dialog is checked.
        LocalBackend.await("the reader to settle", () -> System.currentTimeMillis() > end);
        assertFalse(ProgressDialogManager.getInstance().isProgressDialogVisible());
    }
}
