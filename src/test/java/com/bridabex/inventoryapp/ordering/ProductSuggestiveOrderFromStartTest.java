package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static com.bridabex.inventoryapp.ordering.ProductParLevelsFromStartTest.bread;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the start by taps: a product's suggestive-order switch. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class ProductSuggestiveOrderFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The bread's suggestive-order switch, turned off, is off again when the products are opened anew. */
    @Test
    public void aSuggestiveOrderSwitchTurnedOffStaysOff() throws Exception {
        MainActivity main = OrderingFixture.orderListFromStart();
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        SuggestiveComponent suggestive = (SuggestiveComponent) bread(main, "Suggestive order");
        assertTrue("suggestions start on", suggestive.mSwitch.isChecked());
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        hit(suggestive.mSwitch, "the bread's suggestive-order switch");
        main.onBackPressed();
        idle(3);
        assertFalse("the switch is shown off again", ((SuggestiveComponent) bread(main, "Suggestive order")).mSwitch.isChecked());
    }
}
