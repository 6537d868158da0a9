/*
 * Declares accessors for a distributor entry under a POSInfo, holding an int id, distId and
 * typeId, and a name string.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.POSInfo;

/**
 * Accessors of the stored fields of POSDistributor.
 */
public interface POSDistributorRealmProxyInterface {
    int realmGet$distId();
    int realmGet$id();
    String realmGet$name();
    POSInfo realmGet$posInfo();
    int realmGet$typeId();
    void realmSet$distId(int distId);
    void realmSet$id(int id);
    void realmSet$name(String name);
    void realmSet$posInfo(POSInfo posInfo);
    void realmSet$typeId(int typeId);
}
