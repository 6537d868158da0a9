/*
 * Binds the DynamicMeasureInfo model to a database table: a static schema declares six columns
 * keyed by the integer id, and the nested class a records where each column sits. Instances are
 * proxies whose getters and setters read and write a live row through proxyState, which
 * realm$injectObjectContext fills from the context in BaseRealm.o that copyOrUpdate sets just
 * before each construction. The static methods move plain objects into the database: copyOrUpdate
 * returns managed proxies, while insert and insertOrUpdate write rows directly and return row
 * indices. createDetachedCopy goes the other way, copying a managed row's values into a new plain
 * DynamicMeasureInfo.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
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

public class DynamicMeasureInfoRealmProxy extends DynamicMeasureInfo implements RealmObjectProxy, DynamicMeasureInfoRealmProxyInterface {

    /**
     * Built once, in the static block below, when the class is initialised.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    // Columns: name, type, primary key, indexed, required.
    static {
        // The 6 equals the number of addPersistedProperty calls that follow, so adding a field
        // means adding a call and raising this count together.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DynamicMeasureInfo", 6, 0);
        // id is the only primary key and is indexed; copyOrUpdate, insert and insertOrUpdate all
        // search this column to find an existing row.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("sourceMeasureCount", RealmFieldType.DOUBLE, false, false, true);
        // The two String columns are the only ones not marked required, so they may hold null;
        // this is why their setters and insertOrUpdate have separate setNull branches.
        builder.addPersistedProperty("sourceMeasureName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("targetMeasureCount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("targetMeasureName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productMeasureId", RealmFieldType.INTEGER, false, false, true);
        schemaInfo = builder.build();
    }

    /**
     * Column positions for this proxy's table, taken from the context in
     * realm$injectObjectContext; every getter and setter looks its column up here.
     */
    public a columnInfo;
    /**
     * Holds the realm and row this proxy is bound to; null until realm$injectObjectContext assigns
     * it.
     */
    public ProxyState<DynamicMeasureInfo> proxyState;

    /**
     * Column positions of the six persisted fields, read once from an OsSchemaInfo so accessors
     * address columns by a stored long rather than by name.
     */
    public static final class a extends ColumnInfo {

        public long idIndex;
        public long sourceMeasureCountIndex;
        public long sourceMeasureNameIndex;
        public long targetMeasureCountIndex;
        public long targetMeasureNameIndex;
        public long productMeasureIdIndex;
        /**
         * Largest column index in the object schema, handed to each OsObjectBuilder in
         * copyOrUpdate.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves each field's column from the DynamicMeasureInfo object schema inside the given
         * schema info; the 6 passed to super matches the six addColumnDetails calls.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DynamicMeasureInfo");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.sourceMeasureCountIndex = addColumnDetails("sourceMeasureCount", "sourceMeasureCount", objectSchemaInfo);
            this.sourceMeasureNameIndex = addColumnDetails("sourceMeasureName", "sourceMeasureName", objectSchemaInfo);
            this.targetMeasureCountIndex = addColumnDetails("targetMeasureCount", "targetMeasureCount", objectSchemaInfo);
            this.targetMeasureNameIndex = addColumnDetails("targetMeasureName", "targetMeasureName", objectSchemaInfo);
            this.productMeasureIdIndex = addColumnDetails("productMeasureId", "productMeasureId", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field from src to dst; both arguments must be instances of a, or the
         * casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.idIndex = src.idIndex;
            dst.sourceMeasureCountIndex = src.sourceMeasureCountIndex;
            dst.sourceMeasureNameIndex = src.sourceMeasureNameIndex;
            dst.targetMeasureCountIndex = src.targetMeasureCountIndex;
            dst.targetMeasureNameIndex = src.targetMeasureNameIndex;
            dst.productMeasureIdIndex = src.productMeasureIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * proxyState has to be set already when this body runs; within this class only
     * realm$injectObjectContext assigns it, from the context that copyOrUpdate fills before each
     * new.
     */
    public DynamicMeasureInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return makes binding happen once, so a second call cannot replace the state of a
     * proxy already tied to a row.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that the caller fills just before constructing DynamicMeasureInfoRealmProxy; copyOrUpdate shows
        // that order.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // context.c is cast to a, so the context must carry this class's column info; copyOrUpdate
        // fills a with the realm, b with the row, c with the column info, then d and e.
        this.columnInfo = (a) context.c;
        this.proxyState = new ProxyState<DynamicMeasureInfo>(this);
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Each getter first calls checkIfValid on the bound realm and then reads straight from the
     * row, so no value is held in the proxy itself; the stored integer comes back as long and is
     * narrowed to int.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        // The primary key can only be assigned while the object is under construction.
        if (!proxyState.b) {
            proxyState.e.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public double realmGet$sourceMeasureCount() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.sourceMeasureCountIndex);
    }

    /**
     * When proxyState.b is set, the write goes through the row's Table by row index with a final
     * true argument, and is dropped entirely unless proxyState.f is also set; otherwise the realm
     * is validated and the row is written directly.
     */
    @Override
    public void realmSet$sourceMeasureCount(double value) {
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.sourceMeasureCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.proxyState.c.setDouble(columnInfo.sourceMeasureCountIndex, value);
    }

    @Override
    public String realmGet$sourceMeasureName() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.sourceMeasureNameIndex);
    }

    /**
     * The column is nullable, so null and non-null values take separate calls, setNull or
     * setString, on both the table path and the row path.
     */
    @Override
    public void realmSet$sourceMeasureName(String value) {
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceMeasureNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceMeasureNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.proxyState.c.setNull(columnInfo.sourceMeasureNameIndex);
        } else {
            this.proxyState.c.setString(columnInfo.sourceMeasureNameIndex, value);
        }
    }

    @Override
    public double realmGet$targetMeasureCount() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.targetMeasureCountIndex);
    }

    /**
     * Same two-path write as realmSet$sourceMeasureCount, aimed at the targetMeasureCount column.
     */
    @Override
    public void realmSet$targetMeasureCount(double value) {
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.targetMeasureCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.proxyState.c.setDouble(columnInfo.targetMeasureCountIndex, value);
    }

    @Override
    public String realmGet$targetMeasureName() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.targetMeasureNameIndex);
    }

    /**
     * Same null-aware two-path write as realmSet$sourceMeasureName, aimed at the targetMeasureName
     * column.
     */
    @Override
    public void realmSet$targetMeasureName(String value) {
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.targetMeasureNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.targetMeasureNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.proxyState.c.setNull(columnInfo.targetMeasureNameIndex);
        } else {
            this.proxyState.c.setString(columnInfo.targetMeasureNameIndex, value);
        }
    }

    @Override
    public int realmGet$productMeasureId() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.productMeasureIdIndex);
    }

    /**
     * The int is widened to long because the column is stored as INTEGER and written with setLong.
     */
    @Override
    public void realmSet$productMeasureId(int value) {
        ProxyState<DynamicMeasureInfo> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            row.getTable().setLong(columnInfo.productMeasureIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.proxyState.c.setLong(columnInfo.productMeasureIdIndex, value);
    }

    /**
     * Each call builds a fresh a, resolving every column against the given schema again.
     */
    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Returns a managed object for object: the object itself if already managed by this realm, a
     * proxy from cache if it was copied earlier in the same pass, otherwise an existing row
     * overwritten by primary key or a new row. Example: with update true and a row whose id is 12,
     * that row receives all six fields and the returned proxy is bound to it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DynamicMeasureInfo copyOrUpdate(Realm realm, a columnInfo, DynamicMeasureInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().e;
                // An object bound to a BaseRealm with a different g value is rejected with
                // IllegalArgumentException instead of copied.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Matching h.c values mean the object is already managed here, so it comes back
                // unchanged with no write.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // The cache maps source objects to proxies made earlier in the same copy, so an object
        // reached twice yields one proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DynamicMeasureInfo) cachedRealmObject;
        }
        DynamicMeasureInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(DynamicMeasureInfo.class);
            // The id lookup decides between update and create; -1 means no row holds this id,
            // which turns the call into a plain create.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is filled immediately before new DynamicMeasureInfoRealmProxy() so the proxy binds to the
                // found row; the finally block clears it even if construction throws.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new DynamicMeasureInfoRealmProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // All six fields, id included, are written to the found row through updateExistingObject;
        // the proxy made above is already cached and is what gets returned.
        if (canUpdate) {
            Table table = realm.p.b(DynamicMeasureInfo.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.addDouble(columnInfo.sourceMeasureCountIndex, object.realmGet$sourceMeasureCount());
            builder.addString(columnInfo.sourceMeasureNameIndex, object.realmGet$sourceMeasureName());
            builder.addDouble(columnInfo.targetMeasureCountIndex, object.realmGet$targetMeasureCount());
            builder.addString(columnInfo.targetMeasureNameIndex, object.realmGet$targetMeasureName());
            builder.addInteger(columnInfo.productMeasureIdIndex, Integer.valueOf(object.realmGet$productMeasureId()));
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (DynamicMeasureInfo) cachedCopy;
            } else {
                Table table = realm.p.b(DynamicMeasureInfo.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.addDouble(columnInfo.sourceMeasureCountIndex, object.realmGet$sourceMeasureCount());
                builder.addString(columnInfo.sourceMeasureNameIndex, object.realmGet$sourceMeasureName());
                builder.addDouble(columnInfo.targetMeasureCountIndex, object.realmGet$targetMeasureCount());
                builder.addString(columnInfo.targetMeasureNameIndex, object.realmGet$targetMeasureName());
                builder.addInteger(columnInfo.productMeasureIdIndex, Integer.valueOf(object.realmGet$productMeasureId()));
                // createNewObject inserts the row with every field set at once, and a proxy is
                // then bound to it the same way as in the update branch.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                // Column info here is taken from the schema rather than from the columnInfo
                // argument.
                ColumnInfo newColumnInfo = schema.f.getColumnInfo(DynamicMeasureInfo.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                DynamicMeasureInfoRealmProxy newProxy = new DynamicMeasureInfoRealmProxy();
                // Clearing right after construction keeps a later proxy from binding to this row
                // by mistake.
                newObjectContext.clear();
                cache.put(object, newProxy);
                realmObject = newProxy;
            }
        }
        return realmObject;
    }

    /**
     * Makes an unmanaged DynamicMeasureInfo holding the row's six values, or returns null when
     * realmObject is null or currentDepth exceeds maxDepth, e.g. depth 3 with maxDepth 2. The
     * cache pairs each source object with its copy and the shallowest depth it was reached at.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DynamicMeasureInfo createDetachedCopy(DynamicMeasureInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
            DynamicMeasureInfo unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new DynamicMeasureInfo();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // Example: cached at depth 1 and asked again at depth 2, the cached copy comes
                // back as is; cached at depth 3 and asked at depth 1, the same copy is refilled
                // below and its depth lowered to 1.
                if (currentDepth >= cachedObject.a) {
                    return (DynamicMeasureInfo) cachedObject.b;
                }
                unmanagedObject = (DynamicMeasureInfo) cachedObject.b;
                cachedObject.a = currentDepth;
            }
            // Each value is read through the managed getters and stored with the plain setters of
            // the new object.
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$sourceMeasureCount(realmObject.realmGet$sourceMeasureCount());
            unmanagedObject.realmSet$sourceMeasureName(realmObject.realmGet$sourceMeasureName());
            unmanagedObject.realmSet$targetMeasureCount(realmObject.realmGet$targetMeasureCount());
            unmanagedObject.realmSet$targetMeasureName(realmObject.realmGet$targetMeasureName());
            unmanagedObject.realmSet$productMeasureId(realmObject.realmGet$productMeasureId());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Writes object as a new row and returns its row index; an object already managed by this
     * realm just returns its current index. An existing id is an error, not an overwrite:
     * inserting id 5 while a row with id 5 exists ends in throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, DynamicMeasureInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(DynamicMeasureInfo.class);
        // table.g is the first argument of every Table.native call below.
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        a columnInfo = (a) schema.f.getColumnInfo(DynamicMeasureInfo.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // The row is created with its primary key first and recorded in the cache before the other
        // columns are filled.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.sourceMeasureCountIndex, rowIndex, object.realmGet$sourceMeasureCount(), false);
        // A null name is skipped rather than written, leaving the new row's column as
        // createRowWithPrimaryKey made it.
        String sourceMeasureName = object.realmGet$sourceMeasureName();
        if (sourceMeasureName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceMeasureNameIndex, rowIndex, sourceMeasureName, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.targetMeasureCountIndex, rowIndex, object.realmGet$targetMeasureCount(), false);
        String targetMeasureName = object.realmGet$targetMeasureName();
        if (targetMeasureName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetMeasureNameIndex, rowIndex, targetMeasureName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);
        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, with the table and column info resolved once
     * before the loop. Objects already in cache are skipped, so a repeated element is written
     * once; a duplicate id stops the loop partway with earlier rows already written.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(DynamicMeasureInfo.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        a columnInfo = (a) schema.f.getColumnInfo(DynamicMeasureInfo.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Every element must be a DynamicMeasureInfo; anything else throws ClassCastException
            // here.
            DynamicMeasureInfoRealmProxyInterface object = (DynamicMeasureInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, proxy.realmGet$proxyState().c.getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            ((Map) cache).put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.sourceMeasureCountIndex, rowIndex, object.realmGet$sourceMeasureCount(), false);
            String sourceMeasureName = object.realmGet$sourceMeasureName();
            if (sourceMeasureName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceMeasureNameIndex, rowIndex, sourceMeasureName, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.targetMeasureCountIndex, rowIndex, object.realmGet$targetMeasureCount(), false);
            String targetMeasureName = object.realmGet$targetMeasureName();
            if (targetMeasureName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.targetMeasureNameIndex, rowIndex, targetMeasureName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising an error. Example: id 9 already stored at row 4 returns 4 after its five non-key
     * columns are rewritten; with id 9 absent, a new row is created.
     */
    public static long insertOrUpdate(Realm realm, DynamicMeasureInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(DynamicMeasureInfo.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        a columnInfo = (a) schema.f.getColumnInfo(DynamicMeasureInfo.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.sourceMeasureCountIndex, rowIndex, object.realmGet$sourceMeasureCount(), false);
        String sourceMeasureName = object.realmGet$sourceMeasureName();
        // Null is written explicitly here, unlike insert, because a reused row may still hold an
        // earlier name that has to be cleared.
        if (sourceMeasureName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceMeasureNameIndex, rowIndex, sourceMeasureName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceMeasureNameIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.targetMeasureCountIndex, rowIndex, object.realmGet$targetMeasureCount(), false);
        String targetMeasureName = object.realmGet$targetMeasureName();
        if (targetMeasureName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetMeasureNameIndex, rowIndex, targetMeasureName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetMeasureNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);
        return rowIndex;
    }

    /**
     * Loop form of insertOrUpdate with the same cache-based skipping as the bulk insert; two
     * distinct objects sharing an id leave the later one's values in the row, since the second
     * finds and overwrites the first's row.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(DynamicMeasureInfo.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        a columnInfo = (a) schema.f.getColumnInfo(DynamicMeasureInfo.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            DynamicMeasureInfoRealmProxyInterface object = (DynamicMeasureInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, proxy.realmGet$proxyState().c.getIndex());
                    continue;
                }
            }
            long rowIndex;
            if (Integer.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            ((Map) cache).put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.sourceMeasureCountIndex, rowIndex, object.realmGet$sourceMeasureCount(), false);
            String sourceMeasureName = object.realmGet$sourceMeasureName();
            if (sourceMeasureName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceMeasureNameIndex, rowIndex, sourceMeasureName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sourceMeasureNameIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.targetMeasureCountIndex, rowIndex, object.realmGet$targetMeasureCount(), false);
            String targetMeasureName = object.realmGet$targetMeasureName();
            if (targetMeasureName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.targetMeasureNameIndex, rowIndex, targetMeasureName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.targetMeasureNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);
        }
    }

    /**
     * Gives Invalid object for a proxy failing RealmObject.isValid; otherwise lists the six fields
     * in schema order with null names shown as null, e.g. DynamicMeasureInfo =
     * proxy[{id:3},{sourceMeasureCount:1.0},{sourceMeasureName:null},{targetMeasureCount:2.5},{targetMeasureName:kg},{productMeasureId:4}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DynamicMeasureInfo = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceMeasureCount:");
        stringBuilder.append(realmGet$sourceMeasureCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceMeasureName:");
        stringBuilder.append(realmGet$sourceMeasureName() != null ? realmGet$sourceMeasureName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{targetMeasureCount:");
        stringBuilder.append(realmGet$targetMeasureCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{targetMeasureName:");
        stringBuilder.append(realmGet$targetMeasureName() != null ? realmGet$targetMeasureName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productMeasureId:");
        stringBuilder.append(realmGet$productMeasureId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so static helpers can read any proxy's realm and row, as copyOrUpdate,
     * insert and insertOrUpdate do.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
