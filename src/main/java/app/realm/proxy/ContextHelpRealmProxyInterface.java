/*
 * realmGet$/realmSet$ pairs for a ContextHelp record. It holds an int id and displayCount, and a
 * key, a link, a prompt and a type, all Strings.
 */
package app.realm.proxy;

/**
 * Accessors of the stored fields of ContextHelp.
 */
public interface ContextHelpRealmProxyInterface {
    int realmGet$displayCount();
    int realmGet$id();
    String realmGet$key();
    String realmGet$link();
    String realmGet$prompt();
    String realmGet$type();
    void realmSet$displayCount(int displayCount);
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$link(String link);
    void realmSet$prompt(String prompt);
    void realmSet$type(String type);
}
