/*
 * Handles the distribution-center result for a POS-configured store. If no file needs an update,
 * it runs the POS configuration check with the original callback. Otherwise it reports
 * needs-update with the simplified-master reason and ignores the reason it received.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Error;

public class PosProductConfigCallback implements ConfigLoader.ConfigNeedsUpdateCallback {

    public final PosConfigCallback parent;
    public final Store store;

    public PosProductConfigCallback(PosConfigCallback parent, Store store) {

        this.parent = parent;
        this.store = store;
    }

    @Override
    public void callback(boolean needsUpdate, String reason, Error error) {
        if (!needsUpdate) {
            parent.loader.isCurrentPOSConfigurationForStore(parent.context, store, parent.updateCallback);
        } else {
            parent.updateCallback.callback(true, parent.loader.SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON, null);
        }
    }
}
