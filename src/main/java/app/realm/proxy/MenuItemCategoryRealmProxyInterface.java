/*
 * realmGet$/realmSet$ pairs for a MenuItemCategory record. It holds an int id, a double position,
 * an isUserDisabled flag, key, name, description and image strings, and one Store link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of MenuItemCategory.
 */
public interface MenuItemCategoryRealmProxyInterface {
    int realmGet$id();
    String realmGet$imageName();
    boolean realmGet$isUserDisabled();
    String realmGet$itemDescription();
    String realmGet$key();
    String realmGet$name();
    /**
     * position is a double, not an int.
     */
    double realmGet$position();
    Store realmGet$store();
    void realmSet$id(int i);
    void realmSet$imageName(String str);
    void realmSet$isUserDisabled(boolean z);
    void realmSet$itemDescription(String str);
    void realmSet$key(String str);
    void realmSet$name(String str);
    void realmSet$position(double d);
    void realmSet$store(Store store);
}
