/*
 * Tests the invoice details screen against a local HTTP server set up by OrderingFixture. Before
 * each test, a LoadInvoicesOperation runs through BackgroundOperationManager, and the test waits
 * until it has finished and INV-5001 is stored. The test then deletes every InvoiceDetail, so the
 * screen must fetch the lines, hosts the fragment in a bare FragmentActivity, and checks the
 * amount, the refetched line count and the HTML report. The server is stopped after each test.
 */
package com.bridabex.inventoryapp.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.invoiceViews.InvoiceDetailsFragment;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.ordering.OrderingFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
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

import java.util.GregorianCalendar;

/** An invoice's details screen, which fetches lines it does not have and builds its HTML report. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailsTest {
    /**
     * Started in loadInvoices and stopped in stop, once for each test.
     */
    private HttpServer server;
    private Store store;

    @Before
    public void loadInvoices() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
        Context context = RuntimeEnvironment.getApplication();
        // GregorianCalendar months are zero-based, so month 0 is January.
        LoadInvoicesOperation load = new LoadInvoicesOperation(context).init(store, new GregorianCalendar(2024, 0, 1).getTime());
        // A one-element array lets the anonymous closure set the flag, because captured locals
        // must be effectively final.
        boolean[] done = {false};
        // The NotQueuedCompletion callback ignores its SVError; only the closure marks the
        // operation done.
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
        // The wait needs both completion and the stored invoice, with 20 as the limit.
        OrderingFixture.await(() -> done[0] && InvoiceManager.findInvoiceWithStore(store, "INV-5001") != null, 20);
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    @Test
    public void openingAnInvoiceWithoutLinesFetchesThemAndListsThemInTheReport() {
        Invoice invoice = InvoiceManager.findInvoiceWithStore(store, "INV-5001");
        RealmService.getInstance().update(realm -> realm.delete(InvoiceDetail.class)); // only the feed's header is stored
        // A bare FragmentActivity with an AppCompat theme and a frame carrying R.id.main_frame
        // hosts the fragment, so MainActivity plays no part.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        Bundle args = new Bundle();
        // Passes the stored invoice's id under the "invoiceId" key.
        args.putInt("invoiceId", invoice.getId());
        InvoiceDetailsFragment screen = new InvoiceDetailsFragment();
        screen.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
        // Waits, with 20 as the limit, until the fragment's dataLoaded flag is set.
        OrderingFixture.await(() -> screen.dataLoaded, 20);

        // The amount text must contain 1,714.80, including the grouping comma.
        assertTrue(((TextView) screen.getView().findViewById(R.id.invoice_amount)).getText().toString().contains("1,714.80"));
        // Every detail was deleted above, so a count of 2 means the lines came back through the
        // screen's fetch.
        assertEquals("the lines were fetched again", 2, InvoiceManager.getInvoiceBy(invoice.getId()).getDetails().size());
        String html = screen.invoiceDetailsHTML.toString();
        int bread = html.indexOf("Italian bread 60ct");
        int turkey = html.indexOf("Turkey breast 4x5lb (3.06/lb)"); // a weighed item shows its price per weight
        // indexOf returns -1 when the text is missing, so bread > 0 requires the bread line to be
        // present, and turkey > bread requires the turkey line to follow it.
        assertTrue(html, bread > 0 && turkey > bread);
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of "<html>" tags; one tag gives two pieces, so the result is 1.
        assertEquals("the report preamble is written once", 1, html.split("<html>", -1).length - 1);
    }
}
