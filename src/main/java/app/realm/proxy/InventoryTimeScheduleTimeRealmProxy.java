/*
 * Maps the InventoryTimeScheduleTime model onto a Realm table row. A proxy subclass sends every
 * field read and write to the row it is bound to. Static helpers copy unmanaged objects into a
 * Realm, bulk-insert or upsert them, and build detached copies. Column positions are resolved once
 * per schema into the nested column-info holder, which every proxy reads through its columnInfo
 * field. A proxy is bound through a thread-local object context that the caller sets just before
 * constructing it and clears afterwards, as copyOrUpdate does. The optional timeInterval link is
 * handled by InventoryTimeIntervalRealmProxy, which receives the same identity cache, so a linked
 * object met twice in one operation is looked up in the cache rather than handled again.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTimeInterval;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeScheduleTime;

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
import java.util.Map;
import java.util.Set;

/**
 * Extends the model class so a proxy can be used wherever the model type is expected. Each
 * realmGet$/realmSet$ override reads or writes the bound row instead of the inherited fields.
 */
public class InventoryTimeScheduleTimeRealmProxy extends InventoryTimeScheduleTime
    implements RealmObjectProxy, RealmScheduleTimeModel {

    /**
     * Holds the table column index of each persisted property, found by name in the schema, so
     * accessors address columns by number instead of by name on every call.
     */
    public static final class InventoryTimeScheduleTimeColumnInfo extends ColumnInfo {
        public long idIndex;
        public long keyIndex;
        public long minuteIndex;
        public long hourIndex;
        public long dayOfWeekIndex;
        public long dayIndex;
        public long monthIndex;
        public long secondIndex;
        public long timeIntervalIndex;
        /**
         * Taken from the schema as a whole rather than from the nine indices above; the
         * OsObjectBuilder instances in copyOrUpdate are created with it.
         */
        public long maxColumnIndex;

        public InventoryTimeScheduleTimeColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 matches the nine columns registered below, so adding or removing a property
            // means changing both.
            super(9, true);
            // The class name must match the one given to the schema builder in the static block,
            // since both describe the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InventoryTimeScheduleTime");
            // Each call pairs the Java field name with the column name, which are identical for
            // every property here, and returns that column's index.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.minuteIndex = addColumnDetails("minute", "minute", objectSchemaInfo);
            this.hourIndex = addColumnDetails("hour", "hour", objectSchemaInfo);
            this.dayOfWeekIndex = addColumnDetails("dayOfWeek", "dayOfWeek", objectSchemaInfo);
            this.dayIndex = addColumnDetails("day", "day", objectSchemaInfo);
            this.monthIndex = addColumnDetails("month", "month", objectSchemaInfo);
            this.secondIndex = addColumnDetails("second", "second", objectSchemaInfo);
            this.timeIntervalIndex = addColumnDetails("timeInterval", "timeInterval", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InventoryTimeScheduleTimeColumnInfo src = (InventoryTimeScheduleTimeColumnInfo) rawSrc;
            final InventoryTimeScheduleTimeColumnInfo dst = (InventoryTimeScheduleTimeColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.minuteIndex = src.minuteIndex;
            dst.hourIndex = src.hourIndex;
            dst.dayOfWeekIndex = src.dayOfWeekIndex;
            dst.dayIndex = src.dayIndex;
            dst.monthIndex = src.monthIndex;
            dst.secondIndex = src.secondIndex;
            dst.timeIntervalIndex = src.timeIntervalIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Filled by realm$injectObjectContext from the thread-local context. It stays null until then,
     * so every accessor needs a bound proxy.
     */
    public InventoryTimeScheduleTimeColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row. It also carries the construction flag, the
     * default-value switch and the excluded field names that the setters check.
     */
    public ProxyState<InventoryTimeScheduleTime> proxyState;

    public InventoryTimeScheduleTimeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Describes the table layout this proxy expects. It is built once, when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Nine persisted properties and no computed ones, listed in the same order as the column
        // indices of the holder above.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InventoryTimeScheduleTime", 9, 0);
        // The three flags are primary key, indexed and required. id is all three, so it is never
        // null and is the value that copyOrUpdate, insert and insertOrUpdate search on.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // All the other scalar columns are neither indexed nor required. This is why their getters
        // return a boxed Integer or String that may be null.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("minute", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("hour", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dayOfWeek", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("day", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("month", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("second", RealmFieldType.INTEGER, false, false, false);
        // The link column points at the InventoryTimeInterval table; a null link means the
        // schedule time has no interval.
        builder.addPersistedLinkProperty("timeInterval", RealmFieldType.OBJECT, "InventoryTimeInterval");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Resolves the indices against the schema actually opened rather than assuming the builder's
     * property order.
     */
    public static InventoryTimeScheduleTimeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InventoryTimeScheduleTimeColumnInfo(schemaInfo);
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // This binds correctly only while the caller's set(...) is in effect. That is why
        // copyOrUpdate constructs the proxy between set and clear.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InventoryTimeScheduleTimeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InventoryTimeScheduleTime>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The stored long is narrowed to int; a value written through the int setters and builders
        // in this class comes back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Outside construction it validates the realm and then always throws. During construction
     * nothing is written here: id reaches the row when OsObjectBuilder or createRowWithPrimaryKey
     * creates it.
     */
    public void realmSet$id(int value) {
        // The primary key cannot change once the object is managed.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null for an empty cell, which key allows because it is not required.
     */
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Has two paths. While the proxy is under construction, the write goes through the table, only
     * if the context accepts default values. Otherwise the realm is validated and the row is
     * written directly.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // Field initialisers of the model class run during construction and arrive here. When
            // defaults are not accepted they are dropped, so they cannot overwrite the value
            // already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value, unlike the direct writes
                // further down.
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            return;
        }
        // Runs before the write so that a closed realm or a call from another thread fails before
        // the row changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column, which is allowed because key is not required.
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    /**
     * Checks isNull first, because getLong alone cannot report an empty cell. For example, an
     * unset minute reads back as null while a stored 0 reads back as 0.
     */
    public Integer realmGet$minute() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.minuteIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.minuteIndex);
    }

    /**
     * Follows the same two paths as realmSet$key. A non-null Integer is unboxed and widened to
     * long before it is stored.
     */
    public void realmSet$minute(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minuteIndex, row.getIndex(), true);
                return;
            }
            // No range check is made: any int, including a negative one, is stored as given.
            row.getTable().setLong(columnInfo.minuteIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minuteIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.minuteIndex, value);
    }

    /**
     * Same null test and int narrowing as realmGet$minute, applied to the hour column.
     */
    public Integer realmGet$hour() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hourIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.hourIndex);
    }

    /**
     * Same construction and direct-write paths as realmSet$minute, on the hour column.
     */
    public void realmSet$hour(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hourIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.hourIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hourIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.hourIndex, value);
    }

    /**
     * Same null test and int narrowing as realmGet$minute, applied to the dayOfWeek column.
     */
    public Integer realmGet$dayOfWeek() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dayOfWeekIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dayOfWeekIndex);
    }

    /**
     * Same two-path write as realmSet$minute; null clears the dayOfWeek column.
     */
    public void realmSet$dayOfWeek(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dayOfWeekIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.dayOfWeekIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dayOfWeekIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.dayOfWeekIndex, value);
    }

    /**
     * Same null test and int narrowing as realmGet$minute, applied to the day column.
     */
    public Integer realmGet$day() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dayIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dayIndex);
    }

    /**
     * Same two-path write as realmSet$minute; null clears the day column.
     */
    public void realmSet$day(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dayIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.dayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dayIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.dayIndex, value);
    }

    /**
     * Same null test and int narrowing as realmGet$minute, applied to the month column.
     */
    public Integer realmGet$month() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthIndex);
    }

    /**
     * Same two-path write as realmSet$minute; null clears the month column.
     */
    public void realmSet$month(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.monthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.monthIndex, value);
    }

    /**
     * Same null test and int narrowing as realmGet$minute, applied to the second column.
     */
    public Integer realmGet$second() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.secondIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.secondIndex);
    }

    /**
     * Same two-path write as realmSet$minute; null clears the second column.
     */
    public void realmSet$second(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.secondIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.secondIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.secondIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.secondIndex, value);
    }

    /**
     * Reads the target row index from the link column. It then asks the realm for an
     * InventoryTimeInterval bound to that row, with default values not accepted and no fields
     * excluded.
     */
    public InventoryTimeInterval realmGet$timeInterval() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.timeIntervalIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InventoryTimeInterval.class, proxyState.getRow$realm().getLink(columnInfo.timeIntervalIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$timeInterval(InventoryTimeInterval value) {
        // During construction the link is skipped when defaults are not accepted or when
        // timeInterval is in the excluded fields.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("timeInterval")) {
                return;
            }
            // An unmanaged value is copied into the realm first so that there is a row to link to.
            // The cast assumes the proxy's realm is a Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link.
                row.nullifyLink(columnInfo.timeIntervalIndex);
                return;
            }

            // Rejects a value that is not managed by this proxy's realm before its row index is
            // read.
            proxyState.checkValidObject(value);

            // Stores the target's row index rather than the object, so the link follows that row.
            row.getTable().setLink(columnInfo.timeIntervalIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // Outside construction an unmanaged value is not copied first; checkValidObject below
        // rejects it instead.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.timeIntervalIndex);
            return;
        }

        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.timeIntervalIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("InventoryTimeScheduleTime = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        // Each nullable getter is called twice, once for the test and once for the value, and each
        // call reads the row again.
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minute:");
        stringBuilder.append(realmGet$minute() != null ? realmGet$minute() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hour:");
        stringBuilder.append(realmGet$hour() != null ? realmGet$hour() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dayOfWeek:");
        stringBuilder.append(realmGet$dayOfWeek() != null ? realmGet$dayOfWeek() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day:");
        stringBuilder.append(realmGet$day() != null ? realmGet$day() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{month:");
        stringBuilder.append(realmGet$month() != null ? realmGet$month() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{second:");
        stringBuilder.append(realmGet$second() != null ? realmGet$second() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeInterval:");
        // The link is shown only by its class name, so printing never walks into the linked
        // object.
        stringBuilder.append(realmGet$timeInterval() != null ? "InventoryTimeInterval" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed object for object in realm. An object already managed by a realm at the
     * same path comes back unchanged, and one already handled in this operation comes back from
     * cache. Otherwise an existing row is updated, when update is true and a row with the same id
     * exists, or a new row is created. cache maps source objects to managed proxies for the whole
     * operation.
     */
    public static InventoryTimeScheduleTime copyOrUpdate(Realm realm, InventoryTimeScheduleTimeColumnInfo columnInfo, InventoryTimeScheduleTime object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a realm on another thread is refused before anything is
                // written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same realm file, so no copy is made. A managed object
                // from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Returns the proxy already made in this operation, so repeated references in an object
        // graph do not produce extra rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
           return (InventoryTimeScheduleTime) cachedRealmObject;
        }
        InventoryTimeScheduleTime proxy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(InventoryTimeScheduleTime.class);
            // Looks the id up in the primary-key column. For example, object id 7 with an existing
            // row 7 takes the update path; with no such row canUpdate becomes false and a new row
            // is created.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The proxy is constructed while the context is set, so
                    // realm$injectObjectContext binds it to the row just found. The finally clears
                    // the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    proxy = new InventoryTimeScheduleTimeRealmProxy();
                    // Cached before the fields are written, so a link cycle leading back to this
                    // object reuses this proxy.
                    cache.put(object, (RealmObjectProxy) proxy);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            Table table = realm.getTable(InventoryTimeScheduleTime.class);
            // Values are staged in the builder and written together by updateExistingObject; flags
            // pass the caller's import options through.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addInteger(columnInfo.minuteIndex, object.realmGet$minute());
            builder.addInteger(columnInfo.hourIndex, object.realmGet$hour());
            builder.addInteger(columnInfo.dayOfWeekIndex, object.realmGet$dayOfWeek());
            builder.addInteger(columnInfo.dayIndex, object.realmGet$day());
            builder.addInteger(columnInfo.monthIndex, object.realmGet$month());
            builder.addInteger(columnInfo.secondIndex, object.realmGet$second());
            InventoryTimeInterval timeIntervalObj = object.realmGet$timeInterval();
            // A null link is staged as null, so an update clears any interval the row already had.
            if (timeIntervalObj == null) {
                builder.addNull(columnInfo.timeIntervalIndex);
            } else {
                InventoryTimeInterval cachetimeInterval = (InventoryTimeInterval) cache.get(timeIntervalObj);
                if (cachetimeInterval != null) {
                    builder.addObject(columnInfo.timeIntervalIndex, cachetimeInterval);
                } else {
                    // On this path the linked object is always copied with update true, whatever
                    // the caller's update argument.
                    builder.addObject(columnInfo.timeIntervalIndex, InventoryTimeIntervalRealmProxy.copyOrUpdate(realm, (InventoryTimeIntervalRealmProxy.InventoryTimeIntervalColumnInfo) realm.getSchema().getColumnInfo(InventoryTimeInterval.class), timeIntervalObj, true, cache, flags));
                }
            }
            builder.updateExistingObject();
            return proxy;
        }

        RealmObjectProxy cachedNewObject = cache.get(object);
        if (cachedNewObject != null) {
            return (InventoryTimeScheduleTime) cachedNewObject;
        }
        // Create a new row and wrap it in a managed proxy.
        Table table = realm.getTable(InventoryTimeScheduleTime.class);
        // The scalar columns, id included, are staged first, and createNewObject inserts the row
        // with them.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.keyIndex, object.realmGet$key());
        builder.addInteger(columnInfo.minuteIndex, object.realmGet$minute());
        builder.addInteger(columnInfo.hourIndex, object.realmGet$hour());
        builder.addInteger(columnInfo.dayOfWeekIndex, object.realmGet$dayOfWeek());
        builder.addInteger(columnInfo.dayIndex, object.realmGet$day());
        builder.addInteger(columnInfo.monthIndex, object.realmGet$month());
        builder.addInteger(columnInfo.secondIndex, object.realmGet$second());
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        ColumnInfo proxyColumnInfo = realm.getSchema().getColumnInfo(InventoryTimeScheduleTime.class);
        // Binds the new row through the same thread-local context. proxyColumnInfo comes from the
        // realm's schema, not from the columnInfo argument.
        newObjectContext.set(realm, row, proxyColumnInfo, false, Collections.<String>emptyList());
        InventoryTimeScheduleTimeRealmProxy realmObject = new InventoryTimeScheduleTimeRealmProxy();
        // Cleared as soon as the proxy is bound, so later construction is not bound to this row.
        newObjectContext.clear();
        // Cached before the link is set, so a cycle back to this object finds this proxy instead
        // of creating another row.
        cache.put(object, realmObject);

        // The link is set through the proxy's setter after the row exists, because the builder
        // above staged only scalar columns. This path passes the caller's update flag on to the
        // linked copy.
        InventoryTimeInterval timeIntervalObj = object.realmGet$timeInterval();
        if (timeIntervalObj == null) {
            realmObject.realmSet$timeInterval(null);
        } else {
            InventoryTimeInterval cachetimeInterval = (InventoryTimeInterval) cache.get(timeIntervalObj);
            if (cachetimeInterval != null) {
                realmObject.realmSet$timeInterval(cachetimeInterval);
            } else {
                realmObject.realmSet$timeInterval(InventoryTimeIntervalRealmProxy.copyOrUpdate(realm, (InventoryTimeIntervalRealmProxy.InventoryTimeIntervalColumnInfo) realm.getSchema().getColumnInfo(InventoryTimeInterval.class), timeIntervalObj, update, cache, flags));
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a new row and returns its row index without building proxies. An object
     * already managed by a realm at the same path returns its own row index and nothing is
     * written. An id already in the table throws rather than overwriting.
     */
    public static long insert(Realm realm, InventoryTimeScheduleTime object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InventoryTimeScheduleTime.class);
        long tableNativePtr = table.getNativePtr();
        InventoryTimeScheduleTimeColumnInfo columnInfo = (InventoryTimeScheduleTimeColumnInfo) realm.getSchema().getColumnInfo(InventoryTimeScheduleTime.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        // Stays NO_MATCH unless the lookup finds an existing row with this id.
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
        }
        if (rowIndex != Table.NO_MATCH) {
            // Throws, so the code below only runs for an id not yet in the table. For example,
            // inserting id 7 twice fails on the second call.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Creates the row with its primary key set in one step; the remaining columns are filled
        // afterwards.
        rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
        // Cached before the link is resolved, so a linked insert that leads back here finds this
        // row index.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        // Null values are skipped, which leaves those columns of the new row unwritten.
        if (realmGet$key != null) {
            // The trailing false marks these as ordinary writes rather than default values.
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        Integer realmGet$minute = object.realmGet$minute();
        if (realmGet$minute != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteIndex, rowIndex, realmGet$minute.longValue(), false);
        }
        Integer realmGet$hour = object.realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour.longValue(), false);
        }
        Integer realmGet$dayOfWeek = object.realmGet$dayOfWeek();
        if (realmGet$dayOfWeek != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayOfWeekIndex, rowIndex, realmGet$dayOfWeek.longValue(), false);
        }
        Integer realmGet$day = object.realmGet$day();
        if (realmGet$day != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayIndex, rowIndex, realmGet$day.longValue(), false);
        }
        Integer realmGet$month = object.realmGet$month();
        if (realmGet$month != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthIndex, rowIndex, realmGet$month.longValue(), false);
        }
        Integer realmGet$second = object.realmGet$second();
        if (realmGet$second != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.secondIndex, rowIndex, realmGet$second.longValue(), false);
        }

        InventoryTimeInterval timeIntervalObj = object.realmGet$timeInterval();
        // A cached row index means the linked object was already handled in this operation.
        // Otherwise it is inserted now and the index it returns is used.
        if (timeIntervalObj != null) {
            Long cacheitemTime = cache.get(timeIntervalObj);
            if (cacheitemTime == null) {
                cacheitemTime = InventoryTimeIntervalRealmProxy.insert(realm, timeIntervalObj, cache);
            }
            // Stores the linked row index in this row's link column.
            Table.nativeSetLink(tableNativePtr, columnInfo.timeIntervalIndex, rowIndex, cacheitemTime, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert to each element, but looks up the table, native pointer and
     * column info only once. Elements already in cache are skipped, so passing the same object
     * twice writes it once. Every element must be an InventoryTimeScheduleTime or the cast throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InventoryTimeScheduleTime.class);
        long tableNativePtr = table.getNativePtr();
        InventoryTimeScheduleTimeColumnInfo columnInfo = (InventoryTimeScheduleTimeColumnInfo) realm.getSchema().getColumnInfo(InventoryTimeScheduleTime.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        InventoryTimeScheduleTime object = null;
        while (objects.hasNext()) {
            object = (InventoryTimeScheduleTime) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same realm file is recorded with its existing row
                    // index and is not written.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                // Fields are read through the RealmScheduleTimeModel interface, which each element
                // must implement or the cast throws ClassCastException.
                Object primaryKeyValue = ((RealmScheduleTimeModel) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, (long)((RealmScheduleTimeModel) object).realmGet$id());
                }
                if (rowIndex != Table.NO_MATCH) {
                    // A duplicate id throws at this element and ends the loop.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, ((RealmScheduleTimeModel) object).realmGet$id());
                cache.put(object, rowIndex);
                String realmGet$key = ((RealmScheduleTimeModel) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                Integer realmGet$minute = ((RealmScheduleTimeModel) object).realmGet$minute();
                if (realmGet$minute != null) {
                    // The Integer is unboxed and widened to long for the native call.
                    Table.nativeSetLong(tableNativePtr, columnInfo.minuteIndex, rowIndex, realmGet$minute, false);
                }
                Integer realmGet$hour = ((RealmScheduleTimeModel) object).realmGet$hour();
                if (realmGet$hour != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour, false);
                }
                Integer realmGet$dayOfWeek = ((RealmScheduleTimeModel) object).realmGet$dayOfWeek();
                if (realmGet$dayOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayOfWeekIndex, rowIndex, realmGet$dayOfWeek, false);
                }
                Integer realmGet$day = ((RealmScheduleTimeModel) object).realmGet$day();
                if (realmGet$day != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayIndex, rowIndex, realmGet$day, false);
                }
                Integer realmGet$month = ((RealmScheduleTimeModel) object).realmGet$month();
                if (realmGet$month != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthIndex, rowIndex, realmGet$month, false);
                }
                Integer realmGet$second = ((RealmScheduleTimeModel) object).realmGet$second();
                if (realmGet$second != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.secondIndex, rowIndex, realmGet$second, false);
                }

                InventoryTimeInterval timeIntervalObj = ((RealmScheduleTimeModel) object).realmGet$timeInterval();
                if (timeIntervalObj != null) {
                    Long cacheitemTime = cache.get(timeIntervalObj);
                    if (cacheitemTime == null) {
                        cacheitemTime = InventoryTimeIntervalRealmProxy.insert(realm, timeIntervalObj, cache);
                    }
                    // Links this row to the interval's row index through the Table instance
                    // obtained before the loop.
                    table.setLink(columnInfo.timeIntervalIndex, rowIndex, cacheitemTime, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of raising an
     * error. For example, when id 7 is present that row is reused; when id 8 is absent a row is
     * created.
     */
    public static long insertOrUpdate(Realm realm, InventoryTimeScheduleTime object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InventoryTimeScheduleTime.class);
        long tableNativePtr = table.getNativePtr();
        InventoryTimeScheduleTimeColumnInfo columnInfo = (InventoryTimeScheduleTimeColumnInfo) realm.getSchema().getColumnInfo(InventoryTimeScheduleTime.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
        }
        // A row is created only when the id is absent; in both cases every column of the row is
        // rewritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
        }
        // Cached before the link is handled so a cycle back to this object reuses this row index.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Nulls are written explicitly because a reused row may hold old values. For example,
            // a stored minute of 30 becomes null when the object's minute is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        Integer realmGet$minute = object.realmGet$minute();
        if (realmGet$minute != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteIndex, rowIndex, realmGet$minute.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minuteIndex, rowIndex, false);
        }
        Integer realmGet$hour = object.realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hourIndex, rowIndex, false);
        }
        Integer realmGet$dayOfWeek = object.realmGet$dayOfWeek();
        if (realmGet$dayOfWeek != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayOfWeekIndex, rowIndex, realmGet$dayOfWeek.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dayOfWeekIndex, rowIndex, false);
        }
        Integer realmGet$day = object.realmGet$day();
        if (realmGet$day != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayIndex, rowIndex, realmGet$day.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dayIndex, rowIndex, false);
        }
        Integer realmGet$month = object.realmGet$month();
        if (realmGet$month != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthIndex, rowIndex, realmGet$month.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthIndex, rowIndex, false);
        }
        Integer realmGet$second = object.realmGet$second();
        if (realmGet$second != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.secondIndex, rowIndex, realmGet$second.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secondIndex, rowIndex, false);
        }

        InventoryTimeInterval timeIntervalObj = object.realmGet$timeInterval();
        if (timeIntervalObj != null) {
            Long cacheitemTime = cache.get(timeIntervalObj);
            if (cacheitemTime == null) {
                // An interval not yet seen in this operation is itself upserted, keeping the
                // update behaviour for linked rows too.
                cacheitemTime = InventoryTimeIntervalRealmProxy.insertOrUpdate(realm, timeIntervalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeIntervalIndex, rowIndex, cacheitemTime, false);
        } else {
            // Clears any existing link when the object has no interval.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeIntervalIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate to each element, with the table and column lookups done once before
     * the loop. Elements already in cache are skipped, and each element's row index is recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InventoryTimeScheduleTime.class);
        long tableNativePtr = table.getNativePtr();
        InventoryTimeScheduleTimeColumnInfo columnInfo = (InventoryTimeScheduleTimeColumnInfo) realm.getSchema().getColumnInfo(InventoryTimeScheduleTime.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        InventoryTimeScheduleTime object = null;
        while (objects.hasNext()) {
            object = (InventoryTimeScheduleTime) objects.next();
            if (!cache.containsKey(object)) {
                // A managed object from the same realm file is only recorded, never rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmScheduleTimeModel) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, (long)((RealmScheduleTimeModel) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Reuses the row with the same id when one exists, so a later element with a
                    // repeated id overwrites an earlier one.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, ((RealmScheduleTimeModel) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((RealmScheduleTimeModel) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    // Written explicitly so a reused row loses a key it held before.
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                Integer realmGet$minute = ((RealmScheduleTimeModel) object).realmGet$minute();
                if (realmGet$minute != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minuteIndex, rowIndex, realmGet$minute, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minuteIndex, rowIndex, false);
                }
                Integer realmGet$hour = ((RealmScheduleTimeModel) object).realmGet$hour();
                if (realmGet$hour != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hourIndex, rowIndex, false);
                }
                Integer realmGet$dayOfWeek = ((RealmScheduleTimeModel) object).realmGet$dayOfWeek();
                if (realmGet$dayOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayOfWeekIndex, rowIndex, realmGet$dayOfWeek, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dayOfWeekIndex, rowIndex, false);
                }
                Integer realmGet$day = ((RealmScheduleTimeModel) object).realmGet$day();
                if (realmGet$day != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayIndex, rowIndex, realmGet$day, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dayIndex, rowIndex, false);
                }
                Integer realmGet$month = ((RealmScheduleTimeModel) object).realmGet$month();
                if (realmGet$month != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthIndex, rowIndex, realmGet$month, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monthIndex, rowIndex, false);
                }
                Integer realmGet$second = ((RealmScheduleTimeModel) object).realmGet$second();
                if (realmGet$second != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.secondIndex, rowIndex, realmGet$second, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.secondIndex, rowIndex, false);
                }

                InventoryTimeInterval timeIntervalObj = ((RealmScheduleTimeModel) object).realmGet$timeInterval();
                if (timeIntervalObj != null) {
                    Long cacheitemTime = cache.get(timeIntervalObj);
                    if (cacheitemTime == null) {
                        cacheitemTime = InventoryTimeIntervalRealmProxy.insertOrUpdate(realm, timeIntervalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.timeIntervalIndex, rowIndex, cacheitemTime, false);
                } else {
                    // Clears any existing link when the element has no interval.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.timeIntervalIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following the link down to maxDepth, and returns
     * null beyond that depth or for a null input. cache maps each managed object to its copy and
     * the shallowest depth it was filled at. For example, with maxDepth 0 the scalar fields are
     * copied and timeInterval comes from a call at depth 1, which returns null.
     */
    public static InventoryTimeScheduleTime createDetachedCopy(InventoryTimeScheduleTime realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InventoryTimeScheduleTime unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InventoryTimeScheduleTime();
            // Cached before the fields and the link are copied, so a cycle back to this object
            // returns this same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so its link reaches at least as
                // deep; it is reused as it is.
                return (InventoryTimeScheduleTime) cachedObject.object;
            }
            // Seen before only at a greater depth, so the same instance is refilled from here to
            // let its link go deeper. For example, cached at depth 2 and met again at depth 1:
            // minDepth drops to 1 and the fields are copied again.
            unmanagedObject = (InventoryTimeScheduleTime) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Copies every scalar column read from the managed object into the unmanaged one, keeping
        // nulls as nulls.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$minute(realmObject.realmGet$minute());
        unmanagedObject.realmSet$hour(realmObject.realmGet$hour());
        unmanagedObject.realmSet$dayOfWeek(realmObject.realmGet$dayOfWeek());
        unmanagedObject.realmSet$day(realmObject.realmGet$day());
        unmanagedObject.realmSet$month(realmObject.realmGet$month());
        unmanagedObject.realmSet$second(realmObject.realmGet$second());

        // Deep copy of timeInterval
        unmanagedObject.realmSet$timeInterval(InventoryTimeIntervalRealmProxy.createDetachedCopy(realmObject.realmGet$timeInterval(), currentDepth + 1, maxDepth, cache));

        // The returned object is not attached to any realm; changes to it do not reach the stored
        // row.
        return unmanagedObject;
    }

}
