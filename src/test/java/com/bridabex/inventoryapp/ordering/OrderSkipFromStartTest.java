package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

/** Future deliveries and an order day's skip from the start by taps, on store 12345's DC with a Monday order day. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderSkipFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The DC's "+": the synced orders still to be delivered are listed by delivery date; back, the DC's Skip, signed: the back end holds the skipped day with the DC's e-mail. */
    @Test
    public void futureDeliveriesAreListedByDateAndASkippedDayCarriesTheDCsEmail() throws Exception {
        MainActivity main = OrderingFixture.orderListWithAnOrderDay();
        View dc = (View) find(main.getWindow().getDecorView(), "North Distribution", true).getParent();

        hit(dc.findViewById(R.id.plus), "+");
        idle(3);
        press("Proceed"); // the DC takes no direct submission
        for (int wait = 0; wait < 40 && !(screen(main) instanceof OrderFutureDeliveryFragment); wait++) idle(0.5);
        RecyclerView rows = laidOut(main.getWindow().getDecorView()).findViewById(R.id.orderFutureDeliveryList);
        Date last = new Date(0);
        for (int i = 1; i < rows.getChildCount(); i++) { // under the DC's heading; a synced order is delivered today
            Date delivery = SharedDateFormatter.mediumDateFormatter(main).parse(((TextView) rows.getChildAt(i).findViewById(R.id.futureDeliveryDate)).getText().toString());
            assertFalse(delivery + " listed after " + last, delivery.before(last));
            last = delivery;
        }
        String count = ((TextView) rows.getChildAt(0).findViewById(R.id.futureDeliveryCount)).getText().toString();
        assertTrue("the heading counts the deliveries, then those included: " + count, count.matches("\\d+ future deliveries, \\d+ included"));
        main.onBackPressed();
        idle(3);

        hit(((View) find(main.getWindow().getDecorView(), "North Distribution", true).getParent()).findViewById(R.id.skipButton), "Skip");
        idle(3);
        OrderingFixture.sign(main, "Skip");
        String skipped = "";
        for (int wait = 0; wait < 40 && !skipped.contains("dcCode"); wait++) {
            idle(0.5);
            skipped = StoreSession.serverGet(backend.server, "SubwayService/SubVentory/Store/12345/Orders/SkippedDays");
        }
        assertTrue(skipped, skipped.contains("\"dcEmail\":\"orders@north-dc.example.com\""));
    }
}
