/*
 * Runs two left-menu jobs of MainActivity, signing out and switching store, each starting from the
 * owner signed in with store 12345. Each test builds MainActivity, waits for the menu rows, and
 * picks a row by its MenuItemId through row() rather than by position. Sign-out is checked on the
 * user, the default settings and StoreManager. The store switch takes the intent MainActivity
 * started for a result and builds StoreActivity from it. It then clicks the second store row and
 * checks the result code and the new current store.
 */
package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.leftMenu.LeftMenuFragment;
import com.bridabex.inventoryapp.leftMenu.StoreActivity;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.topMenu.bean.RowItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Left-menu store jobs: select/switch store, sign out. */
@RunWith(RobolectricTestRunner.class)
public class StoreSwitchSignOutTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /**
     * Linear search over the fragment's rows; a missing id fails the test with an AssertionError
     * naming it, instead of passing null to selectItem.
     */
    static RowItem row(MainActivity main, LeftMenuFragment.MenuItemId id) {
        for (RowItem item : main.leftMenuFragment.rowItems) if (item.itemId == id) return item;
        throw new AssertionError("no menu row " + id);
    }

    @Test
    public void signOutFromTheMenuForgetsUserAndStoreAndShowsSignIn() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBackend.await("the menu", () -> !main.leftMenuFragment.rowItems.isEmpty());

        main.leftMenuFragment.selectItem(main, null, row(main, LeftMenuFragment.MenuItemId.SIGN_OUT), true);
        // Sign-out is taken as done once the sign-in fragment fills main_frame; the asserts read
        // state only after that.
        LocalBackend.await("the sign-in screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof SignInFragmentMain);

        assertFalse(User.Companion.getCurrent().isSignedOn());
        assertNull(StoreManager.defaultSettings().getCurrentStore());
        assertNull("no current store after sign-out", StoreManager.currentStore());
        // The user's store number is left as an empty string, not null.
        assertEquals("", User.Companion.getCurrent().getStoreNumber());
    }

    @Test
    public void selectStoreSwitchesToAnotherAuthorizedStore() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBackend.await("the menu", () -> !main.leftMenuFragment.rowItems.isEmpty());
        main.leftMenuFragment.selectItem(main, null, row(main, LeftMenuFragment.MenuItemId.STORE), true);
        // Robolectric only records an activity started for a result, so the test takes its intent
        // and builds StoreActivity from it.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        StoreActivity stores = controller.get();
        LocalBackend.await("the store list", () -> stores.adapter != null && stores.adapter.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the list lays out its rows
        // Child 1 is the second row, store 12346, in the order the adapter lists the stores.
        android.view.View row12346 = stores.storeTableListView.getChildAt(1);
        // A row of zero height has not been laid out, so the size is checked before the click.
        assertTrue("the row has room on screen", row12346.getHeight() > 0);
        row12346.performClick();

        // The switch is complete when StoreActivity finishes itself; the result code and the
        // current store are read only after that.
        LocalBackend.await("the store switch", stores::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        assertEquals("12346", StoreManager.currentStore().getNumber());
        // The new current store must carry a config date.
        assertTrue(StoreManager.currentStore().getConfigDate() != null);
    }
}
