/*
 * Declares accessors for a record joining a Store to a ConfigurationEntity, identified by an int
 * id, with a getter and setter for each link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of StoreConfiguration.
 */
public interface StoreConfigurationRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    ConfigurationEntity realmGet$configuration();
    void realmSet$configuration(ConfigurationEntity configuration);
    Store realmGet$store();
    void realmSet$store(Store store);
}
