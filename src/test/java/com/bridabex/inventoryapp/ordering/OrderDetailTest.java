/*
 * Exercises OrderDetailViewModel without a screen. Setup starts a local HTTP server, signs in,
 * adds a DC, a category and net prices, and creates one order. Each test opens the model, waits
 * for the background row build, and expands the category section. It then sends one edit as the
 * start, will-update and end actions, in the order the screen sends them. Results are read back
 * through OrderManager and the model's LiveData: a plain save, a store case-limit prompt that
 * holds the save, and a DC case-limit alert that drops the change.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.newpopup.RowChange;
import com.bridabex.inventoryapp.ordering.detail.InputAction;
import com.bridabex.inventoryapp.ordering.detail.OrderDetailViewModel;
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem;
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utils.Event;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

/** Editing an order's quantities in the order detail screen's view model, with its case-limit rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Kept so stop can shut it down after each test.
     */
    private HttpServer server;
    private Store store;
    private Order order;

    @Before
    public void openOrder() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        DistCenter dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        OrderingFixture.addCategoryAndNetPrices(store); // the detail screen lists items under their category
        // The OrderDCSettings is looked up by the fixture's DC key within the store's order
        // settings, linking the order to that DC.
        order = OrderManager.addOrderWithStore(store, dc, new Date(), store.getOrderSettings(),
                OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
    }

    @After
    public void stop() throws Exception {
        // Runs after every test, a failing one included, so a server left from one test is stopped
        // before the next setup starts one.
        OrderingFixture.stopServer(server);
    }

    /** Opens the detail view model as the screen does (not read-only) and lets its appear flow build the rows. */
    private OrderDetailViewModel open() {
        OrderDetailViewModel model = new OrderDetailViewModel(order.getId(), true, true);
        // The observer is never removed, so the ready list LiveData stays observed for the whole
        // test while rowOf reads its value.
        model.getReadyListModel().observeForever(m -> { });
        model.handle(InputAction.FlowsOnFragmentAppear.INSTANCE); // onViewCreated
        model.handle(InputAction.FlowsOnFragmentAppear.INSTANCE); // the screen appears again
        // The rows are built in the background; the user then opens the category section (row 2, collapsed at first).
        OrderingFixture.await(() -> {
            // Row 2 is where the category section is expected; it is toggled only while collapsed,
            // so repeated polls do not close it again.
            ListingItem section = model.getCurrentListModel().getItem(2);
            if (section instanceof SectionGroup && !((SectionGroup) section).isExpanded()) model.handle(new InputAction.ToggleExpandCollapse(2));
            // The poll ends once the bread row is found, with 20 as await's limit.
            return rowOf(model, "Italian bread 60ct") >= 0;
        }, 20);
        return model;
    }

    private static int rowOf(OrderDetailViewModel model, String product) {
        // Returning -1 before the first list is ready keeps the await in open polling.
        if (model.getReadyListModel().getValue() == null) return -1;
        // The scan runs from row 2, the section, up to row 49; a product past that is reported as
        // absent.
        for (int i = 2; i < 50; i++) {
            ListingItem item = model.getReadyListModel().getValue().getItem(i);
            if (item instanceof DetailOrderItem
                    && product.equals(((DetailOrderItem) item).getData().getProductName())) return i;
        }
        return -1;
    }

    /**
     * Sends the three actions of one edit; the single RowChange carries the number of cases, with
     * Case as its measure.
     */
    private static void enter(OrderDetailViewModel model, int row, double cases) {
        model.handle(new InputAction.StartUpdateQuantity(row));
        model.handle(new InputAction.WillUpdateQuantity(row, Collections.singletonList(new RowChange(false, cases, ProductMeasureType.Case))));
        model.handle(new InputAction.EndUpdateQuantity(row));
        OrderingFixture.await(() -> true, 0);
    }

    private OrderItemEntity item(String product) {
        // The order is fetched fresh on each call, so the quantity seen is the stored one; a
        // missing product throws with its name as the message.
        for (OrderItemEntity e : OrderManager.getOrderById(order.getId()).getItems()) if (product.equals(e.getProductName())) return e;
        throw new AssertionError(product);
    }

    @Test
    public void enteringCasesSavesTheQuantityAndTheOrderTotal() {
        OrderDetailViewModel model = open();
        enter(model, rowOf(model, "Italian bread 60ct"), 3);

        assertEquals(3.0, item("Italian bread 60ct").getOrderQuantity(), 0);
        // The total is quantity times net price: 3 × 20 = 60, compared within 0.001.
        assertEquals("3 cases at the net price of 20", 60.0, OrderManager.getOrderById(order.getId()).getTotalPrice(), 0.001);
    }

    @Test
    public void goingOverTheStoresCaseLimitAsksBeforeSaving() {
        OrderDetailViewModel model = open();
        Object[] prompt = {null};
        // prompt stays null unless the model posts a case-limit event that this observer receives.
        model.getCaseLimitPrompt().observeForever(e -> prompt[0] = e.getContentIfNotHandled());
        enter(model, rowOf(model, "Italian bread 60ct"), 16); // the default limit is 15 cases

        assertNotNull("the case-limit prompt is shown", prompt[0]);
        assertEquals("nothing is saved until the user confirms", 0.0, item("Italian bread 60ct").getOrderQuantity(), 0);
    }

    @Test
    public void goingOverTheDCsCaseLimitDropsTheChange() {
        // The DC item's limit is set to 5 before open, so the model loads the product with that
        // limit in place.
        RealmService.getInstance().update(realm -> item("Turkey breast 4x5lb").getProduct().getDistCenterItem().setOrderCaseLimit(5.0));
        OrderDetailViewModel model = open();
        Event<?>[] alert = {null};
        Object[] prompt = {null};
        // Both outcomes are captured: the DC alert is expected, and the store prompt must stay
        // null.
        model.getExceedDCCaseLimitAlert().observeForever(e -> alert[0] = e);
        model.getCaseLimitPrompt().observeForever(e -> prompt[0] = e);
        // 6 cases is one over the DC limit of 5 and under the store's default 15, so only the DC
        // rule can trigger.
        enter(model, rowOf(model, "Turkey breast 4x5lb"), 6);

        assertNotNull("the DC limit alert is shown", alert[0]);
        assertEquals("the alert names the product and its limit in a sentence (was 'Exceed order dc case limit: 5, Turkey breast 4x5lb')",
                "Turkey breast 4x5lb has a limit of 5 cases per order. You cannot order more.",
                ((com.bridabex.inventoryapp.ordering.detail.DialogData) alert[0].peekContent()).getMessage());
        assertNull("the DC limit is a hard stop, not a question", prompt[0]);
        // The quantity stays 0.0, what the item held when the order was created.
        assertEquals(0.0, item("Turkey breast 4x5lb").getOrderQuantity(), 0);
    }
}
