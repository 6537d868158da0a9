/*
 * Declares paired accessors for a unit of measure with long and short descriptions, a type, a
 * String key and an int posKey. It also holds a dynamic flag, two conversion factors and a link to
 * a UOMConversion.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.UOMConversion;

/**
 * Accessors of the stored fields of UnitOfMeasure.
 */
public interface UnitOfMeasureRealmProxyInterface {
    /**
     * baseConvFactor and convFactor are primitive doubles, stored separately from the factor on
     * the linked UOMConversion.
     */
    double realmGet$baseConvFactor();
    void realmSet$baseConvFactor(double baseConvFactor);
    double realmGet$convFactor();
    void realmSet$convFactor(double convFactor);
    String realmGet$desc();
    void realmSet$desc(String desc);
    int realmGet$id();
    void realmSet$id(int id);
    boolean realmGet$isDynamic();
    void realmSet$isDynamic(boolean isDynamic);
    String realmGet$key();
    void realmSet$key(String key);
    /**
     * posKey is an int, unlike the String key above.
     */
    int realmGet$posKey();
    void realmSet$posKey(int posKey);
    String realmGet$shortDesc();
    void realmSet$shortDesc(String shortDesc);
    String realmGet$type();
    void realmSet$type(String type);
    UOMConversion realmGet$uomConversion();
    void realmSet$uomConversion(UOMConversion uomConversion);
}
