/*
 * realmGet$/realmSet$ pairs for a Menu record. It holds an int id and displayOrder, a String key,
 * a Store link, and an untyped list of menu items.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import io.realm.RealmList;

/**
 * Accessors of the stored fields of Menu.
 */
public interface MenuRealmProxyInterface {
    int realmGet$displayOrder();
    int realmGet$id();
    String realmGet$key();
    RealmList realmGet$menuItems();
    Store realmGet$store();
    /**
     * updatedOn is held as a String, not a Date.
     */
    String realmGet$updatedOn();
    void realmSet$displayOrder(int i);
    void realmSet$id(int i);
    void realmSet$key(String str);
    void realmSet$menuItems(RealmList realmList);
    void realmSet$store(Store store);
    void realmSet$updatedOn(String str);
}
