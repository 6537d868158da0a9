/*
 * Runs when the user closes the copy-success alert and decides how the screen ends. It reaches the
 * fragment through the chain of success runnable, result callback, thread and confirm handler.
 */
package com.bridabex.inventoryapp.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.utilities.Utilities;

public class CopyDismissHandler implements Handler.Callback {
    final CopySuccessRunnable successRunnable;

    public CopyDismissHandler(CopySuccessRunnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When the current store was a target, this sets the activity result, raises the static
        // clear flag and reloads configuration for the copied group, and ForceUpdateCallback then
        // goes to the home page. Otherwise the host activity just finishes.
        if (this.successRunnable.currentStoreUpdated) {
            this.successRunnable.resultCallback.settingsThread.handler.fragment.setResultOk();
            SettingsManager.shouldClearSettingsFlags = true;
            Utilities.getUtilities().forceUpdateConfiguration(this.successRunnable.resultCallback.settingsThread.handler.fragment.getActivity(),
                    this.successRunnable.resultCallback.settingsThread.handler.fragment.getFragmentManager(),
                    this.successRunnable.resultCallback.settingsThread.handler.group,
                    new ForceUpdateCallback(this));
        } else {
            this.successRunnable.resultCallback.settingsThread.handler.fragment.callback.finish();
        }
        return true;
    }
}
