/*
 * Maps the Flavor model onto a six-column database table and back. A static block describes the
 * expected columns, and FlavorColumnInfo resolves their indices by name from the live schema. Each
 * proxy instance reads and writes one table row through its ProxyState, which
 * realm$injectObjectContext fills from the shared object context before any accessor can work. The
 * static insert and insertOrUpdate methods write plain objects straight to the table, keyed by id.
 * copyOrUpdate, update and copy build managed proxies, and createDetachedCopy goes the other way,
 * into unmanaged objects. Each of these takes a shared identity map, so an object already handled,
 * such as a linked Store, is reused instead of written again.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;
import tools.build.outline.support.Utils;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")

public class FlavorProxy extends Flavor
        implements RealmObjectProxy, FlavorRealmInterface {

    /**
     * The schema the Flavor table is expected to match, built once when the class loads. Its
     * columns are the same six that FlavorColumnInfo looks up by name.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Six persisted properties and zero computed ones; the count has to agree with the six
        // properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Flavor", 6, 0);
        builder.addPersistedProperty("position", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("isUserDisabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        // id is the primary key, indexed and required. This is why realmSet$id refuses changes and
        // why every insert path finds rows by id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // key is indexed but nullable, and name is nullable without an index. position and
        // isUserDisabled are required primitive columns.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext. Every getter and setter uses these indices to address its column.
     */
    public FlavorColumnInfo columnInfo;
    /**
     * Holds the realm in e, the row in c, and the flags in f and g that the setters consult. It is
     * assigned once, by realm$injectObjectContext.
     */
    public ProxyState<Flavor> proxyState;

    /**
     * In this file, instances are created only in copyOrUpdate and copy. Each of them first fills
     * the shared object context with realm, row, column info, a flag and a field-name list.
     */
    public FlavorProxy() {
        super();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs only once: a proxy that already holds state keeps it, so a later call cannot rebind
        // it to another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that copyOrUpdate and copy fill just before they construct the proxy.
        // Slot a holds the realm, b the row, c the column info, d a boolean and e a list of field
        // names.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        final BaseRealm.RealmObjectContext context = objectContext;
        this.columnInfo = (FlavorColumnInfo) context.c;

        this.proxyState = new ProxyState<Flavor>(this);
        // The realm goes into e and the row into c. The boolean becomes f and the field-name list
        // becomes g; the setters test both.
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    //region 列出每一个字段，也即是数据表的列，并映射成java类字段

    @Override
    public double realmGet$position() {
        // Each getter calls checkIfValid on the realm before it reads the row at the index
        // resolved in columnInfo.
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.positionIndex);
    }

    @Override
    public void realmSet$position(double value) {
        // When proxyState.b is set, the value is written through the table, with true as the last
        // argument, and only if proxyState.f is also set; with f unset the call does nothing.
        // Otherwise the realm is validated and the row is written directly.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                row.getTable().setDouble(columnInfo.positionIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.e.checkIfValid();
            proxyState.c.setDouble(columnInfo.positionIndex, value);
        }
    }

    @Override
    public boolean realmGet$isUserDisabled() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.isUserDisabledIndex);
    }

    @Override
    public void realmSet$isUserDisabled(boolean value) {
        // Follows the same two-branch pattern as the position setter, applied to the boolean
        // column.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                row.getTable().setBoolean(columnInfo.isUserDisabledIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.e.checkIfValid();
            proxyState.c.setBoolean(columnInfo.isUserDisabledIndex, value);
        }
    }

    @Override
    public Store realmGet$store() {
        proxyState.e.checkIfValid();
        // A null link yields null. Otherwise the linked row index is resolved into a Store object
        // through the realm, passing false and an empty field list.
        if (proxyState.c.isNullLink(columnInfo.storeIndex)) {
            return null;
        }
        return proxyState.e.a(
                Store.class,
                proxyState.c.getLink(columnInfo.storeIndex),
                false,
                Collections.<String>emptyList());
    }

    @Override
    public void realmSet$store(Store value) {
        if (proxyState.b) {
            if (proxyState.f) {
                // If "store" appears in the field-name list g, the assignment is skipped entirely
                // in this branch.
                if (proxyState.g.contains("store")) {
                    return;
                }
                // An unmanaged Store is first copied into the realm, because a link can only point
                // at a row. The row index of that copy is what gets stored.
                if (value != null && !RealmObject.isManaged(value)) {
                    final Realm realm = (Realm) proxyState.e;
                    value = realm.copyToRealm(value);
                }
                final Row row = proxyState.c;
                if (value == null) {
                    row.nullifyLink(columnInfo.storeIndex);
                } else {
                    proxyState.checkValidObject(value);
                    // The link stores the Store's own row index, which is read from the Store's
                    // proxy state.
                    row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
                }
            }
        } else {
            proxyState.e.checkIfValid();
            // In this branch nothing is copied: value must be null or already a RealmObjectProxy,
            // and an unmanaged Store would fail the cast below.
            if (value == null) {
                proxyState.c.nullifyLink(columnInfo.storeIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.c.setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
            }
        }
    }

    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        // The id is stored as a long and narrowed to int, so a stored value outside int range
        // would wrap on read.
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // When proxyState.b is set, the call returns without effect. The id column is written only
        // by the static insert, update and copy paths, each of which sets it from the source
        // object.
        if (!proxyState.b) {
            //断言：主键在改变，但是不能被改变，否则会报错
            throw Utils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // A null value clears the column with setNull, which the schema allows because key is
        // nullable. Otherwise the string is stored. The b and f branching is the same as in the
        // numeric setters.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.keyIndex);
            } else {
                proxyState.c.setString(columnInfo.keyIndex, value);
            }
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Same as the key setter; name is also declared nullable in the expected schema.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.nameIndex);
            } else {
                proxyState.c.setString(columnInfo.nameIndex, value);
            }
        }
    }
    //endregion

    //region静态方法 创建模型表的方法

    public static FlavorColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Delegates to the FlavorColumnInfo constructor, which looks each column up by its
        // property name.
        return new FlavorColumnInfo(schemaInfo);
    }

    /**
     * Writes a plain Flavor directly into the table and returns its row index, without building a
     * proxy. An object already managed by a realm with an equal h.c returns its existing row. An
     * id that already has a row throws a duplicate-key exception, so insert never overwrites:
     * inserting id 7 twice fails on the second call. A Store already in the cache is linked by its
     * cached row instead of being inserted again.
     */
    public static long insert(Realm realm, Flavor object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Flavor.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        FlavorColumnInfo columnInfo = (FlavorColumnInfo) schema.f.getColumnInfo(Flavor.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists and before the Store is inserted. Nested inserts that
        // share the map can therefore find this object's row.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledIndex, rowIndex, object.realmGet$isUserDisabled(), false);
        Store storeObj = object.realmGet$store();
        // A null store, key or name is not written, so that column keeps whatever the newly
        // created row holds.
        if (storeObj != null) {
            Long cacheStore = cache.get(storeObj);
            if (cacheStore == null) {
                cacheStore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cacheStore, false);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert to each item and returns nothing. The table, schema and
     * column info are looked up once for the whole batch. Items already in the cache are skipped.
     * Managed items from a realm with an equal h.c only record their existing row in the cache. A
     * duplicate id still throws partway through the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Flavor.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        FlavorColumnInfo columnInfo = (FlavorColumnInfo) schema.f.getColumnInfo(Flavor.class);
        long pkColumnIndex = columnInfo.idIndex;
        FlavorRealmInterface object = null;
        while (objects.hasNext()) {
            // Every item must be a Flavor; any other model type fails this cast.
            object = (Flavor) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // The cache is cast to a raw Map so that put accepts object, whose static type
            // FlavorRealmInterface is not RealmModel.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                continue;
            }
            Integer primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            ((Map) cache).put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledIndex, rowIndex, object.realmGet$isUserDisabled(), false);
            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cacheStore = cache.get(storeObj);
                if (cacheStore == null) {
                    cacheStore = StoreRealmProxy.insert(realm, storeObj, cache);
                }
                table.setLink(columnInfo.storeIndex, rowIndex, cacheStore, false);
            }
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected. Null
     * store, key or name values are written as a cleared link or null, so every column ends up
     * matching the object. For example, a row with id 7 and name "a", written from an object with
     * id 7 and a null name, is left with a null name.
     */
    public static long insertOrUpdate(Realm realm, Flavor object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Flavor.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        FlavorColumnInfo columnInfo = (FlavorColumnInfo) schema.f.getColumnInfo(Flavor.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledIndex, rowIndex, object.realmGet$isUserDisabled(), false);
        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cacheStore = cache.get(storeObj);
            if (cacheStore == null) {
                cacheStore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cacheStore, false);
        } else {
            // Clearing is needed because the row may already exist, and its old link would
            // otherwise remain.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and the same shortcut for managed
     * objects as the batch insert. An existing id is overwritten rather than rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Flavor.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        FlavorColumnInfo columnInfo = (FlavorColumnInfo) schema.f.getColumnInfo(Flavor.class);
        long pkColumnIndex = columnInfo.idIndex;
        FlavorRealmInterface object = null;
        while (objects.hasNext()) {
            object = (Flavor) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            ((Map) cache).put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledIndex, rowIndex, object.realmGet$isUserDisabled(), false);
            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cacheStore = cache.get(storeObj);
                if (cacheStore == null) {
                    cacheStore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cacheStore, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
            }
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
        }
    }

    /**
     * Returns a managed Flavor for object. A proxy whose realm has a different g is rejected, and
     * one whose realm has an equal h.c is returned as it is. Otherwise the cache is checked first.
     * With update set, an existing row with the same id is wrapped in a new proxy and overwritten
     * by update. If there is no such row, or update is false, copy creates a new row.
     */
    public static Flavor copyOrUpdate(Realm realm, FlavorColumnInfo columnInfo, Flavor object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().e;
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Flavor) cachedRealmObject;
        }
        Flavor realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(Flavor.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The context is filled only for the constructor and is cleared in finally, so a
                // failure cannot leave it populated for the next proxy that is built.
                try {
                    objectContext.a = realm;
                    objectContext.b = table.getUncheckedRow(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.<String> emptyList();
                    realmObject = new FlavorProxy();
                    // Cached before update runs, so nested copies that share the map reuse this
                    // proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Overwrites every column of the existing row with newObject's values through OsObjectBuilder,
     * including id, which matches because the row was found by it. A null store writes a null
     * link, and a cached Store is linked directly. Any other Store goes through
     * StoreRealmProxy.copyOrUpdate with update set to true. Returns the proxy built in
     * copyOrUpdate, not newObject.
     */
    private static Flavor update(Realm realm, FlavorColumnInfo columnInfo, Flavor realmObject, Flavor newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.p.b(Flavor.class);
        // The builder is sized by the maxColumnIndexValue recorded in the column info.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addDouble(columnInfo.positionIndex, newObject.realmGet$position());
        builder.addBoolean(columnInfo.isUserDisabledIndex, newObject.realmGet$isUserDisabled());
        Store storeObj = newObject.realmGet$store();
        if (storeObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                builder.addObject(columnInfo.storeIndex, cachestore);
            } else {
                RealmSchema schema = realm.p;
                schema.a();
                StoreRealmProxy.StoreColumnInfo columnInfoStore = (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class);
                builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, columnInfoStore, storeObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Creates a new row from newObject's scalar columns, wraps the row in a proxy and caches it.
     * Only after that does it resolve the store link, through the proxy's own setter. Because the
     * proxy is cached first, a nested copy that reaches newObject again through the same map gets
     * this proxy.
     */
    private static Flavor copy(Realm realm, FlavorColumnInfo columnInfo, Flavor newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Flavor) cachedRealmObject;
        }
        Table table = realm.p.b(Flavor.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addDouble(columnInfo.positionIndex, newObject.realmGet$position());
        builder.addBoolean(columnInfo.isUserDisabledIndex, newObject.realmGet$isUserDisabled());
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());

        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmSchema schema = realm.getSchema();
        schema.a();
        // The proxy receives the column info from the schema, not the columnInfo argument.
        ColumnInfo columnInfo2 = schema.f.getColumnInfo(Flavor.class);
        objectContext.a = realm;
        objectContext.b = row;
        objectContext.c = columnInfo2;
        objectContext.d = false;
        objectContext.e = Collections.<String> emptyList();
        FlavorProxy realmObject = new FlavorProxy();
        cache.put(newObject, realmObject);
        // The context is cleared once the constructor has consumed it, before the Store is
        // handled.
        objectContext.clear();
        Store storeObj = newObject.realmGet$store();
        if (storeObj == null) {
            realmObject.realmSet$store(null);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                realmObject.realmSet$store(cachestore);
            } else {
                RealmSchema schema1 = realm.p;
                schema1.a();
                StoreRealmProxy.StoreColumnInfo columnInfoStore = (StoreRealmProxy.StoreColumnInfo) schema1.f.getColumnInfo(Store.class);
                // update is passed on, so the linked Store is copied or updated by the same rule
                // as this Flavor.
                realmObject.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, columnInfoStore, storeObj, update, cache, flags));
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged copy and follows the store link down to maxDepth; below that depth, or
     * for a null object, it returns null. The cache maps each managed object to its copy and the
     * depth at which the copy was made.
     */
    public static Flavor createDetachedCopy(Flavor realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Flavor unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Flavor();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // cachedObject.a holds the depth at which the copy was made. A copy made at this depth
            // or shallower is reused as it is. One made deeper is refilled from here, so its links
            // reach further. For example, a Flavor first copied at depth 2 and met again at depth
            // 1 is refilled, and its store is copied at depth 2 instead of 3.
            if (currentDepth >= cachedObject.a) {
                return (Flavor) cachedObject.b;
            } else {
                unmanagedObject = (Flavor) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$isUserDisabled(realmObject.realmGet$isUserDisabled());
        // The Store's copy shares the same cache and depth limit, one level deeper.
        unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed marker, so the getters, which validate the realm, are
        // never reached.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as Flavor =
        // proxy[{position:1.5},{isUserDisabled:false},{store:null},{id:7},{key:null},{name:Mint}].
        StringBuilder stringBuilder = new StringBuilder("Flavor = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("position");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isUserDisabled");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isUserDisabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("store");
        stringBuilder.append(":");
        // Only whether the link is present is printed, never the Store's contents.
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("key");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("name");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares: the realm's h.c, the table name and
        // the row index, so equal proxies hash alike. The long row index is folded into an int by
        // xoring its high and low halves.
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match, so a plain Flavor never equals a proxy, even with
        // identical field values.
        if (FlavorProxy.class != o.getClass()) return false;

        FlavorProxy aFlavor = (FlavorProxy)o;

        String path = this.proxyState.e.h.c;
        String otherPath = aFlavor.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.c.getTable().getName();
        String otherTableName = aFlavor.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Two proxies are equal when they point at the same row of the same table in realms with
        // matching h.c, whatever their field contents.
        if (this.proxyState.c.getIndex() != aFlavor.proxyState.c.getIndex()) return false;

        return true;
    }

    /**
     * Column indices for each Flavor property, looked up by name in the live schema rather than
     * assumed from declaration order.
     */
    public static final class FlavorColumnInfo extends ColumnInfo {
        public long maxColumnIndexValue;
        public long positionIndex;
        public long isUserDisabledIndex;
        public long storeIndex;
        public long idIndex;
        public long keyIndex;
        public long nameIndex;

        public FlavorColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of six matches the six properties registered below.
            super(6, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Flavor");
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.isUserDisabledIndex = addColumnDetails("isUserDisabled", "isUserDisabled", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            // The highest column index is kept so that update and copy can size their
            // OsObjectBuilder.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FlavorColumnInfo src = (FlavorColumnInfo) rawSrc;
            final FlavorColumnInfo dst = (FlavorColumnInfo) rawDst;
            dst.positionIndex = src.positionIndex;
            dst.isUserDisabledIndex = src.isUserDisabledIndex;
            dst.storeIndex = src.storeIndex;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.nameIndex = src.nameIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }

    }
}
