/*
 * Shows the failure alert for a copy request that returned an error; CopyResultCallback posts it
 * with runOnUiThread.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class CopyErrorRunnable implements Runnable {
    final CopyResultCallback resultCallback;
    final Object error;

    public CopyErrorRunnable(CopyResultCallback callback, Object error) {
        this.resultCallback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // The error object must be an SVError or this cast throws; its description and the source
        // store's number fill the two placeholders of the message.
        SVError error = (SVError) this.error;
        String message = String.format(resultCallback.settingsThread
                .handler.fragment.getActivity().getString(R.string.the_settings_for_store_s_could_not_be_copied_error_s), resultCallback.settingsThread.handler.store.getNumber(), error.description);
        UIAlertView.showAlertWithTitle(
                resultCallback.settingsThread.handler.fragment.callback,
                resultCallback.settingsThread.handler.fragment.getActivity().getString(R.string.problem_copying_settings), message);
    }
}
