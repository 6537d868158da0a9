/*
 * Maps the OrderDayOfWeekParLevel model onto a Realm table with four columns: an integer primary
 * key id, an integer orderDay, a double quantity and an integer productId. A proxy instance is
 * bound to one table row through proxyState, which realm$injectObjectContext fills from the
 * thread-local object context, and its getters and setters read and write that row after checking
 * the Realm is still usable. Static helpers move data in both directions: copyOrUpdate and the
 * insert and insertOrUpdate methods write plain objects into the table keyed by id, while
 * createDetachedCopy reads a managed object back into a plain one. Column positions come from
 * ColumnInfo, resolved by name against the live schema. The cache passed to each helper maps
 * source objects to their results within one call, so the same object is not written twice.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.internal.BaseColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;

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

public class OrderDayOfWeekParLevelProxy extends OrderDayOfWeekParLevel implements RealmObjectProxy, OrderDayOfWeekParLevelRealmInterface {

    /**
     * Holds the table column index of each persisted field, looked up by name so the getters and
     * setters never rely on a fixed column order; the 4 passed to super matches the four columns
     * registered in the constructor.
     */
    public static final class ColumnInfo extends BaseColumnInfo {
        public long orderDayIndex;
        public long quantityIndex;
        public long productIdIndex;
        public long idIndex;
        public long maxColumnIndex;

        public ColumnInfo(OsSchemaInfo schemaInfo) {
            super(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderDayOfWeekParLevel");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.orderDayIndex = addColumnDetails("orderDay", "orderDay", objectSchemaInfo);
            this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            // Kept so copyOrUpdate can pass it to OsObjectBuilder when it builds or updates a row.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one in rhs so an existing ColumnInfo can be
         * refreshed in place. Both arguments must be this ColumnInfo type or the casts throw
         * ClassCastException. Any index field added to this class must also be copied here, or it
         * stays stale after a refresh.
         */
        @Override
        public final void copy(BaseColumnInfo rhs, BaseColumnInfo dst) {
            ColumnInfo src = (ColumnInfo) rhs;
            ColumnInfo dstInfo = (ColumnInfo) dst;
            dstInfo.idIndex = src.idIndex;
            dstInfo.orderDayIndex = src.orderDayIndex;
            dstInfo.quantityIndex = src.quantityIndex;
            dstInfo.productIdIndex = src.productIdIndex;
            dstInfo.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and describes the table layout this proxy expects, with id
     * as the primary key.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; until then it is null, and every accessor that reads
     * a column index would throw NullPointerException.
     */
    public ColumnInfo columnInfo;
    public ProxyState<OrderDayOfWeekParLevel> proxyState;

    public OrderDayOfWeekParLevelProxy() {
        proxyState.setConstructionFinished();
    }


    /**
     * Binds this proxy to a row using the values a caller placed in the thread-local ObjectContext
     * just before construction, as copyOrUpdate does; the caller clears the context afterwards.
     * The early return keeps a second call from rebinding an already bound proxy to whatever row
     * the context holds at that moment.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<OrderDayOfWeekParLevel>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Checks that the Realm can still be used before the row is read, so reads fail fast
        // instead of touching a stale row.
        proxyState.realm.checkIfValid();
        // The column stores a 64-bit integer and the cast keeps only the low 32 bits, so only
        // values written as int through this class read back exactly.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // While the proxy is being built the call is ignored, so a default for id cannot replace
        // the primary key already stored in the row. After construction every call throws the
        // exception that createRealmException returns, so id cannot change once the row exists.
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }


    @Override
    @SuppressWarnings("cast")
    public int realmGet$orderDay() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.orderDayIndex);
    }

    @Override
    public void realmSet$orderDay(int value) {
        if (proxyState.underConstruction) {
            // During construction a value is written only when acceptDefaultValue is set.
            // copyOrUpdate sets it to false, so a default from the model cannot overwrite a value
            // that is already stored.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.orderDayIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction the write goes straight to the bound row after the validity check,
        // and Realm only accepts it inside a write transaction.
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.orderDayIndex, value);
    }


    @Override
    @SuppressWarnings("cast")
    public double realmGet$quantity() {
        proxyState.realm.checkIfValid();
        // The column is a double, so unlike the integer getters nothing is lost in the cast.
        return (double) proxyState.row.getDouble(columnInfo.quantityIndex);
    }

    @Override
    public void realmSet$quantity(double value) {
        // Follows the same construction and default-value rules as realmSet$orderDay, but writes a
        // double column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.quantityIndex, value);
    }


    @Override
    @SuppressWarnings("cast")
    public int realmGet$productId() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.productIdIndex);
    }

    @Override
    public void realmSet$productId(int value) {
        // Follows the same construction and default-value rules as realmSet$orderDay, but for the
        // productId column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.productIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.productIdIndex, value);
    }


    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 4 matches the four persisted properties added below. Only id is flagged as
        // primary key and indexed, and all four are marked required, so none of them can hold
        // null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderDayOfWeekParLevel", 4, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("orderDay", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("productId", RealmFieldType.INTEGER, false, false, true);

        return builder.build();
    }

    /**
     * Resolves column indices against the schema info it is given, which may order the columns
     * differently from the expected layout in schemaInfo.
     */
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    /**
     * Returns null when realmObject is null or currentDepth is past maxDepth. The cache maps each
     * managed object to its plain copy and the smallest depth at which it was copied. For example,
     * if an object is first copied at depth 2 and then met again at depth 1, then 1 < 2, so its
     * fields are copied again and minDepth becomes 1; a later visit at depth 3 returns the cached
     * copy unchanged.
     */
    public static OrderDayOfWeekParLevel createDetachedCopy(OrderDayOfWeekParLevel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData<RealmModel>) cache.get(realmObject);
        OrderDayOfWeekParLevel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new OrderDayOfWeekParLevel();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (OrderDayOfWeekParLevel) cachedObject.object;
            }
            unmanagedObject = (OrderDayOfWeekParLevel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$orderDay(realmObject.realmGet$orderDay());
        unmanagedObject.realmSet$quantity(realmObject.realmGet$quantity());
        unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
        return unmanagedObject;
    }

    public static OrderDayOfWeekParLevel copyOrUpdate(Realm realm, ColumnInfo columnInfo, OrderDayOfWeekParLevel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a Realm on another thread causes an
        // IllegalArgumentException; one managed by a Realm with the same path is returned as it
        // is, with no copy made.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = objProxy.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }

            }
        }
        BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
        // A cache hit returns the proxy made earlier in this call, so a source object referenced
        // more than once maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderDayOfWeekParLevel) cachedRealmObject;
        }

        OrderDayOfWeekParLevel realmObject = null;
        boolean canUpdate = update;
        // With update set, the row is looked up by id; if no row has that id the method falls back
        // to creating one. If a row is found, a proxy is bound to it through the object context.
        if (canUpdate) {
            Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    // Defaults are refused while the proxy is built, so constructing it cannot
                    // change the stored row.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = Collections.<String>emptyList();
                    realmObject = new OrderDayOfWeekParLevelProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Runs in finally so the thread-local context is cleared even if construction
                    // throws, and is never left pointing at this row.
                    objectContext.clear();
                }
            }
        }

        // All four fields, id included, are written over the matched row in one builder call, and
        // the import flags are passed on unchanged.
        if (canUpdate) {
            Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.addInteger(columnInfo.orderDayIndex, Integer.valueOf(object.realmGet$orderDay()));
            builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
            builder.addInteger(columnInfo.productIdIndex, Integer.valueOf(object.realmGet$productId()));
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (OrderDayOfWeekParLevel) cachedObject;
            } else {
                // Creates a new row from the four fields, then binds a fresh proxy to it. Column
                // info is fetched again from the schema after checkColumnInfo, not taken from the
                // columnInfo argument.
                Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.addInteger(columnInfo.orderDayIndex, Integer.valueOf(object.realmGet$orderDay()));
                builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
                builder.addInteger(columnInfo.productIdIndex, Integer.valueOf(object.realmGet$productId()));
                UncheckedRow row = builder.createNewObject();
                BaseRealm.ObjectContext newObjectContext = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkColumnInfo();
                BaseColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(OrderDayOfWeekParLevel.class);
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = Collections.<String>emptyList();
                OrderDayOfWeekParLevelProxy proxy = new OrderDayOfWeekParLevelProxy();
                newObjectContext.clear();
                // Registering the proxy lets later references to the same source object in this
                // call resolve to this row.
                cache.put(object, proxy);
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Returns the row index of the object's row. An object already managed by a Realm with the
     * same path returns its current row index and nothing is written. Otherwise the row is found
     * by id, and an existing id makes throwDuplicatePrimaryKeyException run, so this method never
     * overwrites. For example, inserting id 7 when no row has id 7 creates that row and then sets
     * the other three columns.
     */
    public static long insert(Realm realm, OrderDayOfWeekParLevel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(OrderDayOfWeekParLevel.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The mapping is recorded before the remaining columns are set, and the same row index is
        // returned.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderDayIndex, rowIndex, object.realmGet$orderDay(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        return rowIndex;
    }

    /**
     * Resolves the table and column info once and reuses them for every element. Every element
     * must be an OrderDayOfWeekParLevel or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(OrderDayOfWeekParLevel.class);
        long pkColumnIndex = columnInfo.idIndex;
        OrderDayOfWeekParLevel object = null;
        while (objects.hasNext()) {
            object = (OrderDayOfWeekParLevel) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator is
            // written only once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.orderDayIndex, rowIndex, object.realmGet$orderDay(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
            }
        }
    }

    /**
     * Works like the single-object insert, except that an existing row with the same id is
     * overwritten instead of raising an error. For example, if id 7 is stored at row 3, then
     * orderDay, quantity and productId in row 3 are replaced and 3 is returned.
     */
    public static long insertOrUpdate(Realm realm, OrderDayOfWeekParLevel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(OrderDayOfWeekParLevel.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderDayIndex, rowIndex, object.realmGet$orderDay(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each element. Two distinct objects with
     * the same id land on the same row, and the one that comes later in the iterator sets the
     * final values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(OrderDayOfWeekParLevel.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(OrderDayOfWeekParLevel.class);
        long pkColumnIndex = columnInfo.idIndex;
        OrderDayOfWeekParLevel object = null;
        while (objects.hasNext()) {
            object = (OrderDayOfWeekParLevel) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.orderDayIndex, rowIndex, object.realmGet$orderDay(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // The helpers above read this to tell a managed object, one with a non-null realm, from a
        // plain one.
        return proxyState;
    }

    @Override
    public String toString() {
        // An invalid object is reported without any column being read, so no accessor runs on an
        // unusable row.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("OrderDayOfWeekParLevel = proxy[", "{id:");
        // Each field is appended as its name and value inside braces, with a comma between fields.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDay:");
        stringBuilder.append(realmGet$orderDay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        return InventoryUtils.appendTwoStrings(stringBuilder, "}", "]");
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, the table name and the row index, not from field
        // values, so it stays the same when the row's values change and agrees with equals.
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; for row 5 the high half is 0, so this adds 5 ^ 0
        // = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only this exact proxy class can match, so a plain OrderDayOfWeekParLevel with the same
        // values is never equal to a proxy.
        if (o == null || OrderDayOfWeekParLevelProxy.class != o.getClass()) return false;

        OrderDayOfWeekParLevelProxy aOrderDayOfWeekParLevel = (OrderDayOfWeekParLevelProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aOrderDayOfWeekParLevel.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aOrderDayOfWeekParLevel.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies with the same path and table but different rows are unequal even when all
        // their field values match.
        if (proxyState.row.getIndex() != aOrderDayOfWeekParLevel.proxyState.row.getIndex()) return false;

        return true;
    }

}
