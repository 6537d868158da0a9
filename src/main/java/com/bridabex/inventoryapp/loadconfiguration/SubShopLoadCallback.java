/*
 * Head of the callback chain for stores without a POS. It handles the sub-shop master config,
 * links it to the store, then requests the store's sub-shop product config keyed by its
 * dist-center code. The chain continues through SubShopProductCallback, SubShopUomCallback,
 * SubShopMenusCallback, SubShopRecipesCallback and SubShopMenuItemsCallback. Each of these holds
 * the step before it and reads this object's store id, context, loader and handlers through that
 * chain.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.os.Handler;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.helpers.InventoryUtilsKt;

import io.realm.RealmQuery;

import io.realm.Realm;

class SubShopLoadCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final SIConfigLoader loader;
    final int storeId;
    final Context context;
    final Store store;
    final Handler.Callback errorCallback;
    final Handler.Callback successCallback;

    public SubShopLoadCallback(SIConfigLoader loader, int storeId, final Context context, final Store store, final Handler.Callback errorCallback, final Handler.Callback successCallback){
        this.loader = loader;
        this.storeId = storeId;
        this.context = context;
        this.store = store;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void callback(Object... args) {
        boolean updated = (Boolean) args[0];
        final Store reloadedStore;
        ConfigurationEntity masterConfig = (ConfigurationEntity) args[1];
        // A copy that Realm does not manage is replaced by the managed entity found by id before
        // it is stored on the store.
        if(!masterConfig.isManaged()) {
            Realm realm = RealmService.getmRealm();
            RealmQuery<ConfigurationEntity> query = InventoryUtilsKt.buildRealmQuery(realm, realm, ConfigurationEntity.class);
            Integer int1 = masterConfig.getId();
            masterConfig = (ConfigurationEntity) InventoryUtilsKt.findFirstByValue(query.getRealm(), query, "id", int1);
        }
        final ConfigurationEntity finalMasterConfig = masterConfig;
        reloadedStore = StoreManager.storeById(storeId);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                reloadedStore.setMasterConfig(finalMasterConfig);
            }
        });
        // The product key comes from the store's dist-center code; the alternate key is built from
        // the app settings' default primary DC code and is null when no such code is set.
        final String configKey = ConfigKey.from(SheetCode.subShop, reloadedStore.getDistCenterCode());
        final String altConfigKey = loader.altSubShopProductConfigKey();
        final Store finalReloadedStore = reloadedStore;
        // altSubShopCode is cleared before the load; SubShopProductTransaction sets it again only
        // when the result is flagged as alternate.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                finalReloadedStore.setAltSubShopCode(null);
            }
        });
        String updateToken = reloadedStore.getProductConfigToken();
        loader.makeCurrentLocalConfigFromCloudForStore(context, reloadedStore, configKey, altConfigKey, "SubShop", updateToken, new SubShopProductCallback(this), errorCallback);
    }
}
