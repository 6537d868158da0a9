/*
 * Robolectric tests that open the invoice list fragment against the local HTTP server that
 * OrderingFixture starts, with a store signed in. Setup starts the server, signs in, adds the
 * distribution center and order settings, and runs InvoicesTest's invoice refresh, so there is
 * data when the fragment opens; teardown stops the server. open hosts the fragment in a bare
 * FragmentActivity and waits for its first load. row reads text from the adapter's first row. tap
 * clicks a view and then drains the main looper, so the click's posted work has run before the
 * assertions read the screen.
 */
package com.bridabex.inventoryapp.invoices;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceType;
import com.bridabex.inventoryapp.invoiceViews.InvoicesListFragment;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.ordering.OrderingFixture;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** The invoice list screen as the menu row and an inventory's "link invoice" open it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceListScreenTest {
    private HttpServer server;
    private Store store;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
        // refreshWith takes the store as an argument, so a fresh InvoicesTest works here even
        // though its own @Before never runs. It returns only after invoice INV-5001 and its two
        // detail lines are stored.
        new InvoicesTest().refreshWith(store); // the sign-in's sync has loaded the invoices
    }

    @After
    public void stop() throws Exception {
        OrderingFixture.stopServer(server);
    }

    private InvoicesListFragment open(Bundle args) {
        // A plain FragmentActivity is enough as a host, because the fragment is added by hand
        // below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment inflates, because AppCompat widgets need an
        // AppCompat theme.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        // The frame takes the id R.id.main_frame so that the add transaction below has a container
        // with that id to place the fragment in.
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        InvoicesListFragment screen = new InvoicesListFragment();
        screen.setArguments(args);
        // commitNow attaches the fragment at once, so its views and fields exist before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
        // Each poll idles the main looper so that posted load results are delivered. The screen
        // counts as ready only when it is no longer refreshing and its list holds at least one
        // invoice, so an empty load keeps this waiting until the limit of 20 runs out.
        OrderingFixture.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !screen.isRefreshing && !screen.list.isEmpty();
        }, 20);
        return screen;
    }

    private static String row(InvoicesListFragment screen, int id) {
        // A fresh view is built for adapter position 0 only, so this always reads the top row of
        // whichever list is showing; id picks the TextView.
        return ((TextView) screen.adapter.getView(0, null, screen.listView).findViewById(id)).getText().toString();
    }

    private static void tap(View button) {
        button.performClick();
        // Idling runs whatever the click handler posted to the main looper, such as the list
        // reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The type buttons (menu row's header) switch the list between feed invoices and transfers; each row shows its totals. */
    @Test
    public void theTypeButtonsSwitchTheListAndARowShowsItsTotals() {
        // An empty Bundle opens the screen in its normal mode rather than link mode, and the feed
        // invoice is the top row.
        InvoicesListFragment screen = open(new Bundle());
        assertEquals("Invoice: INV-5001, North Distribution", row(screen, R.id.invoiceNumber));
        // The description view's id comes from a different generated R class than the invoice
        // number's id.
        assertEquals("64 units, total $1,714.80", row(screen, com.bridabex.GoVentory.R.id.description));

        tap(screen.transferButton);
        assertEquals(InvoiceType.TransferInFromInventory, screen.filterInvoiceType);
        // This loop checks only the type of each shown invoice; an empty transfer list would pass
        // it.
        for (Invoice shown : screen.list) assertEquals(InvoiceType.TransferInFromInventory, shown.getType());
        tap(screen.invoiceButton);
        // Switching back leaves exactly one row, the feed invoice, so the transfer filter did not
        // add to the list.
        assertEquals(1, screen.list.size());
        assertEquals("INV-5001", screen.list.get(0).getNumber());
    }

    /** In link mode the header's type buttons filter too, and "Use" gives the inventory the typed invoice number. */
    @Test
    public void linkModeFiltersByTypeAndUseAssignsTheTypedNumber() {
        // A delivery inventory ending one hour from now (3,600,000 ms) is the inventory that link
        // mode works for, passed by its id.
        InventoryTemplate delivery = InventoryTemplate.addSystemTemplate(store, InventoryType.Delivery);
        Inventory inventory = InventoryManager.makeInventoryWithStore(store, InventoryType.Delivery, delivery, new Date(), InventoryOrigin.local,
                new Date(System.currentTimeMillis() + 3600_000L));
        Bundle args = new Bundle();
        args.putInt("inventoryID", inventory.getId());
        args.putBoolean("inventoryLinkMode", true);
        InvoicesListFragment screen = open(args);

        tap(screen.asnButton);
        assertEquals(InvoiceType.ASNFromOrder, screen.filterInvoiceType);

        // The number is typed before the button's label is read, and the test expects the label
        // "Use" at that point.
        screen.invoiceNumber.setText("PAPER-12");
        assertEquals("Use", screen.use.getText().toString());
        tap(screen.use);
        // The inventory is read again from Realm by id, so the check sees what was stored rather
        // than the object held here.
        assertEquals("PAPER-12", RealmService.getInstance().find("id", inventory.getId(), Inventory.class).getInvoiceNumber());
    }
}
