package com.bridabex.inventoryapp.realm;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.kotlinhelpers.DuplicateHelper;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.realm.defaults.ClearCurrentInventory;
import app.realm.defaults.DeleteEntity;
import app.realm.defaults.InsertOrUpdateEntity;
import app.realm.defaults.RealmDeleteRules;

import io.realm.CompactOnLaunchCallback;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.internal.IOException;
import io.realm.internal.OsSharedRealm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entry point to the app's Realm files. Static methods manage per-store files: naming,
 * configuration, copying, export and compaction. Instance methods read and write through the
 * calling thread's cached Realm. Write methods join a transaction already open on that Realm and
 * otherwise run their own, because Realm does not allow a transaction to begin inside another.
 */
public class RealmService {
    public static final String TAG = "RealmService";
    public static final String REALM_NAME = "SubVentory.realm";
    public static RealmService realmService;
    /**
     * Number of random-key retries after the requested key fails, so up to 11 creation attempts in
     * all.
     */
    public static int PRIMARY_KEY_ATTEMPTS = 10;
    /**
     * Raising this requires Migration to handle the step to the new version. A file already
     * written with a higher version than this cannot be opened with this configuration.
     */
    public static final long REALM_SCHEMA_VERSION = 92;

    // This is the public way to access  RealmService.
    public static RealmService getInstance() {
        // Created on first use; later calls return the same object.
        if (realmService == null) {
            realmService = new RealmService();
        }
        return realmService;
    }

    public RealmService() {
        Log.i(TAG, "Static instance is being instantiated!");
    }

    /**
     * Alias of getmRealm(). Every instance method obtains its Realm through here.
     */
    public static Realm switchRealm() {
        return getmRealm();
    }

    /**
     * Seeds the current store's Realm with the ContextHelp and ConfigurationEntity rows of the
     * default Realm, replacing rows that have the same primary key. Both instances are opened on
     * the calling thread and closed at the end.
     */
    public static void copyFromDefaultTo(Context context) {
        Realm realm = Realm.getDefaultInstance();
        Realm realm2 = Realm.getInstance(initConfigurationPerStore(context, SubWayApplication.Companion.getCurrentStoreId()));
        RealmResults<ContextHelp> defaultContextHelps = realm.where(ContextHelp.class).findAll();
        RealmResults<ConfigurationEntity> defaultConfigurationEntities = realm.where(ConfigurationEntity.class).findAll();
        realm2.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm localRealm) {
                localRealm.insertOrUpdate(defaultContextHelps);
                localRealm.insertOrUpdate(defaultConfigurationEntities);
            }
        });
        realm.close();
        realm2.close();
    }

    /**
     * Returns the Realm cached for the current thread id. A new one is added when none is cached
     * or when the cached one has been closed. The instance belongs to this thread and must not be
     * used from another.
     */
    public static Realm getmRealm() {
        long id = Thread.currentThread().getId();
        Realm candidate = RealmManager.currentInstance().getInstance(id);
        if (candidate == null) {
            candidate = RealmManager.currentInstance().addInstance(id);
        } else if (candidate.isClosed()) {
            RealmManager.currentInstance().removeInstance(id);
            candidate = RealmManager.currentInstance().addInstance(id);
        }

        return candidate;
    }

    /**
     * Copies accounts, stores, settings, distribution-center data, context help and configuration
     * from the previous store's Realm into the current store's Realm. Rows with equal primary keys
     * are overwritten. The delegate is called only on success or when nothing needs copying; a
     * failing transaction never calls it.
     */
    public static void copyCommonStuffTo(Context context, SyncingRealms delegate) {
        StoreManager.StoreId previousStore = SubWayApplication.Companion.getPreviousStoreId();
        StoreManager.StoreId newCustomerId = SubWayApplication.Companion.getCurrentStoreId();

        // With no previous store number there is nothing to copy from. With the same store, both
        // configurations name the same file. Both cases report success without opening any Realm.
        if (TextUtils.isEmpty(previousStore.number)) {
            delegate.onSyncingSuccess();
            return;
        }

        if (previousStore.equals(newCustomerId)) {
            delegate.onSyncingSuccess();
            return;
        }

        Diagnostics.leaveBreadcrumb("copyCommonStuffTo Previous Store: %s, Next Store: %s", previousStore.number, newCustomerId.number);

        final Realm newIn = Realm.getInstance(initConfigurationPerStore(context, newCustomerId));
        // The body runs on a Realm worker thread and the success callback on the calling thread,
        // which must have a Looper. Everything read from the previous store is written inside this
        // one transaction, so the new store's file receives either all of it or none of it.
        newIn.executeTransactionAsync(localNewRealm -> {
            // The old store's Realm is opened here rather than outside, because a Realm instance
            // and the results it produces may only be used on the thread that opened them.
            Realm oldRealm = Realm.getInstance(initConfigurationPerStore(context, previousStore));

            // Context Helps move over
            RealmResults<ContextHelp> oldContextHelps = oldRealm.where(ContextHelp.class).findAll();

            // Configurations move over
            RealmResults<ConfigurationEntity> oldConfig = oldRealm.where(ConfigurationEntity.class).findAll();

            // Accounts move over
            RealmResults<Account> oldAcct = oldRealm.where(Account.class).findAll();

            // Fetch all stores in the prior customer database
            RealmResults<Store> priorStoresList = StoreManager.allStoresWithRealm(oldRealm);

            // Settings move over
            RealmResults<Settings> oldSettings = oldRealm.where(Settings.class).findAll();

            // Store Settings move over
            RealmResults<StoreSettings> oldStoreSettings = oldRealm.where(StoreSettings.class).findAll();

            // DC move over
            RealmResults<DistCenter> oldDistCenters = oldRealm.where(DistCenter.class).findAll();

            // Store DC  move over
            RealmResults<StoreDistCenter> oldStoreDistCenters = oldRealm.where(StoreDistCenter.class).findAll();

            // Store DC Ent move over
            RealmResults<StoreDCEntity> oldStoreDCEnts = oldRealm.where(StoreDCEntity.class).findAll();

            // DC Cutoff time move over
            RealmResults<DistCenterCutoff> oldCutoffs = oldRealm.where(DistCenterCutoff.class).findAll();

            // Use the store-id from the previous customer. and grab it
            Store oldStore = priorStoresList.where().equalTo("number", previousStore.number).findFirst();
            if (oldStore != null) {
                // This is a separate write transaction on the old store's file and commits on its
                // own. A later failure of the outer transaction does not undo it. It runs before
                // the inserts, so the live results below are read after it commits.
                oldRealm.executeTransaction(new ClearCurrentInventory(oldStore));
            }

            localNewRealm.insertOrUpdate(oldAcct);
            localNewRealm.insertOrUpdate(oldStoreSettings);
            localNewRealm.insertOrUpdate(priorStoresList);
            localNewRealm.insertOrUpdate(oldSettings);
            localNewRealm.insertOrUpdate(oldDistCenters);
            localNewRealm.insertOrUpdate(oldStoreDistCenters);
            localNewRealm.insertOrUpdate(oldStoreDCEnts);
            localNewRealm.insertOrUpdate(oldCutoffs);
            localNewRealm.insertOrUpdate(oldContextHelps);
            localNewRealm.insertOrUpdate(oldConfig);

            // Runs after every insert while both Realms are still open. oldRealm has to stay open
            // until here because the results copied above belong to it.
            DuplicateHelper.attemptDetection(oldRealm, localNewRealm);
            oldRealm.close();
        }, () -> {
            newIn.close();
            // Drops the main thread's cached Realm so that getmRealm() there does not hand back
            // the instance cached before the store switch.
            RealmManager.currentInstance().removeInstance(Looper.getMainLooper().getThread().getId());
            delegate.onSyncingSuccess();
        });
    }

    /**
     * Returns true only when the file was compacted. Returns false off the main thread, while
     * other instances remain open, or when compaction itself reports failure.
     */
    public static boolean compactRealm() {
        // Compaction needs every instance of the file closed. It is attempted only from the main
        // thread, after this thread's cached instance has been removed from RealmManager.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The configuration is read before the cached instance is removed, because getmRealm()
            // may add an instance just to provide it.
            RealmConfiguration config = getmRealm().getConfiguration();

            long id = Thread.currentThread().getId();
            RealmManager.currentInstance().removeInstance(id);

            // Any instance still open on another thread, including async workers, keeps the count
            // above zero. In that case nothing is compacted and false is returned.
            long globalCount = Realm.getGlobalInstanceCount(config);
            if (globalCount == 0) {
                OsSharedRealm sharedRealm = OsSharedRealm.getInstance(config);
                Boolean ret = sharedRealm.compact();
                sharedRealm.close();
                return ret;
            }
        }

        return false;
    }

    /**
     * Writes a copy of each active store's Realm to the external cache as
     * "export_<storeKey>.realm". For example, tenant "t1" with number "123" gives
     * "export_t1_123.realm". The store list is read through this thread's Realm.
     */
    public static ArrayList<File> exportAllRealmDatabases(Context context) {
        final Realm prev = getmRealm();
        ArrayList<File> returnFiles = new ArrayList<>();

        Realm copied = null;

        try {
            // Copy the realm of every active store to the external cache directory.
            RealmResults<Store> stores = StoreManager.allActiveStoresWithRealm(prev);

            for (Store store : stores) {
                StoreManager.StoreId storeId = new StoreManager.StoreId(store);
                String name = "export_" + RealmService.storeKeyWithStoreId(storeId) + ".realm";
                File exportRealmFile = new File(context.getExternalCacheDir(), name);

                // Delete old version of a file if it exists.
                exportRealmFile.delete();

                //Write the store with this particular File ID here.
                copied = Realm.getInstance(RealmService.initConfigurationPerStore(context, storeId));
                copied.writeCopyTo(exportRealmFile);
                // Each store's instance is closed right after its copy, so at most one extra Realm
                // is open at a time.
                copied.close();

                returnFiles.add(exportRealmFile);
            }
        } catch (Exception e) {
            // The first failure ends the loop. Files exported before it are still returned, and
            // the instance open at the time is closed here.
            if ((copied != null) && (!copied.isClosed())) {
                copied.close();
            }
        }

        return returnFiles;
    }

    /**
     * Copies the .realm files from internal storage without opening them through Realm, so schema
     * version and migration play no part. Returns null only on io.realm.internal.IOException;
     * other exceptions propagate.
     */
    public static ArrayList<File> exportBrokenDatabase(Context context) {
        ArrayList<File> exportedFiles = new ArrayList<>();

        try {
            String path = context.getFilesDir().getPath();

            File exportDir = new File(path);

            File[] files = exportDir.listFiles();
            Log.d("Files", "Size: " + files.length);
            for (File file : files) {
                String fileName = file.getName();

                // Only names ending exactly in ".realm" match, so side files such as
                // "x.realm.lock" are not copied.
                if (fileName.endsWith(".realm")) {
                    Log.d("Files", "FileName:" + fileName);
                    File outputDir = new File(context.getExternalCacheDir(), fileName);

                    // A copy left by an earlier run is deleted first, so the new copy never meets
                    // an existing file.
                    if (outputDir.exists()) {
                        outputDir.delete();
                    }

                    BundleHelper.copyFile(file, outputDir);
                    exportedFiles.add(outputDir);
                }
            }
        } catch (IOException e) {
            exportedFiles = null;
        }

        return exportedFiles;
    }

    /**
     * Each store has its own file named "<appName>_<storeKey>.realm". For example, app name "Inv"
     * with key "t1_123" gives "Inv_t1_123.realm". Opening a store's file with a configuration
     * built elsewhere risks a different schema version or migration for the same file.
     */
    public static RealmConfiguration initConfigurationPerStore(Context context, StoreManager.StoreId storeID) {
        Diagnostics.leaveBreadcrumb("initConfigurationPerStore Store: %s", storeID.number);
        String name = Utilities.getUtilities().getAppName(context) + "_" + RealmService.storeKeyWithStoreId(storeID) + ".realm";

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name(name);
        // 52428800 bytes is 50 MiB (50 x 1024 x 1024). A 60 MiB file with 24 MiB used is 40% used
        // and is compacted on open. A 60 MiB file with 36 MiB used (60%), or any 40 MiB file, is
        // not. pageSize serves only as a flag.
        CompactOnLaunchCallback compaction = (long totalBytes, long usedBytes) -> {
            // Compact if the file is over 50MB in size and less than 50% 'used'
            double percentUsed = ((double) usedBytes) / totalBytes;
            long pageSize = (totalBytes > 52428800L) && (percentUsed < 0.5) ? 1L : 0L;
            return pageSize != 0L;
        };
        builder.compactOnLaunch(compaction);
        builder.schemaVersion(REALM_SCHEMA_VERSION);
        builder.migration(new Migration());
        RealmConfiguration config = builder.build();

        return config;
    }

    /**
     * Builds the part of file names that identifies a store. Tenant "t1" with number "123" gives
     * "t1_123", and a null tenant key gives just "123". An empty but non-null tenant key still
     * adds the separator: "_123". Changing this format changes every store's file name, so
     * existing files would no longer be matched.
     */
    public static String storeKeyWithStoreId(StoreManager.StoreId storeID) {
        StringBuilder builder = new StringBuilder();
        if (storeID.tenantKey != null) {
            builder.append(storeID.tenantKey).append("_");
        }
        builder.append(storeID.number);
        return builder.toString();
    }

    /**
     * Writes a snapshot of the given Realm to "<appName>_<suffix>.realm" in internal storage.
     */
    public static void copyDatabase(Context context, Realm realm, String fileNameSuffix) {
        // Method to execute copy of your Realm
        String appName = Utilities.getUtilities().getAppName(context);
        String fileURL = appName + "_" + fileNameSuffix + ".realm";

        // This is the copy of your Realm file that you are making.
        File copy = new File(context.getFilesDir(), fileURL);

        // Delete old version of a file if it exists.
        if (copy.exists()) {
            copy.delete();
        }

        realm.writeCopyTo(copy);
    }

    /**
     * Creating new object with the given primary key, falling back to random keys on failure.
     *
     * @param clazz      model type class
     * @param primaryKey value of primaryKey
     * @return instance of newly created object
     */
    public <T extends RealmObject> T createObject(final Class<T> clazz, final int primaryKey) {
        if (clazz == null) {
            throw new IllegalArgumentException("Clazz should not be null");
        }

        T object = null;

        try {
            object = tryToCreate(clazz, primaryKey);
        } catch (Exception e) {
            boolean createdObject = false;

            for (int i = 0; !createdObject && (i < PRIMARY_KEY_ATTEMPTS); i++) {
                try {
                    // hashCode can be negative and can collide with an existing key; a collision
                    // only uses up one attempt.
                    object = tryToCreate(clazz, UUID.randomUUID().toString().hashCode());
                    createdObject = true;
                } catch (Exception e2) {
                    createdObject = false;
                }
            }
        }

        return object;
    }

    private <T extends RealmObject> T tryToCreate(final Class<T> clazz, int primaryKey) {
        if (clazz == null) {
            throw new IllegalArgumentException("Clazz should not be null");
        }

        T object;
        Realm realm = switchRealm();
        // Joining an open transaction lets a caller batch several creations. Otherwise the object
        // is created and committed on its own.
        if (realm.isInTransaction()) {
            object = realm.createObject(clazz, primaryKey);
        } else {
            realm.beginTransaction();
            try {
                object = realm.createObject(clazz, primaryKey);
            } catch (RuntimeException e) {
                realm.cancelTransaction();
                throw e;
            }
            realm.commitTransaction();
        }

        return object;
    }

    /**
     * Copies the object to realm, updating an existing one, and returns an unmanaged copy.
     *
     * @param entity object to store
     * @return unmanaged copy of the stored object, or null for a null entity
     */
    public <T extends RealmObject> T createOrUpdate(final T entity) {
        if (entity == null) {
            return null;
        }

        T result;
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            // copyFromRealm runs while the transaction is still open, so the detached copy holds
            // exactly what was written.
            result = realm.copyFromRealm(realm.copyToRealmOrUpdate(entity));
        } else {
            realm.beginTransaction();
            result = realm.copyFromRealm(realm.copyToRealmOrUpdate(entity));
            realm.commitTransaction();
        }

        return result;
    }

    /**
     * Copies the object to realm, updating an existing one, and returns the managed object.
     *
     * @param entity object to store
     * @return managed object, or null if the entity is null or the transaction failed
     */
    public <T extends RealmObject> T createOrUpdateNoCopy(final T entity) {
        if (entity == null) {
            return null;
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            return realm.copyToRealmOrUpdate(entity);
        }

        try {
            realm.beginTransaction();
            T managed = realm.copyToRealmOrUpdate(entity);
            realm.commitTransaction();
            return managed;
        } catch (Exception e) {
            realm.cancelTransaction();
            return null;
        }
    }

    /**
     * Copies the list to realm, updating existing objects.
     *
     * @param entityList objects to store
     */
    public <T extends RealmObject> void createOrUpdate(final Collection<T> entityList) {
        if (entityList == null) {
            throw new IllegalArgumentException("List instance should not be null");
        }

        Realm realm = RealmService.switchRealm();
        // An empty collection returns before any transaction is opened, though the thread's Realm
        // has already been obtained.
        if (entityList.size() == 0) {
            return;
        }

        if (realm.isInTransaction()) {
            realm.copyToRealmOrUpdate(entityList);
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(entityList);
                }
            });
        }
    }

    /**
     * Returns all the records from database for same type of model class.
     *
     * @param clazz model type class
     * @param <T>   model type
     * @return list of elements for respective model class
     */
    public <T extends RealmObject> RealmResults<T> findAll(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("clazz instance should not be null");
        }

        Realm realm = switchRealm();
        // checkIfValid throws IllegalStateException when the instance is closed or used from a
        // thread other than its own.
        realm.checkIfValid();
        return realm.where(clazz).findAll();
    }

    /**
     * Copies realm object it is associated with from realm
     *
     * @param realmObject realmObject in realm
     * @param <T>         model type
     * @return copied unmanaged object from realm
     */
    public <T extends RealmObject> T copy(final T realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("object instance should not be null");
        }

        // Integer.MAX_VALUE removes the depth limit, so the whole object graph reachable from the
        // object is copied.
        return switchRealm().copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    /**
     * Copies realm list that it associated with from realm
     *
     * @param realmObjects realmObjects in realm
     * @param <T>          model type
     * @return copied unmanaged objects from realm
     */
    public <T extends RealmObject> List<T> copy(final Iterable<T> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("realmObjects instance should not be null");
        }

        return RealmService.switchRealm().copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    /**
     * Copies realm list that it associated with from realm
     *
     * @param realmObjects realmObjects in realm
     * @param depth        limits the depth of copying
     * @param <T>          model type
     * @return copied unmanaged objects from realm
     */
    public <T extends RealmObject> List<T> copy(final Iterable<T> realmObjects, int depth) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("realmObjects instance should not be null");
        }

        // Depth 0 copies only the objects themselves, with their references left null. Depth 1
        // adds their direct references, and so on.
        return RealmService.switchRealm().copyFromRealm(realmObjects, depth);
    }

    /**
     * Inserts the object into Realm. If the model's @PrimaryKey field already exists in
     * the Realm, it will be updated.
     */
    public <T extends RealmObject> void insertOrUpdate(final T entity) {
        if (entity == null) {
            throw new IllegalArgumentException("object instance should not be null");
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realm.insertOrUpdate(entity);
        } else {
            realm.executeTransaction(new InsertOrUpdateEntity(entity));
        }
    }

    /**
     * Inserts the objects into Realm. If the model's @PrimaryKey field already exists in
     * the Realm, it will be updated.
     */
    public <T extends RealmObject> void insertOrUpdate(final Collection<T> entityList) {
        if (entityList == null) {
            throw new IllegalArgumentException("list instance should not be null");
        } else if (entityList.size() == 0) {
            return;
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realm.insertOrUpdate(entityList);
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(entityList);
                }
            });
        }
    }

    /**
     * Inserts the objects into Realm. If the model's @PrimaryKey field already exists in
     * the Realm, an exception will be thrown.
     */
    public <T extends RealmObject> void insert(final Collection<T> entityList) {
        if (entityList == null) {
            throw new IllegalArgumentException("list instance should not be null");
        } else if (entityList.size() == 0) {
            return;
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realm.insert(entityList);
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(entityList);
                }
            });
        }
    }

    /**
     * Inserts the object into Realm. If the model's @PrimaryKey field already exists in
     * the Realm, an exception will be thrown.
     */
    public <T extends RealmObject> void insert(final T entity) {
        if (entity == null) {
            throw new IllegalArgumentException("list instance should not be null");
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realm.insert(entity);
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(entity);
                }
            });
        }
    }

    /**
     * Updates the given model type with transaction.
     *
     * @param onTransaction transaction batch for {@link OnTransaction} type
     */
    public void update(OnTransaction onTransaction) {
        if (onTransaction == null) {
            throw new IllegalArgumentException("Transaction batch instance should not be null");
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            onTransaction.onTransactionBody(realm);
        } else {
            // All writes must be wrapped in a transaction to facilitate safe multi threading
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    onTransaction.onTransactionBody(realm);
                }
            });
        }
    }

    /**
     * Updates the given model type asynchronously with transaction.
     *
     * @param onTransactionBatch transaction batch for {@link OnTransactionBatch} type
     */
    public RealmAsyncTask updateAsync(final OnTransactionBatch onTransactionBatch) {
        if (onTransactionBatch == null) {
            throw new IllegalArgumentException("Transaction batch instance should not be null");
        }

        // The body runs on a Realm worker thread with a Realm opened there. The success and error
        // callbacks run on the calling thread, which needs a Looper. The returned task can be
        // handed to cancelAsyncTransaction.
        final AtomicLong workerId = new AtomicLong(-1L);
        return RealmService.switchRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                long id = Thread.currentThread().getId();
                workerId.set(id);
                // Puts the worker's Realm in RealmManager's cache under the worker thread id, the
                // same key getmRealm() looks up by.
                RealmManager.currentInstance().includeRealmInCache(id, realm);
                onTransactionBatch.onTransactionBody(realm);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                long id = workerId.get();
                RealmManager.currentInstance().excludeRealmFromCache(id);
                onTransactionBatch.onTransactionSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                long id = workerId.get();
                RealmManager.currentInstance().excludeRealmFromCache(id);
                onTransactionBatch.onTransactionError(error);
            }
        });
    }

    /**
     * Updates the given model type asynchronously with transaction.
     *
     * @param onTransactionBatch transaction batch for {@link OnTransaction} type
     */
    public void updateAsync(final OnTransaction onTransactionBatch) {
        if (onTransactionBatch == null) {
            throw new IllegalArgumentException("Transaction batch instance should not be null");
        }

        // No callbacks are passed and no task is returned. The caller learns neither of completion
        // nor of failure and cannot cancel the write.
        Realm realm = RealmService.switchRealm();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                onTransactionBatch.onTransactionBody(realm);
            }
        }, null, null);
    }

    /**
     * Deleting the entry from Realm.
     *
     * @param rowEntity class extending {@link DeleteRules} to access it's delete rule.
     * @param <T>       model type
     */
    public <T extends DeleteRules> void delete(final T rowEntity) {
        if (rowEntity == null) {
            throw new IllegalArgumentException("Object instance should not be null");
        }

        // The entity decides what it removes through RealmDeleteRules. The whole cascade runs in
        // one transaction.
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            rowEntity.delete(new RealmDeleteRules());
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    rowEntity.delete(new RealmDeleteRules());
                }
            });
        }
    }

    /**
     * Deleting the entry from Realm that is not extending {@link DeleteRules} class.
     * <p/>
     * For cascade delete call {@link RealmService#delete(DeleteRules)}
     *
     * @param rowEntity class not extending {@link DeleteRules} to access it's delete rule.
     * @param <T>       model type
     */
    public <T extends RealmObject> void deleteLocal(final T rowEntity) {
        if (rowEntity == null) {
            throw new IllegalArgumentException("Object instance should not be null");
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            rowEntity.deleteFromRealm();
        } else {
            realm.executeTransaction(new DeleteEntity(rowEntity));
        }
    }

    /**
     * Deleting the first entry matching the given key and value.
     *
     * @param predicate key of the row that should be deleted
     * @param value     value of the row that should be deleted
     * @param clazz     type of the row that should be deleted
     * @param <T>       model type
     */
    public <T extends RealmObject> void delete(final String predicate, final String value, final Class<T> clazz) {
        if (predicate == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Clazz or predicate value should not be null");
        }

        // find returns null when nothing matches, and deleteLocal then throws
        // IllegalArgumentException. The Integer overload below skips a missing row instead.
        deleteLocal(find(predicate, value, clazz));
    }

    /**
     * Deleting the first entry matching the given key and value, if there is one.
     *
     * @param predicate key of the row that should be deleted
     * @param value     value of the row that should be deleted
     * @param clazz     type of the row that should be deleted
     * @param <T>       model type
     */
    public <T extends RealmObject> void delete(final String predicate, final Integer value, final Class<T> clazz) {
        if (predicate == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Clazz or predicate value should not be null");
        }

        Realm realm = RealmService.switchRealm();
        T entity = realm.where(clazz).equalTo(predicate, value).findFirst();
        if (entity != null) {
            deleteLocal(entity);
        }
    }

    /**
     * Deleting all the matching entries, using cascade deletion for entries extending
     * {@link DeleteRules}.
     *
     * @param predicate  key of the row that should be deleted
     * @param value      value of the row that should be deleted
     * @param clazz      type of the row that should be deleted
     * @param <T>        model type
     */
    public <T extends RealmObject> void deleteAll(final String predicate, final Integer value, final Class<T> clazz) {
        // Every match goes through deleteCascade in one transaction. DeleteRules types cascade,
        // and other types are deleted alone.
        if (clazz == null || predicate == null || value == null) {
            throw new IllegalArgumentException("Clazz instance, predicate or predicate value should not be null");
        }

        final RealmResults<T> realmResults = findAll(predicate, value, clazz);
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            deleteCascade(realmResults);
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteCascade(realmResults);
                }
            });
        }
    }

    /**
     * Cascade deletion of children items which are extending {@link DeleteRules}.
     *
     * @param realmResults list of items which are being deleted from realm.
     */
    private <T extends RealmObject> void deleteCascade(RealmResults<T> realmResults) {
        // Must run inside a transaction. The nested delete() and deleteLocal() calls then find it
        // open and do not start another.
        for (T realmResult : realmResults) {
            if (realmResult instanceof DeleteRules) {
                delete(((DeleteRules) realmResult));
            } else {
                deleteLocal(realmResult);
            }
        }
    }

    /**
     * Deleting all the entries of the given Realm type without cascade deletion.
     *
     * @param clazz type of the rows that should be deleted
     * @param <T>   model type
     */
    public <T extends RealmObject> void deleteAllLocal(final Class<T> clazz) {
        // Deletes every row of the type without cascading. Objects of other types linked from them
        // remain.
        if (clazz == null) {
            throw new IllegalArgumentException("Clazz instance should not be null");
        }

        final RealmResults<T> realmResults = findAll(clazz);
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realmResults.deleteAllFromRealm();
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmResults.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Deleting all the entries for Realm type that is not extending {@link DeleteRules}
     * class.
     *
     * @param predicate  key of the row that should be deleted
     * @param value      value of the row that should be deleted
     * @param clazz      type of the row that should be deleted
     * @param <T>        model type
     */
    public <T extends RealmObject> void deleteAllLocal(final String predicate, final String value, final Class<T> clazz) {
        if (clazz == null || predicate == null || value == null) {
            throw new IllegalArgumentException("Clazz instance, predicate or predicate value should not be null");
        }

        final RealmResults<T> realmResults = findAll(predicate, value, clazz);
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realmResults.deleteAllFromRealm();
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmResults.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Deleting all the entries for Realm type that is not extending {@link DeleteRules}
     * class.
     *
     * @param predicate  key of the row that should be deleted
     * @param value      value of the row that should be deleted
     * @param clazz      type of the row that should be deleted
     * @param <T>        model type
     */
    public <T extends RealmObject> void deleteAllLocal(final String predicate, final Integer value, final Class<T> clazz) {
        if (clazz == null || predicate == null || value == null) {
            throw new IllegalArgumentException("Clazz instance, predicate or predicate value should not be null");
        }

        final RealmResults<T> realmResults = findAll(predicate, value, clazz);
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            realmResults.deleteAllFromRealm();
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmResults.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Deleting the given results, using cascade deletion for entries extending
     * {@link DeleteRules}.
     *
     * @param realmResults results that needs to be deleted Realm
     * @param <T>          model type
     */
    public <T extends RealmObject> void deleteAll(final RealmResults<T> realmResults) {
        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            deleteCascade(realmResults);
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteCascade(realmResults);
                }
            });
        }
    }

    /**
     * Deleting a list of objects from Realm.
     *
     * @param listOfObjects the list of objects to delete
     * @param <T>           model type
     */
    public <T extends RealmObject> void delete(final Collection<T> listOfObjects) {
        if (listOfObjects == null) {
            throw new IllegalArgumentException("Provided list should not be null");
        } else if (listOfObjects.size() == 0) {
            return;
        }

        Realm realm = RealmService.switchRealm();
        if (realm.isInTransaction()) {
            // A managed RealmList is cleared from Realm in one call; its objects are deleted, not
            // just unlinked.
            if (listOfObjects instanceof RealmList<?>) {
                ((RealmList<T>) listOfObjects).deleteAllFromRealm();
            } else {
                // Walks a fixed copy rather than the passed collection, which may be live results
                // that change as rows are deleted. Null entries are skipped.
                ArrayList<T> objectsArrayList = new ArrayList<>(listOfObjects);
                for (int index = 0; index < objectsArrayList.size(); index++) {
                    T entity = objectsArrayList.get(index);
                    if (entity != null) {
                        entity.deleteFromRealm();
                    }
                }
            }
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (listOfObjects instanceof RealmList<?>) {
                        ((RealmList<T>) listOfObjects).deleteAllFromRealm();
                    } else {
                        ArrayList<T> objectsArrayList = new ArrayList<>(listOfObjects);
                        for (int index = 0; index < objectsArrayList.size(); index++) {
                            T entity = objectsArrayList.get(index);
                            if (entity != null) {
                                entity.deleteFromRealm();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancelling async transaction to update the model type
     *
     * @param realmTransactionTask marker for async transaction
     */
    public void cancelAsyncTransaction(RealmAsyncTask realmTransactionTask) {
        // Null tasks and already-cancelled tasks are ignored, so calling this twice has no further
        // effect.
        if (realmTransactionTask != null) {
            if (!realmTransactionTask.isCancelled()) {
                realmTransactionTask.cancel();
            }
        }
    }

    /**
     * Queries items in database and returns single element.
     *
     * @param realm              realm to query
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param clazz              model type class
     * @param <T>                model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T find(Realm realm, String fieldToCompareWith, String value, Class<T> clazz) {
        if (fieldToCompareWith == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Predicate, predicate value or clazz value should not be null");
        }

        T result;
        result = realm.where(clazz).equalTo(fieldToCompareWith, value).findFirst();

        return result;
    }

    /**
     * Queries items in database and returns single element.
     *
     * @param realm              realm to query
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param clazz              model type class
     * @param <T>                model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T find(Realm realm, String fieldToCompareWith, Integer value, Class<T> clazz) {
        if (fieldToCompareWith == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Predicate key, predicate or clazz value should not be null");
        }

        T result;
        RealmQuery<T> q = realm.where(clazz);
        result = q.equalTo(fieldToCompareWith, value).findFirst();

        return result;
    }

    /**
     * Queries items in database and returns single element.
     *
     * @param fieldToCompareWith key value which is being used to compare with data
     * @param value              matching criteria value
     * @param clazz              model type class
     * @param <T>                model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T find(String fieldToCompareWith, String value, Class<T> clazz) {
        if (fieldToCompareWith == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Predicate, predicate value or clazz value should not be null");
        }

        T result;
        result = switchRealm().where(clazz).equalTo(fieldToCompareWith, value).findFirst();

        return result;
    }

    /**
     * Queries items in database and returns single element.
     *
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param <T>                model type
     * @param clazz              model type class
     * @return first matching element, or null
     */
    public <T extends RealmObject> T find(String fieldToCompareWith, Integer value, Class<T> clazz) {
        if (fieldToCompareWith == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Predicate key, predicate or clazz value should not be null");
        }

        T result;
        RealmQuery<T> q = switchRealm().where(clazz);
        result = q.equalTo(fieldToCompareWith, value).findFirst();

        return result;
    }

    /**
     * Queries items in database matching every key and value of the map; values other than
     * String or Integer are ignored.
     *
     * @param map   matching criteria
     * @param clazz model type class
     * @param <T>   model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T find(HashMap<String, Object> map, Class<T> clazz) {
        // Every String or Integer entry adds an equality condition, and all conditions must hold.
        // Entries of other types are skipped, so an empty map returns the first object of the
        // type.
        if (map == null || clazz == null) {
            throw new IllegalArgumentException("Bundle or clazz should not be null");
        }

        Realm realm = switchRealm();
        RealmQuery<T> q = realm.where(clazz);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                q.equalTo(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                q.equalTo(entry.getKey(), (Integer) value);
            }
        }

        return q.findFirst();
    }

    /**
     * Queries items in database and returns all matching elements.
     *
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param <T>                model type
     * @param clazz              model type class
     * @return matching results
     */
    public <T extends RealmObject> RealmResults<T> findAll(String fieldToCompareWith, String value, Class<T> clazz) {
        if (fieldToCompareWith == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Predicate Key, predicate value or clazz value should not be null");
        }

        Realm realm = RealmService.switchRealm();
        realm.checkIfValid();
        return realm.where(clazz).equalTo(fieldToCompareWith, value).findAll();
    }

    /**
     * Queries items in database and returns all matching elements.
     *
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param <T>                model type
     * @param clazz              model type class
     * @return matching results
     */
    public <T extends RealmObject> RealmResults<T> findAll(String fieldToCompareWith, Integer value, Class<T> clazz) {
        if (fieldToCompareWith == null || value == null || clazz == null) {
            throw new IllegalArgumentException("Predicate Key, predicate value or clazz value should not be null");
        }

        return switchRealm().where(clazz).equalTo(fieldToCompareWith, value).findAll();
    }

    /**
     * Queries all items of the given type and returns them as a list.
     *
     * @param clazz model type class
     * @param <T>   model type
     * @return RealmList<T> list with all items
     */
    public <T extends RealmObject> RealmList<T> findAllAndConvert(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Predicate Key, predicate value or clazz value should not be null");
        }

        Realm realm = switchRealm();
        realm.checkIfValid();
        RealmResults<T> result = realm.where(clazz).findAll();

        RealmList<T> list;
        list = new RealmList<>();
        if (result == null) {
            return list;
        }

        list.addAll(result);

        return list;
    }

    /**
     * Queries items in database and returns all matching elements as a list.
     *
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param clazz              model type class
     * @param <T>                model type
     * @return RealmList<T> list with matching items
     */
    public <T extends RealmObject> RealmList<T> findAllAndConvert(String fieldToCompareWith,
                                                                  Integer value, Class<T> clazz) {

        // These two overloads do not reject null arguments. A null value reaches Realm's equalTo,
        // which then matches rows whose field is null.
        Realm realm = switchRealm();
        RealmQuery<T> q = realm.where(clazz);

        q.getRealm().checkIfValid();
        q.equalTo(fieldToCompareWith, value);

        RealmResults<T> result = q.findAll();

        RealmList<T> list;
        list = new RealmList<>();
        if (result == null) {
            return list;
        }

        list.addAll(result);

        return list;
    }

    /**
     * Queries items in database and returns all matching elements as a list.
     *
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param clazz              model type class
     * @param <T>                model type
     * @return RealmList<T> list with matching items
     */
    public <T extends RealmObject> RealmList<T> findAllAndConvert(String fieldToCompareWith, String value, Class<T> clazz) {
        RealmList<T> list;
        Realm realm = switchRealm();
        realm.checkIfValid();
        RealmResults<T> result = realm.where(clazz).equalTo(fieldToCompareWith, value).findAll();

        list = new RealmList<>();
        if (result == null) {
            return list;
        }

        list.addAll(result);

        return list;
    }

    /**
     * Searches the given list and returns single element.
     *
     * @param parsedList         list to search in
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param <T>                model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T search(RealmList<T> parsedList, String fieldToCompareWith, String value) {
        if (parsedList == null || fieldToCompareWith == null || value == null) {
            throw new IllegalArgumentException("List, predicate or predicateValue should not be null");
        }

        T result;
        // An empty list returns null without building a query.
        if (parsedList.size() == 0) {
            result = null;
        } else {
            result = parsedList.where().equalTo(fieldToCompareWith, value).findFirst();
        }

        return result;
    }

    /**
     * Searches the given list and returns single element.
     *
     * @param parsedList         list to search in
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param <T>                model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T search(RealmList<T> parsedList, String fieldToCompareWith, Integer value) {
        if (parsedList == null || fieldToCompareWith == null || value == null) {
            throw new IllegalArgumentException("List, predicate or predicateValue should not be null");
        }

        T result;
        if (parsedList.size() == 0) {
            result = null;
        } else {
            RealmQuery<T> q = parsedList.where();
            q.getRealm().checkIfValid();
            q.equalTo(fieldToCompareWith, value);
            result = q.findFirst();
        }

        return result;
    }

    /**
     * Get's the next available primary key for entity type passed in.
     *
     * @param clazz - Type to find last ID
     * @return - the highest Id for the entity type plus one, or 1
     */
    public <T extends RealmObject> int getNextKey(Class<T> clazz) {
        int nextKey = 1;

        Realm realm = RealmService.switchRealm();
        try {
            realm.checkIfValid();
            Number currentIdNum = realm.where(clazz).max("id");
            if (currentIdNum != null) {
                nextKey = currentIdNum.intValue() + 1;
            }
        } catch (Exception e) {
            nextKey = 1;
        }

        return nextKey;
    }

    /**
     * Queries items in database and returns single element, refreshing the realm once if
     * nothing is found.
     *
     * @param fieldToCompareWith key  value which is being used to compare with data
     * @param value              matching criteria value
     * @param clazz              model type class
     * @param <T>                model type
     * @return first matching element, or null
     */
    public <T extends RealmObject> T findWithRetry(String fieldToCompareWith, Integer value, Class<T> clazz) {
        // refresh() moves this thread's Realm to the latest committed version, so rows committed
        // by other threads since its last update become visible. Only one retry is made, and
        // refresh() is not allowed inside a write transaction.
        T result = find(fieldToCompareWith, value, clazz);

        if (result == null) {
            ZYLog.log("result == null, findWithRetry(%s, %d, %s)", fieldToCompareWith, value, clazz.getSimpleName());

            // force a refresh of this thread's Realm and try again.
            final Realm prev = RealmService.getmRealm();
            prev.refresh();

            result = find(fieldToCompareWith, value, clazz);
        }

        return result;
    }

    /**
     * Called when copying finishes or is not needed. No failure callback exists.
     */
    public interface SyncingRealms {
        void onSyncingSuccess();
    }

    public interface OnTransaction {
        void onTransactionBody(Realm realm);
    }

    /**
     * The body runs on the worker thread. After it, exactly one of onTransactionSuccess or
     * onTransactionError runs on the calling thread.
     */
    public interface OnTransactionBatch {
        void onTransactionBody(Realm realm);

        void onTransactionError(Throwable error);

        void onTransactionSuccess();
    }
}
