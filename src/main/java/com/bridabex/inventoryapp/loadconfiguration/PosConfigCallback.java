/*
 * Handles the result of the POS master-file check for POS-configured stores. An error is passed on
 * unchanged. A true flag moves on to the distribution-center check, whose result
 * PosProductConfigCallback handles. A false flag, which an empty master token also gives, ends the
 * chain as needs-update with the simplified-master reason.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Error;

public class PosConfigCallback implements ConfigLoader.CloudFileCallback {

    public final ConfigLoader loader;
    public final ConfigLoader.ConfigNeedsUpdateCallback updateCallback;
    public final int storeId;

    public final Context context;

    public PosConfigCallback(ConfigLoader loader, ConfigLoader.ConfigNeedsUpdateCallback updateCallback, int storeId, Context context) {
        this.loader = loader;
        this.updateCallback = updateCallback;
        this.storeId = storeId;
        this.context = context;
    }

    @Override
    public void callback(Error error, boolean needsUpdate, String updateToken) {
        if (error != null) {
            updateCallback.callback(false, null, error);
        } else {
            if (needsUpdate) {
                // The store is looked up again by the id captured when the check started.
                Store store = StoreManager.storeById( storeId);
                loader.productConfigNeedsUpdateForPOSConfiguredStore(context, store, new PosProductConfigCallback(this, store));
            } else {
                updateCallback.callback(true, loader.SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON, null);
            }
        }
    }

}
