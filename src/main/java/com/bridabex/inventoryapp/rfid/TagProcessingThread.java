/*
 * Background HandlerThread named "RFID Processor" that starts itself when constructed and shuts
 * down when the lifecycle owner it observes is destroyed. Once its looper is ready, it registers a
 * Realm instance under its own thread id. On destroy it posts a last job to that looper, which
 * closes out the current inventory's newest scan session, removes the Realm instance under the
 * same id and quits.
 */
package com.bridabex.inventoryapp.rfid;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;
import com.bridabex.inventoryapp.utilities.SIEntityManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class TagProcessingThread extends HandlerThread implements DefaultLifecycleObserver {

    public TagProcessingThread() {
        super("RFID Processor");
        start();
    }

    /**
     * Deletes the newest session when it holds no items, and otherwise sets its end time if it is
     * still open; with no current inventory or no session it does nothing.
     */
    private void updateOrCloseSession() {
        Inventory inventory = SIEntityManager.currentInventory();
        if (inventory != null) {
            ScanSession lastSession = ScanSession.Companion.mostRecent(inventory);
            if (lastSession != null) {
                //Find session and close it!
                if (lastSession.getItems().isEmpty()) {
                    lastSession.delete(true);
                } else {
                    if (lastSession.getScanEnded() == null) {
                        RealmService.getInstance().update(new SetScanEndedTransaction(lastSession));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        Log.d("Testing_RFID", this + " .onDestroy");
        // Posting instead of running here keeps the Realm work and the thread-id lookup on this
        // thread, after any jobs already queued.
        new Handler(getLooper()).post(
         () -> {
            Log.d("Testing_RFID", new StringBuilder("[Thread:").append(Thread.currentThread().getName()).append('/').append(Thread.currentThread().getId()).append("] HandlerThread.quit").toString());
            updateOrCloseSession();
            RealmManager.currentInstance().removeInstance(Thread.currentThread().getId());
            quit();
        });
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        Log.d("Testing_RFID", new StringBuilder("[Thread:").append(Thread.currentThread().getName()).append('/').append(Thread.currentThread().getId()).append("] HandlerThread.onLooperPrepared").toString());
        RealmManager.currentInstance().addInstance(Thread.currentThread().getId());
    }
}
