/*
 * Realm transaction body that applies a product config result to a store. It sets altSubShopCode
 * from the loader's default primary DC code when the result is flagged, and links the product
 * config when one was found.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

class SubShopProductTransaction implements RealmService.OnTransaction{

    private final SubShopProductCallback subShopProductCallback;
    private final boolean isPrimary;
    private final Store store;
    private final ConfigurationEntity entity;

    public SubShopProductTransaction(SubShopProductCallback callback, boolean isPrimary, Store store, ConfigurationEntity entity) {
        this.subShopProductCallback = callback;
        this.isPrimary = isPrimary;
        this.store = store;
        this.entity = entity;
    }

    @Override
    public void onTransactionBody(Realm realm) {
        // The default code is null when app settings are missing, which leaves altSubShopCode
        // null.
        if (isPrimary)
        {
            final Store finalStore = store;
            finalStore.setAltSubShopCode(subShopProductCallback.subShopLoadCallback.loader.defaultPrimaryDCCode());
        }
        final ConfigurationEntity finalEntity = entity;
        // With a null entity, the existing product config link is kept.
        if (finalEntity != null)
        {
            final Store finalStore = store;
            finalStore.setProductConfig(finalEntity);
        }
    }
}
