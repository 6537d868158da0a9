/*
 * Prompts for a rating from usage counters kept in a private preferences file. appLaunched and
 * userDidSignificantEvent each bump their counter, stamp the first-use time if none is stored,
 * then check whether the dialog is due. showRateDialog writes the user's choice back to the same
 * file: "rated" or "declined" stop all later prompts, and "later" resets the time and both
 * counters. The static listener is told of "later" and "no".
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.bridabex.inventoryapp.R;

import app.dialogs.common.ConfirmationDialog;

/**
 * Asks the user to rate the app once it has been used for a while: after DAYS_UNTIL_PROMPT days
 * and either USES_UNTIL_PROMPT launches or EVENTS_UNTIL_PROMPT significant events. Declining or
 * rating stops the prompts; "later" starts the count again.
 */
public class Appirater {

    /**
     * Preferences file that holds firstUse, launchCount, eventCount, rated and declined.
     */
    private static final String PREFS = "appirater";
    private static final int DAYS_UNTIL_PROMPT = 10;
    private static final int USES_UNTIL_PROMPT = 20;
    private static final int EVENTS_UNTIL_PROMPT = 10;
    /**
     * A long, so the threshold product stays long: 10 days times 86,400,000 ms is 864,000,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Hears "later" (onCancelClicked) and "no" (onNoClicked) on the rate dialog. */
    public static ConfirmationDialog.Listener listener;

    private final Activity activity;
    private final SharedPreferences prefs;

    public Appirater(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void appLaunched(boolean canPromptForRating) {
        increment("launchCount");
        promptIfNeeded(canPromptForRating);
    }

    public void userDidSignificantEvent(boolean canPromptForRating) {
        increment("eventCount");
        promptIfNeeded(canPromptForRating);
    }

    private void increment(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        // A stored 0 means no first use yet, so only the first counted launch or event sets the
        // start time. Both puts go out in the same apply.
        if (prefs.getLong("firstUse", 0) == 0) {
            editor.putLong("firstUse", System.currentTimeMillis());
        }
        editor.putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private void promptIfNeeded(boolean canPrompt) {
        // Any stored decision, or a caller that forbids prompting, ends the check before the
        // counters are read.
        if (!canPrompt || prefs.getBoolean("declined", false) || prefs.getBoolean("rated", false)) return;
        // With firstUse stored 11 days ago, the difference is 950,400,000 ms, which is at least
        // 864,000,000, so it counts as old enough.
        boolean oldEnough = System.currentTimeMillis() - prefs.getLong("firstUse", 0) >= DAYS_UNTIL_PROMPT * DAY_MILLIS;
        // Either counter is enough: 20 launches with no events, or 10 events after a single
        // launch.
        boolean usedEnough = prefs.getInt("launchCount", 0) >= USES_UNTIL_PROMPT || prefs.getInt("eventCount", 0) >= EVENTS_UNTIL_PROMPT;
        if (oldEnough && usedEnough) {
            // runOnUiThread runs at once on the UI thread and posts otherwise, so the dialog is
            // always built on the UI thread.
            activity.runOnUiThread(this::showRateDialog);
        }
    }

    public void showRateDialog() {
        // While the activity is finishing, nothing is shown and no preference changes.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_app_title)
                .setMessage(activity.getString(R.string.rate_app_message, Utilities.getUtilities().getAppName(activity)))
                .setPositiveButton(R.string.rate_app_rate, (dialog, which) -> {
                    // Stored before the store is opened, so no later prompt can follow.
                    prefs.edit().putBoolean("rated", true).apply();
                    Utilities.getUtilities().rateTheApp(activity);
                })
                .setNeutralButton(R.string.ask_later, (dialog, which) -> {
                    // Restarts the whole wait: a new start time and both counts back to zero.
                    prefs.edit().putLong("firstUse", System.currentTimeMillis()).putInt("launchCount", 0).putInt("eventCount", 0).apply();
                    if (listener != null) listener.onCancelClicked();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    prefs.edit().putBoolean("declined", true).apply();
                    if (listener != null) listener.onNoClicked();
                })
                .show();
    }
}
