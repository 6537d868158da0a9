/*
 * Maps the Settings model onto a Realm table with three columns: an int primary key `id`, a
 * nullable string `key`, and a link `currentStore` to a Store row. SettingsColumnInfo resolves the
 * column indexes from the schema. The proxy's getters and setters read and write the row through
 * proxyState once realm$injectObjectContext has filled it from the context prepared by the caller.
 * The static copyOrUpdate, insert, insertOrUpdate and createDetachedCopy methods move whole
 * Settings graphs into or out of a Realm. They share a cache keyed by source object, so each
 * reachable object is handled once per call even when links repeat or form cycles.
 */
package app.realm.proxy;

import app.inventory.util.InventoryUtils;

import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This proxy class represents a row in the Settings table.
 * 
 * It contains getter and setter methods to operate on each individual property of a Settings object
 * instances in a Realm.
 */
public class SettingsProxy extends Settings implements RealmObjectProxy, SettingsRealmInterface {

    /**
     * Column indexes for this proxy's table, taken from the object context during
     * realm$injectObjectContext; every getter and setter indexes the row with them.
     */
    public SettingsColumnInfo columnInfo;
    /**
     * Per-object state: the fields e, c, b, f and g are read by every accessor, and it stays null
     * until realm$injectObjectContext runs.
     */
    public ProxyState<Settings> proxyState;
    /**
     * Built once in the static block below and describes the Settings table: three persisted
     * properties and no computed ones.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    /**
     * Holds the column index for each persisted property, plus the schema's highest column index,
     * which the object builders use as their column count.
     */
    public static final class SettingsColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long keyColumnIndex;
        public long currentStoreColumnIndex;
        public long maxColumnIndex;

        /**
         * Looks up each column by name in the "Settings" object schema; the 3 passed to super
         * matches the three properties registered in the static block.
         */
        public SettingsColumnInfo(OsSchemaInfo info) {
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = info.getObjectSchemaInfo("Settings");
            idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
            currentStoreColumnIndex = addColumnDetails("currentStore", "currentStore", objectSchemaInfo);
            maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field from another SettingsColumnInfo; both arguments must really be
         * SettingsColumnInfo or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            SettingsColumnInfo srcInfo = (SettingsColumnInfo) src;
            SettingsColumnInfo dstInfo = (SettingsColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.keyColumnIndex = srcInfo.keyColumnIndex;
            dstInfo.currentStoreColumnIndex = srcInfo.currentStoreColumnIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Settings", 3, 0);
        // `id` is registered as primary key, indexed and required; `key` is none of these, so it
        // may hold null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        // The link target is named "Store", so the schema must also contain a Store class for this
        // link to resolve.
        builder.addPersistedLinkProperty("currentStore", RealmFieldType.OBJECT, "Store");
        schemaInfo = builder.build();
    }

    public SettingsProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the context values into this proxy in a fixed mapping: context.c becomes columnInfo,
     * a becomes proxyState.e, b becomes c, d becomes f, and e becomes g. The early return keeps an
     * already injected proxy from being re-bound, so callers must set the context before
     * constructing a proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (SettingsColumnInfo) context.c;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.e = context.a;
        this.proxyState.c = context.b;
        this.proxyState.f = context.d;
        this.proxyState.g = context.e;
    }

    /**
     * Checks proxyState.e first, then reads the stored long and narrows it to int; values outside
     * the int range would wrap.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        this.proxyState.e.checkIfValid();
        return (int) this.proxyState.c.getLong(columnInfo.idColumnIndex);
    }

    /**
     * The primary key is never written through the proxy. When proxyState.b is set, the call is
     * silently ignored; otherwise it always throws, so id can only be set when the row is created.
     */
    @Override
    public void realmSet$id(int value) {
        if (this.proxyState.b) {
            return;
        }
        throw InventoryUtils.createRealmException(this.proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the column holds null, since `key` is a nullable column.
     */
    @Override
    public String realmGet$key() {
        this.proxyState.e.checkIfValid();
        return (java.lang.String) this.proxyState.c.getString(columnInfo.keyColumnIndex);
    }

    /**
     * Two write paths. While proxyState.b is set, the value goes through the row's table with the
     * trailing flag true, and nothing is written at all when proxyState.f is false. Otherwise
     * proxyState.e is validated and the row is written directly.
     */
    @Override
    public void realmSet$key(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }
            Row row = this.proxyState.c;
            // A null value has to go through setNull, because setString is only used for non-null
            // strings.
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.e.checkIfValid();
        if (value == null) {
            this.proxyState.c.setNull(columnInfo.keyColumnIndex);
            return;
        }
        this.proxyState.c.setString(columnInfo.keyColumnIndex, value);
    }

    /**
     * A null link returns null. Otherwise the linked row index is resolved into a Store object
     * through proxyState.e, with no excluded fields.
     */
    @Override
    public Store realmGet$currentStore() {
        this.proxyState.e.checkIfValid();
        if (this.proxyState.c.isNullLink(columnInfo.currentStoreColumnIndex)) {
            return null;
        }
        return this.proxyState.e.a(Store.class, this.proxyState.c.getLink(columnInfo.currentStoreColumnIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same split on proxyState.b as realmSet$key. In the first branch the link is also skipped
     * when "currentStore" is in proxyState.g, the excluded-field list taken from the context.
     */
    @Override
    public void realmSet$currentStore(Store value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }
            if (this.proxyState.g.contains("currentStore")) {
                return;
            }
            // An unmanaged Store has no row index to link to, so it is first copied into the Realm
            // and the managed copy is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.proxyState.e).copyToRealm(value);
            }
            Row row = this.proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.currentStoreColumnIndex);
                return;
            }
            // checkValidObject runs before the link is written, so a Store from another Realm or
            // an invalid one is rejected before the row changes.
            this.proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.currentStoreColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            return;
        }
        this.proxyState.e.checkIfValid();
        if (value == null) {
            this.proxyState.c.nullifyLink(columnInfo.currentStoreColumnIndex);
            return;
        }
        this.proxyState.checkValidObject(value);
        this.proxyState.c.setLink(columnInfo.currentStoreColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    /**
     * Thin factory used wherever a SettingsColumnInfo must be built from a schema.
     */
    public static SettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SettingsColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Settings for `object`. If `object` is already a proxy in the same Realm,
     * it comes back unchanged. If the cache already holds a copy, that copy is returned. With
     * update true and a row matching `id`, that row is overwritten. In every other case a new row
     * is created, the object is cached, and then currentStore is linked. Passing update true with
     * an `id` that has no row falls through to creation.
     */
    public static Settings copyOrUpdate(Realm realm, SettingsColumnInfo columnInfo, Settings object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().e;
                // The two Realms must agree on g; otherwise the copy is refused with the
                // cross-thread error.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal h.c values mean the object already lives in this same Realm, so no copy is
                // made.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // Checked before any table work, so an object reached twice in one graph maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Settings) cachedRealmObject;
        }
        Settings realmObject;
        boolean canUpdate;
        // Only update mode looks up an existing row by primary key; -1 from findFirstLong means
        // none was found.
        if (update) {
            Table table = realm.p.b(Settings.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context must be filled before the SettingsProxy constructor runs,
                    // because realm$injectObjectContext reads it. The finally block clears it even
                    // if construction fails, so stale values cannot reach the next proxy built on
                    // this thread.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new SettingsProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }
        // canUpdate is true only when update was requested and a row with this id exists;
        // realmObject then already wraps that row.
        if (canUpdate) {
            Table table = realm.p.b(Settings.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());

            Store currentStoreObj = object.realmGet$currentStore();
            if (currentStoreObj == null) {
                // A null link is written as an explicit null, so any Store the existing row linked
                // before is cleared.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.currentStoreColumnIndex);
            } else {
                Store cachecurrentStore = (Store) cache.get(currentStoreObj);
                if (cachecurrentStore != null) {
                    builder.addObject(columnInfo.currentStoreColumnIndex, cachecurrentStore);
                } else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    // An uncached Store is copied with update forced to true and the same cache
                    // and flags, so a Store that is already stored is overwritten instead of
                    // duplicated.
                    builder.addObject(columnInfo.currentStoreColumnIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), currentStoreObj, true, cache, flags));
                }
            }

            // Writes all collected values into the row that matches the builder's primary key;
            // realmObject already points at that row.
            builder.updateExistingObject();
        } else {
            // The cache is checked again here because the update branch may have added this
            // object.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (Settings) cachedCopy;
            } else {
                Table table = realm.p.b(Settings.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());

                // Create the underlying object and cache it before setting any object/objectlist references
                // This will allow us to break any circular dependencies by using the object cache.
                UncheckedRow row = builder.createNewObject();
                // Same context-then-construct-then-clear order as in the update branch, but here
                // the column info is read from the schema instead of the columnInfo argument.
                BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo settingsColumnInfo = schema.f.getColumnInfo(Settings.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = settingsColumnInfo;
                copyContext.d = false;
                copyContext.e = excludeFields;
                SettingsProxy realmObjectCopy = new SettingsProxy();
                copyContext.clear();
                cache.put(object, realmObjectCopy);
                // Finally add all fields that reference other Realm Objects
                Store currentStore = object.realmGet$currentStore();
                if (currentStore == null) {
                    realmObjectCopy.realmSet$currentStore(null);
                } else {
                    Store cachecurrentStore = (Store) cache.get(currentStore);
                    if (cachecurrentStore != null) {
                        realmObjectCopy.realmSet$currentStore(cachecurrentStore);
                    } else {
                        RealmSchema realmSchema = realm.p;
                        realmSchema.a();
                        // Here the caller's update flag is passed down, unlike the update branch,
                        // which always uses true.
                        realmObjectCopy.realmSet$currentStore(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realmSchema.f.getColumnInfo(Store.class), currentStore, update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Inserts one unmanaged Settings and returns its row index, recording object to row in the
     * cache. An `id` that already exists raises the duplicate-primary-key exception instead of
     * overwriting the row. An object already managed by this Realm just returns its current index.
     */
    public static long insert(Realm realm, Settings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Settings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) schema.f.getColumnInfo(Settings.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        // -1 means no row yet; if nothing with this `id` is found, it stays -1 and a new row is
        // created.
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // The row is cached before the link is followed, so a Store graph that points back to this
        // object finds the index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        // A null key is simply not written; only the insertOrUpdate methods write an explicit
        // null.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        }

        Store currentStore = object.realmGet$currentStore();
        if (currentStore != null) {
            Long cachecurrentStore = cache.get(currentStore);
            if (cachecurrentStore == null) {
                // A Store not yet in the cache is inserted with the same cache, so a Store shared
                // by several Settings is inserted only once.
                cachecurrentStore = StoreRealmProxy.insert(realm, currentStore, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.currentStoreColumnIndex, rowIndex, cachecurrentStore, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table and column info once for all objects. Objects
     * already in the cache are skipped, and a duplicate `id` throws partway through, after earlier
     * objects have been written.
     */
    @SuppressWarnings("unchecked")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Settings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) schema.f.getColumnInfo(Settings.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        SettingsRealmInterface object = null;
        while (objects.hasNext()) {
            object = (Settings) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are only recorded in the cache with their existing
                // index; nothing is written for them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    throw null;
                }
                ((Map) cache).put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                }

                Store currentStore = object.realmGet$currentStore();
                if (currentStore != null) {
                    Long cachecurrentStore = cache.get(currentStore);
                    if (cachecurrentStore == null) {
                        cachecurrentStore = StoreRealmProxy.insert(realm, currentStore, cache);
                    }
                    table.setLink(columnInfo.currentStoreColumnIndex, rowIndex, cachecurrentStore, false);
                }
            }
        }
    }

    /**
     * Like insert, but a matching `id` reuses that row instead of throwing. Because the row may
     * already hold data, a null key and a null store are written as explicit nulls rather than
     * skipped, so old values do not survive.
     */
    public static long insertOrUpdate(Realm realm, Settings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Settings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) schema.f.getColumnInfo(Settings.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // When a row with this `id` exists, rowIndex already points at it and all columns below
        // overwrite it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }

        // The Store is written with insertOrUpdate as well, so an existing Store with the same key
        // is updated rather than rejected.
        Store currentStore = object.realmGet$currentStore();
        if (currentStore != null) {
            Long cachecurrentStore = cache.get(currentStore);
            if (cachecurrentStore == null) {
                cachecurrentStore = StoreRealmProxy.insertOrUpdate(realm, currentStore, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.currentStoreColumnIndex, rowIndex, cachecurrentStore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.currentStoreColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: objects already in the cache are skipped, existing rows are
     * overwritten, and null fields are cleared.
     */
    @SuppressWarnings("unchecked")
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Settings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) schema.f.getColumnInfo(Settings.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        SettingsRealmInterface object = null;
        while (objects.hasNext()) {
            object = (Settings) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                ((Map) cache).put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
                }

                Store currentStore = object.realmGet$currentStore();
                if (currentStore != null) {
                    Long cachecurrentStore = cache.get(currentStore);
                    if (cachecurrentStore == null) {
                        cachecurrentStore = StoreRealmProxy.insertOrUpdate(realm, currentStore, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.currentStoreColumnIndex, rowIndex, cachecurrentStore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.currentStoreColumnIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Settings from a managed one, following links down to maxDepth. For
     * example, with maxDepth 0 the top object is at depth 0 and gets id and key, but the store
     * call runs at depth 1 > 0, returns null, and leaves currentStore null. The cache keeps each
     * copy with the depth it was reached at.
     */
    public static Settings createDetachedCopy(Settings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Both past-depth and null input end the recursion with null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Settings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Settings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Already copied at the same or a shallower depth, so that copy already reaches at
                // least as deep and is reused as is.
                return (Settings) cachedObject.b;
            } else {
                // Seen before only at a deeper level, for example depth 2 when this visit is at
                // depth 1. The same instance is refilled and its recorded depth is lowered, so its
                // links can now be followed one level further.
                unmanagedObject = (Settings) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());

        // Deep copy of currentStore
        unmanagedObject.realmSet$currentStore(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$currentStore(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * For an invalid object it returns "Invalid object" without touching any column. Otherwise it
     * prints id and key, with "null" for a null key, and shows the link only as "Store" or "null",
     * without the Store's own fields.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("Settings = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{currentStore:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$currentStore() != null ? "Store" : "null", "}", "]");
    }

    /**
     * Gives other proxies and the static helpers access to this object's state, for example its
     * row index via .c in copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
