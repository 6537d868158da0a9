/*
 * A Runnable that, when run, performs up to two file copies through RealmCache, using settings
 * fixed at construction.
 */
package app.realm.proxy;

import io.realm.RealmCache;
import io.realm.RealmConfiguration;
import io.realm.internal.ObjectServerFacade;

import java.io.File;

public class RealmCacheCopyTask implements Runnable {

    public final RealmConfiguration config;
    public final File cacheFile;
    public final boolean clearCache;
    public final String path;

    public RealmCacheCopyTask(File cacheFile, RealmConfiguration config, boolean clearCache, String path) {
        this.cacheFile = cacheFile;
        this.config = config;
        this.clearCache = clearCache;
        this.path = path;
    }

    @Override
    public void run() {
        // A null cacheFile skips copying the configured asset file.
        if (cacheFile != null) {
            RealmCache.copyFileIfNeeded(config.getAssetFilePath(), cacheFile);
        }

        // When clearCache is true, the file at path is copied to the sync server certificate path
        // that ObjectServerFacade.getFacade(false) reports.
        if (clearCache) {
            config.isSyncConfiguration();
            File file = new File(ObjectServerFacade.getFacade(false).getSyncServerCertificateFilePath());
            RealmCache.copyFileIfNeeded(path, file);
        }
    }
}
