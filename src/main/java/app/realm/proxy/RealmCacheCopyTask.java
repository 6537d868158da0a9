package app.realm.proxy;

import io.realm.RealmCache;

import java.io.File;

/**
 * Runs cache copy work with fields fixed at construction.
 */
public class RealmCacheCopyTask implements Runnable {

    public final z config;
    public final File cacheFile;
    public final boolean clearCache;
    public final String path;

    public RealmCacheCopyTask(File cacheFile, z config, boolean clearCache, String path) {
        this.cacheFile = cacheFile;
        this.config = config;
        this.clearCache = clearCache;
        this.path = path;
    }

    @Override
    public void run() {
        // A null cacheFile skips the first copy entirely.
        if (cacheFile != null) {
            RealmCache.a(config.d, cacheFile);
        }

        // The second step runs only when clearCache is true.
        if (clearCache) {
            config.a();
            m.b.t7.i_2.getFacade(false).getSyncServerCertificateFilePath();
            File file = new File((String) null);
            RealmCache.a(path, file);
        }
    }
}
