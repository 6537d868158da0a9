package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** O9's skip refused from the start by taps, on store 12345's DC with a Monday order day. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderSkipRefusedFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The DC's Skip, signed, with the back end out of reach: the alert names the calendar's cut-off alerts as still on, once, with no "Pos" (POS alerts are off for 12345). */
    @Test
    public void aSkipTheBackEndMissedSaysTheCalendarsCutoffAlertsStayOn() throws Exception {
        MainActivity main = OrderingFixture.orderListWithAnOrderDay();
        hit(((View) find(main.getWindow().getDecorView(), "North Distribution", true).getParent()).findViewById(R.id.skipButton), "Skip");
        idle(3);
        backend.server.stop(0); // no connection
        OrderingFixture.sign(main, "Skip");
        String notSkipped = main.getString(R.string.dc_order_not_skipped);
        for (int wait = 0; wait < 40 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notSkipped, true) == null); wait++) idle(0.5);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue("issue 48: the alert says which order was not skipped: " + message, message.matches("(?s)The order for .+ could not be skipped\\.\n.*"));
        assertTrue(message, message.endsWith("\n" + main.getString(R.string.calendar) + main.getString(R.string.order_cutoff_alert_still_enabled)));
    }
}
