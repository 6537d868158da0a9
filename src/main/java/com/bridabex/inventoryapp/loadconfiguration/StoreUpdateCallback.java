/*
 * Handles the store refresh started by startUpdatesWithStore. A failure becomes an SVError that is
 * reported to the delegate, and the HUD is hidden. Success stamps the last check time and loads
 * settings for the store, continuing in SettingsLoadCallback. Later callbacks in the chain read
 * the manager, storeId and context fields kept here.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;

import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

class StoreUpdateCallback extends RestServiceClient.CompletionHandler {
    final CombinedUpdateManager manager;
    final int storeId;
    final Context context;

    public StoreUpdateCallback(CombinedUpdateManager manager, int storeId, Context context) {
        this.manager = manager;
        this.storeId = storeId;
        this.context = context;
    }

    @Override
    public void callback(Object data, Object error) {
        if (error != null) {
            ZYLog.log("Unable to update stores: %s", error.toString());

            if (manager.delegate != null) {
                // An error that is not an SVError is cast to String, so any other type throws
                // here. Text containing "errorCode: 401" becomes code 401; for example "request
                // failed errorCode: 401" gives SVError(401, ...), and any other text gets -2000.
                if (error instanceof SVError) {
                    manager.delegate.finishedWithStoreConfigUpdate(false, (SVError) error);
                } else {
                    String errorMessage = (String) error;
                    if (errorMessage.contains("errorCode: 401")) {
                        manager.delegate.finishedWithStoreConfigUpdate(false, new SVError(401, errorMessage));
                    } else {
                        manager.delegate.finishedWithStoreConfigUpdate(false, new SVError(-2000, errorMessage));
                    }
                }

                manager.delegate.hideProgressHUD();
            }

            // Returns before the check time is stamped, so a failed refresh does not delay the
            // next check.
            return;
        }

        // Record the time of this update check.
        Globals.SILastUpdateCheckTime = new Date();

        // The time is stamped before settings load, so the 300-second wait applies even if later
        // steps fail.
        Store store = StoreManager.storeById(storeId);
        // Without a delegate the chain stops here; nothing further is loaded after the refresh.
        if (manager.delegate != null) {
            SettingsManager.loadBothSettingsIfNeededWithStore(context, store, new SettingsGroup(6), new SettingsLoadCallback(this));
        }
    }
}
