/*
 * Drives the app from its launcher to the main screen under Robolectric, against a local back-end
 * server that is started once for the class and named to the app through a system property. The
 * single test walks the screens in order: launch screen, the MainActivity it starts, sign-in,
 * licence agreement, each bulletin, and finally the main screen. Each step reads the intent the
 * previous activity queued on its shadow and builds the next activity from it, so the steps must
 * run in this order. Between steps, idle pumps the main looper while real threads and the server
 * answer. show and collect print each screen's visible texts, and picture writes the last screen
 * to a PNG.
 */
package com.bridabex.inventoryapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.signinviews.BulletinActivity;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The start: what Android itself would do. The manifest's application (SubWayApplication) and its launcher
 * (LaunchViewActivity) start under Robolectric, with the back-end stand-in running and the app pointed at it;
 * the screens' texts are printed and the last screen is written as a PNG.
 * Store and access code: -Dstart.store, -Dstart.code; picture: -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Shared by the static class hooks: created before any test runs and stopped after all of
     * them.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared as well, so later test classes in the same JVM do not inherit
        // this server's address.
        BackendServer.stop(server);
        System.clearProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
    }

    @Test
    public void launchScreenLeadsToSignInAndSignInToTheMainScreen() throws Exception {
        // Granted on the shadow application before the launch screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device with 4 GB of RAM passes the launch screen's memory check.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 × 2^30 = 4,294,967,296 bytes. The long literal matters, because the int
        // shift 4 << 30 would overflow.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // setup() runs the activity through create, start and resume, so its views exist and its
        // start-up code has run.
        LaunchViewActivity launch = Robolectric.buildActivity(LaunchViewActivity.class).setup().get();
        show("Launch screen", launch);

        // idle(3) is 30 steps, each advancing the looper 100 ms and sleeping 50 ms, so about 1.5 s
        // of real time.
        idle(3);
        // getNextStartedActivity removes the intent from the shadow's queue, so each intent can be
        // read only once.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertNotNull("the launch screen starts the main activity", next);
        // The main activity is built from the launcher's own intent, so any extras it set reach
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2);
        show("Sign-in screen", main);

        // The brand is typed and picked from the suggestions, as a first-time user does.
        AutoCompleteTextView brand = main.findViewById(R.id.brandAutoCompleteText);
        // Unless -Dstart.brand is given, the default brand is typed.
        brand.setText(System.getProperty("start.brand", "Bridabex Demo"));
        idle(1);
        // Position 0 picks the first suggestion. The parent view is passed as null, and the
        // listener is called directly.
        brand.getOnItemClickListener().onItemClick(null, brand, 0, 0);
        EditText store = main.findViewById(R.id.accessCodeStoreTextField);
        EditText code = main.findViewById(R.id.accessCodeTextField);
        assertNotNull("the sign-in screen asks for a store number", store);
        // Default store 12345 and code 4821 unless -Dstart.store and -Dstart.code are set.
        store.setText(System.getProperty("start.store", "12345"));
        code.setText(System.getProperty("start.code", "4821"));
        main.findViewById(R.id.accessCodeSignInButton).performClick();
        // Five seconds let the sign-in request reach the server and its answer come back to the
        // main looper.
        idle(5);

        // A store that has not accepted the server's licence agreement is shown it before the main screen.
        Intent licence = shadowOf(main).getNextStartedActivity();
        // If this is null, sign-in did not move on, and the later steps would have nothing to
        // build.
        assertNotNull("signing in shows the licence agreement", licence);
        LicenseAgreementActivity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
        show("Licence agreement", agreement);
        // The action bar's right button raises an alert, and press then taps its button labelled
        // with read_accepted.
        agreement.actionBar.rightButton.performClick();
        press(agreement.getString(R.string.read_accepted));
        idle(3);
        // isFinishing is true only once the agreement activity has called finish after the server
        // accepted.
        assertTrue("the agreement is accepted on the server", agreement.isFinishing());
        // The two activities are built separately, so the agreement's result intent is handed to
        // the main activity by hand.
        shadowOf(main).receiveResult(licence, Activity.RESULT_OK, shadowOf(agreement).getResultIntent());
        idle(3);

        // Then each bulletin of the server, read and closed with "Done".
        Intent shown;
        // The loop stops at the first null or non-bulletin intent. That last intent has already
        // been taken from the queue.
        while ((shown = shadowOf(main).getNextStartedActivity()) != null && shown.getComponent().getClassName().equals(BulletinActivity.class.getName())) {
            BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class, shown).setup().get();
            show("Bulletin", bulletin);
            ((BaseFragment) bulletin.getSupportFragmentManager().findFragmentById(R.id.main_frame)).actionBar.rightButton.performClick();
            // The Done button's handling runs before the result is delivered, as it would when the
            // bulletin closes.
            idle(2);
            // Bulletins return no data, so the result intent is null.
            shadowOf(main).receiveResult(shown, Activity.RESULT_OK, null);
            idle(3);
        }
        // Seven seconds give the main screen time to load after the last bulletin.
        idle(7);
        show("Main screen", main);
        // Written to target/start.png unless -Dstart.png names another path.
        picture(main, System.getProperty("start.png", "target/start.png"));
        // Passes when the sign-in button is absent or not shown.
        assertFalse("signed in, the sign-in screen is gone", main.findViewById(R.id.accessCodeSignInButton) != null
                && main.findViewById(R.id.accessCodeSignInButton).isShown());
    }

    /** Taps the button with the given label on the alert shown last. */
    private static void press(String label) {
        // Only the most recently shown dialog is searched.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tried in the order positive, negative, neutral, and the first button whose text matches
        // is clicked.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = alert.getButton(which);
            // contentEquals compares the characters of the CharSequence, so styled button text
            // still matches a plain label.
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        // Fails the test when no button carries the label.
        throw new AssertionError("no button " + label);
    }

    /** Runs the main looper (and lets the app's background work and the server answer) for up to the given seconds. */
    private static void idle(int seconds) throws InterruptedException {
        // Runs seconds × 10 steps. Each step advances simulated time 100 ms, and the 50 ms real
        // sleep lets other threads run; idle(0) does nothing.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Prints a heading with the title and the activity's simple class name, then each collected
     * text indented.
     */
    private static void show(String title, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts) System.out.println("  " + text);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // Depth-first and parent before children, so texts appear in layout order; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void picture(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080×1920 size makes the picture independent of the test window's size.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laid out at the origin so the whole measured area falls inside the bitmap.
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Made absolute so the printed path can be found whatever the working directory.
        File file = new File(path).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen picture: " + file);
    }
}
