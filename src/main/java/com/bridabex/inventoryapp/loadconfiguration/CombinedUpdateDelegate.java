/*
 * Callbacks through which the combined update chain reports progress text, shows and hides its
 * HUD, delivers the final result, and asks its owner to run the store config update itself.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.SVError;

public interface CombinedUpdateDelegate {
    void progressText(String text);
    void showProgressHUD(String text);
    void hideProgressHUD();
    void finishedWithStoreConfigUpdate(Boolean isLive, SVError error);
    void performStoreConfigUpdateWithStore(final Store store, RestServiceClient.CompletionHandlerDynamicParams completion);
    void beginCombinedUpdatesWithStore(Store store, boolean isUpgraded);
}
