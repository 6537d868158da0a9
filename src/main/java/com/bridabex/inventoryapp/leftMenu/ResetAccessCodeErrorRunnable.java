/*
 * Shows the failure alert for a reset request that ended with an error; ResetAccessCodeCallback
 * runs it on the UI thread. It reaches the activity and the strings through the callback's handler
 * and appends the error object's string form to the message.
 */
package com.bridabex.inventoryapp.leftMenu;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class ResetAccessCodeErrorRunnable implements Runnable {
    public final ResetAccessCodeCallback callback;
    public final Object error;

    public ResetAccessCodeErrorRunnable(ResetAccessCodeCallback callback, Object error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        UIAlertView.showAlertWithTitle(
                callback.handler.activity,
                callback.handler.detailsActivity.getString(R.string.unable_to_reset_access_code),
                callback.handler.detailsActivity.getString(R.string.the_access_code_was_not_reset_for_this_store_error_) + error);
    }
}
