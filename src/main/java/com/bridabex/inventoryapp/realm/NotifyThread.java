/*
 * Base thread that gives its subclass body a cached Realm for the thread's lifetime: run registers
 * one with RealmManager under this thread's id, calls doRun, and in a finally block removes that
 * Realm and then calls the optional completion callback.
 */
package com.bridabex.inventoryapp.realm;

import android.util.Log;

public abstract class NotifyThread extends Thread {
    public ThreadCompletion threadCompletion = null;

    public NotifyThread(String name) {
        setName(name + " thread ");
    }

    public NotifyThread(String name, ThreadCompletion threadCompletion) {
        setName(name + " thread ");
        this.threadCompletion = threadCompletion;
    }

    /**
     * Final so subclasses cannot skip the Realm setup; the finally part runs even when addInstance
     * or doRun throws.
     */
    @Override
    public final void run() {
        long currentThreadId = getId();
        try {
            RealmManager.currentInstance()
                        .addInstance(currentThreadId);
            doRun();
        } finally {
            Log.i(getName() + getId(), "has finished and is dying...");

            RealmManager.currentInstance()
                        .removeInstance(currentThreadId);

            if (this.threadCompletion != null) {
            	 this.threadCompletion.onThreadCompleted();
            }
        }

    }

    public abstract void doRun();

    public interface ThreadCompletion {

        void onThreadCompleted();

    }

}
