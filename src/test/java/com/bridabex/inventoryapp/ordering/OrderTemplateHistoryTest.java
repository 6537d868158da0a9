/*
 * Checks the modification log that the order template item history view model builds for the bread
 * item of template OT-1. The @Before method loads the templates from the fixture server, the same
 * way the edit test does, and waits until the item is in Realm. openHistory builds and observes
 * the model, creates it, then waits until loading has ended and rows exist. The first test sees an
 * item that was never changed, and the second sees one uploaded edit.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemEmptyHistoryRow;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemHistoryRow;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateItemHistoryViewModel;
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

import java.util.List;

/** An order-template item's modification log, as the item history screen's view model builds it. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateHistoryTest {
    private static final String TEMPLATE = "OT-1"; // "Weekly order": 2 cases of bread (item OTI-1), 1 of turkey
    private HttpServer server;

    @Before
    public void loadTemplates() throws Exception {
        server = OrderingFixture.startServer();
        Store store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
        OrderingFixture.addCategoryAndNetPrices(store); // a history row shows the item's shelf
        // The order guide gives every item its codes (none special here); the warning rows read them.
        RealmService.getInstance().update(realm -> RealmService.getInstance().find("key", "P100@60_1_each", Product.class).getDistCenterItem().setCodes(""));
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda set the flag.
        boolean[] done = {false};
        OrderTemplateManager.Companion.updateAllOrderTemplateStatus(context, message -> done[0] = true);
        // Both conditions are needed: the callback alone does not prove the item is already in
        // Realm.
        OrderingFixture.await(() -> done[0] && item() != null, 20);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /**
     * Reads Realm afresh each call. It returns null until the template and its bread item are
     * loaded.
     */
    private static OrderTemplateItem item() {
        OrderTemplate template = OrderTemplateManager.Companion.retrieveLocalOrderTemplate(TEMPLATE);
        return template == null ? null : OrderTemplateManager.Companion.retrieveLocalOrderTemplateItemByProductKey(template.getId(), "P100@60_1_each");
    }

    /** Opens the view model as the fragment does (observed, then created with its lifecycle) and waits for the fetch. */
    private static List<ListingItem> openHistory() {
        // The model is keyed by the item's key, so item() must already be non-null, which the
        // @Before wait ensures.
        OrderTemplateItemHistoryViewModel model = new OrderTemplateItemHistoryViewModel(item().getKey());
        // The no-op observers keep both LiveData active, as the fragment's observers would.
        model.getReadyListModel().observeForever(rows -> { });
        model.getLoading().observeForever(loading -> { });
        model.onCreate(() -> null);
        // An item with no changes still yields one empty row, so waiting for a non-empty list also
        // ends in that case.
        OrderingFixture.await(() -> model.getLoading().getValue() != null && !model.getLoading().getValue().getActive()
                && model.getReadyListModel().getValue() != null && !model.getReadyListModel().getValue().isEmpty(), 20);
        return model.getReadyListModel().getValue();
    }

    @Test
    public void anItemNeverChangedShowsTheEmptyRow() {
        List<ListingItem> rows = openHistory();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0) instanceof OrderTemplateItemEmptyHistoryRow);
    }

    @Test
    public void anUploadedChangeIsListedWithItsQuantity() {
        // One Realm write leaves the item as an edited draft, as the items screen would, so the
        // upload below has a change to send.
        RealmService.getInstance().update(realm -> { // as the items screen leaves an edit
            item().setQuantity(7.0);
            item().setDraft(true);
        });
        OrderTemplateManager.Companion.uploadOrderTemplate(TEMPLATE, OrderingFixture.STORE);
        // The upload clears the draft flag once the back end's items are reloaded. The history is
        // read only after that.
        OrderingFixture.await(() -> item() != null && !item().isDraft(), 20);

        List<ListingItem> rows = openHistory();
        // One header plus one row for the single uploaded change gives 2.
        assertEquals("a header and a row for the one change", 2, rows.size());
        assertTrue(rows.get(1) instanceof OrderTemplateItemHistoryRow);
        OrderTemplateItemHistoryRow row = (OrderTemplateItemHistoryRow) rows.get(1);
        assertNotNull(row.data.updateDate);
        // The row carries the 7 cases that were set before the upload.
        assertEquals(7.0, row.data.orderItem.orderQuantity, 0);
    }
}
