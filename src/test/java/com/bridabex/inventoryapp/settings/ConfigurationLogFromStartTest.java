package com.bridabex.inventoryapp.settings;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start by taps: Store settings, View configuration log. In a class of its own: the e-mail's FileProvider
 * keeps the paths of the first app that used it in the process, so a later test's e-mail in the same JVM found no root.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationLogFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = signedIn("12345", "4821");
    }

    /** The log's bar is on top, and its export button's menu e-mails the zipped log. */
    @Test
    public void theConfigurationLogIsEmailedThroughItsExportMenu() throws Exception {
        menu(main, "Settings");
        tap(screen(main).getView(), main.getString(R.string.store_settings));
        tap(screen(main).getView(), "View configuration log");
        View bar = ((BaseFragment) screen(main)).actionBar;
        assertTrue("the bar's height " + bar.getHeight(), bar.getHeight() > 0 && ((View) bar.getParent()).getTop() == 0);
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        hit(((BaseFragment) screen(main)).actionBar.getRightImageButton(), "the export button");
        idle(1); // the menu slides up
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Email");
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertTrue(email.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString().endsWith(".zip"));
    }
}
