/*
 * Declares accessors for a conversion factor for one productKey under a named unit, linked to a
 * Store and identified by an id and a key.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of RecipeUOMConversion.
 */
public interface RecipeUOMConversionRealmProxyInterface {
    /**
     * factor is a primitive double and never null.
     */
    double realmGet$factor();
    int realmGet$id();
    String realmGet$key();
    String realmGet$productKey();
    Store realmGet$store();
    String realmGet$uomName();
    void realmSet$factor(double d);
    void realmSet$id(int i);
    void realmSet$key(String str);
    void realmSet$productKey(String str);
    void realmSet$store(Store store);
    void realmSet$uomName(String str);
}
