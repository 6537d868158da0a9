/*
 * realmGet$/realmSet$ pairs for a DistCenterCutoff record. It holds a dayOfWeek and hhMM as
 * Strings, an int id, and one DistCenter link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;

/**
 * Accessors of the stored fields of DistCenterCutoff.
 */
public interface DistCenterCutoffRealmProxyInterface {
    String realmGet$dayOfWeek();
    DistCenter realmGet$distCenter();
    String realmGet$hhMM();
    int realmGet$id();
    void realmSet$dayOfWeek(String value);
    void realmSet$distCenter(DistCenter value);
    void realmSet$hhMM(String value);
    void realmSet$id(int value);
}
