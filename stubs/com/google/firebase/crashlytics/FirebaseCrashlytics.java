// Stand-in for Firebase Crashlytics: breadcrumbs, user id and non-fatal exceptions go to the device log; nothing is sent.
// A crash (an uncaught exception) is marked in the app's files before the process dies and told once on the next run.
package com.google.firebase.crashlytics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile String userId;

    private FirebaseCrashlytics() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            try {
                File marker = crashMarker();
                if (marker != null) marker.createNewFile();
            } catch (IOException ignored) {
            }
            if (previous != null) previous.uncaughtException(thread, e);
            else e.printStackTrace();
        });
    }

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) { Log.d(TAG, message); }

    public void recordException(Throwable throwable) { Log.w(TAG, "non-fatal (user " + userId + ")", throwable); }

    public void setUserId(String userId) { this.userId = userId; }

    /** True once after a run that ended in a crash. */
    public boolean didCrashOnPreviousExecution() {
        File marker = crashMarker();
        return marker != null && marker.delete();
    }

    /** The crash mark in the running app's files folder (null before the app exists). */
    private static File crashMarker() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : new File(app.getFilesDir(), "crashlytics-crashed");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
