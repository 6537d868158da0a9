// Stand-in for Realm: the objects of one Realm file, shared by every instance open on it, written to the file at each commit.
package io.realm;

import android.os.Handler;

import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds one Realm file's objects for every instance open on it, counted by open and release, and
 * rewrites the whole file at each outer commit. Writes are guarded by a reentrant lock: begin
 * snapshots the tables and each object's field values, and rollback puts them back. The version
 * rises on every change so that results know to evaluate again.
 */
final class RealmStore {
    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Object NULL_KEY = new Object();

    final String path;
    final ReentrantLock writeLock = new ReentrantLock();
    final List<Object[]> listeners = new CopyOnWriteArrayList<>(); // {results, listener, handler}
    volatile long version;
    volatile boolean closed;
    long schemaVersion;
    int instances;
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> undoTables;
    private IdentityHashMap<Object, Object[]> undoValues;

    private RealmStore(String path) {
        this.path = path;
    }

    /** Opens the store of a configuration's file, reading (and if needed migrating) the file on first open. */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = OPEN.get(config.getPath());
        if (store == null) {
            store = new RealmStore(config.getPath());
            File file = new File(config.getPath());
            store.schemaVersion = config.getSchemaVersion();
            if (file.exists()) {
                RealmSchema raw = RealmFile.read(file);
                if (raw.version > config.getSchemaVersion()) {
                    throw new IllegalArgumentException("Provided schema version " + config.getSchemaVersion()
                            + " is less than last set version " + raw.version + ".");
                }
                if (raw.version < config.getSchemaVersion() && config.getMigration() != null) {
                    config.getMigration().migrate(new DynamicRealm(raw), raw.version, config.getSchemaVersion());
                }
                store.bind(raw);
                if (raw.version != config.getSchemaVersion()) {
                    store.save(file);
                }
            }
            OPEN.put(store.path, store);
        }
        store.instances++;
        return store;
    }

    static synchronized void release(RealmStore store) {
        if (--store.instances == 0) {
            store.closed = true;
            OPEN.remove(store.path);
        }
    }

    static synchronized int instanceCount(String path) {
        RealmStore store = OPEN.get(path);
        return store == null ? 0 : store.instances;
    }

    // ---- objects ----

    synchronized List<RealmObject> all(Class<?> type) {
        LinkedHashMap<Object, RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    synchronized Map<Class<?>, List<RealmObject>> allTables() {
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue().values()));
        }
        return copy;
    }

    synchronized RealmObject find(Class<?> type, Object key) {
        LinkedHashMap<Object, RealmObject> table = tables.get(type);
        return table == null ? null : table.get(normalize(key));
    }

    private static Object normalize(Object key) {
        if (key == null) return NULL_KEY;
        return key instanceof Number && !(key instanceof Double || key instanceof Float) ? (Object) ((Number) key).longValue() : key;
    }

    void requireWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Makes an object managed by this store; its primary key must be new. */
    void add(BaseRealm realm, RealmObject obj) {
        requireWrite();
        ModelInfo info = ModelInfo.of(obj.getClass());
        Object key = info.pk == null ? new Object() : normalize(ModelInfo.get(obj, info.pk));
        synchronized (this) {
            LinkedHashMap<Object, RealmObject> table = tables.computeIfAbsent(obj.getClass(), c -> new LinkedHashMap<>());
            if (table.containsKey(key)) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                        + ModelInfo.get(obj, info.pk) + " in " + info.name);
            }
            table.put(key, obj);
            version++;
        }
        attach(obj, key);
        for (Field f : info.listTypes.keySet()) { // a managed object's list fields are managed lists
            Object v = ModelInfo.get(obj, f);
            RealmList<Object> list = v instanceof RealmList ? (RealmList<Object>) v : new RealmList<>();
            list.manage(realm, this);
            ModelInfo.set(obj, f, list);
        }
    }

    /** Its linking objects are answered through the instance of the thread that reads them, as objects are shared by instances. */
    private void attach(RealmObject obj, Object key) {
        obj.store$ = this;
        obj.key$ = key;
        obj.deleted$ = false;
        for (Map.Entry<Field, Class<?>> b : ModelInfo.of(obj.getClass()).backlinks.entrySet()) {
            String source = b.getKey().getAnnotation(io.realm.annotations.LinkingObjects.class).value();
            RealmQuery<?> q = new RealmQuery<>(null, this, b.getValue());
            q.condition(source, v -> v == obj);
            ModelInfo.set(obj, b.getKey(), q.findAll());
        }
    }

    /** Deletes objects and removes every link and list entry that points at them. */
    void delete(Collection<?> objects) {
        requireWrite();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        synchronized (this) {
            for (Object o : objects) {
                RealmObject r = (RealmObject) o;
                if (r != null && r.store$ == this && !r.deleted$) {
                    tables.get(r.getClass()).remove(r.key$);
                    r.deleted$ = true;
                    gone.add(r);
                }
            }
            if (gone.isEmpty()) {
                return;
            }
            version++;
        }
        for (Map.Entry<Class<?>, List<RealmObject>> e : allTables().entrySet()) {
            ModelInfo info = ModelInfo.of(e.getKey());
            for (Field f : info.fields.values()) {
                if (!info.isLink(f) && !info.listTypes.containsKey(f)) {
                    continue;
                }
                for (RealmObject o : e.getValue()) {
                    Object v = ModelInfo.get(o, f);
                    if (v instanceof RealmList) {
                        ((RealmList<?>) v).removeIf(gone::contains);
                    } else if (v != null && gone.contains(v)) {
                        ModelInfo.set(o, f, null);
                    }
                }
            }
        }
    }

    void deleteAll() {
        List<RealmObject> everything = new ArrayList<>();
        for (List<RealmObject> rows : allTables().values()) {
            everything.addAll(rows);
        }
        delete(everything);
    }

    /** Copies an object graph in; objects of this store are kept, objects with a stored key update or clash with it. */
    @SuppressWarnings("unchecked")
    <E> E copyIn(BaseRealm realm, E object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        RealmObject src = (RealmObject) object;
        if (src.store$ == this && !src.deleted$) {
            return object;
        }
        if (src.store$ != null && !RealmObject.isValid(src)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        ModelInfo info = ModelInfo.of(src.getClass());
        RealmObject target = null;
        if (info.pk != null) {
            target = find(info.type, ModelInfo.get(src, info.pk));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                        + ModelInfo.get(src, info.pk) + " in " + info.name);
            }
        }
        if (target == null) {
            target = info.newInstance();
            if (info.pk != null) {
                ModelInfo.set(target, info.pk, ModelInfo.get(src, info.pk));
            }
            add(realm, target);
        }
        done.put(object, target);
        for (Field f : info.fields.values()) {
            if (f == info.pk) {
                continue;
            }
            Object v = ModelInfo.get(src, f);
            if (v instanceof RealmModel) {
                v = copyIn(realm, v, update, done);
            } else if (v instanceof List || info.listTypes.containsKey(f)) {
                Object old = ModelInfo.get(target, f);
                RealmList<Object> list = old instanceof RealmList && old != v ? (RealmList<Object>) old : new RealmList<>();
                List<Object> items = v == null ? new ArrayList<>() : new ArrayList<>((List<Object>) v);
                list.clear();
                for (Object item : items) {
                    list.add(item instanceof RealmModel ? copyIn(realm, item, update, done) : item);
                }
                list.manage(realm, this);
                v = list;
            }
            ModelInfo.set(target, f, v);
        }
        return (E) target;
    }

    /** Detached copy; links deeper than maxDepth are left null. */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E object, int depth, int maxDepth, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object cached = done.get(object);
        if (cached != null) {
            return (E) cached;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        Object copy = info.newInstance();
        done.put(object, copy);
        for (Field f : info.fields.values()) {
            Object v = ModelInfo.get(object, f);
            if (v instanceof RealmModel) {
                v = depth < maxDepth ? copyOut(v, depth + 1, maxDepth, done) : null;
            } else if (v instanceof List) {
                if (depth < maxDepth || info.listTypes.get(f) == Object.class || !RealmModel.class.isAssignableFrom(info.listTypes.get(f))) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (List<Object>) v) {
                        list.add(item instanceof RealmModel ? copyOut(item, depth + 1, maxDepth, done) : item);
                    }
                    v = list;
                } else {
                    v = null;
                }
            }
            ModelInfo.set(copy, f, v);
        }
        return (E) copy;
    }

    // ---- transactions ----

    void begin() {
        writeLock.lock();
        // A second begin on a thread that already holds the lock joins the outer transaction and
        // returns here without a new snapshot; Realm's beginTransaction instead throws
        // IllegalStateException when the Realm is already in a write transaction.
        if (writeLock.getHoldCount() > 1) {
            return;
        }
        synchronized (this) {
            undoTables = new LinkedHashMap<>();
            undoValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
                undoTables.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
                ModelInfo info = ModelInfo.of(e.getKey());
                for (RealmObject o : e.getValue().values()) {
                    Object[] values = new Object[info.fields.size() * 2];
                    int i = 0;
                    for (Field f : info.fields.values()) {
                        Object v = ModelInfo.get(o, f);
                        values[i++] = v;
                        values[i++] = v instanceof List ? new ArrayList<>((List<?>) v) : null;
                    }
                    undoValues.put(o, values);
                }
            }
            version++;
        }
    }

    void commit() {
        try {
            // Only the outermost commit saves and notifies; an inner commit of a joined
            // transaction just releases one hold. With no transaction open, nothing runs here and
            // the unlock in finally throws IllegalMonitorStateException, where Realm's
            // commitTransaction throws IllegalStateException.
            if (writeLock.getHoldCount() == 1) {
                synchronized (this) {
                    undoTables = null;
                    undoValues = null;
                    version++;
                }
                save(new File(path));
                for (Object[] l : listeners) {
                    ((Handler) l[2]).post(() -> {
                        if (listeners.contains(l)) {
                            ((RealmResults<?>) l[0]).notifyListener((RealmChangeListener<?>) l[1]);
                        }
                    });
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    void rollback() {
        try {
            // An inner rollback of a joined transaction only releases one hold, so its changes
            // stay until the outer transaction ends. With no transaction open, the unlock in
            // finally throws IllegalMonitorStateException, where Realm's cancelTransaction throws
            // IllegalStateException.
            if (writeLock.getHoldCount() == 1) {
                synchronized (this) {
                    for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                        for (RealmObject o : table.values()) {
                            if (!undoValues.containsKey(o)) {
                                o.deleted$ = true;
                            }
                        }
                    }
                    tables = undoTables;
                    for (Map.Entry<Object, Object[]> e : undoValues.entrySet()) {
                        RealmObject o = (RealmObject) e.getKey();
                        o.deleted$ = false;
                        int i = 0;
                        for (Field f : ModelInfo.of(o.getClass()).fields.values()) {
                            Object v = e.getValue()[i++];
                            List<Object> items = (List<Object>) e.getValue()[i++];
                            if (v instanceof RealmList) {
                                ((RealmList<Object>) v).restore(items);
                            }
                            ModelInfo.set(o, f, v);
                        }
                    }
                    undoTables = null;
                    undoValues = null;
                    version++;
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    // ---- file ----

    void save(File file) {
        RealmFile.write(file, schemaVersion, allTables());
    }

    /** Turns the rows read from the file into model instances managed by this store. */
    private void bind(RealmSchema raw) {
        Map<DynamicRealmObject, RealmObject> made = new IdentityHashMap<>();
        for (RealmObjectSchema cls : raw.classes.values()) {
            Class<?> type = cls.javaType();
            if (type == null) {
                continue;
            }
            ModelInfo info = ModelInfo.of(type);
            LinkedHashMap<Object, RealmObject> table = tables.computeIfAbsent(type, c -> new LinkedHashMap<>());
            for (DynamicRealmObject row : cls.rows) {
                RealmObject o = info.newInstance();
                made.put(row, o);
                Object key = info.pk == null ? new Object() : normalize(row.values.get(info.pk.getName()));
                table.put(key, o);
                o.key$ = key;
            }
        }
        for (Map.Entry<DynamicRealmObject, RealmObject> e : made.entrySet()) {
            ModelInfo info = ModelInfo.of(e.getValue().getClass());
            for (Map.Entry<String, Object> v : e.getKey().values.entrySet()) {
                Field f = info.fields.get(v.getKey());
                if (f == null) {
                    continue;
                }
                Object value = v.getValue();
                if (value instanceof List) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (List<?>) value) {
                        list.add(item instanceof DynamicRealmObject ? made.get(item) : item);
                    }
                    list.manage(null, this);
                    value = list;
                } else if (value instanceof DynamicRealmObject) {
                    value = made.get(value);
                }
                if (value != null || !info.listTypes.containsKey(f)) {
                    ModelInfo.set(e.getValue(), f, value);
                }
            }
        }
        for (RealmObject o : made.values()) {
            attach(o, o.key$);
        }
    }

    static void checkWritable(File file) {
        if (file.exists()) {
            throw new RealmFileException("File already exists: " + file, null);
        }
    }
}
