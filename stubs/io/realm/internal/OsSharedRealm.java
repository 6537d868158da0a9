// Stand-in for Realm: file-level access to a Realm; compaction succeeds only when no instance has the file open.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.Closeable;

public final class OsSharedRealm implements Closeable {
    private final RealmConfiguration configuration;

    private OsSharedRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static OsSharedRealm getInstance(RealmConfiguration configuration) {
        return new OsSharedRealm(configuration);
    }

    /** The stand-in's file never holds free space, so there is nothing to reclaim beyond the check. */
    public boolean compact() {
        return Realm.getGlobalInstanceCount(configuration) == 0;
    }

    @Override
    public void close() {
    }
}
