/*
 * Declares getter and setter pairs for an entry holding an int id, a String identifier and a
 * linked StoreDCEntity object.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

public interface StoreDistCenterRealmFields {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public StoreDCEntity realmGet$storeDistCenter();
    public void realmSet$storeDistCenter(StoreDCEntity value);
}
