/*
 * Process-wide registry of open Realm instances keyed by thread id, plus a cache of per-store
 * Realm configurations keyed by the store key from RealmService. addInstance opens a Realm for the
 * current store, or the default Realm when the store number is empty, and records it for the given
 * thread. removeInstance and resetUIThreadRealm close and drop that entry, and getInstance looks a
 * thread's Realm up by id. Threads register at start and unregister at end, as NotifyThread does.
 */
package com.bridabex.inventoryapp.realm;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import androidx.collection.ArrayMap;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmError;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class RealmManager {

    /**
     * Guarded by synchronizing on the map itself, since ArrayMap is not thread-safe; cached
     * configurations are reused, so each store's configuration is built once.
     */
    public ArrayMap<String, RealmConfiguration> realmConfigurationsCache =
            new ArrayMap<>();
    public ConcurrentHashMap<Long, Realm> realmCache                 =
            new ConcurrentHashMap<>();

    public static RealmManager realmManagerInstance = null;

    /**
     * Lazily creates the single shared manager; synchronized so concurrent first calls get the
     * same one.
     */
    public static synchronized RealmManager currentInstance() {
        if (realmManagerInstance == null) {
            realmManagerInstance = new RealmManager();
        }

        return realmManagerInstance;
    }

    public void renameFilesForStoresWithNullTenant() {

    }

    private RealmConfiguration getRealmConfiguration(String storeId) {
        // Returns null for a store key not yet cached, which addInstance takes as the cue to build
        // one.
        return realmConfigurationsCache.getOrDefault(storeId, null);
    }

    /**
     * Needs a current store id set on the application; its number decides which database the new
     * Realm opens.
     */
    public Realm addInstance(long threadID) {
        // simulate db corruption
        if (UserDefaultsHelper.getInstance()
                              .isSimulatingDBCorruption()) {
            throw new RealmError("simulated db corruption");
        }

        StoreManager.StoreId currentStoreId = SubWayApplication.Companion.getCurrentStoreId();
        String  storeKey       = RealmService.storeKeyWithStoreId(currentStoreId);
        Realm   instance;

        // An empty or null store number means no store is chosen, so the default Realm is used and
        // no configuration is cached.
        if (TextUtils.isEmpty(currentStoreId.number)) {
            instance = Realm.getDefaultInstance();
        } else {
            // check to see if a configuration for that store is cached
            RealmConfiguration configuration;
            synchronized (realmConfigurationsCache) {
                configuration = getRealmConfiguration(storeKey);
                if (configuration == null) {
                    // non-existing configuration, create one and cache it
                    configuration = RealmService.initConfigurationPerStore(SubWayApplication.Companion.getAppContext(),
                                                                                                          currentStoreId);
                    realmConfigurationsCache.put(storeKey, configuration);
                }
            }
            instance = Realm.getInstance(configuration);
        }
        // Replaces any Realm already recorded for this thread id.
        realmCache.put(threadID, instance);

        return instance;
    }

    public void excludeRealmFromCache(long threadID) {
        realmCache.remove(threadID);
    }

    public Realm getInstance(long key) {
        return realmCache.get(key);
    }

    public void includeRealmInCache(long key, Realm realm) {
        realmCache.put(key, realm);
    }

    /**
     * Closes repeatedly because one thread's Realm can be opened several times and each close
     * releases one open; the loop stops once it is closed or after five closes. With no cached
     * Realm the log reports zero attempts, and the entry is removed in every case.
     */
    public void removeInstance(long threadId) {
        Realm         instance = realmCache.get(threadId);
        int closeAttempt = 0;
        while (instance != null && !instance.isClosed()) {
            instance.close();
            closeAttempt++;
            if (closeAttempt >= 5) {
                break;
            }
        }
        String log = String.format(Locale.getDefault(), "Realm instance for this thread %d has" + " " +
                                                                "been closed after %d attempt(s)", threadId, closeAttempt);
        Diagnostics.leaveBreadcrumbWithoutLogging(log);
        Log.d("RealmManager", log);
        realmCache.remove(threadId);
    }

    /**
     * After clearing, the next addInstance for each store builds its configuration again.
     */
    public void resetRealConfigurationsCache() {
        synchronized (realmConfigurationsCache) {
            this.realmConfigurationsCache.clear();
        }
    }

    /**
     * Same cleanup as removeInstance for the main thread, but with a single close and no log.
     */
    public void resetUIThreadRealm() {
        long key = Looper.getMainLooper()
                         .getThread()
                         .getId();

        Realm instance = realmCache.get(key);
        if (instance != null && !instance.isClosed()) {
            instance.close();
        }
        realmCache.remove(key);
    }

}
