package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionFragment;
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** From the start by taps: a new suggestive order asks whether the restaurant was closed, and the answer reaches the back end. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class SalesDeclineFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void aNewOrderAsksAboutASalesDeclineAndTheBackEndGetsTheAnswer() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        UserDefaultsHelper.getInstance().setSimulateSalesDeclineApi(false); // the Dev screen's switch: debug builds simulate the API
        menu(main, "Orders");
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next"); // the store's order settings
        idle(8);
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        tap(main.getWindow().getDecorView(), "North Distribution");
        tap(main.getWindow().getDecorView(), "Order delivery days");
        OrderingFixture.addOrderDay(main); // Monday, delivered Wednesday
        for (int back = 0; back < 3; back++) { // to the order list
            main.onBackPressed();
            idle(3);
        }

        tap(main.getWindow().getDecorView(), "+");
        press("Proceed"); // the DC takes no direct submission
        idle(5);
        if (screen(main) instanceof OrderFutureDeliveryFragment) // a seeded order is delivered today
            hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        for (int wait = 0; wait < 60 && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes", true) == null; wait++) idle(0.5);
        press("Yes"); // the restaurant was closed or its sales went down
        idle(3);
        assertEquals(OrderExceptionFragment.class, screen(main).getClass());
        tap(main.getWindow().getDecorView(), "Sales decline date");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick(); // today
        ((EditText) main.findViewById(R.id.percentageValue)).setText("15");
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Done");

        JSONArray sent = new JSONArray();
        for (int wait = 0; wait < 60 && sent.length() == 0; wait++) {
            idle(0.5);
            sent = new JSONObject(StoreSession.serverGet(backend.server, "Common/stores/12345/OrderingSalesDecline")).getJSONArray("salesDeclines");
        }
        assertEquals(1, sent.getJSONObject(0).getInt("salesDecline"));
        assertEquals("15.0", sent.getJSONObject(0).getString("percentage"));
    }
}
