package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import android.text.TextUtils;

import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.rfid.TagProcessingThread;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.signinviews.SignInInfo;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utils.ClickThrottle;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Test support: the back-end stand-in on a free local port for one test, and waiting on the app's async work. */
public class LocalBackend extends ExternalResource {
    public static final String TENANT = "fb1083f0-4500-404f-93ff-93db791b602d";
    public HttpServer server;

    @Override
    protected void before() throws Exception {
        // A device's memory figures (Robolectric reports none; the home screen divides by the total).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        server = BackendServer.start(0);
        System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @Override
    protected void after() {
        try {
            BackendServer.stop(server);
            ProgressDialogManager.getInstance().hide(); // the app-wide progress dialog outlives this test's activities
            shadowOf(Looper.getMainLooper()).idle();
        } finally { // one failing step must not leave the next tests this test's app
            try {
                leaveScreens();
            } finally {
                // The app keeps these once per process; each test here starts the app anew in the same process.
                UserDefaultsHelper.instance = null;
                RealmManager.realmManagerInstance = null; // Realms cached per thread (pooled network threads outlive a test)
                ClickThrottle.mLastClickTime = Long.MIN_VALUE; // a tap at the end of one test would swallow the next test's first tap
                try {
                    StoreFixture.forgetPicasso();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Closes the screens the test left open, as a user leaving the app does, and waits for the RFID reader threads they
     * ran to end. Left open, an RFID list's simulated reader kept reading: its tag thread re-made the app's settings
     * (UserDefaultsHelper) from this test's app after the reset, so the next test signed in with this test's settings, and
     * its tags re-drew this test's list on the next test's main looper.
     */
    private static void leaveScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>();
        for (Stage stage : new Stage[]{Stage.PRE_ON_CREATE, Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED, Stage.RESTARTED})
            open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
        open.sort(Comparator.comparing(activity -> activity instanceof MainActivity)); // the screens opened over the main screen close first, as Back closes them
        for (Activity activity : open) {
            try {
                if (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity) == Stage.RESUMED) instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException e) { // closing what is left is no part of the test: the others still close
                e.printStackTrace();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("rfid simulator") || thread instanceof TagProcessingThread) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Signs in the way the sign-in screen does (partner ID and password), and waits for the answer. */
    public static Object[] signIn(String storeNumber, String userId, String password, String accessCode) {
        SignInInfo info = new SignInInfo();
        info.tenantId = TENANT;
        info.tenantName = "Bridabex Demo";
        info.storeNumber = storeNumber;
        info.userId = userId;
        info.password = password;
        info.accessCode = accessCode;
        // As the sign-in screen does first on a fresh install: the new store's database starts from the default one.
        RealmManager.currentInstance().resetUIThreadRealm();
        if (TextUtils.isEmpty(SubWayApplication.Companion.getCurrentStoreId().number)) {
            SubWayApplication.Companion.setCurrentStoreId(new StoreManager.StoreId(storeNumber, TENANT));
            RealmService.copyFromDefaultTo(SubWayApplication.Companion.getAppContext());
        }
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new AuthorizationService().signInWithViewController(RuntimeEnvironment.getApplication(), info,
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) { answer.set(params); }
                });
        await("the sign-in answer", () -> answer.get() != null);
        return answer.get();
    }

    /** The owner account signed in (stores 12345 and 12346) with store 12345 current. */
    public static void signInOwnerWithStore12345() {
        Brand.shared().info.tenantId = TENANT;
        Object[] answer = signIn("12345", "owner@example.com", "owner-pass", null);
        assertNull(answer[1]);
        StoreManager.assignCurrentStoreWithStore(RuntimeEnvironment.getApplication(), storeNumbered("12345"));
    }

    public static Store storeNumbered(String number) {
        for (Store store : StoreManager.allStoresForCurrentTenant()) if (number.equals(store.getNumber())) return store;
        return null;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert on screen. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("an alert is shown", dialog);
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
