package app.realm.proxy;

/**
 * Accessors of the stored fields of Tenant.
 */
public interface TenantRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$imageName();
    void realmSet$imageName(String imageName);
}
