package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of Settings.
 */
public interface SettingsRealmProxyInterface {
    Store realmGet$currentStore();
    int realmGet$id();
    String realmGet$key();
    void realmSet$currentStore(Store currentStore);
    void realmSet$id(int id);
    void realmSet$key(String key);
}
