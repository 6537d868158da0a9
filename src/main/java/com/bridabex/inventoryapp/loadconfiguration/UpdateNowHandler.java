/*
 * Handles the update-now choice of the config update alert. It runs
 * performStoreConfigUpdateWithViewController with the values saved in UpdateAlertRunnable, so the
 * result reaches the original completion.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;
import android.os.Message;

class UpdateNowHandler implements Handler.Callback {
    private final UpdateAlertRunnable updateAlertRunnable;

    public UpdateNowHandler(UpdateAlertRunnable updateAlertRunnable) {
        this.updateAlertRunnable = updateAlertRunnable;
    }

    @Override
    public boolean handleMessage(Message msg) {
        updateAlertRunnable.manager.performStoreConfigUpdateWithViewController(
                updateAlertRunnable.context,
                updateAlertRunnable.activity,
                updateAlertRunnable.group,
                updateAlertRunnable.params
        );
        return false;
    }
}
