/*
 * Declares accessors for a yield record linked to a Store, with key, yield amount, yield unit and
 * update time.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of RecipeYield.
 */
public interface RecipeYieldRealmProxyInterface {
    int realmGet$id();
    String realmGet$key();
    Store realmGet$store();
    /**
     * updatedOn and yield are Strings, not a Date or a number, so callers parse them themselves.
     */
    String realmGet$updatedOn();
    String realmGet$yield();
    String realmGet$yieldUOM();
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$store(Store store);
    void realmSet$updatedOn(String updatedOn);
    void realmSet$yield(String yield);
    void realmSet$yieldUOM(String yieldUOM);
}
