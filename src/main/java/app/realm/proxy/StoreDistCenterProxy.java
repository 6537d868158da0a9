/*
 * Maps the StoreDistCenter model onto a Realm table row with five columns: the int key id, the
 * boolean isDCPrimary, links to Store and DistCenter, and the string distCenterName. A proxy
 * instance reads and writes those columns straight through proxyState's row, using column indexes
 * held in a StoreDistCenterColumnInfo. realm$injectObjectContext fills proxyState and columnInfo
 * from the object context read through BaseRealm.o, so that context must be filled before a proxy
 * is built. The static methods move plain objects into the Realm: copyOrUpdate, copy and update
 * return managed proxies, insert and insertOrUpdate return row indexes, and createDetachedCopy
 * copies back out to plain objects down to a depth limit. Each static path shares one map from
 * source object to result with the matching methods of StoreRealmProxy and DistCenterProxy, so an
 * object reached twice is written only once.
 */
package app.realm.proxy;

import app.inventory.util.InventoryUtils;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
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
import java.util.Map;
import java.util.Set;

public class StoreDistCenterProxy extends StoreDistCenter

        implements RealmObjectProxy, StoreDistCenterProxyInterface {

    /**
     * Holds the column index of each StoreDistCenter property, looked up once by name in the
     * schema, so accessors can address columns by number instead of by name.
     */
    public static final class StoreDistCenterColumnInfo extends ColumnInfo {
        public long idIndex;
        public long isDCPrimaryIndex;
        public long storeIndex;
        public long distCenterIndex;
        public long distCenterNameIndex;
        public long maxColumnIndex;

        public StoreDistCenterColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The 5 must match the five addColumnDetails calls below and the five properties
            // registered in expectedObjectSchemaInfo.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("StoreDistCenter");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.isDCPrimaryIndex = addColumnDetails("isDCPrimary", "isDCPrimary", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.distCenterIndex = addColumnDetails("distCenter", "distCenter", objectSchemaInfo);
            this.distCenterNameIndex = addColumnDetails("distCenterName", "distCenterName", objectSchemaInfo);
            // copy and update pass this value to OsObjectBuilder as the bound on column indexes.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StoreDistCenterColumnInfo src = (StoreDistCenterColumnInfo) rawSrc;
            final StoreDistCenterColumnInfo dst = (StoreDistCenterColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.isDCPrimaryIndex = src.isDCPrimaryIndex;
            dst.storeIndex = src.storeIndex;
            dst.distCenterIndex = src.distCenterIndex;
            dst.distCenterNameIndex = src.distCenterNameIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so an accessor used before injection throws NullPointerException.
     */
    public StoreDistCenterColumnInfo columnInfo;
    public ProxyState<StoreDistCenter> proxyState;

    public StoreDistCenterProxy() {
        // proxyState must already be set when this body runs. copyOrUpdate and copy therefore fill
        // the object context just before they call new.
        proxyState.setConstructionFinished();
    }


    @Override
    public Store realmGet$store() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.storeIndex)) {
            return null;
        }
        return proxyState.e.a(Store.class, proxyState.c.getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$store(Store value) {
        if (proxyState.b) {
            if (!proxyState.f || proxyState.g.contains("store")) {
                return;
            }
            // An unmanaged Store has no row yet, so copyToRealm creates one. The link below then
            // points at that copy, not at the caller's object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.storeIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link is set on the table by this row's index, taking the target row index
                // from the value's own proxyState.
                row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
        } else {
            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.nullifyLink(columnInfo.storeIndex);
            } else {
                proxyState.checkValidObject(value);
                this.proxyState.c.setLink(this.columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
            }
        }
    }

    @Override
    public boolean realmGet$isDCPrimary() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.isDCPrimaryIndex);
    }

    @Override
    public void realmSet$isDCPrimary(boolean isDCPrimary) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }

            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.isDCPrimaryIndex, row.getIndex(), isDCPrimary, true);
        } else {
            proxyState.e.checkIfValid();
            proxyState.c.setBoolean(columnInfo.isDCPrimaryIndex, isDCPrimary);
        }
    }

    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        // The column is read as a long and cast to int, so only the low 32 bits are kept.
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int id) {
        if (proxyState.b) {
        } else {
            throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public DistCenter realmGet$distCenter() {
        // Same steps as realmGet$store, with DistCenter as the target class.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.distCenterIndex)) {
            return null;
        }
        return proxyState.e.a(DistCenter.class, proxyState.c.getLink(columnInfo.distCenterIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$distCenter(DistCenter value) {
        if (proxyState.b) {
            if (!proxyState.f || proxyState.g.contains("distCenter")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.distCenterIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.distCenterIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
        } else {
            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.nullifyLink(columnInfo.distCenterIndex);
            } else {
                proxyState.checkValidObject(value);
                this.proxyState.c.setLink(this.columnInfo.distCenterIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
            }
        }
    }

    @Override
    public String realmGet$distCenterName() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.distCenterNameIndex);
    }

    @Override
    public void realmSet$distCenterName(String distCenterName) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }

            final Row row = proxyState.c;
            if (distCenterName == null) {
                row.getTable().setNull(columnInfo.distCenterNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.distCenterNameIndex, row.getIndex(), distCenterName, true);
            }
        } else {
            proxyState.e.checkIfValid();
            if (distCenterName == null) {
                proxyState.c.setNull(columnInfo.distCenterNameIndex);
            } else {
                proxyState.c.setString(columnInfo.distCenterNameIndex, distCenterName);
            }
        }
    }

    /**
     * Names the five persisted properties, their types and link targets. These names must agree
     * with the ones StoreDistCenterColumnInfo looks up, or the lookups find no matching columns.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("StoreDistCenter", 5, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("isDCPrimary", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedLinkProperty("distCenter", RealmFieldType.OBJECT, "DistCenter");
        builder.addPersistedProperty("distCenterName", RealmFieldType.STRING, false, true, false);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Each call builds a fresh index table from the given schema.
     */
    public static StoreDistCenterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreDistCenterColumnInfo(schemaInfo);
    }

    /**
     * An object already in this Realm comes back unchanged, and one held in the map comes back as
     * its earlier result. With update true, the table is searched for a row with the same id. On a
     * hit, a proxy is bound to that row and update overwrites its columns. On a miss, or with
     * update false, copy makes a new row. Example: update true, id 7 found at row 3 gives a proxy
     * on row 3 with its fields overwritten; id 7 absent sets canUpdate to false and copy inserts a
     * row with id 7.
     */
    public static StoreDistCenter copyOrUpdate(Realm realm, StoreDistCenterColumnInfo columnInfo, StoreDistCenter object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().e;
            if (otherRealm != null) {
                // A managed object whose proxyState.e differs from realm in g is rejected with
                // IllegalArgumentException.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal h.c values mean the object already belongs to this Realm, so nothing is
                // written.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // A source object met earlier in the same run maps to its result, which keeps shared or
        // cyclic links from making duplicate rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreDistCenter) cachedRealmObject;
        }

        StoreDistCenter realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(StoreDistCenter.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                // clear runs in finally so that a failure while building the proxy does not leave
                // realm and this row in the context for the next proxy built.
                try {
                    objectContext.a = realm;
                    objectContext.b = table.getUncheckedRow(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.<String>emptyList();
                    realmObject = new StoreDistCenterProxy();
                    // The proxy goes into the map before update runs, so a link that leads back to
                    // this object reuses it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this id, so the update path cannot be taken and copy inserts a new
                // row instead.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates the row from the scalar values in one builder call, binds a new proxy to it and
     * records it in the map. Only then are the two links set through the proxy's setters. A linked
     * object is reused from the map if present; otherwise it goes through its own copyOrUpdate
     * with the same update flag and map.
     */
    private static StoreDistCenter copy(Realm realm, StoreDistCenterColumnInfo columnInfo, StoreDistCenter newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StoreDistCenter) cachedRealmObject;
        }

        Table table = realm.p.b(StoreDistCenter.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isDCPrimaryIndex, newObject.realmGet$isDCPrimary());
        builder.addString(columnInfo.distCenterNameIndex, newObject.realmGet$distCenterName());

        // The id goes into the builder with the other scalars, so the new row carries its key from
        // the start. Links are set afterwards through the proxy.
        UncheckedRow row = builder.createNewObject();

        // Bind a new proxy to the freshly created row through the thread-local object context
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmSchema schema = realm.getSchema();
        schema.a();
        ColumnInfo proxyColumnInfo = schema.f.getColumnInfo(StoreDistCenter.class);
        objectContext.a = realm;
        objectContext.b = row;
        objectContext.c = proxyColumnInfo;
        objectContext.d = false;
        objectContext.e = Collections.<String>emptyList();
        StoreDistCenterProxy realmObjectCopy = new StoreDistCenterProxy();
        objectContext.clear();
        // The map is filled before the links are followed, so a Store or DistCenter that links
        // back to this object resolves to this copy and the recursion ends.
        cache.put(newObject, realmObjectCopy);

        Store storeObj = newObject.realmGet$store();
        if (storeObj == null) {
            realmObjectCopy.realmSet$store(null);
        } else {
            // A Store already handled in this run is linked as is, not copied again.
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                realmObjectCopy.realmSet$store(cachestore);
            } else {
                realm.p.a();
                realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.p.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
            }
        }

        DistCenter distCenterObj = newObject.realmGet$distCenter();
        if (distCenterObj == null) {
            realmObjectCopy.realmSet$distCenter(null);
        } else {
            // Same reuse rule as for the store link.
            DistCenter cachedistCenter = (DistCenter) cache.get(distCenterObj);
            if (cachedistCenter != null) {
                realmObjectCopy.realmSet$distCenter(cachedistCenter);
            } else {
                realm.p.a();
                realmObjectCopy.realmSet$distCenter(DistCenterProxy.copyOrUpdate(realm,
                        (DistCenterProxy.DistCenterColumnInfo) realm.p.f.getColumnInfo(DistCenter.class),
                        distCenterObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Builds plain objects from a managed one, following links down to maxDepth. Example with
     * maxDepth 1: the root at depth 0 copies its scalars, its Store and DistCenter are copied at
     * depth 1, and their own links at depth 2 come back null.
     */
    public static StoreDistCenter createDetachedCopy(StoreDistCenter realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input, or a depth past maxDepth, returns null, which the caller stores as a null
        // link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StoreDistCenter standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new StoreDistCenter();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // If cachedObject.a is no greater than currentDepth, the cached copy already went at
            // least this deep and is returned. If cachedObject.a is greater, the same object is
            // reused, cachedObject.a is set to currentDepth, and the object is refilled so its
            // links reach further.
            if (currentDepth >= cachedObject.a) {
                return (StoreDistCenter) cachedObject.b;
            } else {
                standaloneObject = (StoreDistCenter) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        standaloneObject.realmSet$isDCPrimary(realmObject.realmGet$isDCPrimary());

        // Each link is copied one level deeper, with the same map shared across the whole copy.
        standaloneObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));

        standaloneObject.realmSet$distCenter(DistCenterProxy.createDetachedCopy(realmObject.realmGet$distCenter(), currentDepth + 1, maxDepth, cache));

        standaloneObject.realmSet$distCenterName(realmObject.realmGet$distCenterName());
        return standaloneObject;
    }

    /**
     * Writes all five columns of the existing row in one updateExistingObject call. A null link is
     * written as a null through nativeAddNull on builder.i, so a cleared link clears the stored
     * one. A linked object is reused from the map or passed to its own copyOrUpdate with update
     * forced true. The returned value is realmObject, the proxy already bound to the row, not
     * newObject.
     */
    static StoreDistCenter update(Realm realm, StoreDistCenterColumnInfo columnInfo, StoreDistCenter realmObject, StoreDistCenter newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.p.b(StoreDistCenter.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isDCPrimaryIndex, newObject.realmGet$isDCPrimary());

        Store storeObj = newObject.realmGet$store();
        if (storeObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                builder.addObject(columnInfo.storeIndex, cachestore);
            } else {
                realm.p.a();
                builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.p.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
            }
        }

        DistCenter distCenterObj = newObject.realmGet$distCenter();
        if (distCenterObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.distCenterIndex);
        } else {
            DistCenter cachedistCenter = (DistCenter) cache.get(distCenterObj);
            if (cachedistCenter != null) {
                builder.addObject(columnInfo.distCenterIndex, cachedistCenter);
            } else {
                realm.p.a();
                builder.addObject(columnInfo.distCenterIndex, DistCenterProxy.copyOrUpdate(realm,
                        (DistCenterProxy.DistCenterColumnInfo) realm.p.f.getColumnInfo(DistCenter.class),
                        distCenterObj, true, cache, flags));
            }
        }
        // A null name goes into the builder too, so the update also clears a stored name.
        builder.addString(columnInfo.distCenterNameIndex, newObject.realmGet$distCenterName());
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("StoreDistCenter = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isDCPrimary:");
        stringBuilder.append(realmGet$isDCPrimary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("store:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$store() != null ? "Store" : "null", "}", ",", "{distCenter:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$distCenter() != null ? "DistCenter" : "null", "}", ",", "{distCenterName:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$distCenterName() != null ? realmGet$distCenterName() : "null", "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (StoreDistCenterColumnInfo) objectContext.c;

        this.proxyState = new ProxyState<StoreDistCenter>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    /**
     * A proxy already in this Realm returns its row index and nothing is written. Otherwise a row
     * with this id must not exist yet: a match throws through throwDuplicatePrimaryKeyException,
     * and a miss creates the row with its key. The remaining columns are then set. A null link or
     * null name is skipped, leaving the new row's default. Example: a table that already has id 5
     * makes inserting another id 5 throw.
     */
    public static long insert(Realm realm, StoreDistCenter object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(StoreDistCenter.class);
        long tableNativePtr = table.g;
        realm.p.a();
        StoreDistCenterColumnInfo columnInfo = (StoreDistCenterColumnInfo) realm.p.f.getColumnInfo(StoreDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is mapped before the links are followed, so a link cycle back to this
        // object finds the index instead of inserting again.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDCPrimaryIndex, rowIndex, object.realmGet$isDCPrimary(), false);

        Store store = object.realmGet$store();
        if (store != null) {
            Long cacheStore = cache.get(store);
            // A Store not yet in the map is inserted first, and the link uses the row index that
            // call returns.
            if (cacheStore == null) {
                cacheStore = StoreRealmProxy.insert(realm, store, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cacheStore, false);
        }

        DistCenter distCenter = object.realmGet$distCenter();
        if (distCenter != null) {
            Long cacheDistCenter = cache.get(distCenter);
            if (cacheDistCenter == null) {
                cacheDistCenter = DistCenterProxy.insert(realm, distCenter, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.distCenterIndex, rowIndex, cacheDistCenter, false);
        }

        String realmGet$distCenterName = object.realmGet$distCenterName();
        if (realmGet$distCenterName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distCenterNameIndex, rowIndex, realmGet$distCenterName, false);
        }
        return rowIndex;
    }

    /**
     * The table, column info and key column are fetched once before the loop. An object already in
     * the map is skipped, so a repeat in the iterator is written only once. Each element must be a
     * StoreDistCenter or the cast throws ClassCastException. Per object the steps match the
     * single-object insert, including the exception on a duplicate id.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(StoreDistCenter.class);
        long tableNativePtr = table.g;
        realm.p.a();
        StoreDistCenterColumnInfo columnInfo = (StoreDistCenterColumnInfo) realm.p.f.getColumnInfo(StoreDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            StoreDistCenter object = (StoreDistCenter) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    // A proxy already in this Realm records its existing row index so later links
                    // can point at it; no write is made.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDCPrimaryIndex, rowIndex, object.realmGet$isDCPrimary(), false);

                Store store = object.realmGet$store();
                if (store != null) {
                    Long cacheStore = cache.get(store);
                    if (cacheStore == null) {
                        cacheStore = StoreRealmProxy.insert(realm, store, cache);
                    }
                    table.setLink(columnInfo.storeIndex, rowIndex, cacheStore, false);
                }

                DistCenter distCenter = object.realmGet$distCenter();
                if (distCenter != null) {
                    Long cacheDistCenter = cache.get(distCenter);
                    if (cacheDistCenter == null) {
                        cacheDistCenter = DistCenterProxy.insert(realm, distCenter, cache);
                    }
                    table.setLink(columnInfo.distCenterIndex, rowIndex, cacheDistCenter, false);
                }

                String realmGet$distCenterName = object.realmGet$distCenterName();
                if (realmGet$distCenterName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distCenterNameIndex, rowIndex, realmGet$distCenterName, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten instead
     * of causing an exception. Null links are cleared and a null name is stored as null, so every
     * column ends up matching the object. Example: if row id 5 links a Store and the object with
     * id 5 has no store, the link is removed.
     */
    public static long insertOrUpdate(Realm realm, StoreDistCenter object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(StoreDistCenter.class);
        long tableNativePtr = table.g;
        realm.p.a();
        StoreDistCenterColumnInfo columnInfo = (StoreDistCenterColumnInfo) realm.p.f.getColumnInfo(StoreDistCenter.class);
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

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDCPrimaryIndex, rowIndex, object.realmGet$isDCPrimary(), false);

        Store store = object.realmGet$store();
        if (store != null) {
            Long cacheStore = cache.get(store);
            if (cacheStore == null) {
                cacheStore = StoreRealmProxy.insertOrUpdate(realm, store, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cacheStore, false);
        } else {
            // Clearing, rather than skipping, removes a link left over from the row's earlier
            // contents.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }

        DistCenter distCenter = object.realmGet$distCenter();
        if (distCenter != null) {
            Long cacheDistCenter = cache.get(distCenter);
            if (cacheDistCenter == null) {
                cacheDistCenter = DistCenterProxy.insertOrUpdate(realm, distCenter, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.distCenterIndex, rowIndex, cacheDistCenter, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.distCenterIndex, rowIndex);
        }

        String realmGet$distCenterName = object.realmGet$distCenterName();
        if (realmGet$distCenterName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distCenterNameIndex, rowIndex, realmGet$distCenterName, false);
        } else {
            // Setting null here also overwrites a name stored earlier under the same id.
            Table.nativeSetNull(tableNativePtr, columnInfo.distCenterNameIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Loop form of insertOrUpdate. Lookups are done once, objects already in the map are skipped,
     * and a matched id overwrites the row. Linked objects go through the insertOrUpdate of their
     * own proxies with the same map.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(StoreDistCenter.class);
        long tableNativePtr = table.g;
        realm.p.a();
        StoreDistCenterColumnInfo columnInfo = (StoreDistCenterColumnInfo) realm.p.f.getColumnInfo(StoreDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            StoreDistCenter object = (StoreDistCenter) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    // A managed object of this Realm contributes only its row index to the map, so
                    // later links to it resolve without a write.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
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
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDCPrimaryIndex, rowIndex, object.realmGet$isDCPrimary(), false);

                Store store = object.realmGet$store();
                if (store != null) {
                    Long cacheStore = cache.get(store);
                    if (cacheStore == null) {
                        cacheStore = StoreRealmProxy.insertOrUpdate(realm, store, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cacheStore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
                }

                DistCenter distCenter = object.realmGet$distCenter();
                if (distCenter != null) {
                    Long cacheDistCenter = cache.get(distCenter);
                    if (cacheDistCenter == null) {
                        cacheDistCenter = DistCenterProxy.insertOrUpdate(realm, distCenter, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.distCenterIndex, rowIndex, cacheDistCenter, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.distCenterIndex, rowIndex);
                }

                String realmGet$distCenterName = object.realmGet$distCenterName();
                if (realmGet$distCenterName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distCenterNameIndex, rowIndex, realmGet$distCenterName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.distCenterNameIndex, rowIndex, false);
                }
            }
        }
    }
}
