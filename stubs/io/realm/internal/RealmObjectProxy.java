// Stand-in for Realm: the interface of generated managed proxies. This stand-in manages the model instances themselves, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
