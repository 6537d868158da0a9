/*
 * Receives the result of the reset-access-code request started by ResetAccessCodeHandler. A
 * non-null response with no error goes to the details activity for parsing. An error is shown
 * through a runnable posted to the UI thread. A null response without an error only closes the
 * progress dialog.
 */
package com.bridabex.inventoryapp.leftMenu;

import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class ResetAccessCodeCallback extends RestServiceClient.CompletionHandler {
    public final ResetAccessCodeHandler handler;
    public final SubventoryServiceClient client;

    public ResetAccessCodeCallback(ResetAccessCodeHandler handler, SubventoryServiceClient client) {
        this.handler = handler;
        this.client = client;
    }
    @Override
    public void callback(Object response, Object error) {
        ProgressDialogManager.getInstance().hide();
        if (error == null) {
            if (response != null) {
                handler.detailsActivity.handleResetAccessCodeResponse(handler.activity, client, response);
            }
        } else {
            handler.activity.runOnUiThread(new ResetAccessCodeErrorRunnable(this, error));
        }
    }
}
