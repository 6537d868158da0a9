/*
 * Drives the diagnostics settings of a signed-in owner through a real MainActivity under
 * Robolectric: picking a log level, listing, opening, sharing and clearing log files, e-mailing
 * the database as a zip, and showing the configuration load log. The before-method signs in the
 * owner of store 12345 before the activity is built. Each test then reaches its screen in one of
 * two ways: it commits a fragment straight into the main frame, or it clicks rows. shown() drains
 * the main looper before it reads whichever fragment is current, and diagnostics() builds on it to
 * reach the diagnostics screen by clicks.
 */
package com.bridabex.inventoryapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

/** Diagnostics (log level, log files, e-mail the database) and the configuration load log. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    /**
     * Applied as a JUnit rule around every test in this class; its static helpers for sign-in,
     * dialog presses and waits are used throughout.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;

    /**
     * Sign-in has to come before the activity is built, so MainActivity starts with the owner and
     * store 12345 already current; setup() takes it through create, start and resume.
     */
    @Before
    public void signIn() {
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Draining the main looper first lets pending fragment transactions and posted clicks run;
     * without it, findFragmentById could still return the screen that was there before the last
     * click.
     */
    Fragment shown() {
        SettingsScreensTest.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /**
     * Reaches diagnostics the way a user does: device settings is committed with commitNow, its
     * diagnostics row is clicked, and the resulting fragment is read after idling. Each call
     * replaces whatever fills the main frame, so a later call returns a fresh diagnostics screen.
     */
    DiagnosticsSettingsFragment diagnostics() {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new DeviceSettingsFragment()).commitNow();
        ((com.bridabex.inventoryapp.widget.Row) shown().getView().findViewById(R.id.diagnosticsRow)).rootView.performClick();
        return (DiagnosticsSettingsFragment) shown();
    }

    @Test
    public void choosingALogLevelKeepsIt() {
        // The level is checked in two places: stored in UserDefaultsHelper, and shown at once in
        // the row's label.
        DiagnosticsSettingsFragment diagnostics = diagnostics();
        diagnostics.logLevelRow.performClick();
        SettingsScreensTest.clickPopupButton(4); // Debug

        assertEquals(Diagnostics.LOG_LEVEL_DEBUG, UserDefaultsHelper.getInstance().logLevel());
        assertEquals(main.getString(R.string.debug), diagnostics.logLevelText.getText().toString());
    }

    @Test
    public void aLogFileIsListedShownAndRemovedWithAllLogs() throws Exception {
        // One log file dated now is written before the list opens, so the list must show exactly
        // that file; the same text is searched for at the end to prove that Remove all logs
        // deleted it.
        File log = new File(new FileCenter().logsFilePathWithDate(new Date()));
        Files.write(log.toPath(), "Sync finished: 3 invoices".getBytes(StandardCharsets.UTF_8));

        diagnostics().logFilesRow.performClick();
        LogFileListFragment list = (LogFileListFragment) shown();
        com.bridabex.inventoryapp.FromStart.barAtTop(list.getView());
        assertEquals(1, list.logFiles.size());
        ListView rows = list.logList;
        android.view.View row = rows.getChildAt(0);
        com.bridabex.inventoryapp.FromStart.touch(row.findViewById(R.id.actionButton), "the share icon");
        assertNotNull("the share choices", com.bridabex.inventoryapp.FromStart.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), main.getString(R.string.send_to_), true));
        com.bridabex.inventoryapp.FromStart.touch(row.findViewById(R.id.fileNameText), "the file's name"); // the row opens it (its click view was an empty View)
        TextFileFragment text = (TextFileFragment) shown();
        assertTrue(text.fileText.getText().toString().startsWith("Sync finished: 3 invoices"));

        // The text viewer now fills the main frame, so the test goes back to diagnostics through a
        // fresh device settings screen.
        DiagnosticsSettingsFragment diagnostics = diagnostics();
        diagnostics.removeAllLogsRow.performClick();
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // Proceed
        // Files may remain after the removal, so each remaining file is read and only the absence
        // of the text written above is required.
        for (FileCenter.SIFile left : new FileCenter().loadLogFiles()) // the app goes on logging into a new file
            assertFalse(new String(Files.readAllBytes(new File(left.fullPath).toPath()), StandardCharsets.UTF_8).contains("Sync finished"));
    }

    @Test
    public void emailingTheDatabaseAttachesItsZip() {
        // Setting a config date marks the store as configured. The send completes later, so the
        // test waits until an activity start is queued before taking the intent.
        RealmService.getInstance().update(realm -> StoreManager.currentStore().setConfigDate(new Date())); // a configured store
        diagnostics().sendDatabaseRow.performClick();
        LocalBackend.await("the e-mail", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<Uri> attached = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, attached.size());
        assertTrue(attached.get(0).toString(), attached.get(0).getPath().endsWith(".zip"));
    }

    @Test
    public void theConfigurationLogShowsWhatTheLoadWrote() {
        // The entry is written through ConfigManager's log and the log is closed before
        // LogFragment is shown, so the fragment reads a finished log. The %d with 42 must appear
        // as "Products loaded: 42", and the fragment must also have written a non-empty file at
        // filePathCompressed.
        ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
        config.log.log("Products loaded: %d", 42);
        config.log.close(RuntimeEnvironment.getApplication());

        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new LogFragment()).commitNow();
        LogFragment log = (LogFragment) shown();
        String text = ((TextView) log.view.findViewById(R.id.loadlog_text)).getText().toString();
        assertTrue(text, text.contains("Products loaded: 42"));
        assertTrue("the export zip is ready", new File(log.filePathCompressed).length() > 0);
    }
}
