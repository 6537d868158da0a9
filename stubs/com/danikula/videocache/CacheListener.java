// Stand-in for danikula videocache: told how much of a cached URL is on disk.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
