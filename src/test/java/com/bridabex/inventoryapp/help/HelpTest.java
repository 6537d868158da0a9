/*
 * Checks help topics loaded from the backend's sheet into HelpFragment, each test placing a
 * fragment in main_frame of a MainActivity built after sign-in. Topics arrive asynchronously, so
 * every test waits for the list or tempArray before using it. Clicks on list items replace the
 * screen: About leads on to the environment screen, a menu topic replaces the topics with its own,
 * and Diagnostics opens its settings. The last test checks the mail that the export button starts.
 */
package com.bridabex.inventoryapp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.leftMenu.AppEnvironmentFragment;
import com.bridabex.inventoryapp.leftMenu.ApplicationInfoFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.settings.DiagnosticsSettingsFragment;
import com.bridabex.inventoryapp.settings.HelpFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help topics loaded from the cloud help sheet, and the About screen its "about" topic opens. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;

    @Before
    public void signIn() {
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aboutsHelpButtonShowsTheTopicsInTheList() {
        ApplicationInfoFragment about = new ApplicationInfoFragment();
        // commitNow attaches the fragment at once, so its actionBar can be clicked on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, about).commitNow();
        about.actionBar.rightImageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HelpFragment help = (HelpFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Waits because the topics arrive from the backend after the screen is created.
        LocalBackend.await("the help topics", () -> help.list.getCount() > 0);

        View root = help.getView();
        // The view is measured and laid out explicitly at 1080 by 1920, so the list has a height
        // and child rows that can be checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue("the topics have room", help.list.getHeight() > 0 && help.list.getChildCount() > 0);
        assertEquals("About", ((TextView) help.list.getChildAt(0).findViewById(com.google.firebase.R.id.text)).getText().toString());
        // A true result means About handled back itself, returning to the previous screen.
        assertTrue("Back returns to About", about.onBackPressed());
    }

    @Test
    public void helpListsTheSheetsTopicsAndAboutOpensTheAboutScreenThenItsEnvironment() {
        HelpFragment help = new HelpFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, help).commitNow();
        LocalBackend.await("the help topics", () -> help.tempArray.size() > 0);
        assertEquals("About", help.tempArray.get(0).title);

        ListView list = help.getView().findViewById(com.bridabex.GoVentory.R.id.list);
        // Position 0 is the About topic, and clicking it replaces the help screen with
        // ApplicationInfoFragment.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ApplicationInfoFragment about = (ApplicationInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        String version = about.versionInfoLabel.getText().toString();
        assertTrue(version, version.startsWith("v4.0.5 (") && version.contains("Build ")
                && version.contains("\nCopyright \u00a9 " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + " "));

        about.versionInfoLabel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof AppEnvironmentFragment);
    }

    @Test
    public void aMenuTopicListsItsTopicsAndDiagnosticsOpensItsScreen() {
        HelpFragment help = new HelpFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, help).commitNow();
        LocalBackend.await("the help topics", () -> help.tempArray.size() > 0);
        ListView list = help.getView().findViewById(com.bridabex.GoVentory.R.id.list);
        // Opening this menu topic replaces tempArray with that topic's own entries, and
        // Diagnostics sits at index 1 of them.
        list.performItemClick(null, 2, 0); // Troubleshooting
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Diagnostics", help.tempArray.get(1).title);

        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DiagnosticsSettingsFragment);
    }

    @Test
    public void theHelpMenuMailHasNoBlankRecipientsWhenNoExportAddressIsSet() {
        HelpFragment help = new HelpFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, help).commitNow();
        LocalBackend.await("the help topics", () -> help.tempArray.size() > 0);
        help.actionBar.rightImageButton.performClick(); // export
        shadowOf(Looper.getMainLooper()).idle();

        Intent email = shadowOf(main).getNextStartedActivity();
        String[] recipients = email.getStringArrayExtra(Intent.EXTRA_EMAIL);
        // Fails if any recipient slot is null, which would appear when no export address is set.
        assertFalse(java.util.Arrays.toString(recipients), java.util.Arrays.asList(recipients).contains(null));
    }
}
