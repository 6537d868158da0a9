package com.bridabex.inventoryapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bridabex.inventoryapp.utilities.ZYLog

/**
 * Counts the started activities; it logs when the last one stops (the application goes to the
 * background) and when the first one starts again.
 */
class MyLifecycleHandler : Application.ActivityLifecycleCallbacks {

    private var started = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            ZYLog.log("Application became visible")
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) {
            ZYLog.log("Application went to the background")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
