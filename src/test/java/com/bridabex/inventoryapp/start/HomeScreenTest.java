/*
 * Checks what the start screen of a signed-in store builds: which inventory columns and action
 * rows it shows, and that its sections still lay out after the activity goes to the background and
 * comes back. Each test signs in through StoreSession, creates the fixture store, builds
 * MainActivity and takes StartScreenFragment from the main frame. Columns and sections fill in
 * after setup returns, so LocalBackend.await polls until they are non-empty before any assertion.
 * The titles helper reduces column lists to their titles, so the home and master columns can be
 * compared by name.
 */
package com.bridabex.inventoryapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeColumnInfo;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeSection;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home screen of a signed-in store. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * StoreSession.signIn and StoreFixture.store in each test work against the backend this rule
     * provides.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    /** Rows Start / Update / Review; a column per template marked for home, plus Withdrawal; other templates stay off it. */
    @Test
    public void homeShowsTheTemplatesMarkedForItAndWithdrawals() {
        StoreSession.signIn();
        Store store = StoreFixture.store(); // with a product and the weekly (OnHand) template
        // A Delivery system template is added and then hidden from home, so the store ends up with
        // one template on home and one off it.
        InventoryTemplate delivery = InventoryTemplate.addSystemTemplate(store, InventoryType.Delivery);
        InventoryTemplate.updateSystemTemplateProducts(store);
        // The flag is changed inside a Realm update transaction, since writes to managed Realm
        // objects need one.
        RealmService.getInstance().update(realm -> delivery.setViewOnHome(false));
        // Names are taken with localizedName, the same text the columns use as titles, so the
        // lists below can be compared as strings.
        String weekly = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand).localizedName(), hidden = delivery.localizedName();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreenFragment home = (StartScreenFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The columns fill in after setup returns, so the test waits for a non-empty list instead
        // of reading it at once.
        LocalBackend.await("the home columns", () -> !home.homeInventoryColumnInfo.isEmpty());

        List<InventoryHomeAction> rows = new ArrayList<>();
        for (InventoryHomeSection section : home.sections) rows.add(section.action);
        // List equality makes the order part of the check: exactly start, update, review, in that
        // sequence, and no other rows.
        assertEquals(List.of(InventoryHomeAction.start, InventoryHomeAction.update, InventoryHomeAction.review), rows);
        List<String> columns = titles(home.homeInventoryColumnInfo);
        assertTrue(columns.toString(), columns.contains(weekly));
        // The weekly column only has to be present somewhere, but withdrawal must be the very last
        // title.
        assertEquals("the withdrawal column comes last", main.getString(R.string.Withdrawal), columns.get(columns.size() - 1));
        assertFalse("a template not marked for home stays off it", columns.contains(hidden));
        // The master list holds the store's templates, so the hidden one being absent from home
        // yet present here shows the flag filters the home view rather than removing the template.
        assertTrue("but stays among the store's templates", titles(home.masterInventoryColumnInfo).contains(hidden));
    }

    /** Back to the front (another app was on top): the sections flash their scroll arrows; each lays its buttons side by side. */
    @Test
    public void homeComesBackToTheFront() {
        StoreSession.signIn();
        StoreFixture.store();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StartScreenFragment home = (StartScreenFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_frame);
        LinearLayout sections = home.getView().findViewById(R.id.sectionsContainer);
        LocalBackend.await("the home sections", () -> sections.getChildCount() > 0);

        // Walks the activity through the calls it gets when another app covers it and it returns
        // to the front, in the order Android makes them.
        controller.pause().stop().restart().start().resume();
        // Advancing the main looper by 100 ms runs a layout frame; without it the button heights
        // read below would not yet be measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the sections lay out

        LinearLayout buttons = sections.getChildAt(0).findViewById(R.id.buttonContainer);
        assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
        assertTrue(buttons.getChildCount() > 0 && buttons.getChildAt(0).getHeight() > 0);
    }

    /**
     * Keeps the columns in their order, so the last title is the last column.
     */
    private static List<String> titles(List<InventoryHomeColumnInfo> columns) {
        List<String> titles = new ArrayList<>();
        for (InventoryHomeColumnInfo column : columns) titles.add(column.title);
        return titles;
    }
}
