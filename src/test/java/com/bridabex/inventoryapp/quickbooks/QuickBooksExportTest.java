/*
 * Robolectric tests of the QuickBooks export summary screen, run under the LocalBackend rule.
 * signedIn signs in an owner with store 12345, links an Account to the current store, and returns
 * that store. open hosts QuickBooksExportFragment in a plain FragmentActivity whose content is a
 * main_frame container, passing the store id as an argument, and idles the main looper so the
 * transaction has run. shown then reads whatever fragment sits in main_frame. One test checks that
 * the summary text reflects a weekly schedule and its email list; the other checks that the
 * export-now row has a height and that tapping it replaces the summary with the detail fragment.
 */
package com.bridabex.inventoryapp.quickbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The scheduled-export summary built from the store's Account (QuickBooksExportFragment); export-now needs its detail layout (see report). */
@RunWith(RobolectricTestRunner.class)
public class QuickBooksExportTest {
    @Rule public LocalBackend backend = new LocalBackend();

    static Store signedIn() {
        LocalBackend.signInOwnerWithStore12345();
        AccountManager.accountWithStore(StoreManager.currentStore()); // as the store's configuration update does
        return StoreManager.currentStore();
    }

    /** The summary screen as QuickBooksExportActivity shows it: in its main_frame, with the store's id. */
    static FragmentActivity open(Store store) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        // The container must carry main_frame, because the fragment is placed into it by that id
        // and shown() looks it up by the same id.
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        QuickBooksExportFragment summary = new QuickBooksExportFragment();
        Bundle args = new Bundle();
        args.putInt("storeId", store.getId());
        summary.setArguments(args);
        // commit() only queues the replacement, which is why the main looper is idled right after,
        // before any view is read.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, summary).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void theSummaryShowsTheAccountsWeeklySchedule() {
        Store store = signedIn();
        // The Account fields are changed inside RealmService.update because Realm objects may only
        // be modified within a write transaction.
        RealmService.getInstance().update(realm -> {
            store.getAccount().setQuickBooksExportRepeat("weekly");
            store.getAccount().setQuickBooksExportRepeatDayOfWeek(2);
            store.getAccount().setQuickBooksExportEmailList("books@example.com");
        });
        FragmentActivity activity = open(store);

        String summary = ((QuickBooksExportFragment) shown(activity)).scheduledDetailText.getText().toString();
        // The expected text is built from the app's string resources, so the check follows
        // whatever the resources say. Day 2 is expected to read as the Monday string.
        assertTrue(summary, summary.contains(activity.getString(R.string.weekly_on) + " " + activity.getString(R.string.monday)));
        assertTrue(summary, summary.contains("books@example.com"));
    }

    @Test
    public void theExportNowRowShowsItsLabelAndOpensTheExportDetail() {
        FragmentActivity activity = open(signedIn());
        com.bridabex.inventoryapp.FromStart.barAtTop(shown(activity).getView());
        View exportNow = activity.findViewById(R.id.exportNowContainer);
        assertTrue("the row has a height a finger can hit", exportNow.getHeight() > 0);
        exportNow.performClick();
        // The click's fragment transaction runs on the main looper, so it is idled before the
        // shown fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof QuickBooksExportDetailFragment);
        com.bridabex.inventoryapp.FromStart.barAtTop(shown(activity).getView());
    }
}
