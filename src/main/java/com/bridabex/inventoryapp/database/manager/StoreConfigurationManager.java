/*
 * Links configuration entries to a store in Realm. Each key gets a new StoreConfiguration, created
 * in its own write transaction, with a random id and the ConfigurationEntity whose "key" field
 * matches.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreConfiguration;

import java.util.Set;

import io.realm.Realm;

public class StoreConfigurationManager {

    public static void createOrUpdate(final Store store, Set<String> availableConfigurationKeys) {
        // An empty set writes nothing. Keys are not checked for an existing configuration, so each
        // call adds new objects.
        for (String key : availableConfigurationKeys) {
            create(store, key);
        }
    }

    public static void create(final Store store, String key) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                int configurationID = app.inventory.util.InventoryUtils.randomUuidHash();
                StoreConfiguration storeConfiguration = RealmService.getInstance().createObject(StoreConfiguration.class, configurationID);

                storeConfiguration.setStore(store);
                storeConfiguration.setConfiguration(RealmService.getInstance().find("key", key, ConfigurationEntity.class));
            }
        });
    }
}
