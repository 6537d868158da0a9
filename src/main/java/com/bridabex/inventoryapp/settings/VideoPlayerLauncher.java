/*
 * A single shared Runnable that opens VideoPlayerActivity from the application context;
 * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an activity.
 */
package com.bridabex.inventoryapp.settings;

import android.content.Intent;

import com.bridabex.inventoryapp.SubWayApplication;

public final class VideoPlayerLauncher implements Runnable {
    public static final VideoPlayerLauncher INSTANCE = new VideoPlayerLauncher();

    private VideoPlayerLauncher() {
    }

    @Override
    public final void run() {
        Intent intent = new Intent(SubWayApplication.Companion.getAppContext(), VideoPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SubWayApplication.Companion.getAppContext().startActivity(intent);
    }
}
