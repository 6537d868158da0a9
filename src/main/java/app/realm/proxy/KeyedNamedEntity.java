/*
 * Get and set accessors for an entity's int id, key and name.
 */
package app.realm.proxy;

public interface KeyedNamedEntity {
    int realmGet$id();

    String realmGet$key();

    String realmGet$name();

    void realmSet$id(int id);

    void realmSet$key(String key);

    void realmSet$name(String name);
}
