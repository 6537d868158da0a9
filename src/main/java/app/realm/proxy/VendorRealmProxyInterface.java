/*
 * Declares paired accessors for a vendor linked to a Store, with an int id, a key, a name and a
 * distributorID string.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of Vendor.
 */
public interface VendorRealmProxyInterface {
    String realmGet$distributorID();
    void realmSet$distributorID(String distributorID);
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$name();
    void realmSet$name(String name);
    Store realmGet$store();
    void realmSet$store(Store store);
}
