/*
 * Handles the OK button of the settings-saved alert. It calls the prompt's completion with null,
 * which ends a successful save flow that showed a success message.
 */
package com.bridabex.inventoryapp.database.manager;

import android.os.Handler;
import android.os.Message;

public class SaveSettingsSuccessAcknowledge implements Handler.Callback {
    public final SaveSettingsSuccessRunnable successRunnable;

    public SaveSettingsSuccessAcknowledge(SaveSettingsSuccessRunnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public boolean handleMessage(Message message) {
        SaveSettingsPrompt prompt = this.successRunnable.resultHandler.thread.progressCallback.prompt;
        prompt.params.callback(null);
        return false;
    }
}
