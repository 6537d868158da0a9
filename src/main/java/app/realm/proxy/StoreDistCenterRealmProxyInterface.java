/*
 * Declares accessors for a record joining a Store to a DistCenter, with a distCenterName string
 * and a primary flag.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of StoreDistCenter.
 */
public interface StoreDistCenterRealmProxyInterface {
    DistCenter realmGet$distCenter();
    void realmSet$distCenter(DistCenter distCenter);
    String realmGet$distCenterName();
    void realmSet$distCenterName(String distCenterName);
    int realmGet$id();
    void realmSet$id(int id);
    Store realmGet$store();
    void realmSet$store(Store store);
    boolean realmGet$isDCPrimary();
    /**
     * The setter's parameter is named DCPrimary, while the getter is realmGet$isDCPrimary.
     */
    void realmSet$isDCPrimary(boolean DCPrimary);
}
