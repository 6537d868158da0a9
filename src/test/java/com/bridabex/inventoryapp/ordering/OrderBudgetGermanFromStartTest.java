/*
 * Switches the default locale to Germany once the order list is reached, then types a grouped
 * budget on the DC's order-days screen. It checks that Realm then holds an OrderSettings whose
 * budget is 1500.0. The previous locale is restored in finally, so a failing assertion does not
 * leave German formatting for the rest of the JVM.
 */
package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

/** From the start by taps, in German: the DC's budget on its order-days screen (its own class, as the Realm outlives a test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderBudgetGermanFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The DC's budget typed with its thousands dot, "1.500", is saved as 1500. */
    @Test
    public void aBudgetTypedWithGermanGroupingIsSavedWhole() throws Exception {
        MainActivity main = OrderingFixture.orderListFromStart();
        Locale shown = Locale.getDefault();
        // Set after orderListFromStart, so sign-in and list loading run under the usual locale;
        // only the settings path and the typing see German.
        Locale.setDefault(Locale.GERMANY);
        try {
            hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
            idle(3);
            tap(main.getWindow().getDecorView(), "North Distribution");
            tap(main.getWindow().getDecorView(), "Order delivery days");
            EditText budget = screen(main).requireView().findViewById(R.id.budgetText);
            hit(budget, "the budget");
            // Under Locale.GERMANY the dot groups thousands, so "1.500" must be read as 1500, not
            // 1.5.
            budget.setText("1.500");
            idle(1);
            // The query matches the stored double exactly; the idle above lets the typed change
            // reach Realm before it runs.
            assertNotNull("a budget of 1500", RealmService.getmRealm().where(OrderSettings.class).equalTo("orderBudget", 1500.0).findFirst());
        } finally {
            Locale.setDefault(shown);
        }
    }
}
