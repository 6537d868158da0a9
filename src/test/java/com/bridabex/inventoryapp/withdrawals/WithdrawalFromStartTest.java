package com.bridabex.inventoryapp.withdrawals;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** W1, W2 from the start by taps: home's Withdrawal button lists the synced notices; a notice's second step names its product. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void stepTwoNamesTheProductTheNoticesGtinBelongsTo() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        tap(laidOut(main.getWindow().getDecorView()), "Withdrawal"); // the home's Start row
        RecyclerView notices = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && notices.getChildCount() == 0; i++) { idle(0.2); laidOut(main.getWindow().getDecorView()); } // the notices sync in
        hit(notices.getChildAt(0), "the notice");
        idle(1);
        WithdrawalFlowActivity flow = Robolectric.buildActivity(WithdrawalFlowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(2);
        assertNotNull("issue 57: GTIN, not Gtin", find(laidOut(flow.getWindow().getDecorView()), "GTIN", true));
        hit(flow.actionBar.rightButton, "Next");
        assertNotNull(find(laidOut(flow.getWindow().getDecorView()), "Italian bread 60ct", true));
    }
}
