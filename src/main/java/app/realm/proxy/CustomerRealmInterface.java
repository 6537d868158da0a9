/*
 * Declares paired read and write accessors for a customer record: an int id, a string key, a
 * customer id and a customer name.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

public interface CustomerRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * The distribution center is held as a StoreDCEntity object reference, not as an id.
     */
    public StoreDCEntity realmGet$storeDistCenter();
    public void realmSet$storeDistCenter(StoreDCEntity value);
    public String realmGet$customerId();
    public void realmSet$customerId(String value);
    public String realmGet$customerName();
    public void realmSet$customerName(String value);
}
