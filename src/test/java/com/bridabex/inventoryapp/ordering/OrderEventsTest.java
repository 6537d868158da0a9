/*
 * Exercises the order events screen under Robolectric against a local HTTP server from the
 * fixture. Setup signs in, creates an order in Realm and submits it through the confirmation view
 * model, so each test starts from a submitted order. Tests then add events either directly with
 * addEvent or through the order update that the status sync uses. They open the screen with
 * openEvents, which starts the activity for the order's id and lays its list out so row views
 * exist. The server is stopped after every test.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventStatus;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventType;
import com.bridabex.inventoryapp.ordering.confirmation.ConfirmationData;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmAction;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationViewModel;
import com.bridabex.inventoryapp.orderviews.orderevents.OrderEventsActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderEvent;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/** An order's events screen, and resending a budget request that timed out. */
@RunWith(RobolectricTestRunner.class)
public class OrderEventsTest {
    /**
     * Started before each test and stopped after it; the rejection test also reads an order back
     * from it.
     */
    private HttpServer server;
    /**
     * The order under test; the rejection test replaces it with the order its update returns.
     */
    private Order order;

    /**
     * The steps run in order: the server must be up before sign-in, and the order must exist
     * before the view model is built with its id.
     */
    @Before
    public void submitOrder() throws Exception {
        server = OrderingFixture.startServer();
        Store store = OrderingFixture.signIn();
        DistCenter dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        // Without this, events already stored would be counted along with the ones a test adds,
        // and the item counts the tests assert would be off.
        RealmService.getInstance().update(realm -> realm.delete(OrderEvent.class)); // left by an earlier test's Realm files
        order = OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
        // A real file is written so the confirmation data carries the path of an existing,
        // non-empty signature file.
        File signature = File.createTempFile("signature", ".png");
        Files.write(signature.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        OrderConfirmationViewModel confirm = new OrderConfirmationViewModel(false, OrderingFixture.DC, null, order.getId());
        // A one-element array lets the observer lambda store the emitted value, since a captured
        // local must be effectively final.
        Object[] submitted = {null};
        // observeForever needs no lifecycle owner, and this setup has no activity to provide one.
        confirm.getOrderSubmitted().observeForever(e -> submitted[0] = e);
        confirm.handleInput(new OrderConfirmAction.MainAction(new ConfirmationData("Jo Manager", "203 555 0100", signature.getPath())));
        // Blocks until the submission is reported, so every test starts with the order already
        // submitted.
        OrderingFixture.await(() -> submitted[0] != null, 20);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /** Adds an event to the order as the order status sync leaves it. */
    private void addEvent(int id, OrderEventType type, OrderEventStatus status, long minutesAgo) {
        // The id is passed as the primary key, so each id can be used only once per test. The date
        // is minutesAgo minutes before now, computed in long milliseconds: 5 gives 5 × 60,000 =
        // 300,000 ms earlier. Type and status are stored as text, as their localized names.
        RealmService.getInstance().update(realm -> {
            OrderEvent event = realm.createObject(OrderEvent.class, id);
            event.setType(type.localizedName());
            event.setStatus(status.localizedName());
            event.setDate(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
            event.setName("Jo Manager");
            event.setOrder(order);
            // Setting the event's order and adding it to the order's list link the two both ways
            // within the same write.
            order.getOrderEvents().add(event);
        });
    }

    private RecyclerView openEvents() {
        // The activity is told which order to show through the "orderId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEventsActivity.class).putExtra("orderId", order.getId());
        OrderEventsActivity activity = Robolectric.buildActivity(OrderEventsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.events_recyclerView);
        // Measuring and laying out at a fixed 1000 by 2000 size makes the RecyclerView create and
        // attach its row views; without it getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Event 2 is ten minutes old and event 1 five, so sorted by date the submission is row 0 and
     * the timed-out request row 1, the reverse of their ids; only row 1 may show the resend
     * button.
     */
    @Test
    public void eventsAreListedOldestFirstAndOnlyATimedOutRequestOffersResend() {
        addEvent(1, OrderEventType.REQUEST, OrderEventStatus.TIMEOUT, 5);
        addEvent(2, OrderEventType.APPSUBMIT, OrderEventStatus.SUCCESS, 10);
        RecyclerView list = openEvents();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.resendButton).getVisibility());
        assertEquals("the request came after the submission", View.VISIBLE, list.getChildAt(1).findViewById(R.id.resendButton).getVisibility());
    }

    /**
     * The request's date is cleared after it is added, and one holder is bound first to the dated
     * row and then to the undated one, so a date left over from the first bind would fail the
     * empty-text check.
     */
    @Test
    public void aRowReusedForAnEventWithNoDateShowsNoDate() {
        addEvent(1, OrderEventType.APPSUBMIT, OrderEventStatus.SUCCESS, 10);
        addEvent(2, OrderEventType.REQUEST, OrderEventStatus.TIMEOUT, 5);
        RealmService.getInstance().update(realm -> { for (OrderEvent e : order.getOrderEvents()) if (e.getId() == 2) e.setDate(null); });
        RecyclerView list = openEvents();
        // The holder is made and bound by hand, outside the list's own recycling, so that exactly
        // one row is reused for both positions.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1); // the dated submission
        list.getAdapter().bindViewHolder(row, 0); // the same row scrolled on to the request without a date

        assertEquals("", ((android.widget.TextView) row.itemView.findViewById(R.id.dateLabel)).getText().toString());
    }

    /**
     * The click on the only row's resend button goes to the server; the test waits until an
     * AlertDialog is the latest dialog and compares its title with the "request sent" string.
     */
    @Test
    public void resendAsksTheBackEndAgainAndSaysTheRequestWasSent() {
        addEvent(1, OrderEventType.REQUEST, OrderEventStatus.TIMEOUT, 5);
        RecyclerView list = openEvents();
        list.getChildAt(0).findViewById(R.id.resendButton).performClick();
        OrderingFixture.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 20);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertEquals(ContextExtensionsKt.resolveString(R.string.budget_request_sent_title), shadowOf(alert).getTitle().toString());
    }

    /**
     * The server's order is read as JSON, a DC rejection event is appended, and the result goes
     * through the update the sync uses; three rows are expected, the last showing the type and the
     * rejected wording.
     */
    @Test
    public void aDCsRejectionFromTheBackEndIsListedAsRejected() throws Exception {
        // The back end's order 902 (sent on to North Distribution) once the DC turned it down, stored as the order status sync stores it.
        JSONObject held = new JSONObject(StoreSession.serverGet(server, "SubwayService/SubVentory/Order/902")).getJSONObject("order");
        // The appended event is dated with the order's own delivery date.
        held.getJSONArray("events").put(new JSONObject().put("type", "DCConfirmation").put("status", "DCReject").put("date", held.getString("deliveryDate")));
        // The order returned by the update replaces the field, and openEvents then opens the
        // screen for its id.
        order = OrderManager.updateOrderWithStoreEnhanced(order.getStore(), held, true);
        RecyclerView list = openEvents();

        assertEquals("submitted by the app, sent to the DC, the DC's answer", 3, list.getAdapter().getItemCount());
        // The expected label is the localized type name and the rejected string resource, joined
        // by a colon and a space.
        assertEquals(OrderEventType.DCCONFIRMATION.localizedName() + ": " + ContextExtensionsKt.resolveString(R.string.rejected),
                ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.statusLabel)).getText().toString());
    }
}
