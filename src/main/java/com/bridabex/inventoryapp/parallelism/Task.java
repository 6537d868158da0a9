/*
 * Base for background work. run registers a Realm instance for the current thread id with
 * RealmManager and runs the subclass's runnableBlock. It logs any exception with the task name and
 * removes the thread's instance when done.
 */
package com.bridabex.inventoryapp.parallelism;

import android.os.Bundle;
import android.util.Log;

import com.bridabex.inventoryapp.realm.RealmManager;

import org.json.JSONException;

public abstract class Task implements Runnable {
    public static final String TAG = "RealmRunnable";
    /**
     * Set through setPrivateDataBundle and read through getPrivateDataBundle; nothing else in this
     * class uses it.
     */
    public Bundle privateDataBundle;
    public String taskName;
    public Task(String taskName) {
        this.taskName = taskName;
    }

    public Bundle getPrivateDataBundle() {
        return privateDataBundle;
    }

    public abstract void runnableBlock() throws JSONException;
    @Override
    public void run() {
        long threadId = ThreadHelper.getCurrentThreadId();
        try {
            RealmManager.currentInstance().addInstance(threadId);
            runnableBlock();
        } catch (Exception ex) {
            Log.e(TAG, "Task# " + threadId + " " + taskName + " failed", ex);
            RealmManager.currentInstance().removeInstance(threadId);
        } finally {
            // Runs after both success and failure, so the finish line is logged for every run.
            Log.i(TAG, "Task# " + threadId + " " + taskName + " has finished its work");
            RealmManager.currentInstance().removeInstance(threadId);
        }
    }

    public void setPrivateDataBundle(Bundle bundle) {
        privateDataBundle = bundle;
    }
}
