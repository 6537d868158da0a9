// Stand-in for Realm: called on the listener's thread after a commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
