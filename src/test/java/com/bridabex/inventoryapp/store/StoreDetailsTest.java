/*
 * Drives the store list down to the detail view of store 12345, then checks what that view shows
 * and what its two actions change. The @Before method signs the owner in and builds StoreActivity.
 * It waits for the two-row list, clicks the first row's info icon and waits for
 * StoreDetailFragment to fill main_frame. It then keeps that fragment's RecyclerView and
 * StoreDetailAdapter in fields for the tests. Each action test calls an adapter method, answers
 * the confirmation dialog through LocalBackend.press, and waits on the store as store12345() reads
 * it again.
 */
package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.leftMenu.StoreActivity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.storedetails.StoreDetailAdapter;
import com.bridabex.inventoryapp.settings.storedetails.StoreDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A store's details from the store list; reset its access code, and whether the store may change settings. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {
    /**
     * JUnit applies the rule around every test, so each test runs against the backend it provides.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    /**
     * All three fields are set by openDetailsOfStore12345 before every test and are only read by
     * the tests.
     */
    StoreActivity stores;
    StoreDetailAdapter details;
    RecyclerView list;

    @Before
    public void openDetailsOfStore12345() {
        LocalBackend.signInOwnerWithStore12345();
        stores = Robolectric.buildActivity(StoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
        // Waiting for exactly two rows ensures the list has loaded before row 0 is used; the tests
        // treat row 0 as store 12345.
        LocalBackend.await("the store list", () -> stores.adapter != null && stores.adapter.getCount() == 2);
        // A fresh row view is requested, with no view to reuse and no parent, and its info icon is
        // clicked; the wait below shows that this opens the details.
        stores.adapter.getView(0, null, null).findViewById(R.id.infoIcon).performClick();
        LocalBackend.await("the store details", () -> stores.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof StoreDetailFragment);
        // The list is looked up only after the wait, because before that main_frame may hold
        // another fragment or none.
        list = stores.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.list);
        details = (StoreDetailAdapter) list.getAdapter();
        // Rows can arrive after the adapter is attached, so setup waits for at least one.
        LocalBackend.await("the detail rows", () -> details.getItemCount() > 0);
    }

    /**
     * Called inside each wait condition, so the store is fetched again on every check rather than
     * once.
     */
    static Store store12345() {
        return LocalBackend.storeNumbered("12345");
    }

    @Test
    public void theStoreListLineShowsTheAccessCodeThenThePosEachWithItsValue() {
        // The row's subtitle must begin with the code, then the POS, then a newline; anything
        // after the newline is not checked.
        String line = ((TextView) stores.adapter.getView(0, null, null).findViewById(R.id.detailTextLabel)).getText().toString();
        assertTrue(line, line.startsWith("Access code: 4821, POS: SubwayPOS®\n"));
    }

    @Test
    public void resetAccessCodeAfterConfirmingStoresTheNewCode() {
        // The test expects a confirmation dialog before any change is made.
        details.resetAccessCode();
        LocalBackend.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Reset"

        // This wait ends as soon as any code is stored, so the assert that follows checks that the
        // code differs from the 4821 shown in the list.
        LocalBackend.await("the new access code", () -> store12345().getAccessCode() != null);
        assertNotEquals("the store's code before (data.json)", "4821", store12345().getAccessCode());
    }

    @Test
    public void switchingWhetherTheStoreMayChangeSettingsIsSentAndKept() {
        // Asking for the opposite of the current value works whichever way the store starts: false
        // becomes a request for true, and true a request for false.
        boolean allowed = !store12345().isCanChangeSettings();
        details.canRestaurantChangeSettings(null, allowed);
        LocalBackend.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Proceed"

        // Passes only once the stored flag equals the value that was requested.
        LocalBackend.await("the server's answer", () -> store12345().isCanChangeSettings() == allowed);
    }

    @Test
    public void detailsShowTheLocationTheSignInAnswerCarries() {
        // The raw adapter type allows createViewHolder and bindViewHolder to be called with any
        // holder, without matching the adapter's generic holder type.
        RecyclerView.Adapter rows = details;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < details.getItemCount(); i++) {
            // Every row is created and bound off screen, with the list as parent, so rows that
            // have not been laid out still count.
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            textsOf(row.itemView, shown);
        }
        // textsOf wraps each text in bars, so each check matches a whole TextView text: "|41.31|"
        // would not match a view showing 41.315.
        assertTrue(shown.toString(), shown.toString().contains("|100 Main Street|"));
        assertTrue(shown.toString(), shown.toString().contains("|41.31|"));
        assertTrue(shown.toString(), shown.toString().contains("|-72.92|"));
    }

    /**
     * Depth-first walk that appends the text of every TextView under view, view itself included,
     * each between '|' marks. TextView subclasses such as EditText and Button count too.
     */
    static void textsOf(View view, StringBuilder out) {
        if (view instanceof TextView) out.append('|').append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textsOf(((ViewGroup) view).getChildAt(i), out);
    }
}
