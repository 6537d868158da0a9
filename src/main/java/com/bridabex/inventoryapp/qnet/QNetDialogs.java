package com.bridabex.inventoryapp.qnet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.google.android.material.snackbar.Snackbar;

/**
 * Messages of the QNet screens: a plain alert with one accept button, and a snackbar whose action
 * (a retry) runs the given callback.
 */
public final class QNetDialogs {

    private QNetDialogs() {
    }

    public static void showQnetDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        UIAlertView.showAlertWithTitle(activity, "", message);
    }

    public static void showQnetSnackbar(View view, int messageId, int actionId, Handler.Callback callback) {
        if (view == null) return;
        Snackbar.make(view, messageId, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionId, v -> callback.handleMessage(Message.obtain()))
                .show();
    }
}
