/*
 * Tests the invoice load from the local server and the link between an invoice and a delivery
 * inventory. Each test signs in as the list screen test does, then first runs refresh. refresh
 * queues LoadInvoicesOperation through BackgroundOperationManager and waits until invoice INV-5001
 * and both of its details are stored. Linking goes through MakeInventoryWithStore, as the list
 * does. Unlinking calls InventoryManager.linkInventory, first with the invoice and then with null,
 * and reads both sides back from Realm. refreshWith is package-visible so InvoiceListScreenTest
 * can reuse it with its own store.
 */
package com.bridabex.inventoryapp.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.utilityviews.MakeInventoryWithStore;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.ordering.OrderingFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.SVError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.GregorianCalendar;

/** The invoice list's refresh, and linking an invoice to a delivery inventory. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {
    private HttpServer server;
    private Store store;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    /** The invoice list's pull to refresh, as the list screen runs it. */
    private Invoice refresh() {
        // This refresh uses this test's own signed-in store.
        return refreshWith(store);
    }

    Invoice refreshWith(Store store) {
        // The load starts from 1 January 2024; GregorianCalendar months count from zero, so month
        // 0 is January.
        Context context = RuntimeEnvironment.getApplication();
        LoadInvoicesOperation load = new LoadInvoicesOperation(context).init(store, new GregorianCalendar(2024, 0, 1).getTime());
        // The flag is a one-element array because the anonymous callback below can only capture
        // effectively final locals.
        boolean[] done = {false};
        // The NotQueuedCompletion handler does nothing. Completion is seen only through the
        // closure that sets done[0].
        BackgroundOperationManager.getInstance().addExclusiveOperation(context, load, null, null, new NotQueuedCompletion() {
            @Override
            public void callback(SVError result) {
            }
        }, new SimpleOperationClosure() {
            @Override
            public void callback() {
                done[0] = true;
            }
        });
        // The operation finishing is not taken as proof that the invoice is stored, so the lookup
        // and the details wait come after it.
        OrderingFixture.await(() -> done[0], 20);
        Invoice invoice = InvoiceManager.findInvoiceWithStore(store, "INV-5001");
        assertNotNull("the feed's invoice is stored", invoice);
        // The details are awaited separately and must number exactly two, so a feed with more
        // lines would wait here until the limit of 10 runs out.
        OrderingFixture.await(() -> invoice.getDetails().size() == 2, 10);
        return invoice;
    }

    @Test
    public void refreshLoadsInvoicesWithTheirDetails() {
        Invoice invoice = refresh();
        // The total is compared within 0.001 because it is a floating-point amount.
        assertEquals(1714.8, invoice.getTotalAmount(), 0.001);
        // Index 1 is the second detail line, which checks both the order and the content of the
        // stored details.
        assertEquals("Turkey breast 4x5lb", invoice.getDetails().get(1).getItemDescription());
    }

    /** "link" on an invoice row creates a delivery inventory (as the list does with the one delivery template). */
    @Test
    public void linkingAnInvoiceCreatesADeliveryInventoryWithItsProducts() {
        Invoice invoice = refresh();
        // The system delivery template is created and its products updated from the store before
        // the inventory is made from it.
        InventoryTemplate delivery = InventoryTemplate.addSystemTemplate(store, InventoryType.Delivery);
        InventoryTemplate.updateSystemTemplateProducts(store);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] done = {false};
        // The arguments are the store id, the template id, a start of now, an end an hour later,
        // and the invoice id. The callback's message is ignored and only marks completion.
        new MakeInventoryWithStore(activity.getSupportFragmentManager(), store.getId(), delivery.getId(), new Date(),
                new Date(System.currentTimeMillis() + 3600_000L), invoice.getId(), null, message -> done[0] = true).execute();
        OrderingFixture.await(() -> done[0], 20);

        // The new inventory is found as the current store's current inventory, so this test also
        // needs the creation to make it current.
        Inventory inventory = StoreManager.currentStore().getCurrentInventory();
        assertEquals(InventoryType.Delivery, inventory.getTemplate().features().type);
        assertEquals("INV-5001", inventory.getInvoice().getNumber());
        // The invoice is looked up again by number, so the back link to the inventory is checked
        // as stored.
        assertEquals(inventory.getId(), InvoiceManager.findInvoiceWithStore(store, "INV-5001").getInventory().getId());
        assertEquals("a product row for each invoice line the order guide knows", 2, inventory.getInventoryProductItems().size());
    }

    /** Unlinking (the "linked" button) clears the link on both sides and drops the invoice's product rows. */
    @Test
    public void unlinkingAnInvoiceClearsBothSides() {
        Invoice invoice = refresh();
        InventoryTemplate delivery = InventoryTemplate.addSystemTemplate(store, InventoryType.Delivery);
        Inventory inventory = InventoryManager.makeInventoryWithStore(store, InventoryType.Delivery, delivery, new Date(), InventoryOrigin.local,
                new Date(System.currentTimeMillis() + 3600_000L));
        // Linking with both flags set gives the inventory one product row per invoice detail here,
        // which makes two.
        InventoryManager.linkInventory(inventory, invoice, true, true);
        assertEquals(2, inventory.getInventoryProductItems().size());

        // Passing null as the invoice removes the link. The three checks after it each reload the
        // objects from Realm.
        InventoryManager.linkInventory(inventory, null, true, true);
        assertNull(RealmService.getInstance().find("id", inventory.getId(), Inventory.class).getInvoice());
        assertNull(InvoiceManager.findInvoiceWithStore(store, "INV-5001").getInventory());
        assertEquals(0, RealmService.getInstance().find("id", inventory.getId(), Inventory.class).getInventoryProductItems().size());
    }
}
