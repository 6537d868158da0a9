/*
 * Lets the app convert stored data from oldVersion to newVersion of the schema, working through a
 * DynamicRealm.
 */
package app.realm.proxy;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
