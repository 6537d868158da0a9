/*
 * Declares getter and setter pairs for a distributor record: an int id, the string key, name and
 * distributor ID, and a link to a Store.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

public interface DistributorProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$distributorID();
    public void realmSet$distributorID(String value);
    public Store realmGet$store();
    public void realmSet$store(Store store);

}
