// Stand-in for Realm: marker interface of model classes.
package io.realm;

public interface RealmModel {
}
