package app.realm.proxy;

import io.realm.internal.OsSharedRealm;

/**
 * Hands the native migration callback to RealmMigration, wrapping the shared realm for migrate.
 */
public class RealmMigrationAdapter implements OsSharedRealm.MigrationCallback {

    public final RealmMigration migration;

    public RealmMigrationAdapter(RealmMigration migration) {
        this.migration = migration;
    }

    @Override
    public void onMigrationNeeded(OsSharedRealm sharedRealm, long oldVersion, long newVersion) {
        MigrationRealmWrapper realm = new MigrationRealmWrapper(sharedRealm);
        migration.migrate(realm, oldVersion, newVersion);
    }
}
