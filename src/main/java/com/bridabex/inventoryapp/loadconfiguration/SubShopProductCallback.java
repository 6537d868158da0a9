/*
 * Sub-shop step that runs after the product config load. It stores the product config and the
 * alternate-code state on the store in one transaction, then runs the dist-center pass with a
 * SubShopUomCallback carrying the product changed flag.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.helpers.InventoryUtilsKt;

import io.realm.RealmQuery;

import io.realm.Realm;

class SubShopProductCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final SubShopLoadCallback subShopLoadCallback;

    public SubShopProductCallback(SubShopLoadCallback subShopLoadCallback){
        this.subShopLoadCallback = subShopLoadCallback;
    }

    @Override
    public void callback(Object... args) {
        // Although named dcUpdated, this is the changed flag of the product config load.
        boolean dcUpdated = (Boolean) args[0];
        ConfigurationEntity productConfig = (ConfigurationEntity) args[1];
        // A null product config is allowed here; SubShopProductTransaction then leaves the store's
        // product config as it is.
        if (productConfig != null && !productConfig.isManaged())
        {
            Realm realm = RealmService.getmRealm();
            RealmQuery<ConfigurationEntity> query = InventoryUtilsKt.buildRealmQuery(realm, realm, ConfigurationEntity.class);
            Integer int1 = productConfig.getId();
            productConfig = (ConfigurationEntity) InventoryUtilsKt.findFirstByValue(query.getRealm(), query, "id", int1);
        }
        // The alternate flag appended by makeCurrentLocalConfigFromCloudForStore; when it is true,
        // the transaction sets altSubShopCode.
        boolean primaryDC = (Boolean) args[2];
        final Store reloadedStore = StoreManager.storeById(subShopLoadCallback.storeId);
        RealmService.getInstance().update(new SubShopProductTransaction(this, primaryDC, reloadedStore, productConfig));
        subShopLoadCallback.loader.makeCurrentLocalDistCenterConfigsForStore(subShopLoadCallback.context, reloadedStore, new SubShopUomCallback(this, dcUpdated), subShopLoadCallback.errorCallback);
    }
}
