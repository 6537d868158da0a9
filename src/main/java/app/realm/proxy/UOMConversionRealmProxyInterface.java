/*
 * Declares paired accessors for a named unit conversion with an alias, a type, a key, an int id
 * and a primitive double factor that cannot be null.
 */
package app.realm.proxy;

/**
 * Accessors of the stored fields of UOMConversion.
 */
public interface UOMConversionRealmProxyInterface {
    String realmGet$alias();
    void realmSet$alias(String alias);
    double realmGet$factor();
    void realmSet$factor(double factor);
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$type();
    void realmSet$type(String type);
}
