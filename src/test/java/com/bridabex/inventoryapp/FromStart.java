package com.bridabex.inventoryapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.signinviews.BulletinActivity;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.BackendServer;

/**
 * A user's session from the start: the back-end stand-in on a free port, the launcher, sign-in with store number and
 * access code, the licence agreement accepted and the bulletins closed; then taps on the left menu, views and dialogs.
 * Each tap fails the test when the view a finger has to hit has no size.
 */
public final class FromStart {
    public static HttpServer server;
    /** The main screen's lifecycle, to pause and stop it while another screen is on top. */
    public static ActivityController<MainActivity> mainController;

    private FromStart() {
    }

    /** Starts the back-end stand-in and points the app at it. */
    public static void backend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** From the launcher to the main screen, signed in to the store with its access code. */
    public static MainActivity signedIn(String storeNumber, String accessCode) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LaunchViewActivity launch = Robolectric.buildActivity(LaunchViewActivity.class).setup().get();
        idle(3);
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        idle(2);
        AutoCompleteTextView brand = main.findViewById(R.id.brandAutoCompleteText);
        brand.setText("Bridabex Demo");
        idle(1);
        brand.getOnItemClickListener().onItemClick(null, brand, 0, 0);
        ((EditText) main.findViewById(R.id.accessCodeStoreTextField)).setText(storeNumber);
        ((EditText) main.findViewById(R.id.accessCodeTextField)).setText(accessCode);
        main.findViewById(R.id.accessCodeSignInButton).performClick();
        idle(5);
        Intent licence = shadowOf(main).peekNextStartedActivity(); // an agreement accepted before opens the bulletins first
        if (licence != null && licence.getComponent().getClassName().equals(LicenseAgreementActivity.class.getName())) {
            shadowOf(main).getNextStartedActivity();
            LicenseAgreementActivity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
            agreement.actionBar.rightButton.performClick();
            press(agreement.getString(R.string.read_accepted));
            idle(3);
            shadowOf(main).receiveResult(licence, Activity.RESULT_OK, shadowOf(agreement).getResultIntent());
            idle(3);
        }
        Intent shown;
        while ((shown = shadowOf(main).getNextStartedActivity()) != null && shown.getComponent() != null && shown.getComponent().getClassName().equals(BulletinActivity.class.getName())) {
            BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class, shown).setup().get();
            ((BaseFragment) screen(bulletin)).actionBar.rightButton.performClick();
            idle(2);
            shadowOf(main).receiveResult(shown, Activity.RESULT_OK, null);
            idle(3);
        }
        idle(5);
        for (int wait = 0; wait < 600 && !(screen(main) instanceof StartScreenFragment); wait++) idle(0.1); // a slow machine signs in later
        return main;
    }

    /** Taps the left-menu row with the given title, as shown, then lets the screen load. */
    public static void menu(MainActivity main, String title) throws Exception {
        ListView list = main.findViewById(R.id.left_menu_frame).findViewById(com.bridabex.GoVentory.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (find(row, title, false) != null) {
                row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                hit(row.findViewById(R.id.left_menu_item), title);
                idle(3);
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** Taps the shown view with the given text, or its nearest clickable parent. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text, true);
        if (view == null) throw new AssertionError("nothing shows " + text);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        hit(target.isClickable() ? target : view, text);
        idle(2);
    }

    /** Taps the view, which must have a size a finger can hit. */
    public static void hit(View view, String what) {
        if (view.getWidth() == 0 || view.getHeight() == 0)
            throw new AssertionError(what + " is " + view.getWidth() + "x" + view.getHeight() + ": a finger cannot hit it");
        view.performClick();
    }

    /** A finger on the middle of the view (down, then up, on its window): the view under the finger takes the touch, as on a device. */
    public static void touch(View view, String what) throws Exception {
        touch(view, what, 60);
    }

    /** A finger held on the middle of the view past the long-press timeout, then lifted. */
    public static void hold(View view, String what) throws Exception {
        touch(view, what, android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, String what, long heldMillis) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0)
            throw new AssertionError(what + " is " + view.getWidth() + "x" + view.getHeight() + ": a finger cannot hit it");
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as a finger would
        idle(0.3);
        int[] at = new int[2];
        View parent = (View) view.getParent(); // the drawn middle, also for a turned view (a disclosure arrow)
        parent.getLocationInWindow(at);
        float[] mid = {view.getWidth() / 2f, view.getHeight() / 2f};
        view.getMatrix().mapPoints(mid);
        float x = at[0] + view.getLeft() - parent.getScrollX() + mid[0], y = at[1] + view.getTop() - parent.getScrollY() + mid[1];
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(2);
    }

    /** A finger drags the wheel up by the given pixels, slowly; the frames that follow let it settle on an entry. */
    public static void drag(View wheel, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            idle(0.1);
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        idle(0.5);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - dy, 0));
        for (int i = 0; i < 40; i++) {
            wheel.computeScroll(); // a frame is drawn
            idle(0.05);
        }
    }

    /** Taps the button with the given label on the dialog shown last. */
    public static void press(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog)
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && label.contentEquals(button.getText())) {
                    button.performClick();
                    idle(1);
                    return;
                }
            }
        if (dialog == null) throw new AssertionError("no dialog to press " + label);
        tap(dialog.getWindow().getDecorView(), label);
    }

    /** The fragment in the activity's main frame. */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Runs the main looper and lets background work and the server answer, for about the given seconds. */
    public static void idle(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The view laid out on a 1080x1920 screen, as a phone shows it. */
    public static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The screen's action bar (first in its holder parentView) lies at the top of its window (nothing as high as the bar above it), with a height. */
    public static void barAtTop(View screen) {
        shadowOf(Looper.getMainLooper()).idle(); // a frame is laid out
        View bar = ((ViewGroup) screen.findViewById(R.id.parentView)).getChildAt(0);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        if (bar.getHeight() == 0 || at[1] >= bar.getHeight()) throw new AssertionError("the action bar lies at y " + at[1] + ", " + bar.getHeight() + " px high");
    }

    /** The view takes a finger: at least 48dp wide and high. */
    public static void fingerSized(View v, String name) {
        float finger = 48 * v.getResources().getDisplayMetrics().density - 0.5f;
        if (v.getWidth() < finger || v.getHeight() < finger) throw new AssertionError(name + " is " + v.getWidth() + "x" + v.getHeight() + " px, under 48dp");
    }

    /** The first view under root whose text is the given one (only shown views, if asked). */
    public static View find(View view, String text, boolean shownOnly) {
        if (shownOnly && !view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) return found;
            }
        return null;
    }
}
