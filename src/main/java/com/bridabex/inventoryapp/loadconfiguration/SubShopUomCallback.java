/*
 * Sub-shop step that runs after the dist-center pass. It merges the changed flags so far and
 * fetches the store's UOM config, continuing with SubShopMenusCallback.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Tenant;

class SubShopUomCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final SubShopProductCallback subShopProductCallback;
    private final boolean dcUpdated;

    public SubShopUomCallback(SubShopProductCallback subShopProductCallback, final boolean dcUpdated){
        this.subShopProductCallback = subShopProductCallback;
        this.dcUpdated = dcUpdated;
    }

    @Override
    public void callback(Object... args) {
        Store reloadedStore = StoreManager.storeById(subShopProductCallback.subShopLoadCallback.storeId);
        // args[0] is the OR of dist-center changes and args[1] is null, as passed by
        // makeCurrentLocalDistCenterConfigsForStore; dcUpdated holds the product flag.
        boolean uomUpdated = (Boolean) args[0];
        ConfigurationEntity uomConfig = (ConfigurationEntity) args[1];
        boolean changed = (Boolean) args[0] || dcUpdated || uomUpdated;
        // The UOM key pairs the sub-shop sheet code with a sheet name chosen per store; the stored
        // UOM token is sent so that a token match reuses the local entity.
        String configKey = ConfigKey.from(SheetCode.subShop, SheetName.uomSheetNameForStore(reloadedStore));
        Tenant tenant = reloadedStore.getTenant();
        subShopProductCallback.subShopLoadCallback.loader.makeCurrentLocalConfigFromCloudWithKey(tenant, configKey, reloadedStore.getUomConfigToken(),
                new SubShopMenusCallback(this, changed), subShopProductCallback.subShopLoadCallback.errorCallback);
    }
}
