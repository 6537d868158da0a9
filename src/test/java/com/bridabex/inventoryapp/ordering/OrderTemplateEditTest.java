/*
 * Exercises the order template items screen's view model directly, against a local HTTP server
 * from the fixture, with no fragment involved. The @Before method signs in, adds the DC, order
 * settings, category and prices, fetches every template and waits until template OT-1's bread item
 * is in Realm. The helpers then open the view model as the fragment would, expand its first
 * section, find a product's row and replay the three-step quantity edit. The tests check the local
 * draft and its upload, the end of the history wait, and which limit response each kind of case
 * limit triggers.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.newpopup.RowChange;
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem;
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup;
import com.bridabex.inventoryapp.ordertemplate.detail.InputAction;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateDetailViewModel;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Editing an order template's quantities in the template items screen's view model and uploading it. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateEditTest {
    private static final String TEMPLATE = "OT-1"; // "Weekly order": 2 cases of bread, 1 of turkey
    private HttpServer server;
    /**
     * Kept so the store-limit test can change the store's own order settings.
     */
    private Store store;

    @Before
    public void loadTemplates() throws Exception {
        // The server has to be up before signing in, since each later fixture step builds on the
        // signed-in store.
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
        OrderingFixture.addCategoryAndNetPrices(store);
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda set the flag.
        boolean[] done = {false};
        OrderTemplateManager.Companion.updateAllOrderTemplateStatus(context, message -> done[0] = true);
        // The item check is needed as well as the callback, because the template's items may reach
        // Realm after the callback has fired.
        OrderingFixture.await(() -> done[0] && item("P100@60_1_each") != null, 20);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /**
     * Reads Realm afresh on every call and returns null while the template has not loaded. Callers
     * therefore never keep a stale item.
     */
    private static OrderTemplateItem item(String productKey) {
        OrderTemplate template = OrderTemplateManager.Companion.retrieveLocalOrderTemplate(TEMPLATE);
        return template == null ? null : OrderTemplateManager.Companion.retrieveLocalOrderTemplateItemByProductKey(template.getId(), productKey);
    }

    /** Opens the items screen's view model as the fragment does (created, then observing its lifecycle). */
    private static OrderTemplateDetailViewModel open() {
        OrderTemplateDetailViewModel model = new OrderTemplateDetailViewModel(TEMPLATE);
        // The no-op observer keeps the LiveData active, as the fragment's own observer would.
        model.getReadyListModel().observeForever(m -> { });
        model.onCreate(() -> null);
        // Each poll expands the section at row 2 if it is collapsed, then succeeds once the bread
        // row is visible. Expanding inside the poll covers sections that only arrive after a few
        // polls.
        OrderingFixture.await(() -> {
            if (model.getReadyListModel().getValue().getSections() == null) return false;
            ListingItem section = model.getReadyListModel().getValue().getVisibleCount() > 2 ? model.getReadyListModel().getValue().getItem(2) : null;
            if (section instanceof SectionGroup && !((SectionGroup<?>) section).isExpanded()) model.handle(new InputAction.ToggleExpandCollapse(2));
            return rowOf(model, "P100@60_1_each") >= 0;
        }, 20);
        return model;
    }

    private static int rowOf(OrderTemplateDetailViewModel model, String productKey) {
        // The search starts at row 2, the first row the helpers treat as a possible section or
        // item.
        for (int i = 2; i < model.getReadyListModel().getValue().getVisibleCount(); i++) {
            ListingItem item = model.getReadyListModel().getValue().getItem(i);
            if (item instanceof DetailOrderItem && ((DetailOrderItem) item).getData().getProduct() != null
                    && productKey.equals(((DetailOrderItem) item).getData().getProduct().getKey())) return i;
        }
        // -1 means no row with that product key is visible.
        return -1;
    }

    private static void enter(OrderTemplateDetailViewModel model, String productKey, double cases) {
        int row = rowOf(model, productKey);
        // Start, the change in cases, then end: the same order the quantity popup sends. The edit
        // is applied when the last action is handled.
        model.handle(new InputAction.StartUpdateQuantity(row));
        model.handle(new InputAction.WillUpdateQuantity(row, Collections.singletonList(new RowChange(false, cases, ProductMeasureType.Case))));
        model.handle(new InputAction.EndUpdateQuantity(row));
    }

    @Test
    public void editedQuantityIsKeptAsADraftAndUploaded() {
        OrderTemplateDetailViewModel model = open();
        enter(model, "P100@60_1_each", 5);

        // The edit reaches Realm at once, before any upload.
        assertEquals(5.0, item("P100@60_1_each").getQuantity(), 0);
        assertTrue("an edit is a draft until uploaded", item("P100@60_1_each").isDraft());
        // 5 cases of bread plus the template's 1 case of turkey gives 6.
        assertEquals("5 cases of bread and 1 of turkey", 6.0, model.getAvailableCaseCount(), 0);

        OrderTemplateManager.Companion.uploadOrderTemplate(TEMPLATE, OrderingFixture.STORE);
        // The upload drops the local draft and reloads the template's items from the back end.
        OrderingFixture.await(() -> { OrderTemplateItem now = item("P100@60_1_each"); return now != null && !now.isDraft(); }, 20); // one look: the reload may drop it between two
        assertEquals("the back end kept the new quantity", 5.0, item("P100@60_1_each").getQuantity(), 0);
    }

    @Test
    public void theCalculationFlowsWaitForHistoryEndsOnceTheTemplateIsOpen() throws Exception {
        OrderTemplateDetailViewModel model = open();
        // handle can block, so it runs on a separate daemon thread; a wait that never ends then
        // cannot keep the JVM running.
        Thread flow = new Thread(() -> {
            try { model.handle(OrderTemplateDetailViewModel.FlowTask.WaitForHistory.INSTANCE); } catch (InterruptedException ignored) { }
        });
        flow.setDaemon(true);
        flow.start();
        // Waits up to 5 seconds. A thread still alive after that means the wait never ended.
        flow.join(5000);
        assertFalse("the template's (empty) history is set when it opens, so the wait ends", flow.isAlive());
    }

    @Test
    public void goingOverTheDCsCaseLimitKeepsTheOldQuantity() {
        // Sets a limit of 4 cases on the bread's DC item inside a Realm write.
        RealmService.getInstance().update(realm -> RealmService.getInstance().find("key", "P100@60_1_each", Product.class).getDistCenterItem().setOrderCaseLimit(4.0));
        OrderTemplateDetailViewModel model = open();
        Object[] alert = {null};
        model.getExceedDCCaseLimitAlert().observeForever(e -> alert[0] = e);
        // 6 cases is over the DC's limit of 4.
        enter(model, "P100@60_1_each", 6);

        assertNotNull("the DC limit alert is shown", alert[0]);
        String product = RealmService.getInstance().find("key", "P100@60_1_each", Product.class).getName();
        assertEquals("the alert names the template's product and its limit in a sentence",
                product + " has a limit of 4 cases per order. You cannot order more.",
                ((com.bridabex.inventoryapp.ordertemplate.detail.DialogData) ((com.bridabex.inventoryapp.utils.Event<?>) alert[0]).peekContent()).getMessage());
        // The refused edit leaves the template's original 2 cases in place.
        assertEquals(2.0, item("P100@60_1_each").getQuantity(), 0);
    }

    @Test
    public void goingOverTheStoresCaseLimitAsksToConfirmInsteadOfTheDCAlert() {
        // Sets only the store's own limit of 4 cases, so the DC alert cannot be the one that
        // fires.
        RealmService.getInstance().update(realm -> store.getOrderSettings().setCaseQuantityLimit(4)); // the store's limit, no DC limit
        OrderTemplateDetailViewModel model = open();
        Object[] alert = {null};
        Object[] prompt = {null};
        model.getExceedDCCaseLimitAlert().observeForever(e -> alert[0] = e);
        model.getCaseLimitPrompt().observeForever(e -> prompt[0] = e);
        enter(model, "P100@60_1_each", 6);

        assertNull("no DC limit, so no DC alert", alert[0]);
        assertNotNull("the store's limit asks to confirm", prompt[0]);
        // The prompt's second value is the quantity asked for, 6 cases, which the user is asked to
        // confirm.
        assertEquals(6.0, ((kotlin.Triple<?, ?, ?>) ((com.bridabex.inventoryapp.utils.Event<?>) prompt[0]).peekContent()).getSecond());
    }
}
