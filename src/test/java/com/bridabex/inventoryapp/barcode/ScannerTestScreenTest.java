/*
 * Drives the developer settings screens from a signed-in home. The first test opens the barcode
 * scanner from its row. The second walks eight sub-screens in turn: it checks that every visible
 * row has a title and that plain rows are big enough for a finger, then flips the first switch and
 * reopens the screen to check it held. On the network screen it also picks a server and a log
 * level and checks that both picks survive reopening. Each sub-screen is left with back before the
 * next one is tapped.
 */
package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.settings.DevActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.Row;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer screen that tries the barcode scanner (the scan itself needs a camera). */
@RunWith(RobolectricTestRunner.class)
public class ScannerTestScreenTest {
    /**
     * LocalBackend serves the sign-in and other calls that these screens make.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    /** Settings, Dev, "Barcode scanner": its row takes a tap and opens the scanner for several scans. */
    @Test
    public void tappingTheScannerRowOpensTheScannerForSeveralScans() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Settings");
        FromStart.tap(main.getWindow().getDecorView(), "Dev");
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        FromStart.tap(dev.getWindow().getDecorView(), "Barcode scanner");
        // Tapping the "tap to scan" text is what starts the scanner activity.
        FromStart.tap(dev.getWindow().getDecorView(), dev.getString(R.string.tap_to_scan_barcode));

        Intent scan = shadowOf(dev).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The default is false, so the test fails if the isMultiScan extra is missing.
        assertTrue(scan.getBooleanExtra("isMultiScan", false));
    }

    /** On each developer screen every row shows its title, each other row takes a finger, a switch holds after
     *  reopening, and the server and log-level rows keep the pick. */
    @Test
    public void eachDevScreenShowsTitledRowsAndKeepsWhatIsSet() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Settings");
        FromStart.tap(main.getWindow().getDecorView(), "Dev");
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        View root = dev.getWindow().getDecorView();
        // Each name is tapped on the DevActivity root to open its sub-screen, and the loop's last
        // step presses back to return to the list.
        for (String screen : new String[]{"Launch options", "Configuration", "Inventory", "Invoices", "Orders", "Other", "Network and image cache", "Advanced"}) {
            FromStart.tap(root, screen);
            // The rows container is reached through fixed positions: the second child of the shown
            // view, then that child's first child.
            ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) shown(dev)).getChildAt(1)).getChildAt(0);
            Row firstSwitch = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Hidden rows are skipped, so only rows a user can see need a title or a
                // finger-sized area.
                if (row.getVisibility() != View.VISIBLE) continue;
                // A Row is titled when its titleText is non-empty; any other view is titled when
                // it contains a non-empty TextView, checked by titled.
                assertTrue(screen + " row " + i + " has no title", row instanceof Row ? ((Row) row).titleText.length() > 0 : titled(row));
                if (row instanceof Row && ((Row) row).switchButton != null && firstSwitch == null) firstSwitch = (Row) row;
                // Since && binds tighter than ||, the size check applies to every view that is not
                // a Row and to every Row that has neither a switch nor an input.
                if (!(row instanceof Row) || ((Row) row).switchButton == null && ((Row) row).inputText == null) FromStart.fingerSized(row, screen + " row " + i);
            }
            if (firstSwitch != null) {
                // Records the switch's state, flips it, leaves and reopens the screen, and then
                // expects the opposite of the recorded state.
                boolean was = firstSwitch.isSwitchChecked();
                FromStart.touch(firstSwitch.switchButton, screen + " switch");
                dev.onBackPressed();
                FromStart.idle(1);
                FromStart.tap(root, screen);
                // The row is looked up again by id in the newly shown view, because the earlier
                // Row belongs to the view that was left.
                assertEquals(screen + " switch", !was, ((Row) shown(dev).findViewById(firstSwitch.getId())).isSwitchChecked());
            }
            if (screen.startsWith("Network")) {
                for (String[] pick : new String[][]{{"Server", "QA"}, {"Network log level", "Warn"}}) {
                    // Touches the label's parent, which is the row, and then picks the value from
                    // the popup window that opens.
                    FromStart.touch((View) FromStart.find(root, pick[0], true).getParent(), pick[0]);
                    FromStart.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), pick[1]);
                }
                dev.onBackPressed();
                FromStart.idle(1);
                FromStart.tap(root, screen);
                // Both picked values must still be shown after the screen is reopened.
                assertTrue("the picks are kept", FromStart.find(root, "QA", true) != null && FromStart.find(root, "Warn", true) != null);
            }
            dev.onBackPressed();
            FromStart.idle(1);
        }
    }

    /**
     * Searches depth-first and returns true at the first non-empty TextView. A view that is
     * neither a TextView nor a ViewGroup counts as untitled.
     */
    private static boolean titled(View view) {
        if (view instanceof TextView) return ((TextView) view).length() > 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) if (titled(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    /**
     * The current dev sub-screen is the primary navigation fragment inside the fragment held by
     * the fragment2 container.
     */
    private static View shown(DevActivity dev) {
        return dev.getSupportFragmentManager().findFragmentById(R.id.fragment2).getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }
}
