package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.list.OrderItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.NewDCOrderSettingsFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** From the start by taps: a synced order copied. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderCopyFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** Store 12345's first order's row menu, Copy, Proceed (its DC takes no direct submission): the DC's first settings open to make a copy of that order. */
    @Test
    public void copyingASyncedOrderHandsItOnToTheDCsFirstSettings() throws Exception {
        MainActivity main = OrderingFixture.orderListFromStart();
        View front = main.findViewById(R.id.front);
        OrderingFixture.rowMenu(main, "Copy");
        for (int wait = 0; wait < 40 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Proceed", true) == null); wait++) idle(0.5);
        press("Proceed");
        idle(5);
        assertTrue(screen(main) instanceof NewDCOrderSettingsFragment);
        assertEquals("the order to copy", ((OrderItem) front.getTag()).getOrderId(), screen(main).requireArguments().getInt("copyFromOrderId"));
    }
}
