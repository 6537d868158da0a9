// Stand-in for Realm: the typed Realm API. Instances are per thread and per file; the data lives in the file's RealmStore.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {
    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "RealmAsync");
        t.setDaemon(true);
        return t;
    });

    /** The schema of the model classes. */
    public final RealmSchema p = new RealmSchema();

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** Returns this thread's open instance for the file, counting one more reference, or opens one. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.getPath());
        if (realm != null) {
            realm.references++;
            return realm;
        }
        realm = new Realm(configuration, RealmStore.open(configuration));
        open.put(configuration.getPath(), realm);
        return realm;
    }

    static void release(BaseRealm realm) {
        OPEN.get().remove(realm.getPath(), realm);
    }

    /** This thread's open instance on a store, or null. */
    static Realm forStore(RealmStore store) {
        return OPEN.get().get(store.path);
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return RealmStore.instanceCount(configuration.getPath());
    }

    /**
     * This stub removes only the Realm file itself, while Realm also deletes the lock and
     * management files that belong to it.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        if (getGlobalInstanceCount(configuration) > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + configuration.getPath());
        }
        File file = new File(configuration.getPath());
        return !file.exists() || file.delete();
    }

    public RealmSchema getSchema() {
        return p;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        ModelInfo info = ModelInfo.of(clazz);
        if (info.pk != null) {
            throw new io.realm.exceptions.RealmException("'" + info.name + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return create(info, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        ModelInfo info = ModelInfo.of(clazz);
        if (info.pk == null) {
            throw new io.realm.exceptions.RealmException("'" + info.name + "' has no primary key.");
        }
        return create(info, primaryKeyValue);
    }

    private <E> E create(ModelInfo info, Object key) {
        checkIfValid();
        store.requireWrite();
        RealmObject object = info.newInstance();
        if (info.pk != null) {
            ModelInfo.set(object, info.pk, key);
        }
        store.add(this, object);
        @SuppressWarnings("unchecked") E created = (E) object;
        return created;
    }

    private <E> E copy(E object, boolean update) {
        checkIfValid();
        store.requireWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyIn(this, object, update, new IdentityHashMap<>());
    }

    private <E> List<E> copyAll(Iterable<E> objects, boolean update) {
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : new ArrayList<>(toList(objects))) {
            checkIfValid();
            store.requireWrite();
            copies.add(store.copyIn(this, object, update, done));
        }
        return copies;
    }

    private static <E> List<E> toList(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        objects.forEach(list::add);
        return list;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    public void insert(RealmModel object) {
        copy(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        copyAll(objects, false);
    }

    public void insertOrUpdate(RealmModel object) {
        copy(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        copyAll(objects, true);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    /** An unmanaged copy; links more than maxDepth steps away are left null. */
    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        // Realm rejects a negative maxDepth with IllegalArgumentException, while this stub has no
        // such check here or in the Iterable overload.
        checkIfValid();
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copyOut(object, 0, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : toList(objects)) {
            checkIfValid();
            if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(RealmStore.copyOut(object, 0, maxDepth, done));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.delete(store.all(clazz));
    }

    /** Runs the body in a transaction; an exception cancels the transaction and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /** Runs the body on a worker thread with its own instance; the callbacks run on this thread's Looper. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if ((onSuccess != null || onError != null) && Looper.myLooper() == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction callbacks must be invoked on a Looper thread.");
        }
        Handler handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        RealmConfiguration configuration = getConfiguration();
        RealmAsyncTask task = new RealmAsyncTask();
        task.start(ASYNC.submit(() -> {
            Realm realm = getInstance(configuration);
            Throwable failure = null;
            try {
                realm.beginTransaction();
                transaction.execute(realm);
                if (task.cancelled) {
                    realm.cancelTransaction();
                    return;
                }
                realm.commitTransaction();
            } catch (Throwable e) {
                failure = e;
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                realm.close();
            }
            Throwable error = failure;
            if (error != null && onError != null) {
                handler.post(() -> onError.onError(error));
            } else if (error == null && onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            } else if (error != null) {
                // A failure with no onError callback is only printed here, while Realm raises it
                // as a RealmException instead.
                error.printStackTrace();
            }
        }));
        return task;
    }
}
