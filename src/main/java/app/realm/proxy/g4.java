package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of POSInfo.
 */
public interface g4 {
    int realmGet$id();
    Store realmGet$store();
    void realmSet$id(int id);
    void realmSet$store(Store store);
}
