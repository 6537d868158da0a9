/*
 * Handles the ask-later choice of the config update alert by reporting false to the completion the
 * alert was built with, so no update runs.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;
import android.os.Message;

class AskLaterHandler implements Handler.Callback {
    private final UpdateAlertRunnable updateAlertRunnable;

    public AskLaterHandler(UpdateAlertRunnable updateAlertRunnable) {
        this.updateAlertRunnable = updateAlertRunnable;
    }

    @Override
    public boolean handleMessage(Message msg) {
        updateAlertRunnable.params.callback(false);
        return false;
    }
}
