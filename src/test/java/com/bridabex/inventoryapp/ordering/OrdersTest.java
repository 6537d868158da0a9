/*
 * Tests the ordering view models against the local back end started for each test. Before each
 * test the server starts, store 12345 signs in and gets one DC with two products and an order day
 * for every weekday; after it the server stops. The list model groups stored orders by DC, and the
 * confirmation model either submits an order made by OrderManager or, built with true and no order
 * id, skips the order day. Results come back through LiveData, so each test observes forever and
 * polls with OrderingFixture.await until a value appears.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.ordering.confirmation.ConfirmationData;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmAction;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationViewModel;
import com.bridabex.inventoryapp.ordering.confirmation.OrderNavigationDestination;
import com.bridabex.inventoryapp.ordering.list.OrderListSectionItem;
import com.bridabex.inventoryapp.ordering.list.OrderListViewModel;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utils.Event;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

/** The order list, submitting an order to the back end and skipping an order day. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private HttpServer server;
    private Store store;
    private DistCenter dc;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        dc = OrderingFixture.addDistCenterAndOrderSettings(store);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /**
     * Writes a small temporary .png file whose path goes into ConfirmationData as the signature
     * image.
     */
    private static String signature() throws Exception {
        File file = File.createTempFile("signature", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return file.getPath();
    }

    /**
     * Builds an order for the seeded DC dated now, using the store's order settings and the DC
     * settings looked up by the DC key; the last argument is null.
     */
    private Order newOrder() {
        return OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
    }

    @Test
    public void orderListGroupsTheStoresOrdersUnderTheirDC() {
        Order order = newOrder();
        // Two because the fixture seeds two products (10001 and 20001), each linked to a DC item.
        assertEquals("a new order gets a row for each orderable product", 2, order.getItems().size());

        OrderListViewModel model = new OrderListViewModel();
        // The observer does nothing; it keeps the LiveData active so that getValue can be read
        // afterwards.
        model.getLatestOrders().observeForever(sections -> { });
        // With 20 seconds, await makes up to 400 rounds of 50 ms of main-looper time plus a 25 ms
        // sleep.
        OrderingFixture.await(() -> model.getLatestOrders().getValue() != null, 20);

        List<OrderListSectionItem> sections = model.getLatestOrders().getValue();
        assertEquals(1, sections.size());
        assertEquals(OrderingFixture.DC, sections.get(0).getDcItem().getKey());
        assertEquals(order.getId(), sections.get(0).getOrders().get(0).getOrderId());
    }

    @Test
    public void submittingAnOrderPostsItAndKeepsTheServersOrderId() throws Exception {
        Order order = newOrder();
        OrderConfirmationViewModel model = new OrderConfirmationViewModel(false, OrderingFixture.DC, null, order.getId());
        // A one-slot array, because the lambda can only capture effectively final locals.
        Object[] submitted = {null};
        model.getOrderSubmitted().observeForever(e -> submitted[0] = e);

        model.handleInput(new OrderConfirmAction.MainAction(new ConfirmationData("Jo Manager", "203 555 0100", signature())));
        OrderingFixture.await(() -> submitted[0] != null, 20);

        Order sent = OrderManager.getOrderById(order.getId());
        // A positive id shows that the back end's answer was written onto the order stored under
        // its local id.
        assertTrue("the back end's order id is kept", sent.getOrderId() > 0);
        assertNotNull(sent.getSubmitDate());
        assertEquals("Jo Manager", sent.getSubmitterFullName());
    }

    @Test
    public void skippingAnOrderDayTellsTheBackEndAndPostsAnEmptyOrder() throws Exception {
        // No order id is given: the skip works from the DC key alone.
        OrderConfirmationViewModel model = new OrderConfirmationViewModel(true, OrderingFixture.DC, null, null);
        Object[] alert = {null};
        Object[] navigated = {null};
        model.getOrderDaySkippingEndAlert().observeForever(e -> alert[0] = e.peekContent());
        model.getNavigateTo().observeForever(e -> navigated[0] = e.peekContent());

        model.handleInput(new OrderConfirmAction.MainAction(new ConfirmationData("Jo Manager", "203 555 0100", signature())));
        // Only the navigation is awaited, so the alert must already be set when the assertions
        // below read it.
        OrderingFixture.await(() -> navigated[0] != null, 20);

        assertEquals("the skip was accepted", "DC order skipped",
                ((com.bridabex.inventoryapp.ordering.common.OrderBaseViewModel.CommonAction.Prompt) alert[0]).getTitle());
        String message = ((com.bridabex.inventoryapp.ordering.common.OrderBaseViewModel.CommonAction.Prompt) alert[0]).getMessage();
        // (?s) lets the trailing .* cross line breaks, so text may follow the first sentence.
        assertTrue("the alert says which order was skipped: " + message, message.matches("(?s)The order for .+ was skipped\\..*"));
        assertEquals(OrderNavigationDestination.list, navigated[0]);
        // The fixture deleted every Order before seeding, so this single order is the one the skip
        // created.
        assertEquals("a skipped order is stored for the next order day", 1, store.getOrders().size());
        assertNotNull(store.getOrders().get(0).getSubmitDate());
    }
}
