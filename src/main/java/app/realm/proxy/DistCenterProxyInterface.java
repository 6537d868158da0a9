/*
 * Declares the getter and setter pairs a proxy implements for a distribution-center record: an int
 * id, a linked DistCenter, a name, a primary flag and a linked Store.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Store;

public interface DistCenterProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public DistCenter realmGet$distCenter();
    public void realmSet$distCenter(DistCenter value);
    public String realmGet$distCenterName();
    public void realmSet$distCenterName(String value);
    public boolean realmGet$isDCPrimary();
    public void realmSet$isDCPrimary(boolean value);
    public Store realmGet$store();
    public void realmSet$store(Store value);

}
