/*
 * Runs the jobs around sign-in end to end in Robolectric against the LocalBackend server, from
 * start-up screens and sign-in dialogs to screens started from them. Most tests build
 * MainActivity, reach the sign-in fragment through signInScreen or pickBrand, which also keep it
 * in the signIn field, and then tap. Server answers arrive asynchronously, so tests wait with
 * LocalBackend.await on the alert's message or on the next started activity rather than asserting
 * at once. The alert helpers pick the newest showing AlertDialog from Robolectric's shown dialogs,
 * and pause sleeps in wall time so the app's tap debounce does not drop the next click.
 */
package com.bridabex.inventoryapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.CorruptDatabaseActivity;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.InactivityModeActivity;
import com.bridabex.inventoryapp.settings.VideoPlayerActivity;
import com.bridabex.inventoryapp.signinviews.BulletinActivity;
import com.bridabex.inventoryapp.signinviews.BulletinFragment;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.bridabex.inventoryapp.signinviews.RegisterActivity;
import com.bridabex.inventoryapp.signinviews.RegisterFragment;
import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.List;

/** The start jobs around sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Backs every test; serverBulletins reads this rule's server to see which bulletins the server
     * still holds.
     */
    @Rule public LocalBackend backend = new LocalBackend();

    /**
     * The Robolectric application, used for permissions, system-service shadows and activities
     * started outside a given screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The damaged-database report needs a contact name, then goes to support with the database zipped, with no one signed in. */
    @Test
    public void corruptDatabaseReportNeedsANameThenReachesSupport() {
        // The flag is set before the activity is built so that MainActivity's setup sees it and
        // starts the report screen.
        UserDefaultsHelper.getInstance().setCorruptDatabase(true); // as the application does when Realm cannot open it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started;
        // Other activities may be started first, so started intents are drained one by one until
        // the report screen's own intent appears.
        do started = nextStarted(main); while (!CorruptDatabaseActivity.class.getName().equals(started.getComponent().getClassName()));
        // Building the report screen from the captured intent runs its setup, and the flag is
        // checked only after that.
        CorruptDatabaseActivity screen = Robolectric.buildActivity(CorruptDatabaseActivity.class, started).setup().get();
        assertFalse("the flag is cleared once the report screen opens", UserDefaultsHelper.getInstance().hasCorruptDatabase());
        pressLabeled(screen.getString(R.string.ok)); // "the database is damaged"

        // The first submit is made with the contact field still empty, which brings up the
        // missing-name alert instead of sending.
        screen.findViewById(R.id.rightButton).performClick();
        LocalBackend.await("the missing-name alert", () -> message().equals(screen.getString(R.string.please_provide_a_contact_name_)));
        pressLabeled(screen.getString(R.string.accept));

        ((EditText) screen.findViewById(R.id.textFrom)).setText("Pat Manager");
        screen.findViewById(R.id.rightButton).performClick();
        // The report is sent through the backend asynchronously, so the alert's message is polled
        // until it reads as submitted.
        LocalBackend.await("the report sent", () -> message().equals(screen.getString(R.string.the_report_has_been_submitted)));
        pressLabeled(screen.getString(R.string.ok));
        assertTrue("the screen closes after the report", screen.isFinishing());
    }

    /** On a device with a fingerprint, the first access-code sign-in offers it; "disable" turns it off and goes on. */
    @Test
    public void fingerprintOfferCanBeDisabledAndSignInGoesOn() {
        // Permission, detected hardware, one enrolled fingerprint and a secure keyguard are all
        // set before the activity is built, so the sign-in sees a device able to use a
        // fingerprint.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        MainActivity main = (MainActivity) signInScreen().requireActivity();
        typeAndSignIn(main, "4821");

        // The third row tells the fingerprint offer apart from other alerts, so this wait also
        // passes over any earlier alert without that row.
        LocalBackend.await("the fingerprint offer", () -> alert() != null && alert().findViewById(R.id.txtThirdRow) != null);
        Dialog offer = alert();
        assertEquals(main.getString(R.string.use_fingerprint), ((TextView) offer.findViewById(R.id.txtFirstRow)).getText().toString());
        TextView disable = offer.findViewById(R.id.txtThirdRow);
        assertEquals(main.getString(R.string.disable_fingerprint), disable.getText().toString());
        FromStart.fingerSized(disable, "Disable fingerprint");
        disable.performClick();
        // The preference is read straight after the click, so the row's handler must store the
        // change synchronously.
        assertFalse(UserDefaultsHelper.getInstance().getFingerPrintSignInEnabled());
        pressLabeled(main.getString(R.string.ok)); // "fingerprint disabled"
        // Once the fingerprint dialog is closed, sign-in goes on and the license agreement is the
        // next activity started.
        assertEquals(LicenseAgreementActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** After a refused sign-in, "forgot access code" and Proceed have the server mail the code; its answer names the address. */
    @Test
    public void forgottenAccessCodeIsMailedToTheStore() {
        MainActivity main = (MainActivity) signInScreen().requireActivity();
        // The backend refuses this code for store 12345, while 4821 signs in elsewhere in these
        // tests.
        typeAndSignIn(main, "0000");
        LocalBackend.await("the refusal", () -> alert() != null && !message().isEmpty());
        pressLabeled(main.getString(R.string.ok));
        Button forgot = main.findViewById(R.id.forgotAccessCodeButton);
        assertTrue("the link shows after a refusal", forgot.isShown());

        // Keeps this tap clear of the debounce window opened by the sign-in tap in typeAndSignIn.
        pause();
        forgot.performClick();
        // The confirmation shows synchronously with the store number in its format string; only
        // Proceed sends the request.
        assertEquals(main.getString(R.string.instruction_recover_sent, "12345"), message());
        pressLabeled(main.getString(R.string.proceed));
        String sent = main.getString(R.string.recovery_email_sent_to, "store12345@example.com");
        // The recovery mail is requested from the server, so the alert is polled until its message
        // names where the code was sent.
        LocalBackend.await("the server's answer", () -> message().equals(sent));
        assertFalse(main.isFinishing());
    }

    /** "Register" opens the site's registration page; its "Done" page's token is kept on the user and closes it. */
    @Test
    public void registrationPageKeepsTheTokenOfItsDonePage() {
        MainActivity main = (MainActivity) signInScreen().requireActivity();
        // The signIn field was set by signInScreen just above, so the register button is read from
        // the same fragment.
        assertTrue("registration is offered", signIn.registerButton.isShown());
        signIn.registerButton.performClick();
        Intent next = nextStarted(main);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        RegisterFragment page = (RegisterFragment) register.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The expected URL is the inventoryapp.server system property with the page name appended
        // directly to it.
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(System.getProperty("inventoryapp.server") + "SubventoryPayment", url);
        // Robolectric's web view loads nothing, so the client's onPageFinished is called by hand:
        // first for the start page, then for a Done URL whose token query value should be kept on
        // the current user.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url + "/Register/Done?token=tok-42");
        assertEquals("tok-42", User.Companion.getCurrent().getToken());
        assertTrue(register.isFinishing());
    }

    /** With the VR app named in the app settings and not installed, its button opens the app's store listing. */
    @Test
    public void vrButtonOpensTheStoreListingWhenTheAppIsMissing() {
        // The activity is built here rather than in signInScreen because the app settings are
        // awaited before the brand is picked, and pickBrand needs the signIn field set first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn = (SignInFragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        LocalBackend.await("the app settings", () -> AppDelegate.sharedDelegate().appSettings != null);
        pickBrand(main);
        Button vr = main.findViewById(R.id.VRLaunchButton);
        assertTrue("the VR button is offered", vr.isShown());
        vr.performClick();
        Intent listing = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("market://details?id=com.example.inventoryvr", listing.getDataString());
    }

    /** The server's unread bulletins are shown one after another; each closed one is marked read and not shown again. */
    @Test
    public void bulletinsAreShownInTurnAndNotAgainOnceRead() throws Exception {
        StoreSession.signIn();
        // A bare FragmentActivity hosts the Presenter, so the helper starts BulletinActivity from
        // it without MainActivity's own start-up flow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Presenter presenter = new Presenter();
        host.getSupportFragmentManager().beginTransaction().add(presenter, "presenter").commitNow();
        BulletinFragment.BulletinListHelper helper = new BulletinFragment.BulletinListHelper();

        helper.presentBulletins(presenter, host);
        // The backend holds two unread bulletins, expected in this order; each round opens one,
        // closes it with Done and waits until the server no longer lists it.
        for (String key : new String[]{"B-1", "B-2"}) {
            Intent shown = nextStarted(host);
            BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class, shown).setup().get();
            BulletinFragment page = (BulletinFragment) bulletin.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertEquals(key, page.bulletin.key);
            page.actionBar.rightButton.performClick(); // Done
            assertTrue(bulletin.isFinishing());
            // Marking read reaches the server asynchronously, so the raw bulletin response is
            // polled until the key no longer appears in it.
            LocalBackend.await(key + " marked read", () -> !serverBulletins().contains(key));
            assertFalse("the list is not done before the last bulletin", presenter.completed);
            // Nothing in this test calls onActivityResult, so the helper is advanced by hand;
            // after the last key this call finds none left and the presenter is told it completed.
            helper.presentNextBulletin(presenter, host); // as the presenter's onActivityResult does
        }
        assertTrue(presenter.completed);

        // The flag is reset so the second pass can be seen to complete; that pass fetches again,
        // finds both bulletins read, and completes without starting any activity.
        presenter.completed = false;
        helper.presentBulletins(presenter, host);
        LocalBackend.await("the next fetch", () -> presenter.completed);
        assertNull("read bulletins are not shown again", shadowOf(host).getNextStartedActivity());
    }

    /** A chosen timeout and a saved video start the video player after that much inactivity, not before. */
    @Test
    public void inactivityVideoStartsAfterTheChosenTimeout() {
        InactivityModeActivity settings = Robolectric.buildActivity(InactivityModeActivity.class).setup().get();
        // The first tap only builds the time-out choices, so a second tap is needed before the
        // popup exists.
        settings.findViewById(R.id.timeOutContainer).performClick(); // builds the choices; the next tap shows them
        settings.findViewById(R.id.timeOutContainer).performClick();
        // clickText walks the popup's views to the matching text and clicks its nearest ancestor
        // that has a click listener.
        assertTrue(clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "5 minutes"));
        assertEquals("5 minutes", ((TextView) settings.findViewById(R.id.timeoutValue)).getText().toString());

        String video = System.getProperty("inventoryapp.server") + "media/intro.mp4";
        ((EditText) settings.findViewById(R.id.remoteUrlValue)).setText(video);
        settings.findViewById(R.id.downloadCachVideo).performClick();
        // The download request is counted on the DownloadManager shadow, so the file itself is
        // never fetched.
        assertEquals("the video is downloaded", 1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(video, UserDefaultsHelper.getInstance().getInactivityURL());
        // The settings screen is finished while the inactivity timer keeps running on the main
        // looper, whose clock idleFor advances.
        settings.finish();

        // Four simulated minutes stay under the five chosen; one more reaches 4 + 1 = 5, so the
        // player starts at that point and not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull("nothing plays before the timeout", shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent player = shadowOf(app).getNextStartedActivity();
        assertNotNull("the video starts after 5 idle minutes", player);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    /** A bare presenter of bulletins, told when all are shown. */
    public static class Presenter extends Fragment implements BulletinFragment.BulletinsViewedCompletedCallback {
        /**
         * Set by completed and read by the test; only the test sets it back to false.
         */
        boolean completed;

        @Override
        public void completed() {
            completed = true;
        }
    }

    /**
     * Filled by signInScreen or by the VR test, and read by pickBrand for the selected brand.
     */
    private SignInFragmentMain signIn;

    /** The sign-in screen as the app opens it, with the brand picked. */
    private SignInFragmentMain signInScreen() {
        // Each call builds a fresh MainActivity, whose main frame holds the sign-in fragment when
        // no one is signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn = (SignInFragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        pickBrand(main);
        return signIn;
    }

    private void pickBrand(MainActivity main) {
        AutoCompleteTextView brand = main.findViewById(R.id.brandAutoCompleteText);
        // The brand list comes from the backend, so the text is set once and the first
        // suggestion's click is repeated on each poll until the fragment holds a selected brand.
        brand.setText("Bridabex Demo");
        LocalBackend.await("the brand list", () -> {
            if (signIn.selectedBrand == null) brand.getOnItemClickListener().onItemClick(null, brand, 0, 0);
            return signIn.selectedBrand != null;
        });
    }

    /**
     * Store 12345 is used every time; only the access code changes between tests.
     */
    private static void typeAndSignIn(MainActivity main, String code) {
        ((EditText) main.findViewById(R.id.accessCodeStoreTextField)).setText("12345");
        ((EditText) main.findViewById(R.id.accessCodeTextField)).setText(code);
        // Pausing before the sign-in tap keeps it out of the debounce window of any tap made just
        // before.
        pause();
        main.findViewById(R.id.accessCodeSignInButton).performClick();
    }

    /** A person's pause before a tap: the app drops any tap within 750 ms (wall clock) of the last one, app-wide. */
    private static void pause() {
        try {
            // 800 ms is just over the 750 ms window; real sleep is needed because the window is
            // measured in wall time, which idling the looper does not advance.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The one-element array lets the lambda keep the intent it took; getNextStartedActivity
     * removes each intent it returns, so handing it back here keeps it from being lost.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        LocalBackend.await("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The alert on screen last opened (the progress dialog may open after it), or null. */
    private static AlertDialog alert() {
        // Walking from the end finds the most recently shown alert first, skipping dialogs that
        // are not AlertDialogs or are no longer showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        return null;
    }

    /** The message of the alert on screen, or "". */
    private static String message() {
        AlertDialog dialog = alert();
        // android.R.id.message is the standard alert message view; with no alert or no such view
        // the result is the empty string, which the polling callers treat as not yet shown.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    private static void pressLabeled(String label) {
        // Idling first lets a pending dialog finish showing; idling after the click runs whatever
        // the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = alert();
        // Positive, negative and neutral buttons are tried in that order, and the first whose text
        // equals the label is clicked.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = alert.getButton(which);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A label with no matching button fails the test at once instead of silently clicking
        // nothing.
        throw new AssertionError("no button " + label);
    }

    private String serverBulletins() {
        try {
            // Returns the server's bulletin list as raw text; the bulletin test checks only that a
            // key no longer occurs in it.
            return StoreSession.serverGet(backend.server, "SubwayService/SubVentory/Bulletins");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the clickable view holding the given text. */
    private static boolean clickText(View view, String text) {
        // On a text match the search climbs from the view through its parents and returns the
        // result of clicking the first one with a click listener; if none has one, the search goes
        // on into any children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.hasOnClickListeners()) return v.performClick();
        }
        // Children are searched depth first, and the first successful click stops the search.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
