package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the start by taps on the store's first order settings, before Next saves them. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateFirstTimeFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** "Order templates", the DC's template, its items: the turkey's quantity opens its amounts, under the default case limit. */
    @Test
    public void aTemplateQuantityOpensItsAmounts() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        menu(main, "Orders"); // the store's first order settings
        View turkey = OrderingFixture.turkeyOfTheTemplate(main);
        while (turkey.findViewById(R.id.countsBox) == null) turkey = (View) turkey.getParent();
        hit(turkey.findViewById(R.id.countsBox), "the turkey's quantity");
        idle(1);
        PopupWindow amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the amounts popup shows", amounts != null && amounts.isShowing());
        assertTrue(find(amounts.getContentView(), "Configured case limit 15", true) != null);
    }
}
