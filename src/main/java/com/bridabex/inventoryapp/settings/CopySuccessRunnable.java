/*
 * Shows the success alert on the UI thread after a copy. The alert has only an OK button, and its
 * CopyDismissHandler uses currentStoreUpdated to decide whether to reload configuration or close
 * the screen.
 */
package com.bridabex.inventoryapp.settings;

import android.os.Handler;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class CopySuccessRunnable implements Runnable {
    final CopyResultCallback resultCallback;
    final String message;
    final boolean currentStoreUpdated;

    public CopySuccessRunnable(CopyResultCallback callback, String message, boolean currentStoreUpdated) {
        this.resultCallback = callback;
        this.message = message;
        this.currentStoreUpdated = currentStoreUpdated;
    }

    @Override
    public void run() {
        // Clears the selected groups held by the fragment's popup adapter before the alert
        // appears.
        this.resultCallback.settingsThread.handler.fragment.settingsGroupAdapter.resetSelectedGroups();
        Handler.Callback completionHandler = new CopyDismissHandler(this);
        UIAlertView.showAlertWithTitle(this.resultCallback.settingsThread.handler.fragment.callback,
                this.resultCallback.settingsThread.handler.fragment.getActivity().getString(R.string.copying_settings),
                this.message,
                null,
                this.resultCallback.settingsThread.handler.fragment.getActivity().getString(R.string.ok),
                completionHandler);
    }
}
