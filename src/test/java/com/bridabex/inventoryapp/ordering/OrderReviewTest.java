/*
 * Tests the order review view model against the fixture's local server and a store with a category
 * and net prices. Each test builds an order with orderThreeCases, which sets one product's
 * quantity and recomputes the total. It then builds a view model with review, passing the budget
 * status the order had before. The tests check the ordered section's grouping and summary, the
 * budget status the review sets and restores, and how toggling a header changes the visible row
 * count.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.ordering.common.EmailParams;
import com.bridabex.inventoryapp.ordering.review.InputAction;
import com.bridabex.inventoryapp.ordering.review.OrderReviewViewModel;
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewItem;
import com.bridabex.inventoryapp.ordering.review.models.SectionGroup;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Reviewing an order before submitting it, with the budget-exception status it sets. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    /**
     * Started before each test and stopped after it.
     */
    private HttpServer server;
    private Store store;
    private DistCenter dc;
    private Order order;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        dc = OrderingFixture.addDistCenterAndOrderSettings(store);
        // The store, DC and prices set up here are what orderThreeCases and the budget test read.
        OrderingFixture.addCategoryAndNetPrices(store);
    }

    /** A new order (taking the store's order settings) with 3 cases of bread at 20, as the detail screen leaves it. */
    private void orderThreeCases() {
        // The order is given the store's order settings when it is made, so any settings change
        // has to come before this call.
        order = OrderManager.addOrderWithStore(store, dc, new Date(),
                store.getOrderSettings(), OrderManager.findOrderDCSettings(store.getOrderSettings(), OrderingFixture.DC), null);
        RealmService.getInstance().update(realm -> {
            // Only the item with this exact name gets a quantity, which makes it the one ordered
            // item; the change runs inside a Realm write.
            for (OrderItemEntity item : order.getItems()) if ("Italian bread 60ct".equals(item.getProductName())) item.setOrderQuantity(3);
        });
        // The total is recomputed after the quantity change: 3 cases at 20 give 60.
        OrderManager.updateTotalPriceForOrder(order, true);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /** As the delivery-date dialog opens the review: direct submission, no earlier budget status. */
    private OrderReviewViewModel review(Integer originalStatus) {
        // originalStatus is the status restoreOrderBudgetStatus writes back, as the budget test
        // shows; all three email params are null.
        return new OrderReviewViewModel(order.getId(), true, originalStatus, new EmailParams(null, null, null), ItemSorting.category);
    }

    @Test
    public void reviewShowsOnlyTheOrderedItemsUnderTheirCategory() {
        orderThreeCases();
        OrderReviewViewModel model = review(null);

        SectionGroup<?> ordered = model.getListModel().getOrderedSection();
        assertEquals("one category section", 1, ordered.getItems().size());
        SectionGroup<?> category = (SectionGroup<?>) ordered.getItems().first();
        assertEquals("Bread and meat", category.getName());
        assertEquals(1, category.getItems().size());
        assertEquals("Italian bread 60ct", ((OrderReviewItem) category.getItems().first()).getProductName());
        assertEquals(3.0, model.getListModel().getSectionSummary().totalCaseQuantity, 0);
        assertFalse(model.getListModel().getSectionSummary().isOverBudget);
    }

    @Test
    public void anOrderOverBudgetIsPendingApprovalUntilTheReviewIsLeftUnconfirmed() {
        // The budget settings change before the order is made, so the order gets them: a 60 total
        // against a 50 budget puts the review over budget.
        RealmService.getInstance().update(realm -> {
            store.getOrderSettings().setBudgetRequest(true);
            store.getOrderSettings().setOrderBudget(50.0);
        });
        orderThreeCases(); // 60
        // SAVED is passed as the earlier status so that the restore step has a status to return
        // to.
        OrderReviewViewModel model = review(OrderRequestStatus.SAVED.getValue());
        assertTrue(model.getListModel().getSectionSummary().isOverBudget);

        model.updateOrderBudgetStatus();
        // The stored status is read back through OrderManager, so the check sees what was written
        // to Realm rather than the view model's own state.
        assertEquals(Integer.valueOf(OrderRequestStatus.PENDING.getValue()), OrderManager.getOrderById(order.getId()).getBudgetRequestStatusCode());

        model.restoreOrderBudgetStatus(); // the user backs out without confirming
        assertEquals(Integer.valueOf(OrderRequestStatus.SAVED.getValue()), OrderManager.getOrderById(order.getId()).getBudgetRequestStatusCode());
    }

    @Test
    public void collapsingTheOrderedSectionHidesItsRows() {
        orderThreeCases();
        OrderReviewViewModel model = review(null);
        int shown = model.getListModel().getVisibleCount(); // summary, header, section, category, item

        model.handleInput(new InputAction.ToggleExpandCollapse(2)); // the "ordered items" header
        assertEquals("only the section header is left", shown - 2, model.getListModel().getVisibleCount());
        model.handleInput(new InputAction.ToggleExpandCollapse(2));
        assertEquals(shown, model.getListModel().getVisibleCount());
    }
}
