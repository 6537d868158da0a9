/*
 * Maps the InventoryTimeInterval model onto a Realm table with a required integer primary key id,
 * a nullable string key, and two single-object links: one to InventoryTimeScheduleTime and one to
 * InventoryTimeSchedule. A static block declares that table's schema, and ColumnInfo resolves the
 * column indices that the accessors and static writers use. Instances are managed proxies: each
 * takes its column indices and proxyState from the object context filled before construction, and
 * its getters and setters then read and write the bound row. The static insert, insertOrUpdate,
 * copyOrUpdate and createDetachedCopy methods walk an object graph, recursing into the linked
 * classes' proxies and sharing one cache per call, so linked objects already handled are reused
 * rather than written again.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTimeInterval;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeScheduleTime;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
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

/**
 * Extends the model class so that a managed instance can stand in for it, overriding its accessors
 * for id, key, deadlineTime and timeSchedule so they go through the bound row instead of plain
 * fields.
 */
public class InventoryTimeIntervalRealmProxy extends InventoryTimeInterval implements RealmObjectProxy, TimeScheduleRealmInterface {

    /**
     * Describes this table's persisted properties; it is final and is built once, when the class
     * loads.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    /**
     * Column indices for this proxy's table, taken from context.c in realm$injectObjectContext;
     * every accessor here indexes the row through it.
     */
    public ColumnInfo columnInfo;
    /**
     * Holds the row binding and the context values for this instance. It is null until
     * realm$injectObjectContext runs, and that method returns early once it is set, so the binding
     * is made only once.
     */
    public ProxyState<InventoryTimeInterval> proxyState;

    static {
        // Sized for the four persisted properties added below and no computed ones; the class name
        // string must match the one ColumnInfo passes to getObjectSchemaInfo.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InventoryTimeInterval", 4, 0);
        // id is declared as primary key, indexed and required, which is why realmGet$id reads it
        // as a plain long and narrows it to int without a null check.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // key is not primary key, not indexed and not required, so null is a legal value; the
        // setter and insertOrUpdate both write an explicit null for it.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        // A link column holds a reference to at most one row of the named class, which is why each
        // getter tests isNullLink before calling getLink.
        builder.addPersistedLinkProperty("deadlineTime", RealmFieldType.OBJECT, "InventoryTimeScheduleTime");
        builder.addPersistedLinkProperty("timeSchedule", RealmFieldType.OBJECT, "InventoryTimeSchedule");
        schemaInfo = builder.build();
    }

    /**
     * Stores the column index of each property for one schema; these indices are the only column
     * numbers that the accessors and writers in this class use.
     */
    public static final class ColumnInfo extends app.realm.proxy.ColumnInfo {

        public long idIndex;
        public long keyIndex;
        public long deadlineTimeIndex;
        public long timeScheduleIndex;
        /**
         * Highest column index in the table; copyOrUpdate uses it to size each OsObjectBuilder.
         */
        public long maxColumnIndex;

        public ColumnInfo(OsSchemaInfo schemaInfo) {
            super(4, true);
            // Each index comes from addColumnDetails on the "InventoryTimeInterval" schema and is
            // keyed by property name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InventoryTimeInterval");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.deadlineTimeIndex = addColumnDetails("deadlineTime", "deadlineTime", objectSchemaInfo);
            this.timeScheduleIndex = addColumnDetails("timeSchedule", "timeSchedule", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(app.realm.proxy.ColumnInfo src, app.realm.proxy.ColumnInfo dst) {
            final ColumnInfo src1 = (ColumnInfo) src;
            final ColumnInfo dst1 = (ColumnInfo) dst;
            dst1.idIndex = src1.idIndex;
            dst1.keyIndex = src1.keyIndex;
            dst1.deadlineTimeIndex = src1.deadlineTimeIndex;
            dst1.timeScheduleIndex = src1.timeScheduleIndex;
            dst1.maxColumnIndex = src1.maxColumnIndex;
        }
    }

    /**
     * proxyState has no initializer, so it must already be non-null when this body runs. The
     * superclass construction has to have called realm$injectObjectContext; otherwise this line
     * throws NullPointerException.
     */
    public InventoryTimeIntervalRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the object returned by BaseRealm.o.get(): context.c supplies the column
     * indices, and context.a, b, d and e become proxyState.e, c, f and g. copyOrUpdate fills that
     * context, constructs the proxy, and only then clears the context, so this must run during
     * construction while the context is still filled.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (ColumnInfo) context.c;
        this.proxyState = new ProxyState<InventoryTimeInterval>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * proxyState.e.checkIfValid() runs before the read, so any failure it raises comes before the
     * row is touched. The stored long is then narrowed to int.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * Only the proxyState.b branch returns quietly; every other call throws. The row therefore
     * keeps the id it was created with, and the writers below supply id through
     * createRowWithPrimaryKey or the builder instead of this setter.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // The primary key cannot be changed once the object is created.
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the column is null, which the schema allows for key.
     */
    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyIndex);
    }

    /**
     * Has two write paths. While proxyState.b is set, the value goes straight through the table
     * with a trailing true flag, or is dropped when proxyState.f is false. Otherwise checkIfValid
     * runs and the row is written directly. In both paths null clears the column.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // proxyState.f comes from context.d, and copyOrUpdate sets d to false, so proxies
            // built there ignore this write while proxyState.b is set.
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.c.setString(columnInfo.keyIndex, value);
    }

    /**
     * An empty link yields null. Otherwise the linked row index from getLink is handed, with the
     * target class, to proxyState.e.a to produce the returned object.
     */
    @Override
    public InventoryTimeScheduleTime realmGet$deadlineTime() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.deadlineTimeIndex)) {
            return null;
        }
        return proxyState.e.a(InventoryTimeScheduleTime.class, proxyState.c.getLink(columnInfo.deadlineTimeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the same two paths as realmSet$key, with two extra rules in the proxyState.b branch:
     * a field named in proxyState.g is skipped, and an unmanaged value is copied in first so that
     * a row index exists to link to.
     */
    @Override
    public void realmSet$deadlineTime(InventoryTimeScheduleTime value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // proxyState.g comes from context.e, which copyOrUpdate sets to an empty list, so in
            // proxies built there no field is skipped by this check.
            if (proxyState.g.contains("deadlineTime")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // The cast means this branch requires proxyState.e to be a Realm; any other
                // binding throws ClassCastException here.
                value = ((Realm) proxyState.e).copyToRealm(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.deadlineTimeIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // The link stores the other object's row index, read from its proxyState.c after
            // checkValidObject has accepted it.
            row.getTable().setLink(columnInfo.deadlineTimeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            return;
        }

        // Outside the proxyState.b branch nothing is copied in, so value must already be a
        // RealmObjectProxy or the cast below fails.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.deadlineTimeIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.deadlineTimeIndex, ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex());
    }

    /**
     * Same pattern as realmGet$deadlineTime, for the InventoryTimeSchedule link column.
     */
    @Override
    public InventoryTimeSchedule realmGet$timeSchedule() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.timeScheduleIndex)) {
            return null;
        }
        return proxyState.e.a(InventoryTimeSchedule.class, proxyState.c.getLink(columnInfo.timeScheduleIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$deadlineTime, applied to the timeSchedule column, with its own name
     * checked against proxyState.g.
     */
    @Override
    public void realmSet$timeSchedule(InventoryTimeSchedule value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("timeSchedule")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.timeScheduleIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.timeScheduleIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.timeScheduleIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.timeScheduleIndex, ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex());
    }

    /**
     * Builds a new ColumnInfo for the given schema; the static writers below instead obtain theirs
     * through schema.f.getColumnInfo.
     */
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    /**
     * Writes object as a new row and returns its row index; it throws if a row with the same id
     * already exists. A proxy whose proxyState.e is set and whose e.h.c equals realm.h.c is not
     * written again, and its existing row index is returned. Each linked object is looked up in
     * cache first and inserted recursively only when absent.
     */
    public static long insert(Realm realm, InventoryTimeInterval object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(InventoryTimeInterval.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(InventoryTimeInterval.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
        }
        // For example, inserting id 7 when row 7 exists reaches throwDuplicatePrimaryKeyException;
        // with no match, a row keyed 7 is created below.
        if (rowIndex != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
        // Recorded before the links are written, so a linked object that points back to this one
        // finds rowIndex in cache instead of being inserted a second time.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        // A null key writes nothing and leaves the column as createRowWithPrimaryKey left it,
        // since the row is new.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }

        InventoryTimeScheduleTime realmGet$deadlineTime = object.realmGet$deadlineTime();
        if (realmGet$deadlineTime != null) {
            // The cache may already hold this linked object's row from an earlier write in the
            // same call chain; only a miss triggers a recursive insert.
            Long cacheitem = cache.get(realmGet$deadlineTime);
            if (cacheitem == null) {
                cacheitem = InventoryTimeScheduleTimeRealmProxy.insert(realm, realmGet$deadlineTime, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deadlineTimeIndex, rowIndex, cacheitem, false);
        }

        InventoryTimeSchedule realmGet$timeSchedule = object.realmGet$timeSchedule();
        if (realmGet$timeSchedule != null) {
            Long cacheitem = cache.get(realmGet$timeSchedule);
            if (cacheitem == null) {
                cacheitem = InventoryTimeScheduleProxy.insert(realm, realmGet$timeSchedule, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeScheduleIndex, rowIndex, cacheitem, false);
        }

        return rowIndex;
    }

    /**
     * Applies the same per-object rules as the single insert, but the table, column info and
     * primary-key column are resolved once for the whole iterator. Objects already in cache are
     * skipped, so an object appearing twice is written once. A same-realm proxy is recorded in
     * cache with its own row index instead of being returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(InventoryTimeInterval.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(InventoryTimeInterval.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        InventoryTimeInterval object = null;
        while (objects.hasNext()) {
            // Every element must be an InventoryTimeInterval, or this cast throws
            // ClassCastException.
            object = (InventoryTimeInterval) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
                }
                if (rowIndex != Table.NO_MATCH) {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    throw null;
                }
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
                cache.put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }

                InventoryTimeScheduleTime realmGet$deadlineTime = object.realmGet$deadlineTime();
                if (realmGet$deadlineTime != null) {
                    Long cacheitem = cache.get(realmGet$deadlineTime);
                    if (cacheitem == null) {
                        cacheitem = InventoryTimeScheduleTimeRealmProxy.insert(realm, realmGet$deadlineTime, cache);
                    }
                    table.setLink(columnInfo.deadlineTimeIndex, rowIndex, cacheitem, false);
                }

                InventoryTimeSchedule realmGet$timeSchedule = object.realmGet$timeSchedule();
                if (realmGet$timeSchedule != null) {
                    Long cacheitem = cache.get(realmGet$timeSchedule);
                    if (cacheitem == null) {
                        cacheitem = InventoryTimeScheduleProxy.insert(realm, realmGet$timeSchedule, cache);
                    }
                    table.setLink(columnInfo.timeScheduleIndex, rowIndex, cacheitem, false);
                }

            }
        }
    }

    /**
     * Like insert, except that a matching id reuses that row instead of throwing, and all fields
     * are then overwritten. For example, if row 7 holds key "x" and object has id 7 and key null,
     * row 7 is kept and its key is set to null.
     */
    public static long insertOrUpdate(Realm realm, InventoryTimeInterval object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(InventoryTimeInterval.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(InventoryTimeInterval.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }

        InventoryTimeScheduleTime realmGet$deadlineTime = object.realmGet$deadlineTime();
        if (realmGet$deadlineTime != null) {
            Long cacheItemIndexdeadlineTime = cache.get(realmGet$deadlineTime);
            if (cacheItemIndexdeadlineTime == null) {
                // The recursion uses the linked class's insertOrUpdate, matching this method
                // rather than insert.
                cacheItemIndexdeadlineTime = InventoryTimeScheduleTimeRealmProxy.insertOrUpdate(realm, realmGet$deadlineTime, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deadlineTimeIndex, rowIndex, cacheItemIndexdeadlineTime, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.deadlineTimeIndex, rowIndex);
        }

        InventoryTimeSchedule realmGet$timeSchedule = object.realmGet$timeSchedule();
        if (realmGet$timeSchedule != null) {
            Long cacheItemIndextimeSchedule = cache.get(realmGet$timeSchedule);
            if (cacheItemIndextimeSchedule == null) {
                cacheItemIndextimeSchedule = InventoryTimeScheduleProxy.insertOrUpdate(realm, realmGet$timeSchedule, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeScheduleIndex, rowIndex, cacheItemIndextimeSchedule, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeScheduleIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, resolving the table and columns once. Objects already in cache
     * are skipped, and same-realm proxies are recorded with their own row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(InventoryTimeInterval.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(InventoryTimeInterval.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        InventoryTimeInterval object = null;
        while (objects.hasNext()) {
            object = (InventoryTimeInterval) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }

                InventoryTimeScheduleTime realmGet$deadlineTime = object.realmGet$deadlineTime();
                if (realmGet$deadlineTime != null) {
                    Long cacheItemIndexdeadlineTime = cache.get(realmGet$deadlineTime);
                    if (cacheItemIndexdeadlineTime == null) {
                        cacheItemIndexdeadlineTime = InventoryTimeScheduleTimeRealmProxy.insertOrUpdate(realm, realmGet$deadlineTime, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.deadlineTimeIndex, rowIndex, cacheItemIndexdeadlineTime, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.deadlineTimeIndex, rowIndex);
                }

                InventoryTimeSchedule realmGet$timeSchedule = object.realmGet$timeSchedule();
                if (realmGet$timeSchedule != null) {
                    Long cacheItemIndextimeSchedule = cache.get(realmGet$timeSchedule);
                    if (cacheItemIndextimeSchedule == null) {
                        cacheItemIndextimeSchedule = InventoryTimeScheduleProxy.insertOrUpdate(realm, realmGet$timeSchedule, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.timeScheduleIndex, rowIndex, cacheItemIndextimeSchedule, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.timeScheduleIndex, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject and its links down to maxDepth. A null input, or a
     * depth past maxDepth, gives null; for example, a call with currentDepth 2 and maxDepth 1
     * returns null, so that link stays null in the parent copy.
     */
    public static InventoryTimeInterval createDetachedCopy(InventoryTimeInterval realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InventoryTimeInterval unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InventoryTimeInterval();
            // The copy is cached with its depth before its fields are filled, so a cycle leading
            // back to realmObject returns this same copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (InventoryTimeInterval)cachedObject.b;
            }
            unmanagedObject = (InventoryTimeInterval)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Scalars are copied as they are; each link recurses at currentDepth + 1 through the
        // linked class's createDetachedCopy, using the same cache.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());

        // Deep copy of deadlineTime
        unmanagedObject.realmSet$deadlineTime(InventoryTimeScheduleTimeRealmProxy.createDetachedCopy(realmObject.realmGet$deadlineTime(), currentDepth + 1, maxDepth, cache));

        // Deep copy of timeSchedule
        unmanagedObject.realmSet$timeSchedule(InventoryTimeScheduleProxy.createDetachedCopy(realmObject.realmGet$timeSchedule(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns a managed InventoryTimeInterval for object. That is the object itself if it already
     * belongs to this realm, a cached proxy if one exists, the existing row updated in place when
     * update is set and the id matches, or a newly created row otherwise. Linked objects go
     * through their own proxies' copyOrUpdate with the same cache and flags.
     */
    public static InventoryTimeInterval copyOrUpdate(Realm realm, ColumnInfo columnInfo, InventoryTimeInterval object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Throws IllegalArgumentException when the object's proxyState.e is set and its g is
            // not the same reference as realm.g.
            if (!(realmObjectProxy.realmGet$proxyState().e == null || realmObjectProxy.realmGet$proxyState().e.g == realm.g)) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A proxy whose proxyState.e.h.c equals realm.h.c is returned unchanged; an unbound
            // proxy falls through and is copied like any other object.
            if (!(realmObjectProxy.realmGet$proxyState().e == null || !realmObjectProxy.realmGet$proxyState().e.h.c.equals(realm.h.c))) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // cache maps source objects to the proxies already made in this call, so shared or
        // circular references reuse one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InventoryTimeInterval) cachedRealmObject;
        }

        InventoryTimeInterval realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(InventoryTimeInterval.class);
            long pkColumnIndex = columnInfo.idIndex;
            // With no row matching the id, canUpdate becomes false and control falls through to
            // creating a new row, so update on an unknown id behaves as an insert.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled, the proxy is constructed, and clear() runs in finally, so
                // the context is cleared even if construction throws.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    // This false value becomes proxyState.f on the new proxy, so its key and link
                    // setters drop writes while proxyState.b is set.
                    objectContext.d = false;
                    objectContext.e = Collections.<String> emptyList();
                    realmObject = new InventoryTimeIntervalRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Write all fields onto the existing row
            OsObjectBuilder builder = new OsObjectBuilder(realm.p.b(InventoryTimeInterval.class), columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());

            InventoryTimeScheduleTime deadlineTimeObj = object.realmGet$deadlineTime();
            if (deadlineTimeObj == null) {
                // A null link is added to the builder explicitly, so the write to the existing row
                // carries a null for this column too.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.deadlineTimeIndex);
            } else {
                InventoryTimeScheduleTime cachedeadlineTime = (InventoryTimeScheduleTime) cache.get(deadlineTimeObj);
                if (cachedeadlineTime != null) {
                    builder.addObject(columnInfo.deadlineTimeIndex, cachedeadlineTime);
                } else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    // An uncached linked object is copied or updated through its own proxy, always
                    // with update true, and the managed result is placed in the builder.
                    builder.addObject(columnInfo.deadlineTimeIndex, InventoryTimeScheduleTimeRealmProxy.copyOrUpdate(realm, (InventoryTimeScheduleTimeRealmProxy.ColumnInfo) schema.f.getColumnInfo(InventoryTimeScheduleTime.class), deadlineTimeObj, true, cache, flags));
                }
            }

            InventoryTimeSchedule timeScheduleObj = object.realmGet$timeSchedule();
            if (timeScheduleObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.timeScheduleIndex);
            } else {
                InventoryTimeSchedule cachetimeSchedule = (InventoryTimeSchedule) cache.get(timeScheduleObj);
                if (cachetimeSchedule != null) {
                    builder.addObject(columnInfo.timeScheduleIndex, cachetimeSchedule);
                } else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.timeScheduleIndex, InventoryTimeScheduleProxy.copyOrUpdate(realm, (InventoryTimeScheduleProxy.ColumnInfo) schema.f.getColumnInfo(InventoryTimeSchedule.class), timeScheduleObj, true, cache, flags));
                }
            }

            builder.updateExistingObject();
            // Returns the proxy made earlier for the matched row, which updateExistingObject has
            // just written.
            return realmObject;
        }

        RealmObjectProxy cachedRealmObjectCopy = cache.get(object);
        if (cachedRealmObjectCopy != null) {
            return (InventoryTimeInterval) cachedRealmObjectCopy;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.p.b(InventoryTimeInterval.class), columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.keyIndex, object.realmGet$key());

        // Create the underlying object and cache it before setting any object references
        // This will allow us to break any circular dependencies by using the object cache.
        UncheckedRow row = builder.createNewObject();
        // Unlike the update path, this proxy takes its ColumnInfo from realm.getSchema() rather
        // than from the columnInfo argument.
        BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmSchema schema = realm.getSchema();
        schema.a();
        app.realm.proxy.ColumnInfo copyColumnInfo = schema.f.getColumnInfo(InventoryTimeInterval.class);
        // rejecting default values to avoid creating unexpected objects from RealmModel fields.
        copyContext.a = realm;
        copyContext.b = row;
        copyContext.c = copyColumnInfo;
        copyContext.d = false;
        copyContext.e = Collections.<String> emptyList();
        InventoryTimeIntervalRealmProxy realm$proxy = new InventoryTimeIntervalRealmProxy();
        copyContext.clear();
        cache.put(object, realm$proxy);

        // Finally set the fields that reference other Realm objects
        InventoryTimeScheduleTime deadlineTimeObj = object.realmGet$deadlineTime();
        // A null link is also passed through the setter, clearing the link column on the new row.
        if (deadlineTimeObj == null) {
            realm$proxy.realmSet$deadlineTime(null);
        } else {
            InventoryTimeScheduleTime cachedeadlineTime = (InventoryTimeScheduleTime) cache.get(deadlineTimeObj);
            if (cachedeadlineTime != null) {
                realm$proxy.realmSet$deadlineTime(cachedeadlineTime);
            } else {
                RealmSchema linkSchema = realm.p;
                linkSchema.a();
                // Here the caller's update value is passed down, whereas the update path above
                // always passes true.
                realm$proxy.realmSet$deadlineTime(InventoryTimeScheduleTimeRealmProxy.copyOrUpdate(realm, (InventoryTimeScheduleTimeRealmProxy.ColumnInfo) linkSchema.f.getColumnInfo(InventoryTimeScheduleTime.class), deadlineTimeObj, update, cache, flags));
            }
        }

        InventoryTimeSchedule timeScheduleObj = object.realmGet$timeSchedule();
        if (timeScheduleObj == null) {
            realm$proxy.realmSet$timeSchedule(null);
        } else {
            InventoryTimeSchedule cachetimeSchedule = (InventoryTimeSchedule) cache.get(timeScheduleObj);
            if (cachetimeSchedule != null) {
                realm$proxy.realmSet$timeSchedule(cachetimeSchedule);
            } else {
                RealmSchema linkSchema = realm.p;
                linkSchema.a();
                realm$proxy.realmSet$timeSchedule(InventoryTimeScheduleProxy.copyOrUpdate(realm, (InventoryTimeScheduleProxy.ColumnInfo) linkSchema.f.getColumnInfo(InventoryTimeSchedule.class), timeScheduleObj, update, cache, flags));
            }
        }

        return realm$proxy;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails. Otherwise it shows the id and key
     * values, and for each link only the target class name or "null", never the linked object's
     * fields. For example, id 3, null key and only deadlineTime set show {id:3}, {key:null},
     * {deadlineTime:InventoryTimeScheduleTime} and {timeSchedule:null}.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("InventoryTimeInterval = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{deadlineTime:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$deadlineTime() != null ? "InventoryTimeScheduleTime" : "null", "}", ",", "{timeSchedule:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$timeSchedule() != null ? "InventoryTimeSchedule" : "null", "}", "]");
    }

    /**
     * Exposes the binding that other code reads: the link setters and static writers in this class
     * take another object's row index from realmGet$proxyState().c and compare its realm through
     * .e.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
