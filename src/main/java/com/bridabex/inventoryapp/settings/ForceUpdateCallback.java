/*
 * Completion handler for the forced configuration update started by CopyDismissHandler; whatever
 * parameters arrive, it sends the user to the home page through the fragment's
 * selectInventoryMenu.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.services.RestServiceClient;

public class ForceUpdateCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    final CopyDismissHandler dismissHandler;

    public ForceUpdateCallback(CopyDismissHandler dismissHandler) {
        this.dismissHandler = dismissHandler;
    }

    @Override
    public void callback(Object... params) {
        this.dismissHandler.successRunnable.resultCallback.settingsThread.handler.fragment.selectInventoryMenu();
    }
}
