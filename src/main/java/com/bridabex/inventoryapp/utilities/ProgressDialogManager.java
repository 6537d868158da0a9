/*
 * Keeps one shared progress dialog fragment and its state, so code on any thread can show it,
 * update its message or progress, and hide it. show and hide re-post themselves to the main looper
 * when called from another thread. show hides any earlier dialog first, so the manager holds at
 * most one dialog. The volatile isVisible flag is set by show and cleared only when hide actually
 * dismisses a dialog.
 */
package com.bridabex.inventoryapp.utilities;

import android.os.Handler;
import android.os.Looper;

import com.bridabex.inventoryapp.services.Diagnostics;

import androidx.fragment.app.FragmentManager;

public class ProgressDialogManager {
    public static ProgressDialogManager instance;
    public ProgressDialogFragment dialog;
    public String message;
    public volatile boolean isVisible = false;

    /**
     * Creates the shared instance lazily on the first call; every later call returns that same
     * object.
     */
    public static ProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    /**
     * Hides only while the flag is false, for example after reInitializeDialog has attached a
     * fragment that show never marked visible.
     */
    public void clearIfNotVisible() {
        if (!isVisible) {
            hide();
        }
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void hide() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            new Handler(Looper.getMainLooper()).post(this::hide);
            return;
        }

        // A dialog without a fragment manager is left in place, and isVisible keeps its current
        // value.
        if (null != dialog && null != dialog.getFragmentManager()) {
            Diagnostics.leaveBreadcrumb("ProgressDialog(hide): %s", message);
            dialog.dismissAllowingStateLoss();
            dialog = null;
            isVisible = false;
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isShowing() {
        return isVisible;
    }

    public boolean isProgressDialogVisible() {
        return isVisible;
    }

    public void reInitializeDialog(ProgressDialogFragment progressDialogFragment) {
        this.dialog = progressDialogFragment;
    }

    public void show(FragmentManager fragmentManager, String title, String message) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> show(fragmentManager, title, message));
            return;
        }
        // Dismisses any earlier dialog first; this runs synchronously because the check above has
        // already moved execution to the main thread.
        hide();
        setMessage(message);
        dialog = ProgressDialogFragment.newInstance();
        Diagnostics.leaveBreadcrumb("ProgressDialog(show): %s", message);
        dialog.setCancelable(false);
        // Not yet attached, so the title is stored for onCreateDialog rather than posted.
        dialog.setTitle(title);
        dialog.setMessageUIThread(message);
        dialog.setProgressStyle(0);
        dialog.setProgressUIThread(0);
        dialog.setMax(100);
        dialog.show(fragmentManager);
        isVisible = true;
    }

    public void updateMessage(String message) {
        if (dialog != null) {
            Diagnostics.leaveBreadcrumb("ProgressDialog(updateMessage): %s", message);
            dialog.setMessageUIThread(message);
        }
        // The text is stored even when there is no dialog, so getMessage returns the latest
        // message and falls back to an empty string only while none has been set.
        setMessage(message);
    }

    public void updateProgress(int progress) {
        if (dialog != null) {
            dialog.setProgressUIThread(progress);
        }
    }
}
