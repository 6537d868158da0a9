/*
 * Handles the product-file result for a sub-shop store and starts the UOM-file check. It keeps the
 * loader, the caller's callback, the store, the tenant and the context, so
 * SubShopUOMConfigCallback can reach them through parent. An error is passed on, and a false flag
 * ends the chain as needs-update.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.utilities.Error;

public class SubShopProductConfigCallback  implements ConfigLoader.CloudFileCallback {

    public final ConfigLoader loader;
    public final ConfigLoader.ConfigNeedsUpdateCallback updateCallback;
    public final Store store;
    public final Tenant tenant;
    public final Context context;

    public SubShopProductConfigCallback(ConfigLoader loader, ConfigLoader.ConfigNeedsUpdateCallback updateCallback,
                                        Store store,
                                        Tenant tenant,Context context) {
        this.loader = loader;
        this.updateCallback = updateCallback;
        this.store = store;
        this.tenant = tenant;
        this.context = context;
    }

    @Override
    public void callback(Error error, boolean needsUpdate, String updateToken) {
        if (error != null) {
            updateCallback.callback(false, null, error);
        } else {

            if (needsUpdate) {
                // The UOM key joins the sub-shop code's raw value and the store's UOM sheet name
                // with an underscore, and is checked against the store's UOM token.
                String uomSheetName = SheetName.uomSheetNameForStore(store);
                String key = ConfigKey.from(SheetCode.subShop, uomSheetName);
                loader.loadFileFromCloudWithKey(tenant, key, store.getUomConfigToken()
                        , new SubShopUOMConfigCallback(this));
            } else {
                updateCallback.callback(true, loader.SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON, null);
            }
        }
    }
}
