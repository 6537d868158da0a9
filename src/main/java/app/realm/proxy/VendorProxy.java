/*
 * Maps the Vendor model onto a Realm table with an integer primary key id, three nullable strings
 * and one link to a Store. Instance getters and setters read and write the backing row through
 * proxyState, after a validity check, using column indices cached in VendorColumnInfo. The static
 * copyOrUpdate, insert and insertOrUpdate methods move Vendor objects into a Realm. They share a
 * cache that maps each written source object to its proxy or row index, so a linked Store already
 * written is reused and not written again. createDetachedCopy goes the other way, building plain
 * Vendor objects down to a depth limit. createExpectedObjectSchemaInfo declares the schema that
 * VendorColumnInfo later reads its column indices from.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Vendor;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.inventory.util.InventoryUtils;

import app.realm.proxy.c0;
import app.realm.proxy.e0;
import app.realm.proxy.i0;
import app.realm.proxy.u_2;
import app.realm.proxy.v_2;

/**
 * Managed subclass of Vendor whose accessor overrides go to the backing row instead of to Java
 * fields.
 */
public class VendorProxy extends Vendor
        implements m.b.t7.m_2, DistributorProxyInterface {

    /**
     * Built once, when the class loads, from the five properties declared in
     * createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the object context; every getter and setter takes its
     * column indices from here.
     */
    public VendorColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, which returns early once it is set, so the
     * context is read only once per proxy.
     */
    public u_2<Vendor> proxyState;

    /**
     * Resolves each property's column index by name from the schema entry named "Vendor"; the 5
     * passed to super matches the five addColumnDetails calls below.
     */
    public static final class VendorColumnInfo extends m.b.t7.c {
        public long idColumn;
        public long keyColumn;
        public long nameColumn;
        public long distributorIDColumn;
        public long storeColumn;
        /**
         * Passed to OsObjectBuilder by copyOrUpdate when it builds rows for this table.
         */
        public long maxColumnIndexValue;

        public VendorColumnInfo(OsSchemaInfo schemaInfo) {
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Vendor");
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColumn = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.distributorIDColumn = addColumnDetails("distributorID", "distributorID", objectSchemaInfo);
            this.storeColumn = addColumnDetails("store", "store", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every cached index from src to dst; both arguments must be VendorColumnInfo
         * instances or the casts throw ClassCastException.
         */
        @Override
        public final void copy(m.b.t7.c src, m.b.t7.c dst) {
            final VendorColumnInfo srcInfo = (VendorColumnInfo) src;
            final VendorColumnInfo dstInfo = (VendorColumnInfo) dst;
            dstInfo.idColumn = srcInfo.idColumn;
            dstInfo.keyColumn = srcInfo.keyColumn;
            dstInfo.nameColumn = srcInfo.nameColumn;
            dstInfo.distributorIDColumn = srcInfo.distributorIDColumn;
            dstInfo.storeColumn = srcInfo.storeColumn;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    /**
     * Marks the proxy state's construction as finished; proxyState must already be non-null when
     * this body runs.
     */
    public VendorProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the five values that a creator stored in the shared context into columnInfo and
     * proxyState. copyOrUpdate fills that context just before calling new VendorProxy() and clears
     * it right after, so the values describe the row being wrapped.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // This is the same context object that copyOrUpdate fills before it constructs a proxy.
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        this.columnInfo = (VendorColumnInfo) context.c;
        this.proxyState = new u_2<>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        // The stored long is narrowed to int; ids only reach this column through int values in
        // this file, so they fit.
        return (int) proxyState.c.getLong(columnInfo.idColumn);
    }

    /**
     * Outside the construction path the primary key cannot change: with proxyState.b false, every
     * call throws the exception built by InventoryUtils.createRealmException.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyColumn);
    }

    /**
     * Two paths. While proxyState.b is set, the value is written straight to the table at this
     * row's index with a final true flag, and it is dropped when proxyState.f is false. Otherwise
     * the Realm is first checked for validity and the row's own setter is used. In both paths null
     * clears the column, which the schema allows because key is nullable.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // proxyState.f comes from the context's d value, which copyOrUpdate sets to false.
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.keyColumn);
            return;
        }
        proxyState.c.setString(columnInfo.keyColumn, value);
    }

    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.nameColumn);
    }

    /**
     * Same two write paths and null handling as realmSet$key, applied to the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.nameColumn);
            return;
        }
        proxyState.c.setString(columnInfo.nameColumn, value);
    }

    @Override
    public String realmGet$distributorID() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.distributorIDColumn);
    }

    /**
     * Same two write paths and null handling as realmSet$key, applied to the distributorID column.
     */
    @Override
    public void realmSet$distributorID(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.distributorIDColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.distributorIDColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.distributorIDColumn);
            return;
        }
        proxyState.c.setString(columnInfo.distributorIDColumn, value);
    }

    /**
     * An empty link yields null. Otherwise proxyState.e.a builds a Store for the linked row index,
     * with false and an empty exclusion list.
     */
    @Override
    public Store realmGet$store() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.storeColumn)) {
            return null;
        }
        return proxyState.e.a(Store.class, proxyState.c.getLink(columnInfo.storeColumn), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the store link. On the construction path it also honours the exclusion list
     * and can copy an unmanaged Store into the Realm first. On the normal path the value must
     * already be a valid managed object, because its row index is read straight from its proxy
     * state.
     */
    @Override
    public void realmSet$store(Store value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // proxyState.g holds the field names to exclude; when "store" is listed, the link is
            // left untouched.
            if (proxyState.g.contains("store")) {
                return;
            }
            // An unmanaged store is copied into the Realm before it is linked.
            if (value != null && !e0.isManaged(value)) {
                value = ((v_2) proxyState.e).copyToRealm(value);
            }

            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.storeColumn);
            } else {
                // The target is checked before its row index is read, so that a link is never
                // written to an object that fails checkValidObject.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeColumn, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.storeColumn);
            return;
        }
        // Same check as on the construction path, before the target's row index is taken from its
        // proxy state.
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.storeColumn, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
    }

    public static VendorColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VendorColumnInfo(schemaInfo);
    }

    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed Vendor for object. An object already managed by a Realm with an equal h.c
     * is returned itself, and one whose Realm has a different g is rejected. An object already in
     * cache returns its earlier proxy. With update true and an existing row with the same id, that
     * row is overwritten. In every other case a new row is created and the store link is set
     * through the new proxy.
     */
    public static Vendor copyOrUpdate(v_2 realm, VendorColumnInfo columnInfo, Vendor object, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        if (object instanceof m.b.t7.m_2) {
            final u_2<?> existingProxyState = ((m.b.t7.m_2) object).realmGet$proxyState();
            if (existingProxyState.e != null) {
                final m.b.a existingRealm = existingProxyState.e;
                // Differing g values raise IllegalArgumentException before anything is written.
                if (existingRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                } else if (existingRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }

        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // A cache hit returns the proxy made earlier in the same copy, so an object reached twice
        // through links maps to one row.
        m.b.t7.m_2 existingProxy = cache.get(object);
        if (existingProxy != null) {
            return (Vendor) existingProxy;
        }

        Vendor realmObject = null;
        boolean canUpdate = update;
        // Example: update is true and id 7 is not in the table, so findFirstLong gives -1 and
        // canUpdate turns false; the object then takes the insert branch and gets a new row with
        // id 7.
        if (update) {
            // Look up the row with the same primary key so that it can be updated.
            final Table table = realm.p.b(Vendor.class);
            final long pkColumnIndex = columnInfo.idColumn;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    final UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context is filled just before the constructor runs, because
                    // realm$injectObjectContext reads it from there. The finally block clears it
                    // even when construction throws, so stale values never reach the next proxy.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new VendorProxy();
                    // The proxy is cached before any links are followed, so a recursive copy that
                    // comes back to this object finds it.
                    cache.put(object, (m.b.t7.m_2) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Every column, the link included, is staged in the builder, and updateExistingObject
            // then writes them over the matched row.
            final OsObjectBuilder builder = new OsObjectBuilder(realm.p.b(Vendor.class), columnInfo.maxColumnIndexValue, flags);

            builder.addInteger(columnInfo.idColumn, (int) (object.realmGet$id()));
            builder.addString(columnInfo.keyColumn, object.realmGet$key());
            builder.addString(columnInfo.nameColumn, object.realmGet$name());
            builder.addString(columnInfo.distributorIDColumn, object.realmGet$distributorID());

            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                // The null is written explicitly so that an update clears a link the existing row
                // may already hold.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeColumn);
            } else {
                Store storeCache = (Store) cache.get(storeObj);
                if (storeCache != null) {
                    builder.addObject(columnInfo.storeColumn, storeCache);
                } else {
                    long storeColumn = columnInfo.storeColumn;
                    final i0 realmSchema = realm.p;
                    realmSchema.a();
                    // Update is passed as true here, because this branch runs only when the caller
                    // asked for an update.
                    Store linkedStore = StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realmSchema.f.getColumnInfo(Store.class), storeObj, true, cache, flags);
                    builder.addObject(storeColumn, linkedStore);
                }
            }

            builder.updateExistingObject();
            // realmObject is the proxy created earlier for the matched row, which now holds the
            // values just written.
            return realmObject;
        } else {
            existingProxy = cache.get(object);
            if (existingProxy != null) {
                return (Vendor) existingProxy;
            }

            final OsObjectBuilder builder = new OsObjectBuilder(realm.p.b(Vendor.class), columnInfo.maxColumnIndexValue, flags);

            builder.addInteger(columnInfo.idColumn, (int) (object.realmGet$id()));
            builder.addString(columnInfo.keyColumn, object.realmGet$key());
            builder.addString(columnInfo.nameColumn, object.realmGet$name());
            builder.addString(columnInfo.distributorIDColumn, object.realmGet$distributorID());

            // The new row gets the id and the three strings at once; the store link is not staged
            // and is set through the proxy below.
            final UncheckedRow row = builder.createNewObject();
            final m.b.a.c proxyContext = (m.b.a.c) m.b.a.o.get();
            final i0 realmSchema = realm.getSchema();
            realmSchema.a();
            final m.b.t7.c vendorColumnInfo = realmSchema.f.getColumnInfo(Vendor.class);
            List<String> excludeFields = Collections.emptyList();
            proxyContext.a = realm;
            proxyContext.b = row;
            proxyContext.c = vendorColumnInfo;
            proxyContext.d = false;
            proxyContext.e = excludeFields;
            final VendorProxy proxy = new VendorProxy();
            // Clearing straight after construction keeps the context from leaking into the next
            // proxy created on the same context.
            proxyContext.clear();
            // The proxy is cached before the Store recursion, so links that lead back to this
            // Vendor reuse the proxy.
            cache.put(object, proxy);

            // The store link is set on the new proxy once the row exists.
            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                proxy.realmSet$store(null);
            } else {
                Store storeCache = (Store) cache.get(storeObj);
                if (storeCache != null) {
                    proxy.realmSet$store(storeCache);
                } else {
                    final i0 storeSchema = realm.p;
                    storeSchema.a();
                    // The caller's update flag is passed through, so the linked Store is inserted
                    // or updated the same way as the Vendor.
                    proxy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) storeSchema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
                }
            }

            return proxy;
        }
    }

    /**
     * Writes object as a new row and returns its row index without creating a proxy. An object
     * managed by a Realm with an equal h.c returns its own row index. A row that already has the
     * same id raises the duplicate primary key exception. Null strings are skipped, which leaves
     * the new row's defaults. A linked Store reuses its cached index or is inserted recursively.
     */
    public static long insert(v_2 realm, Vendor object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex();
        }
        final Table table = realm.p.b(Vendor.class);
        // table.g is used as the native table handle for the static Table calls below.
        final long tableNativePtr = table.g;
        final i0 realmSchema = realm.p;
        // Every read of column info through realmSchema.f in this file comes after a call to a();
        // keep that order when adding lookups.
        realmSchema.a();
        final VendorColumnInfo columnInfo = (VendorColumnInfo) realmSchema.f.getColumnInfo(Vendor.class);
        long pkColumnIndex = columnInfo.idColumn;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the link is followed, so a Store whose insertion reaches
        // this Vendor again reuses this row.
        cache.put(object, rowIndex);

        String realmGet$key = ((DistributorProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
        }
        String realmGet$name = ((DistributorProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        String realmGet$distributorID = ((DistributorProxyInterface) object).realmGet$distributorID();
        if (realmGet$distributorID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distributorIDColumn, rowIndex, realmGet$distributorID, false);
        }

        Store storeObj = ((DistributorProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            // cachestore is either a row index cached earlier or the index that
            // StoreRealmProxy.insert just returned.
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but a row with the same id is reused instead of rejected. Every column is
     * written, null included, so stale values are cleared. Example: a row with id 3 holds name
     * "A", and an object with id 3 and a null name sets that column to null. A null store clears
     * the link.
     */
    public static long insertOrUpdate(v_2 realm, Vendor object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex();
        }
        final Table table = realm.p.b(Vendor.class);
        final long tableNativePtr = table.g;
        final i0 realmSchema = realm.p;
        realmSchema.a();
        final VendorColumnInfo columnInfo = (VendorColumnInfo) realmSchema.f.getColumnInfo(Vendor.class);
        long pkColumnIndex = columnInfo.idColumn;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);

        String realmGet$key = ((DistributorProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
        }
        String realmGet$name = ((DistributorProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        String realmGet$distributorID = ((DistributorProxyInterface) object).realmGet$distributorID();
        if (realmGet$distributorID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distributorIDColumn, rowIndex, realmGet$distributorID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distributorIDColumn, rowIndex, false);
        }

        Store storeObj = ((DistributorProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        } else {
            // Clearing the link here keeps an updated row from still pointing at a Store that the
            // object no longer references.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged Vendor copy, recursing into the Store one level deeper. Anything past
     * maxDepth comes back null. Example: with maxDepth 1, the Vendor is copied at depth 0 and its
     * Store at depth 1, and the Store's own links at depth 2 become null. The cache maps each
     * managed object to its copy and the shallowest depth at which it was filled.
     */
    public static Vendor createDetachedCopy(Vendor realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        Vendor unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Vendor();
            // The copy is cached before its fields are filled, so cycles through links end at the
            // cache lookup.
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            // Object is already in the cache, and its depth was lower or equal to
            // the depth requested.
            if (currentDepth >= cachedObject.a) {
                return (Vendor) cachedObject.b;
            }
            unmanagedObject = (Vendor) cachedObject.b;
            // A copy first filled at a deeper level is refilled here with the lower depth, so that
            // links cut off at the deeper visit are now copied.
            cachedObject.a = currentDepth;
        }
        DistributorProxyInterface unmanagedCopy = (DistributorProxyInterface) unmanagedObject;
        DistributorProxyInterface realmSource = (DistributorProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$distributorID(realmSource.realmGet$distributorID());

        // Deep copy of store
        unmanagedCopy.realmSet$store(StoreRealmProxy.createDetachedCopy(realmSource.realmGet$store(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for an invalid proxy. Otherwise it builds a bracketed list of
     * {field:value} pieces through InventoryUtils helpers. Null strings print as null, and the
     * store shows only as Store or null, so none of the linked object's fields are printed.
     */
    @Override
    public String toString() {
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("Vendor = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{name:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{distributorID:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$distributorID() != null ? realmGet$distributorID() : "null", "}", ",", "{store:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$store() != null ? "Store" : "null", "}", "]");
    }

    /**
     * Bulk form of insert. The native handle and column info are resolved once, and objects
     * already in cache are skipped, so an iterator that lists the same Vendor twice writes it
     * once. A repeated id for a new object still raises the duplicate key exception.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        final Table table = realm.p.b(Vendor.class);
        final long tableNativePtr = table.g;
        final i0 realmSchema = realm.p;
        realmSchema.a();
        final VendorColumnInfo columnInfo = (VendorColumnInfo) realmSchema.f.getColumnInfo(Vendor.class);
        long pkColumnIndex = columnInfo.idColumn;
        Vendor object = null;
        while (objects.hasNext()) {
            object = (Vendor) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    // A managed object from a Realm with an equal h.c is recorded with its
                    // existing row index and not written again.
                    cache.put(object, ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((DistributorProxyInterface)object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((DistributorProxyInterface)object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
                }
                String realmGet$name = ((DistributorProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                }
                String realmGet$distributorID = ((DistributorProxyInterface)object).realmGet$distributorID();
                if (realmGet$distributorID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distributorIDColumn, rowIndex, realmGet$distributorID, false);
                }

                Store storeObj = ((DistributorProxyInterface) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    // The link goes through table.setLink here, while the single-object insert
                    // uses the static native call.
                    table.setLink(columnInfo.storeColumn, rowIndex, cachestore, false);
                }
            }
        }
    }

    /**
     * Bulk form of insertOrUpdate, with the same handling for a cached object and for an object
     * managed by a Realm with an equal h.c as the bulk insert. Rows with matching ids are reused,
     * and null strings and a null store are written explicitly, so each processed row ends up
     * matching its source object.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        final Table table = realm.p.b(Vendor.class);
        final long tableNativePtr = table.g;
        final i0 realmSchema = realm.p;
        realmSchema.a();
        final VendorColumnInfo columnInfo = (VendorColumnInfo) realmSchema.f.getColumnInfo(Vendor.class);
        long pkColumnIndex = columnInfo.idColumn;
        Vendor object = null;
        while (objects.hasNext()) {
            object = (Vendor) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((DistributorProxyInterface)object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistributorProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((DistributorProxyInterface)object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
                }
                String realmGet$name = ((DistributorProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                }
                String realmGet$distributorID = ((DistributorProxyInterface)object).realmGet$distributorID();
                if (realmGet$distributorID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distributorIDColumn, rowIndex, realmGet$distributorID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.distributorIDColumn, rowIndex, false);
                }

                Store storeObj = ((DistributorProxyInterface) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
                } else {
                    // Without this, a reused row would keep a Store link that the incoming object
                    // no longer has.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
                }
            }
        }
    }

    /**
     * Declares the expected Vendor schema, which VendorColumnInfo later resolves by property name.
     * The 5 given to the builder matches the five properties added. Adding or removing a property
     * means changing this count, the count in VendorColumnInfo and the copy and insert methods
     * together.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Vendor", 5, 0);
        // id is declared as an INTEGER primary key, matching the lookups by id in copyOrUpdate and
        // the insert methods.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("distributorID", RealmFieldType.STRING, false, false, false);
        // The store link targets the "Store" table, which StoreRealmProxy writes to when these
        // methods recurse.
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        return builder.build();
    }

}
