/*
 * Drives the app by taps from sign-in to an order's events, using the FromStart helpers and the
 * LocalBackend rule as the back end. Setup signs in, lets the sync bring in the store's orders,
 * opens Orders from the menu and takes the first order settings with Next. The test finds the
 * synced order's row by its text and opens its detail screen, then checks the header's buttons,
 * expand/collapse and sorting by location. Finally it opens the events screen from the info button
 * and checks its labels and its two events.
 */
package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment;
import com.bridabex.inventoryapp.orderviews.orderevents.OrderEventsActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the start by taps: a synced order waiting for budget approval, its header's sort button and expand/collapse-all arrow, and its events. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderFromStartTest {
    /**
     * The rule's back end serves the sign-in and the order sync that setup waits for.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    /** Left menu "Orders", the store's first order settings taken with Next: the order list with the synced orders. */
    @Before
    public void orderList() throws Exception {
        main = signedIn("12345", "4821");
        idle(5); // the sign-in's order sync brings in the store's orders
        menu(main, "Orders");
        idle(3);
        // Next is the right button of the on-screen fragment's action bar, reached by casting the
        // fragment to BaseFragment.
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        idle(8);
    }

    /**
     * Depth-first search for the first shown TextView whose text contains the given text, or null
     * if none. A view that is not shown ends the search of its whole subtree. Matching anywhere in
     * the text, not only at its start, is what lets it find one line inside a multi-line row.
     */
    private static View containing(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = containing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aSyncedOrderWaitingForBudgetApprovalOpensAndListsTheEventsTheBackEndLogged() throws Exception {
        View row = containing(main.getWindow().getDecorView(), "Budget approval: PENDING");
        assertNotNull("the list tells the order waits for budget approval", row);
        // The expected text includes the newline characters, so the two statuses must be separate
        // lines of the same TextView, not merely present in it.
        assertTrue("the row's submit status and PO number stand on lines of their own: " + ((TextView) row).getText(),
                ((TextView) row).getText().toString().contains("\nSubmit status: Submitted\nPO number: N/A"));
        while (!row.isClickable()) row = (View) row.getParent();
        hit(row, "the order");
        idle(2);
        press("Proceed"); // the DC takes no direct submission
        idle(5);
        assertTrue(screen(main) instanceof OrderDetailFragment);
        View filter = main.findViewById(R.id.productsFilterButton);
        fingerSized(filter, "the filter button");
        View sort = main.findViewById(R.id.sortingModeButton), arrow = main.findViewById(R.id.expandCollapseButton);
        for (View button : new View[]{sort, arrow})
            fingerSized(button, "the header's sort button or arrow");
        // The sort button sits two levels below the list, so its grandparent is the RecyclerView
        // holding the header and the sections.
        RecyclerView lines = (RecyclerView) sort.getParent().getParent();
        // The count with the sections closed is the baseline: expanding must raise it, and
        // collapsing must bring it back to exactly this number.
        int collapsed = lines.getAdapter().getItemCount();
        touch(arrow, "the expand/collapse-all arrow");
        assertTrue("the arrow opens the sections' items", lines.getAdapter().getItemCount() > collapsed);
        // The arrow is looked up again by id after the list changed, instead of reusing the
        // earlier reference.
        touch(main.findViewById(R.id.expandCollapseButton), "the expand/collapse-all arrow");
        assertEquals("the arrow closes them again", collapsed, lines.getAdapter().getItemCount());
        assertNotNull("the sections go by category", find(lines, "Bread", true));
        touch(main.findViewById(R.id.sortingModeButton), "the sort button");
        // The sort options come up in a popup window, reached through the application's shadow,
        // where "Location" is tapped.
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "Location");
        // Both halves are checked: a location section appears and the "Bread" category section is
        // gone.
        assertTrue("sorted by location, the sections are the locations", find(lines, "Walk-in cooler", true) != null && find(lines, "Bread", true) == null);

        hit(main.findViewById(R.id.infoButton), "info");
        // Robolectric only records the intent the info button starts, so the events activity is
        // built and set up from that intent here.
        OrderEventsActivity events = Robolectric.buildActivity(OrderEventsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue("the order ID is labelled", ((TextView) events.findViewById(R.id.orderInfoLabel)).getText().toString().matches("Order ID: \\d+"));
        assertEquals("Customer ID: N/A, customer name: N/A", ((TextView) events.findViewById(R.id.customerInfoLabel)).getText().toString());
        assertEquals("PO number: N/A", ((TextView) events.findViewById(R.id.poNumberLabel)).getText().toString());
        RecyclerView list = events.findViewById(R.id.events_recyclerView);
        assertEquals("its submission and its budget request", 2, list.getAdapter().getItemCount());
    }
}
