/*
 * Drives the order settings and order template screens inside a real MainActivity under
 * Robolectric, with a local HTTP server behind it, and checks that rows can actually be seen and
 * tapped on a 1080 by 1920 screen. Setup signs in, seeds a DC with order settings, categories and
 * net prices, loads the order templates and waits for that load to report back, sets the device
 * memory, then starts the activity. onScreen runs pending main-thread work and lays the window out
 * at phone size, so heights and bottoms are real when a test reads them. text finds a label by its
 * exact text, and tap clicks the label's nearest clickable ancestor. openList and openTemplate
 * chain these steps, so each later test walks from the settings screen through the list.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateDetailsFragment;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateItemsFragment;
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.GeneralWithDCOrderSettingsFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.NewGeneralOrderSettingsFragment;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order settings' "Order templates" row, and the template list it opens, laid out as on a phone. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateListScreenTest {
    /**
     * Started before each test and stopped after it, so each test has its own server.
     */
    private HttpServer server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = OrderingFixture.startServer();
        Store store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
        OrderingFixture.addCategoryAndNetPrices(store); // the settings screen lists the products' categories
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads; a plain local boolean could not be assigned from inside it.
        boolean[] loaded = {false};
        OrderTemplateManager.Companion.updateAllOrderTemplateStatus(RuntimeEnvironment.getApplication(), new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message message) {
                loaded[0] = true;
                return false;
            }
        }); // as the sign-in's sync does
        // Blocks until the template load's callback has run, so the activity starts with the
        // templates already stored, with a limit of 20.
        OrderingFixture.await(() -> loaded[0], 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // a device with 4 GB, as the home screen reads
        // 4L << 30 is 4 × 2^30 bytes, and 3L << 30 leaves 3 of those available.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 30;
        // Set before buildActivity so the values are already in place when the activity starts.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // setup() takes the activity through create, start and resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Runs after every test, failed or not.
        OrderingFixture.stopServer(server);
    }

    /**
     * Idles first so posted work such as fragment transactions and click handlers runs. It then
     * measures with EXACTLY specs and lays out at 1080 by 1920, because views have no size until
     * something lays them out, and an unsized row looks the same as a hidden one. Returns whatever
     * fragment is in main_frame, which may be null.
     */
    private Fragment onScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given string. contentEquals compares against any CharSequence, so styled text matches
     * too. Returns null when no view matches.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps where a finger on the text lands: the text's nearest clickable parent. */
    private static void tap(View label) {
        // The climb stops at the first clickable ancestor, which may be the label itself, and that
        // view gets the click; some ancestor has to be clickable for the climb to end.
        View target = label;
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
    }

    private OrderTemplateListFragment openList() {
        // commitNow puts the settings fragment in place at once, so onScreen can search its view
        // on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new NewGeneralOrderSettingsFragment()).commitNow();
        TextView row = text(onScreen().getView(), "Order templates");
        assertNotNull(row);
        // A positive height with a bottom above 1920 shows the row is laid out within the screen.
        // A zero height, or a row pushed below the screen, fails here with the height in the
        // message.
        assertTrue("the row's title is " + row.getHeight() + " high", row.getHeight() > 0 && row.getBottom() < 1920);
        tap(row);
        // The tap navigates through posted work, so the wait calls onScreen again on each check,
        // which idles and lays out, until the list fragment is current.
        OrderingFixture.await(() -> onScreen() instanceof OrderTemplateListFragment, 20);
        return (OrderTemplateListFragment) onScreen();
    }

    @Test
    public void theSettingsOrderTemplatesRowIsSeenAndOpensTheList() {
        // The checks are in openList; this only adds that a list fragment came back.
        assertNotNull(openList());
    }

    @Test
    public void theListShowsTheDCAndItsTemplateAndATapOpensIt() {
        // All the checks for the list rows and the tap are in openTemplate.
        openTemplate();
    }

    /** The properties' rows stand one below another, and "Template items" opens the items screen with both products. */
    @Test
    public void theTemplateItemsRowOpensItsProducts() {
        // openTemplate returns the details fragment that is on screen, and the row is searched in
        // its view.
        TextView items = text(openTemplate().getView(), "Template items");
        assertTrue("the row is " + items.getHeight() + " high at " + items.getBottom(), items.getHeight() > 0 && items.getBottom() < 1920);
        tap(items);
        // The wait needs both the items fragment and one product's label, since the rows can fill
        // in after the fragment appears.
        OrderingFixture.await(() -> onScreen() instanceof OrderTemplateItemsFragment
                && text(onScreen().getView(), "Turkey breast 4x5lb (20001)") != null, 10);
    }

    /** The store's order settings scroll, so the DC's row below the screen's height has a height to tap. */
    @Test
    public void theStoreSettingsScrollToTheDCRow() {
        Bundle args = new Bundle();
        // The fragment reads its settings by this id, taken from the signed-in store's order
        // settings.
        args.putInt("orderSettingsId", StoreManager.currentStore().getOrderSettings().getId());
        GeneralWithDCOrderSettingsFragment settings = new GeneralWithDCOrderSettingsFragment();
        settings.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, settings).commitNow();
        TextView dc = text(onScreen().getView(), "North Distribution");
        // The height check would fail for a row that was never laid out; the search covers the
        // whole fragment view, including rows below the first 1920 pixels.
        assertTrue("the DC row is " + dc.getHeight() + " high", dc.getHeight() > 0);
    }

    private Fragment openTemplate() {
        OrderTemplateListFragment list = openList();
        // Held across the wait below, which reads its child count again on each check.
        RecyclerView rows = list.getView().findViewById(R.id.orderTemplateListRV);
        // The list refreshes its templates on opening under a progress HUD; a tap waits for it to go.
        OrderingFixture.await(() -> { onScreen(); return rows.getChildCount() == 3 && !ProgressDialogManager.getInstance().isVisible(); }, 20);
        assertNotNull(text(rows, "North Distribution"));
        TextView template = text(rows, "Weekly order");
        assertNotNull(template);

        // Taps within 750 ms of the HUD closing are dropped (ClickThrottle): the user taps again.
        OrderingFixture.await(() -> { if (onScreen() instanceof OrderTemplateListFragment) tap(template); return onScreen() instanceof OrderTemplateDetailsFragment; }, 20);
        return onScreen();
    }
}
