/*
 * Schedules VideoPlayerLauncher to run after a period of inactivity, using one static Handler and
 * the interval and URL from UserDefaultsHelper. startTimer sets inactivityRunnable only when the
 * interval is positive and the URL is non-empty. The reset and remove methods do nothing until
 * that has happened.
 */
package com.bridabex.inventoryapp.settings;

import android.os.Handler;
import android.text.TextUtils;

import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

public final class VideoPlayerTimerHelper {
    public static final VideoPlayerTimerHelper INSTANCE = new VideoPlayerTimerHelper();

    /**
     * A Handler made without a Looper argument binds to the Looper of the thread that first loads
     * this class, so that thread must have one, usually the main thread, where the launch then
     * runs.
     */
    public static final Handler inactivityHandler = new Handler();

    public static Runnable inactivityRunnable;

    private VideoPlayerTimerHelper() {
    }

    /**
     * Remove the inactivity timer callback from the handler.
     */
    public final void removeInactivityHandlerCallback() {
        Runnable runnable = inactivityRunnable;
        if (runnable != null) {
            inactivityHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Reset the inactivity timer.
     */
    public final void resetInactivityTimer() {
        Runnable runnable = inactivityRunnable;
        if (runnable != null) {
            // Removing the pending post before posting again leaves only one launch pending; for
            // example, with an interval of 60000 the player opens 60 seconds after the last reset,
            // since postDelayed takes milliseconds.
            inactivityHandler.removeCallbacks(runnable);
            Handler handler = inactivityHandler;
            UserDefaultsHelper userDefaultsHelper = UserDefaultsHelper.getInstance();
            handler.postDelayed(runnable, userDefaultsHelper.getInactivityTimeInterval());
        }
    }

    /**
     * Start the inactivity timer.
     */
    public final void startTimer() {
        UserDefaultsHelper userDefaultsHelper = UserDefaultsHelper.getInstance();
        if (userDefaultsHelper.getInactivityTimeInterval() > 0) {
            UserDefaultsHelper userDefaultsHelper2 = UserDefaultsHelper.getInstance();
            if (!TextUtils.isEmpty(userDefaultsHelper2.getInactivityURL())) {
                inactivityRunnable = VideoPlayerLauncher.INSTANCE;
                resetInactivityTimer();
            }
        }
    }
}
