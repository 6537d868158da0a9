/*
 * Last sub-shop cloud check. A true flag from the UOM file runs
 * distCentersConfigurationNeedsUpdate, whose result goes straight to the original callback. An
 * error is passed on, and a false flag reports needs-update with the simplified-master reason.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.utilities.Error;

public class SubShopUOMConfigCallback implements ConfigLoader.CloudFileCallback {

    public final SubShopProductConfigCallback parent;

    public SubShopUOMConfigCallback(SubShopProductConfigCallback parent) {

        this.parent = parent;
    }

    @Override
    public void callback(Error error, boolean needsUpdate, String updateToken) {
        if (error != null) {
            parent.updateCallback.callback(false, null, error);
        } else {
            if (needsUpdate) {
                parent.loader.distCentersConfigurationNeedsUpdate(parent.context, parent.store, parent.updateCallback);
            } else {
                parent.updateCallback.callback(true, parent.loader.SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON, null);
            }
        }
    }
}
