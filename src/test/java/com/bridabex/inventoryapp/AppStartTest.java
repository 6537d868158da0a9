package com.bridabex.inventoryapp;

import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.TextView;

import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop(server);
        System.clearProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
    }

    @Test
    public void launchScreenLeadsToSignIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device with 4 GB of RAM passes the launch screen's memory check.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LaunchViewActivity launch = Robolectric.buildActivity(LaunchViewActivity.class).setup().get();
        show("Launch screen", launch);

        idle(3);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertNotNull("the launch screen starts the main activity", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2);
        show("Sign-in screen", main);

        EditText store = main.findViewById(R.id.accessCodeStoreTextField);
        EditText code = main.findViewById(R.id.accessCodeTextField);
        assertNotNull("the sign-in screen asks for a store number", store);
        store.setText(System.getProperty("start.store", "12345"));
        code.setText(System.getProperty("start.code", "4821"));
        main.findViewById(R.id.accessCodeSignInButton).performClick();
        idle(15);
        show("Main screen", main);
        picture(main, System.getProperty("start.png", "target/start.png"));
    }

    /** Runs the main looper (and lets the app's background work and the server answer) for up to the given seconds. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(String title, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts) System.out.println("  " + text);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void picture(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen picture: " + file);
    }
}
