package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.orderviews.OrderDetailSuggestionFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** From the start by taps: the new order's turkey suggested from the seeded counts and why, its rows the same once the order is left and opened again; an order of a DC without direct submission is signed and e-mailed, and once the mail app is left the back end holds it. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderEmailFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    private static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view.isShown() && view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** The texts of the list row that shows the product's name. */
    private static List<String> row(View root, String product) {
        View row = find(root, product, true);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return texts(row, new ArrayList<>());
    }

    @Test
    public void anEmailedOrderReachesTheBackEnd() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        View root = main.getWindow().getDecorView();
        menu(main, "Orders");
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next"); // the store's order settings
        idle(8);
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        tap(root, "North Distribution");
        tap(root, "Order delivery days");
        OrderingFixture.addOrderDay(main); // Monday, delivered Wednesday
        for (int back = 0; back < 3; back++) { // to the order list
            main.onBackPressed();
            idle(3);
        }
        tap(root, "+");
        press("Proceed"); // the DC takes no direct submission
        idle(5);
        if (screen(main) instanceof OrderFutureDeliveryFragment) // a seeded order is delivered today
            hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        for (int wait = 0; wait < 60 && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No", true) == null; wait++) idle(0.5);
        press("No"); // no sales decline
        idle(3);

        tap(root, "Protein"); // the turkey: counted 2 then 1 case a week apart, long enough ago that none is left
        RecyclerView list = screen(main).requireView().findViewById(R.id.list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // its row ends the list
        idle(1);
        View turkey = find(root, "Turkey breast 4x5lb (20001)", true);
        while (!(turkey.getParent() instanceof RecyclerView)) turkey = (View) turkey.getParent();
        assertNotNull("suggested from its week-ending counts", find(turkey, "I", true));
        assertNotNull("2 cases suggested", find(turkey, "2.00", true));
        List<String> turkeyRow = texts(turkey, new ArrayList<>());
        hit(turkey, "the turkey");
        idle(3);
        assertTrue(screen(main) instanceof OrderDetailSuggestionFragment);
        assertNull("its history and period summary are listed", find(root, "None", true));
        assertNotNull("its last count", find(root, "1.00", true));
        assertNotNull("the average daily use of its period summary", find(root, "0.14", true));
        String why = texts(root, new ArrayList<>()).toString(); // each formula reads with its values in place
        assertTrue(why, why.contains("Average daily use (ADU)") && why.matches("(?s).*Est\\. on hand = 1 \\+ 0 − 0 − \\d+ days × 0\\.14.*")
                && why.contains("Extra quantity = ADU 0.14 × safety stock days 1") && why.contains("Min. quantity = need 1 + extra 0.14 − on hand 0"));
        View extra = find(root, "Extra quantity = ADU 0.14 × safety stock days 1", true);
        extra.requestRectangleOnScreen(new android.graphics.Rect(0, 0, extra.getWidth(), extra.getHeight()), true); // scrolled to, as a finger would
        idle(0.5);
        int[] at = new int[2];
        extra.getLocationInWindow(at);
        assertTrue("the formulas, scrolled to, lie inside the window: y " + at[1], extra.getHeight() > 0 && at[1] + extra.getHeight() <= root.getHeight());
        main.onBackPressed();
        idle(3);

        tap(root, "Bread");
        idle(2);
        // the order left for the order list and opened again has kept its settings: its rows read as before
        List<String> breadRow = row(root, "Italian bread 60ct (10001)");
        for (int back = 0; back < 4 && !(screen(main) instanceof OrderListFragment); back++) {
            main.onBackPressed();
            idle(3);
        }
        idle(5); // the list's order status update
        hit(main.findViewById(R.id.front), "the new order");
        for (int wait = 0; wait < 40 && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Proceed", true) == null; wait++) idle(0.5);
        press("Proceed");
        idle(5);
        for (int wait = 0; wait < 60 && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No", true) == null; wait++) idle(0.5);
        press("No");
        idle(3);
        tap(root, "Protein");
        assertEquals("the reopened order's turkey", turkeyRow, row(root, "Turkey breast 4x5lb (20001)"));
        tap(root, "Bread");
        idle(2);
        assertEquals("the reopened order's bread", breadRow, row(root, "Italian bread 60ct (10001)"));

        OrderingFixture.reviewAndSign(main, "Review submit email", "Email order");
        idle(3);

        ShadowActivity.IntentForResult mail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("message/rfc822", mail.intent.getType());
        shadowOf(main).receiveResult(mail.intent, Activity.RESULT_OK, null); // back from the mail app
        Order sent = null;
        for (int wait = 0; wait < 60 && (sent == null || sent.getOrderId() == 0); wait++) {
            idle(0.5);
            sent = RealmService.getInstance().find("submitterFullName", "Dana Keller", Order.class);
        }
        String held = StoreSession.serverGet(backend.server, "SubwayService/SubVentory/Order/" + sent.getOrderId());
        assertTrue("the back end holds the e-mailed order: " + held, held.contains("\"hasSignature\":true"));
    }
}
