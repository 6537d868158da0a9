/*
 * Handles the master config result for a POS-configured store, links that config to the store and
 * starts the dist-center pass. It heads a chain of callbacks in which each later step keeps a
 * reference to the one before it. PosStoreDistCenterCallback, PosStorePosCallback,
 * PosStoreRecipesCallback and PosStoreMenuItemsCallback reach back through that chain to the store
 * id, context, loader and the caller's success and error handlers held here.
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

class PosStoreLoadCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final SIConfigLoader loader;
    final int storeId;
    final Context context;
    /**
     * Store as captured at the start; later steps read isEnableRecipesAndMenus from it, while
     * every write goes through a store re-read by storeId.
     */
    final Store store;
    final Handler.Callback errorCallback;
    final Handler.Callback successCallback;

    public PosStoreLoadCallback(SIConfigLoader loader,
                                final int storeId,
                                final Context context,
                                final Store store,
                                final Handler.Callback errorCallback,
                                final Handler.Callback successCallback) {
        this.loader = loader;
        this.storeId = storeId;
        this.context = context;
        this.store = store;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void callback(Object... args) {
        final Store reloadedStore = StoreManager.storeById(storeId);
        // True when new master data was downloaded, false when the stored token matched and the
        // local entity was reused.
        boolean masterConfigUpdated = (Boolean) args[0];
        final ConfigurationEntity masterConfig;
        ConfigurationEntity config = (ConfigurationEntity) args[1];
        Realm realm = RealmService.getmRealm();
        // The entity passed in may be a copy that Realm does not manage, so it is looked up again
        // by id in the shared Realm before being linked to the store.
        RealmQuery<ConfigurationEntity> query = InventoryUtilsKt.buildRealmQuery(realm, realm, ConfigurationEntity.class);
        Integer int1 = config.getId();
        masterConfig = (ConfigurationEntity) InventoryUtilsKt.findFirstByValue(query.getRealm(), query, "id", int1);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                reloadedStore.setMasterConfig(masterConfig);
            }
        });

        loader.makeCurrentLocalDistCenterConfigsForStore(context, reloadedStore, new PosStoreDistCenterCallback(this, masterConfigUpdated), errorCallback);
    }
}
