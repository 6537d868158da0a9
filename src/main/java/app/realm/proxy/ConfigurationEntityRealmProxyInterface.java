/*
 * realmGet$/realmSet$ pairs for a ConfigurationEntity record. It holds a key, a name and a type, a
 * String data body with a separate long dataLength, an updateToken, load details and one Tenant
 * link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Tenant;
import java.util.Date;

/**
 * Accessors of the stored fields of ConfigurationEntity.
 */
public interface ConfigurationEntityRealmProxyInterface {
    String realmGet$data();
    long realmGet$dataLength();
    int realmGet$id();
    String realmGet$key();
    /**
     * lastLoaded is a Date and loadedFrom a String. They are set separately, each through its own
     * setter.
     */
    Date realmGet$lastLoaded();
    String realmGet$loadedFrom();
    String realmGet$name();
    Tenant realmGet$tenant();
    String realmGet$type();
    String realmGet$updateToken();
    void realmSet$data(String data);
    void realmSet$dataLength(long dataLength);
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$lastLoaded(Date lastLoaded);
    void realmSet$loadedFrom(String loadedFrom);
    void realmSet$name(String name);
    void realmSet$tenant(Tenant tenant);
    void realmSet$type(String type);
    void realmSet$updateToken(String updateToken);
}
