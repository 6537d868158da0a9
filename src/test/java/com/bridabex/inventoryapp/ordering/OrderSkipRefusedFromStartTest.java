package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** An order day's skip refused from the start by taps, on store 12345's DC with a Monday order day. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderSkipRefusedFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** "Alert on POS" switched on in the store's order settings, then the DC's Skip, signed, with the back end out of reach: the alert names the calendar's and the POS's cut-off alerts as still on, in words. */
    @Test
    public void aSkipTheBackEndMissedSaysTheCalendarsCutoffAlertsStayOn() throws Exception {
        MainActivity main = OrderingFixture.orderListWithAnOrderDay();
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        View row = find(laidOut(main.getWindow().getDecorView()), main.getString(R.string.alert_on_pos) + "  \uD83C\uDF0E", true);
        while (!(row instanceof SuggestiveComponent)) row = (View) row.getParent();
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        touch(((SuggestiveComponent) row).getmSwitch(), "Alert on POS");
        for (int back = 0; back < 4 && !(screen(main) instanceof OrderListFragment); back++) {
            main.onBackPressed();
            idle(3);
        }
        hit(((View) find(main.getWindow().getDecorView(), "North Distribution", true).getParent()).findViewById(R.id.skipButton), "Skip");
        idle(3);
        backend.server.stop(0); // no connection
        OrderingFixture.sign(main, "Skip");
        String notSkipped = main.getString(R.string.dc_order_not_skipped);
        for (int wait = 0; wait < 40 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notSkipped, true) == null); wait++) idle(0.5);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue("the alert says which order was not skipped: " + message, message.matches("(?s)The order for .+ could not be skipped\\.\n.*"));
        assertTrue(message, message.endsWith("\nCalendar and POS order cutoff alerts are still on for that day."));
    }
}
