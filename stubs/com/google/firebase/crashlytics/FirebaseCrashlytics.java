// Stand-in for Firebase Crashlytics: breadcrumbs, user id and non-fatal exceptions go to the device log; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile String userId;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) { Log.d(TAG, message); }

    public void recordException(Throwable throwable) { Log.w(TAG, "non-fatal (user " + userId + ")", throwable); }

    public void setUserId(String userId) { this.userId = userId; }

    /** The stand-in keeps no crash reports between runs. */
    public boolean didCrashOnPreviousExecution() { return false; }
}
