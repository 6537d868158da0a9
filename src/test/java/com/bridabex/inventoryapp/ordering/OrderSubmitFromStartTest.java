/*
 * Runs one end-to-end scenario for store 12346: it submits an order by taps, answers the survey
 * the submit offers, returns to the list and opens the order's status. The steps run in a fixed
 * order because each reads what the one before it left behind. The order found in Realm supplies
 * the ID and key used to query the local back end. The survey is found among the activities that
 * the main activity has started. Each wait polls in half-second idles up to a cap and stops early
 * once its condition holds.
 */
package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.orderviews.OrderStatusFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.surveys.SurveyActivity;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** From the start by taps: store 12346 sets up its direct-submission DC, submits an order to it (the back end holds it) and answers the survey the submit offers; the list then shows the order once, its status refreshed, and its row's Status names the customer. Alone in its class: a fresh JVM and stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderSubmitFromStartTest {
    /**
     * The test reads the back end directly through this rule's server.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void aDirectOrderReachesTheDCAndItsSurveyIsAnswered() throws Exception {
        MainActivity main = OrderingFixture.newOrderFromStart(); // 12346: first settings, its DC's Monday order day, the new order
        View root = main.getWindow().getDecorView();

        tap(root, "Bread");
        OrderingFixture.reviewAndSign(main, "Review submit dc", "Submit order");
        // Polls for up to 30 seconds (60 idles of half a second each) and stops once the latest
        // dialog reads "Order submitted". It expects a dialog to exist by then.
        for (int wait = 0; wait < 60 && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Order submitted", true) == null; wait++) idle(0.5);
        // The expected text is built from the app_name string, so renaming the app does not break
        // the check.
        assertNotNull("the app, by its name, tells it will notify", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.app_name) + " will notify you once it receives a confirmation from your DC.", true));
        press("Ok");
        idle(2);
        // Reads the local copy of the submitted order by its submitter. Its order ID and key then
        // link it to the record the back end holds.
        Order sent = RealmService.getInstance().find("submitterFullName", "Dana Keller", Order.class);
        String held = StoreSession.serverGet(backend.server, "SubwayService/SubVentory/Order/" + sent.getOrderId());
        // The substrings match compact JSON with no space after the colons, so all four fields
        // must appear exactly in that form.
        assertTrue("the back end holds the order, its DC and item: " + held, held.contains("\"key\":\"" + sent.getKey() + "\"") && held.contains("\"dcCode\":\"DC1\"")
                && held.contains("\"productId\":\"10001\"") && held.contains("\"hasSignature\":true"));

        Intent started, survey = null;
        // Draining the started-activity queue removes every intent in it. If more than one
        // SurveyActivity intent is present, the last one wins.
        while ((started = shadowOf(main).getNextStartedActivity()) != null)
            if (started.getComponent() != null && started.getComponent().getClassName().equals(SurveyActivity.class.getName())) survey = started;
        assertNotNull("the submit offers the survey", survey);
        // Robolectric does not launch started activities by itself, so the survey is built here
        // from its recorded intent.
        SurveyActivity questions = Robolectric.buildActivity(SurveyActivity.class, survey).setup().get();
        idle(1);
        View stars = questions.findViewById(R.id.ratingBar);
        // Takes the rating bar's fourth child (index 3) and taps its first child to give four
        // stars.
        hit(((ViewGroup) ((ViewGroup) stars).getChildAt(3)).getChildAt(0), "4 stars");
        ((EditText) questions.findViewById(R.id.inputText)).setText("On time");
        View submit = questions.findViewById(R.id.submitButton);
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        assertTrue("the questions have room on the screen", submit.getGlobalVisibleRect(new Rect()));
        hit(submit, "Submit");
        // Starting with the survey's ID makes the polling loop below run at least once.
        String offered = "S-1";
        for (int wait = 0; wait < 60 && offered.contains("S-1"); wait++) {
            idle(0.5);
            offered = StoreSession.serverGet(backend.server, "Common/stores/12346/surveys?version=2");
        }
        assertFalse("the back end holds the answers and offers the survey no more: " + offered, offered.contains("S-1"));

        // Backs out at most four times, stopping once the order list is on screen. Each step idles
        // so the status screen can refresh first.
        for (int back = 0; back < 4 && !(screen(main) instanceof OrderListFragment); back++) { // the order's status, refreshed, then the list
            main.onBackPressed();
            idle(4);
        }
        RecyclerView orders = main.findViewById(R.id.orderListRV);
        int rows = 0;
        // Only children that have a front view count as order rows; any other children of the list
        // are skipped. Only the children laid out at that moment are counted.
        for (int i = 0; i < orders.getChildCount(); i++) if (orders.getChildAt(i).findViewById(R.id.front) != null) rows++;
        assertEquals("the list holds the submitted order once", 1, rows);

        OrderingFixture.rowMenu(main, "Status");
        for (int wait = 0; wait < 20 && !(screen(main) instanceof OrderStatusFragment); wait++) idle(0.5);
        // Gives the status screen time to load its data before the web view's content is read.
        idle(3); // refreshed from the back end
        // The status is rendered as HTML into a web view, so the check reads the last data loaded
        // into it.
        String status = shadowOf(((OrderStatusFragment) screen(main)).webView).getLastLoadDataWithBaseURL().data;
        assertTrue("the status names the store's customer at the DC: " + status, status.contains("C-12346") && status.contains("Harbor Road"));
        // The break tag between the order ID and the customer is what places them on separate
        // lines.
        assertTrue("the order ID and the customer stand on lines of their own: " + status, status.contains("Order ID: " + sent.getOrderId() + "<br/>Customer ID: C-12346, customer name: Harbor Road"));
    }
}
