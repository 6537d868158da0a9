package com.bridabex.inventoryapp.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.ordering.OrderingFixture;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.SVError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/** V1: the invoice list's refresh loads the store's invoices and their details from the back end. */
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

    @Test
    public void refreshLoadsInvoicesWithTheirDetails() {
        Context context = RuntimeEnvironment.getApplication();
        LoadInvoicesOperation load = new LoadInvoicesOperation(context).init(store, new GregorianCalendar(2024, 0, 1).getTime());
        boolean[] done = {false};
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
        OrderingFixture.await(() -> done[0], 20);
        Invoice invoice = InvoiceManager.findInvoiceWithStore(store, "INV-5001");
        assertNotNull("the feed's invoice is stored", invoice);
        assertEquals(1714.8, invoice.getTotalAmount(), 0.001);

        OrderingFixture.await(() -> invoice.getDetails().size() == 2, 10);
        assertEquals("Turkey breast 4x5lb", invoice.getDetails().get(1).getItemDescription());
    }
}
