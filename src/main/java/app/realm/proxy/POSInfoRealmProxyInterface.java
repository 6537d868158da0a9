package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of POSInfo.
 */
public interface POSInfoRealmProxyInterface {
    int realmGet$id();
    Store realmGet$store();
    void realmSet$id(int id);
    void realmSet$store(Store store);
}
