package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.PerOrderSettingsFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** From the start by taps: a submitted order of store 12345 opened from the list. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class SubmittedOrderFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The first order's row, Proceed (its DC takes no direct submission): once its status is in, the loading HUD closes and the settings button opens the order's settings. */
    @Test
    public void aSubmittedOrderOpensAndItsSettingsShow() throws Exception {
        MainActivity main = OrderingFixture.orderListFromStart();
        hit(main.findViewById(R.id.front), "the first order");
        for (int wait = 0; wait < 40 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Proceed", true) == null); wait++) idle(0.5);
        press("Proceed");
        for (int wait = 0; wait < 40 && !(screen(main) instanceof OrderDetailFragment); wait++) idle(0.5);
        idle(8); // the order's status from the back end
        Dialog caseLimit = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (find(d.getWindow().getDecorView(), "Case limit exceeded", false) != null) caseLimit = d;
        assertNotNull("the order's 50 cases exceed its case limit", caseLimit);
        assertEquals("the note ends its sentence", "You have one or more items that exceed the configured limit.", ((TextView) caseLimit.findViewById(android.R.id.message)).getText().toString());
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing() && find(shown.getWindow().getDecorView(), "Accept", true) != null) press("Accept"); // the case limits' note
        assertFalse("the order's loading HUD is closed", ProgressDialogManager.getInstance().isVisible());
        hit(laidOut(main.getWindow().getDecorView()).findViewById(R.id.productsFilterButton), "the products filter");
        idle(1);
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the filter for a quantity of 0 stays", find(filters.getContentView(), "Ordered qty is 0", true));
        tap(filters.getContentView(), "Ordered qty above 0"); // the other keeps the items ordered (was "Ordered qty 0")
        filters.dismiss();
        idle(1);
        assertEquals("Ordered qty above 0", ((TextView) main.findViewById(R.id.productsFilterButton)).getText().toString());
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        assertTrue("the order's settings show", screen(main) instanceof PerOrderSettingsFragment);
    }
}
