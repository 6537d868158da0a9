package com.bridabex.inventoryapp.invoices;

import static com.bridabex.inventoryapp.FromStart.find;
import static com.bridabex.inventoryapp.FromStart.idle;
import static com.bridabex.inventoryapp.FromStart.laidOut;
import static com.bridabex.inventoryapp.FromStart.menu;
import static com.bridabex.inventoryapp.FromStart.screen;
import static com.bridabex.inventoryapp.FromStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment;
import com.bridabex.inventoryapp.invoiceViews.InvoiceDetailsFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the start: an invoice's "Link" makes a delivery inventory of it, whose list then lays out with its grand totals. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceLinkFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void linkMakesADeliveryInventoryAndOpensItsList() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        MainActivity main = FromStart.signedIn("12345", "4821");
        menu(main, "Invoices");
        main.getSlidingMenu().showContent(false);
        idle(1);
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        tap(screen(main).getView(), "Link");
        ListView deadlines = ShadowDialog.getLatestDialog().findViewById(R.id.listInventoryWeek); // a past deadline needs no confirmation
        if (deadlines != null) deadlines.performItemClick(deadlines.getChildAt(0), 0, 0); // offered only while more than one deadline is open, by the hour
        idle(3);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920); // the list's grand-total rows are laid out
        Inventory delivery = null;
        for (Inventory inventory : RealmService.getInstance().findAll(Inventory.class)) if (inventory.getInvoice() != null) delivery = inventory;
        assertNotNull("a delivery inventory holds the invoice", delivery);
        assertEquals("INV-5001", delivery.getInvoice().getNumber());
        assertTrue(screen(main) instanceof InventoryListFragment);
    }

    /** A finger on an invoice's row opens its details; the "Transfer in" button lists the transfer, its totals read from the file the sending store's transfer left. */
    @Test
    public void aTransferInShowsTheTotalsOfItsFile() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll());
        MainActivity main = FromStart.signedIn("12345", "4821");
        detailsShown(main);
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(1);
        tap(laidOut(main.getWindow().getDecorView()), "Transfer in");
        assertNotNull(find(laidOut(main.getWindow().getDecorView()), "Transfer: T-77", true));
        assertNotNull("2 cases of turkey at $61.20", find(main.getWindow().getDecorView(), "2 units, total $122.40", true));
    }

    /** On a phone: the invoice's values lie on its details screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theDetailsShowTheInvoicesValuesOnAPhone() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll());
        detailsShown(FromStart.signedIn("12345", "4821"));
    }

    /** Invoices, then a finger on INV-5001's row: its details show its number, date, units and amount on screen. */
    private static void detailsShown(MainActivity main) throws Exception {
        menu(main, "Invoices");
        main.getSlidingMenu().showContent(false);
        idle(1);
        assertNotNull("ASN, not Asn", find(main.getWindow().getDecorView(), "ASN", true));
        View row = find(main.getWindow().getDecorView(), "Invoice: INV-5001, North Distribution", true); // as the window lays it out
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        FromStart.touch(row, "the invoice's row"); // on its middle, beside its Link button
        assertTrue("a finger on the row opens " + screen(main), screen(main) instanceof InvoiceDetailsFragment);
        assertEquals("INV-5001", ((InvoiceDetailsFragment) screen(main)).invoiceNumberString);
        String date = "Date: " + ((InvoiceDetailsFragment) screen(main)).invoiceDateString;
        int[] title = new int[2];
        ((BrandHeaderView) main.findViewById(R.id.invoiceNumber)).titleLabel.getLocationInWindow(title);
        for (String text : new String[]{"Invoice: INV-5001", date, "Total units shipped: 64", "Total units ordered: 64", "Amount: $1,714.80"}) {
            View shown = find(main.getWindow().getDecorView(), text, true); // as the window lays it out
            assertNotNull("the details show " + text, shown);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(text + " lies on screen (was 0 px high at the window's bottom)", shown.getWidth() > 0 && shown.getHeight() > 0
                    && at[1] >= 0 && at[1] + shown.getHeight() <= main.getWindow().getDecorView().getHeight());
            assertEquals(text + " starts where the header's title does", title[0], at[0] + ((android.widget.TextView) shown).getTotalPaddingLeft());
        }
    }
}
