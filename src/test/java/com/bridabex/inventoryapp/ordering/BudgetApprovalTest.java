/*
 * Tests rejecting and cancelling an order that is waiting for budget approval, using
 * RejectOrderActivity and CancelOrderActivity against OrderingFixture's server. pendingOrder
 * creates an order, submits it through OrderConfirmationViewModel with a name, a phone number and
 * a small signature file, waits for the submission event, and then marks the budget status PENDING
 * locally. The reject test expects a true result and REJECTED stored. The cancel test changes the
 * order id so the server refuses the request, and expects an alert, a false result only after the
 * alert closes, and PENDING kept.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.ordering.confirmation.ConfirmationData;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmAction;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationViewModel;
import com.bridabex.inventoryapp.orderviews.orderPopups.CancelOrderActivity;
import com.bridabex.inventoryapp.orderviews.orderPopups.RejectOrderActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/** Resolving a budget-exception order (reject, cancel) through the order popups and the back end. */
@RunWith(RobolectricTestRunner.class)
public class BudgetApprovalTest {
    private HttpServer server;
    private Store store;
    private DistCenter dc;
    private FragmentActivity activity;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        // The activity is the host that both order popups are started from.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /** An order submitted to the back end that waits for budget approval. */
    private Order pendingOrder() throws Exception {
        // The order uses the store's order settings and the DC settings found for
        // OrderingFixture.DC.
        Order order = OrderManager.addOrderWithStore(store, dc, new Date(),
                store.getOrderSettings(), OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
        File signature = File.createTempFile("signature", ".png");
        // The file holds four bytes, the start of a PNG header, so the signature path points to an
        // existing file.
        Files.write(signature.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        OrderConfirmationViewModel confirm = new OrderConfirmationViewModel(false, OrderingFixture.DC, null, order.getId());
        Object[] submitted = {null};
        // observeForever is used because the test has no lifecycle owner. The first value emitted
        // fills submitted[0], and the wait below checks only that a value arrived.
        confirm.getOrderSubmitted().observeForever(e -> submitted[0] = e);
        confirm.handleInput(new OrderConfirmAction.MainAction(new ConfirmationData("Jo Manager", "203 555 0100", signature.getPath())));
        OrderingFixture.await(() -> submitted[0] != null, 20);
        // The pending status is set by the test after submission, inside a Realm update because
        // managed objects change only in a write transaction.
        RealmService.getInstance().update(realm -> order.setBudgetRequestStatusCode(OrderRequestStatus.PENDING.getValue()));
        return order;
    }

    @Test
    public void rejectingAPendingOrderTellsTheBackEndAndStoresTheRejection() throws Exception {
        Order order = pendingOrder();
        Boolean[] result = {null};
        // The popup reports its outcome through the callback; the callback's return value is not
        // used here.
        new RejectOrderActivity(order, ok -> { result[0] = ok; return null; }).start(activity);
        OrderingFixture.await(() -> result[0] != null, 20);

        assertTrue(result[0]);
        assertEquals(Integer.valueOf(OrderRequestStatus.REJECTED.getValue()), OrderManager.getOrderById(order.getId()).getBudgetRequestStatusCode());
    }

    @Test
    public void aRequestTheBackEndRefusesStaysPendingAndReportsFailureWhenTheAlertCloses() throws Exception {
        Order order = pendingOrder();
        // The changed id is written through Realm so the popup reads the altered order.
        RealmService.getInstance().update(realm -> order.setOrderId(order.getOrderId() + 1000)); // unknown to the back end
        Boolean[] result = {null};
        new CancelOrderActivity(order, ok -> { result[0] = ok; return null; }).start(activity);
        // The refusal shows up as an AlertDialog becoming the latest dialog.
        OrderingFixture.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 20);

        // Clicking the alert's negative button closes it, and only then does the popup report its
        // result.
        assertNull("nothing is reported until the alert is closed", result[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        OrderingFixture.await(() -> result[0] != null, 20);
        assertEquals(Boolean.FALSE, result[0]);
        // The order is read back by id, and the refused request leaves its budget status PENDING.
        assertEquals(Integer.valueOf(OrderRequestStatus.PENDING.getValue()), OrderManager.getOrderById(order.getId()).getBudgetRequestStatusCode());
    }
}
