/*
 * Walks the withdrawal flow from a signed-in home screen by taps, as a user would, and checks what
 * each step shows. Robolectric only records the Intent an activity starts, so each next screen is
 * built from the Intent the previous one recorded. On the item screen it types two SPC values and
 * moves focus to the lot code field to hand each one over, expecting the refusal dialog for one
 * value only.
 */
package com.bridabex.inventoryapp.withdrawals;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowActivity;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the start by taps: home's Withdrawal button lists the synced notices; a notice's second step names its product; its item screen checks the SPC typed (the notice validates it). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void stepTwoNamesTheProductTheNoticesGtinBelongsTo() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        tap(laidOut(main.getWindow().getDecorView()), "Withdrawal"); // the home's Start row
        RecyclerView notices = main.findViewById(R.id.recyclerView);
        // Polls at most 100 rounds and stops as soon as the list has a row; it lays out again each
        // round because a RecyclerView creates its row views only during layout.
        for (int i = 0; i < 100 && notices.getChildCount() == 0; i++) { idle(0.2); laidOut(main.getWindow().getDecorView()); } // the notices sync in
        hit(notices.getChildAt(0), "the notice");
        idle(1);
        // setup() takes the flow, built from the Intent the notice tap recorded, through create,
        // start and resume.
        WithdrawalFlowActivity flow = Robolectric.buildActivity(WithdrawalFlowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(2);
        assertNotNull("GTIN, not Gtin", find(laidOut(flow.getWindow().getDecorView()), "GTIN", true));
        hit(flow.actionBar.rightButton, "Next");
        assertNotNull(find(laidOut(flow.getWindow().getDecorView()), "Italian bread 60ct", true));
        hit(flow.actionBar.rightButton, "Next");
        tap(laidOut(flow.getWindow().getDecorView()), "Enter inventory");
        // Unlike the flow, the item screen is also made visible, which attaches its window for the
        // focus changes below.
        WithdrawalItemActivity item = Robolectric.buildActivity(WithdrawalItemActivity.class, shadowOf(flow).getNextStartedActivity()).setup().visible().get();
        idle(2);
        View header = (View) find(laidOut(item.getWindow().getDecorView()), "Barcode info", true).getParent(); // its title is white
        // The cast expects a plain colour background; any other drawable fails the test with a
        // ClassCastException.
        assertEquals(item.getColor(R.color.colorPrimaryDark), ((ColorDrawable) header.getBackground()).getColor());
        String refusal = item.getString(R.string.the_spc_value_entered_is_incorrect_please_re_enter_);
        for (String typed : new String[]{"99999", "10001"}) {
            touch(field(item, "Product code"), "the SPC field");
            field(item, "Product code").setText(typed); // the keys typed
            touch(field(item, "Lot code"), "the lot code field"); // the SPC field loses focus
            idle(1);
            Dialog shown = ShadowDialog.getLatestDialog();
            // The expected value is true only for 99999, when a dialog must be showing with the
            // refusal text in it. For 10001 no showing dialog is expected. The typed value is the
            // assertion message, so a failure names it.
            assertEquals(typed, typed.equals("99999"), shown != null && shown.isShowing() && find(shown.getWindow().getDecorView(), refusal, true) != null);
            // Closing the refusal keeps it from counting as showing in the next round, since
            // getLatestDialog still returns it.
            if (shown != null && shown.isShowing()) press(item.getString(R.string.ok));
        }
        assertEquals("the seeded SPC is taken", "10001", field(item, "Product code").getText().toString());
    }

    /** The text field of the item screen's row titled so (a section header may read the same). */
    private static EditText field(WithdrawalItemActivity item, String title) {
        RecyclerView rows = laidOut(item.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).findViewById(R.id.editText) != null && find(rows.getChildAt(i), title, true) != null) return rows.getChildAt(i).findViewById(R.id.editText);
        // Only rows the RecyclerView has laid out are searched, so a matching row that is scrolled
        // off screen also ends up here.
        throw new AssertionError("no field " + title);
    }
}
