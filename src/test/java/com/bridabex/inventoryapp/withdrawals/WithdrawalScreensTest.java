/*
 * Exercises the withdrawal screens with real fragments and activities under Robolectric. Setup
 * syncs the notices, then adds WithdrawalNoticeFragment, set for the start action, to a plain
 * FragmentActivity whose content is a single frame. openFlow lays the host out at a fixed size,
 * clicks the first notice row and builds WithdrawalFlowActivity from the Intent that click
 * recorded. The tests then collect view texts with texts or click on through the flow. Layout has
 * to run before rows are looked up, since a RecyclerView has no row views until it is laid out.
 */
package com.bridabex.inventoryapp.withdrawals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowActivity;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemActivity;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemFragment;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Through the screens: the notice list, the flow's detail page, its submit check and the item screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalScreensTest {

    private HttpServer server;
    private FragmentActivity host;
    private WithdrawalNoticeFragment notices;

    @Before
    public void openNoticeList() throws Exception {
        server = StoreSession.startServer();
        Store store = StoreSession.signIn();
        boolean[] synced = {false};
        ConfigManager.updateWithdrawalNotices(RuntimeEnvironment.getApplication(), store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... arguments) {
                synced[0] = true;
            }
        });
        StoreSession.waitUntil(() -> synced[0], 20);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The AppCompat theme lets views that read AppCompat theme attributes inflate inside this
        // plain FragmentActivity.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        // The fragment is added to this ID, the same main_frame ID that the item activity's
        // fragment is looked up in.
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        notices = new WithdrawalNoticeFragment();
        Bundle args = new Bundle();
        args.putSerializable("withdrawalAction", InventoryHomeAction.start);
        notices.setArguments(args);
        // commitNow adds the fragment at once, so its view exists for requireView in the tests.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, notices).commitNow();
        StoreSession.waitUntil(() -> true, 1);
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    private static void layout(View root) {
        // EXACTLY pins the decor to 1080 by 1920 pixels, and the list height check relies on this
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Collects texts depth first, each parent before its children, into the given list and returns
     * that list; Button and EditText count as TextViews.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** The notice's row, tapped in the list, opens the flow. */
    private WithdrawalFlowActivity openFlow() {
        layout(host.getWindow().getDecorView());
        RecyclerView list = notices.requireView().findViewById(R.id.recyclerView);
        // Only rows that have been laid out exist as children, so the first child is the first
        // visible row.
        list.getChildAt(0).performClick();
        StoreSession.waitUntil(() -> true, 1);
        // getNextStartedActivity removes the Intent it returns; if the click started nothing it is
        // null and the next line throws.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WithdrawalFlowActivity.class.getName(), started.getComponent().getClassName());
        WithdrawalFlowActivity flow = Robolectric.buildActivity(WithdrawalFlowActivity.class, started).setup().get();
        StoreSession.waitUntil(() -> true, 1);
        layout(flow.getWindow().getDecorView());
        return flow;
    }

    @Test
    public void theNoticeListTakesTheScreenBelowTheActionBarAndShowsTheNotice() {
        layout(host.getWindow().getDecorView());
        RecyclerView list = notices.requireView().findViewById(R.id.recyclerView);
        // On the 1920-pixel screen, a list over 1500 high leaves at most 420 pixels for the action
        // bar and the rest; the message gives the real height.
        assertTrue("the list is " + list.getHeight() + " high", list.getHeight() > 1500);
        assertTrue(texts(list, new ArrayList<>()).contains("Ham slices withdrawal"));
    }

    @Test
    public void theDetailPageShowsTheNoticesTitlesAndValues() {
        WithdrawalFlowActivity flow = openFlow();
        List<String> shown = texts(flow.findViewById(R.id.recycler_withdrawal_details), new ArrayList<>());
        // The message lists every text found, so a failure shows what the page held.
        assertTrue(shown.toString(), shown.contains("Ham slices withdrawal") && shown.contains("Product code") && shown.contains("10001"));
    }

    @Test
    public void submittingWithNoInventoryShowsTheInventoryRequiredAlert() {
        WithdrawalFlowActivity flow = openFlow();
        for (int step = 0; step < 3; step++) { // Next, Next, then Submit on the item summary
            flow.actionBar.rightButton.performClick();
            StoreSession.waitUntil(() -> true, 1);
        }
        // The dialog created last is taken; if Submit made none, this is an earlier dialog or
        // null.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull("no alert after Submit", alert);
        assertTrue(texts(alert.getWindow().getDecorView(), new ArrayList<>()).contains(flow.getString(R.string.inventory_required_title)));
    }

    @Test
    public void enterInventoryOpensTheItemScreenWithItsForm() {
        WithdrawalFlowActivity flow = openFlow();
        View enter = null;
        RecyclerView summary = flow.findViewById(R.id.recycler_withdrawal_items);
        for (int i = 0; i < summary.getChildCount(); i++) {
            View button = summary.getChildAt(i).findViewById(com.bridabex.GoVentory.R.id.text_title);
            // There is no break, so the last row titled Enter inventory wins; contentEquals
            // compares the title's CharSequence without first turning it into a String.
            if (button != null && "Enter inventory".contentEquals(((TextView) button).getText())) enter = button;
        }
        assertNotNull(enter);
        while (!enter.isClickable()) enter = (View) enter.getParent(); // where a finger on the label lands
        enter.performClick();
        StoreSession.waitUntil(() -> true, 1);
        Intent started = shadowOf(flow).getNextStartedActivity();
        assertEquals(WithdrawalItemActivity.class.getName(), started.getComponent().getClassName());
        WithdrawalItemActivity item = Robolectric.buildActivity(WithdrawalItemActivity.class, started).setup().get();
        StoreSession.waitUntil(() -> true, 1);
        // The item screen is expected to put WithdrawalItemFragment in its own main_frame.
        assertTrue(item.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof WithdrawalItemFragment);
    }
}
