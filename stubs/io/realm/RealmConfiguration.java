// Stand-in for Realm: names a Realm file (in the directory given to Realm.init) and how it is opened.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File file;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final CompactOnLaunchCallback compactOnLaunch;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.directory, builder.name);
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.compactOnLaunch = builder.compactOnLaunch;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public String getRealmFileName() {
        return file.getName();
    }

    public File getRealmDirectory() {
        return file.getParentFile();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public CompactOnLaunchCallback getCompactOnLaunchCallback() {
        return compactOnLaunch;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RealmConfiguration && ((RealmConfiguration) o).getPath().equals(getPath())
                && ((RealmConfiguration) o).schemaVersion == schemaVersion;
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    public static class Builder {
        private File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private CompactOnLaunchCallback compactOnLaunch;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        /**
         * This stub takes the directory as given, while Realm's builder rejects a null directory,
         * a plain file, or a directory it cannot create or write to.
         */
        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        /**
         * Realm rejects a null or empty file name, while this stub keeps it.
         */
        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        /**
         * Realm rejects a negative schema version, while this stub keeps it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** Compaction when the file is over 50 MB and less than half used. */
        public Builder compactOnLaunch() {
            return compactOnLaunch((total, used) -> total > 50 * 1024 * 1024 && used < total / 2);
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback callback) {
            this.compactOnLaunch = callback;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
