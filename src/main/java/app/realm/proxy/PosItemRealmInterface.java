/*
 * Getter and setter pairs in realmGet$ and realmSet$ form for nine item properties: an int id, an
 * int posKey, a long position, an isVirtual flag and five strings. Each setter takes the same type
 * its getter returns.
 */
package app.realm.proxy;

public interface PosItemRealmInterface {
    int realmGet$id();

    String realmGet$imageName();

    boolean realmGet$isVirtual();

    String realmGet$key();

    String realmGet$name();

    String realmGet$posDesc();

    int realmGet$posKey();

    long realmGet$position();

    String realmGet$wisr_cat();

    void realmSet$id(int value);

    void realmSet$imageName(String value);

    void realmSet$isVirtual(boolean value);

    void realmSet$key(String value);

    void realmSet$name(String value);

    void realmSet$posDesc(String value);

    void realmSet$posKey(int value);

    void realmSet$position(long value);

    void realmSet$wisr_cat(String value);
}
