/*
 * Maps OrderItemSplitInfo objects onto rows of a Realm table. The static block declares eleven
 * columns, OrderItemSplitInfoColumnInfo turns their names into column indices, and each
 * realmGet$/realmSet$ pair reads or writes the bound row through proxyState after checking the
 * owning Realm. A proxy is only usable once realm$injectObjectContext has copied the Realm, row,
 * column info and flags from the thread-local BaseRealm.objectContext, so callers set that
 * context, construct the proxy, then clear the context. The static copyOrUpdate,
 * createDetachedCopy, insert and insertOrUpdate methods move whole objects between unmanaged and
 * managed form. Each passes an identity cache into the matching OrderItemEntityProxy method, so a
 * linked order item that was already handled is reused.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses the model so a managed row can be handed out wherever an OrderItemSplitInfo is
 * expected. Its accessors override the model's, so field access goes to the bound table row
 * instead of to Java fields.
 */
public class OrderItemSplitInfoProxy extends OrderItemSplitInfo implements RealmObjectProxy, OrderItemSplitInfoRealmInterface {

    /**
     * Built once by the static block. The property names registered there must match the names
     * that OrderItemSplitInfoColumnInfo looks up, because indices are resolved by name.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;
    /**
     * Null until realm$injectObjectContext runs. Every accessor dereferences it to find its
     * column, so accessing a field before injection fails.
     */
    public OrderItemSplitInfoColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the under-construction flag, the accept-default-value flag and the
     * excluded field names. It stays null until injection, and the constructor and every accessor
     * assume it is set.
     */
    public ProxyState<OrderItemSplitInfo> proxyState;

    static {
        // The 11 here is the number of persisted properties and must stay equal to the eleven add
        // calls below and to super(11, true) in the column info. The 0 means no computed
        // properties.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderItemSplitInfo", 11, 0);
        // The three true flags make id the primary key, indexed and required. This is why it maps
        // to a plain int and why realmSet$id refuses changes once the object exists.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // This column is nullable, so its accessors use Double and test isNull before reading. The
        // same holds for deliveredQuantity, orderQuantity and suggestedQuantity.
        builder.addPersistedProperty("caseFactor", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("deliveredQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orderQuantity", RealmFieldType.DOUBLE, false, false, false);
        // This column is required, as is estimatedOnHandQuantity. Their accessors use a primitive
        // double with no null branch, and insert writes them unconditionally instead of skipping
        // null.
        builder.addPersistedProperty("onHandQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("estimatedOnHandQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("productStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("suggestedQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        // Stores a link to one OrderItemEntity row rather than a copy of its fields. Reads resolve
        // the link through Realm.get, and writes store the target proxy's row index.
        builder.addPersistedLinkProperty("orderItem", RealmFieldType.OBJECT, "OrderItemEntity");
        SCHEMA_INFO = builder.build();
    }

    @SuppressWarnings("all")
    public static final class OrderItemSplitInfoColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long caseFactorColumnIndex;
        public long deliveredQuantityColumnIndex;
        public long nameColumnIndex;
        public long orderQuantityColumnIndex;
        public long onHandQuantityColumnIndex;
        public long estimatedOnHandQuantityColumnIndex;
        public long productStatusColumnIndex;
        public long suggestedQuantityColumnIndex;
        public long typeColumnIndex;
        public long orderItemColumnIndex;
        /**
         * Taken from the schema after all columns are registered and passed to OsObjectBuilder as
         * its column range. It must be refreshed together with the other indices, which copy does.
         */
        public long maxColumnIndex;

        public OrderItemSplitInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 11 must match the number of addColumnDetails calls that follow. A column added
            // without raising it would no longer fit the declared size.
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderItemSplitInfo");
            // The Java field name and the internal column name are identical for every property.
            // Renaming the field in one place only would make getObjectSchemaInfo-based lookup
            // miss the column.
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.caseFactorColumnIndex = addColumnDetails("caseFactor", "caseFactor", objectSchemaInfo);
            this.deliveredQuantityColumnIndex = addColumnDetails("deliveredQuantity", "deliveredQuantity", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.orderQuantityColumnIndex = addColumnDetails("orderQuantity", "orderQuantity", objectSchemaInfo);
            this.onHandQuantityColumnIndex = addColumnDetails("onHandQuantity", "onHandQuantity", objectSchemaInfo);
            this.estimatedOnHandQuantityColumnIndex = addColumnDetails("estimatedOnHandQuantity", "estimatedOnHandQuantity", objectSchemaInfo);
            this.productStatusColumnIndex = addColumnDetails("productStatus", "productStatus", objectSchemaInfo);
            this.suggestedQuantityColumnIndex = addColumnDetails("suggestedQuantity", "suggestedQuantity", objectSchemaInfo);
            this.typeColumnIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.orderItemColumnIndex = addColumnDetails("orderItem", "orderItem", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OrderItemSplitInfoColumnInfo src = (OrderItemSplitInfoColumnInfo) rawSrc;
            final OrderItemSplitInfoColumnInfo dst = (OrderItemSplitInfoColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.caseFactorColumnIndex = src.caseFactorColumnIndex;
            dst.deliveredQuantityColumnIndex = src.deliveredQuantityColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.orderQuantityColumnIndex = src.orderQuantityColumnIndex;
            dst.onHandQuantityColumnIndex = src.onHandQuantityColumnIndex;
            dst.estimatedOnHandQuantityColumnIndex = src.estimatedOnHandQuantityColumnIndex;
            dst.productStatusColumnIndex = src.productStatusColumnIndex;
            dst.suggestedQuantityColumnIndex = src.suggestedQuantityColumnIndex;
            dst.typeColumnIndex = src.typeColumnIndex;
            dst.orderItemColumnIndex = src.orderItemColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * The body assumes proxyState is already non-null. realm$injectObjectContext is the shown
     * method that sets it, and it must run before this line or setConstructionFinished fails.
     * Until this call, setters take their under-construction branch.
     */
    public OrderItemSplitInfoProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes a second call harmless, so a proxy that is already bound keeps
        // its row and Realm.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast only succeeds if the context was set with OrderItemSplitInfoColumnInfo.
        // copyOrUpdate passes either its own columnInfo argument or the schema's info for
        // OrderItemSplitInfo.
        this.columnInfo = (OrderItemSplitInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<OrderItemSplitInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two flags are captured here and consulted later. realmSet$* in the
        // under-construction branch uses acceptDefaultValue, and realmSet$orderItem also uses the
        // excluded field names.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Every getter starts with this Realm check, so reading a field fails there instead of
        // touching a row whose Realm can no longer be used.
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long, and the cast keeps only its low 32 bits. For example, a stored
        // 4294967297 would be returned as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // This is a primary key field. Once set, it is illegal to change it
        if (proxyState.isUnderConstruction()) {
            // Returning silently lets an assignment of id made during construction pass without
            // error. The value is not written, so the row keeps the key it was created with.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The exception is thrown even when the new value equals the stored one, since no
        // comparison is made.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$caseFactor() {
        // isNull lets a stored null be returned as null instead of a number, which a bare
        // getDouble could not express.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.caseFactorColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.caseFactorColumnIndex);
    }

    @Override
    public void realmSet$caseFactor(Double value) {
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, any assignment made while the
            // object is still being built is dropped. This keeps construction from overwriting
            // what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value. null goes to setNull
                // because setDouble takes an unboxed value.
                row.getTable().setNull(columnInfo.caseFactorColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.caseFactorColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caseFactorColumnIndex);
        } else {
            // The explicit cast unboxes value, which is safe only because the null case was
            // handled on the branch above.
            proxyState.getRow$realm().setDouble(columnInfo.caseFactorColumnIndex, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$deliveredQuantity() {
        // Reads the same way as caseFactor, with isNull checked first so an absent delivered
        // quantity stays null.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveredQuantityColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.deliveredQuantityColumnIndex);
    }

    @Override
    public void realmSet$deliveredQuantity(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveredQuantityColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.deliveredQuantityColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveredQuantityColumnIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.deliveredQuantityColumnIndex, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the Double columns, no isNull test is made before reading this string column. The
        // value from getString is returned after a cast.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumnIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$orderQuantity() {
        // orderQuantity is nullable like caseFactor, so a missing order quantity reads back as
        // null rather than 0.0.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderQuantityColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.orderQuantityColumnIndex);
    }

    @Override
    public void realmSet$orderQuantity(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderQuantityColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.orderQuantityColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderQuantityColumnIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.orderQuantityColumnIndex, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$onHandQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is required, so the value is returned directly. There is no null case, and an
        // unset row reads as whatever the column holds.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.onHandQuantityColumnIndex);
    }

    @Override
    public void realmSet$onHandQuantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.onHandQuantityColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.onHandQuantityColumnIndex, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$estimatedOnHandQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        // Same as onHandQuantity: a required double read without a null check.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.estimatedOnHandQuantityColumnIndex);
    }

    @Override
    public void realmSet$estimatedOnHandQuantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.estimatedOnHandQuantityColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.estimatedOnHandQuantityColumnIndex, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$productStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // productStatus is a nullable string read without an isNull test, like name.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productStatusColumnIndex);
    }

    @Override
    public void realmSet$productStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productStatusColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productStatusColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productStatusColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productStatusColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$suggestedQuantity() {
        // The nullable suggested quantity reads back as null when unset, following the caseFactor
        // pattern.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.suggestedQuantityColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.suggestedQuantityColumnIndex);
    }

    @Override
    public void realmSet$suggestedQuantity(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.suggestedQuantityColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.suggestedQuantityColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.suggestedQuantityColumnIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.suggestedQuantityColumnIndex, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        // Reads the nullable type column as a string, with no isNull test.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColumnIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.typeColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColumnIndex, value);
        }
    }

    @Override
    public OrderItemEntity realmGet$orderItem() {
        // Returns null for an empty link. Otherwise it builds a managed OrderItemEntity for the
        // linked row, with defaults not accepted and no excluded fields.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.orderItemColumnIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(OrderItemEntity.class, proxyState.getRow$realm().getLink(columnInfo.orderItemColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$orderItem(OrderItemEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            // An excluded orderItem leaves the link untouched while the object is being built.
            if (proxyState.getExcludeFields$realm().contains("orderItem")) return;
            if (value != null && !RealmObject.isManaged(value)) {
                // copyToRealm turns the unmanaged entity into a managed one. From this point the
                // value is a proxy whose row index can be stored.
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm((OrderItemEntity) value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.orderItemColumnIndex);
            } else {
                // checkValidObject runs before the cast. The cast to RealmObjectProxy below needs
                // a managed proxy to read its row index.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.orderItemColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        // After construction, no copyToRealm step runs, so value goes straight to
        // checkValidObject. Only a managed proxy can supply the row index that setLink needs.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.orderItemColumnIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.orderItemColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Called with the Realm's schema info to build the index cache that copyOrUpdate and the
     * accessors rely on.
     */
    public static OrderItemSplitInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderItemSplitInfoColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for the given one. With update true and a row whose id matches,
     * that row is overwritten. Otherwise a new row is created. The cache maps source objects to
     * their managed copies for the whole recursive copy, so a linked OrderItemEntity reached twice
     * maps to one row.
     */
    public static OrderItemSplitInfo copyOrUpdate(Realm realm, OrderItemSplitInfoColumnInfo columnInfo, OrderItemSplitInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy that belongs to another thread's Realm is rejected. One that already lives in a
        // Realm at the same path is returned unchanged. A proxy from a different path is copied
        // like an unmanaged object.
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied earlier in the same operation, so that
        // copy is returned instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderItemSplitInfo) cachedRealmObject;
        }
        OrderItemSplitInfo realmObject = null;
        boolean canUpdate = update;
        // With update requested, the id picks the target. For example, id 7 found at row 3 binds a
        // proxy to row 3, and the builder then overwrites its columns. If id 7 is absent,
        // canUpdate becomes false and a new row is created instead.
        if (canUpdate) {
            Table table = realm.getTable(OrderItemSplitInfo.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is set only long enough for the constructor to pick it up.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new OrderItemSplitInfoProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Clearing the context in finally keeps a failed construction from leaving the
                    // thread-local context bound to this row.
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            Table table = realm.getTable(OrderItemSplitInfo.class);
            // Collects column values before touching the row. flags carries the import flags into
            // the builder.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
            builder.addDouble(columnInfo.caseFactorColumnIndex, object.realmGet$caseFactor());
            builder.addDouble(columnInfo.deliveredQuantityColumnIndex, object.realmGet$deliveredQuantity());
            builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
            builder.addDouble(columnInfo.orderQuantityColumnIndex, object.realmGet$orderQuantity());
            builder.addDouble(columnInfo.onHandQuantityColumnIndex, object.realmGet$onHandQuantity());
            builder.addDouble(columnInfo.estimatedOnHandQuantityColumnIndex, object.realmGet$estimatedOnHandQuantity());
            builder.addString(columnInfo.productStatusColumnIndex, object.realmGet$productStatus());
            builder.addDouble(columnInfo.suggestedQuantityColumnIndex, object.realmGet$suggestedQuantity());
            builder.addString(columnInfo.typeColumnIndex, object.realmGet$type());

            // A linked entity that was already copied is taken from the cache. Otherwise it is
            // copied recursively with update true, which matches update here, since this branch
            // needs update to be true.
            OrderItemEntity orderitemObj = object.realmGet$orderItem();
            if (orderitemObj == null) {
                builder.addNull(columnInfo.orderItemColumnIndex);
            } else {
                OrderItemEntity cacheorderItem = (OrderItemEntity) cache.get(orderitemObj);
                if (cacheorderItem != null) {
                    builder.addObject(columnInfo.orderItemColumnIndex, cacheorderItem);
                } else {
                    builder.addObject(columnInfo.orderItemColumnIndex, OrderItemEntityProxy.copyOrUpdate(realm, (OrderItemEntityProxy.OrderItemEntityColumnInfo) realm.getSchema().getColumnInfo(OrderItemEntity.class), orderitemObj, true, cache, flags));
                }
            }
            // Applies every collected value to the row that already holds this id, including the
            // link and any null columns.
            builder.updateExistingObject();
        } else {
            // This second cache lookup covers the path where update was not requested or the id
            // was not found.
            final RealmObjectProxy proxy = cache.get(object);
            if (proxy != null) {
                realmObject = (OrderItemSplitInfo) proxy;
            } else {
                Table table = realm.getTable(OrderItemSplitInfo.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
                builder.addDouble(columnInfo.caseFactorColumnIndex, object.realmGet$caseFactor());
                builder.addDouble(columnInfo.deliveredQuantityColumnIndex, object.realmGet$deliveredQuantity());
                builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
                builder.addDouble(columnInfo.orderQuantityColumnIndex, object.realmGet$orderQuantity());
                builder.addDouble(columnInfo.onHandQuantityColumnIndex, object.realmGet$onHandQuantity());
                builder.addDouble(columnInfo.estimatedOnHandQuantityColumnIndex, object.realmGet$estimatedOnHandQuantity());
                builder.addString(columnInfo.productStatusColumnIndex, object.realmGet$productStatus());
                builder.addDouble(columnInfo.suggestedQuantityColumnIndex, object.realmGet$suggestedQuantity());
                builder.addString(columnInfo.typeColumnIndex, object.realmGet$type());

                // Create the underlying object and cache it before setting any object references
                // This will allow us to break any circular dependencies by using the object cache.
                Row row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                // Column info comes from the schema here, not from the columnInfo argument. The
                // context is cleared straight after construction.
                newObjectContext.set(realm, row, realm.getSchema().getColumnInfo(OrderItemSplitInfo.class), false, Collections.<String>emptyList());
                OrderItemSplitInfoProxy realmObjectCopy = new OrderItemSplitInfoProxy();
                newObjectContext.clear();
                // Caching happens before the link is followed, so a path that leads back to this
                // object finds this copy instead of recursing again.
                cache.put(object, realmObjectCopy);

                // Finally add the field that references another Realm object
                OrderItemEntity orderitemObj = object.realmGet$orderItem();
                if (orderitemObj == null) {
                    // The proxy is already constructed, so this takes the setter's normal branch
                    // and nullifies the link.
                    realmObjectCopy.realmSet$orderItem(null);
                } else {
                    OrderItemEntity cacheorderItem = (OrderItemEntity) cache.get(orderitemObj);
                    if (cacheorderItem != null) {
                        realmObjectCopy.realmSet$orderItem(cacheorderItem);
                    } else {
                        // Missing links are copied with the caller's update flag, so a linked
                        // entity with a known id may be updated instead of duplicated.
                        realmObjectCopy.realmSet$orderItem(OrderItemEntityProxy.copyOrUpdate(realm, (OrderItemEntityProxy.OrderItemEntityColumnInfo) realm.getSchema().getColumnInfo(OrderItemEntity.class), orderitemObj, update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged copy that follows links down to maxDepth. Beyond maxDepth, or for a null
     * input, it returns null. For example, with maxDepth 1, the top object copied at depth 0 gets
     * its orderItem copied at depth 1, and links below that are cut off as null.
     */
    public static OrderItemSplitInfo createDetachedCopy(OrderItemSplitInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            // The cache is keyed by the managed object and records the smallest depth at which a
            // copy was filled.
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            OrderItemSplitInfo unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new OrderItemSplitInfo();
                // The copy is cached before any field is read, so a link that leads back to this
                // object reuses it instead of looping.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // Reuse the copy made at a lower or equal depth
                if (currentDepth >= cachedObject.minDepth) {
                    return (OrderItemSplitInfo) cachedObject.object;
                }
                unmanagedObject = (OrderItemSplitInfo) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$caseFactor(realmObject.realmGet$caseFactor());
            unmanagedObject.realmSet$deliveredQuantity(realmObject.realmGet$deliveredQuantity());
            unmanagedObject.realmSet$name(realmObject.realmGet$name());
            unmanagedObject.realmSet$orderQuantity(realmObject.realmGet$orderQuantity());
            unmanagedObject.realmSet$onHandQuantity(realmObject.realmGet$onHandQuantity());
            unmanagedObject.realmSet$estimatedOnHandQuantity(realmObject.realmGet$estimatedOnHandQuantity());
            unmanagedObject.realmSet$productStatus(realmObject.realmGet$productStatus());
            unmanagedObject.realmSet$suggestedQuantity(realmObject.realmGet$suggestedQuantity());
            unmanagedObject.realmSet$type(realmObject.realmGet$type());
            // The depth rises by one for the link. When currentDepth + 1 exceeds maxDepth, the
            // nested call's result is stored in orderItem.
            unmanagedObject.realmSet$orderItem(OrderItemEntityProxy.createDetachedCopy(realmObject.realmGet$orderItem(), currentDepth + 1, maxDepth, cache));
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Writes an object straight into the table through native calls and returns its row index.
     * Unlike insertOrUpdate, an existing row with the same id is an error, not a target. The cache
     * maps each object to its row index across the recursive insert of linked entities.
     */
    public static long insert(Realm realm, OrderItemSplitInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy already in a Realm at the same path is not copied. Its current row index is
            // returned as is.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(OrderItemSplitInfo.class);
        long tableNativePtr = table.getNativePtr();
        OrderItemSplitInfoColumnInfo columnInfo = (OrderItemSplitInfoColumnInfo) realm.getSchema().getColumnInfo(OrderItemSplitInfo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        // id is an int, so the boxed key is never null and the lookup below always runs.
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : Table.NO_MATCH;
        if (rowIndex != Table.NO_MATCH) {
            // For example, inserting an object with id 5 when a row with id 5 exists throws here,
            // before any column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its key already set, which is why realmSet$id never needs to
        // write it.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Recording the row before following orderItem lets a link path that returns to this
        // object reuse the new row.
        cache.put(object, rowIndex);
        Double caseFactor = object.realmGet$caseFactor();
        // A null Double or String is skipped rather than written, so those columns keep whatever
        // the freshly created row holds.
        if (caseFactor != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorColumnIndex, rowIndex, caseFactor, false);
        }
        Double deliveredQuantity = object.realmGet$deliveredQuantity();
        if (deliveredQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityColumnIndex, rowIndex, deliveredQuantity, false);
        }
        String name = object.realmGet$name();
        if (name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, name, false);
        }
        Double orderQuantity = object.realmGet$orderQuantity();
        if (orderQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityColumnIndex, rowIndex, orderQuantity, false);
        }
        // The two required columns are written without a null test, because their getters return
        // primitive doubles.
        Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityColumnIndex, rowIndex, object.realmGet$onHandQuantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedOnHandQuantityColumnIndex, rowIndex, object.realmGet$estimatedOnHandQuantity(), false);
        String productStatus = object.realmGet$productStatus();
        if (productStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productStatusColumnIndex, rowIndex, productStatus, false);
        }
        Double suggestedQuantity = object.realmGet$suggestedQuantity();
        if (suggestedQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityColumnIndex, rowIndex, suggestedQuantity, false);
        }
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, type, false);
        }
        OrderItemEntity orderitemObj = object.realmGet$orderItem();
        if (orderitemObj != null) {
            // A linked entity already in the cache is not inserted again. Otherwise the recursive
            // insert returns its row index, which becomes the link target.
            Long cacheorderItem = cache.get(orderitemObj);
            if (cacheorderItem == null) {
                cacheorderItem = OrderItemEntityProxy.insert(realm, orderitemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderItemColumnIndex, rowIndex, cacheorderItem, false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but a row with the same id is reused instead of causing an error, and the
     * object's values replace that row's. Every nullable column is written, so a null in the
     * object clears a value the row held before.
     */
    public static long insertOrUpdate(Realm realm, OrderItemSplitInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(OrderItemSplitInfo.class);
        long tableNativePtr = table.getNativePtr();
        OrderItemSplitInfoColumnInfo columnInfo = (OrderItemSplitInfoColumnInfo) realm.getSchema().getColumnInfo(OrderItemSplitInfo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // As in insert, the boxed int is never null, so this lookup always runs. The new row is
        // created only when no row has the id.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The object is cached whether its row was found or newly created, before the link is
        // followed.
        cache.put(object, rowIndex);
        Double caseFactor = object.realmGet$caseFactor();
        if (caseFactor != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorColumnIndex, rowIndex, caseFactor, false);
        } else {
            // For example, an existing row with caseFactor 2.0 and an object whose caseFactor is
            // null ends with a null caseFactor. Plain insert would have skipped the write instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.caseFactorColumnIndex, rowIndex, false);
        }
        Double deliveredQuantity = object.realmGet$deliveredQuantity();
        if (deliveredQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityColumnIndex, rowIndex, deliveredQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveredQuantityColumnIndex, rowIndex, false);
        }
        String name = object.realmGet$name();
        if (name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        Double orderQuantity = object.realmGet$orderQuantity();
        if (orderQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityColumnIndex, rowIndex, orderQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderQuantityColumnIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityColumnIndex, rowIndex, object.realmGet$onHandQuantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedOnHandQuantityColumnIndex, rowIndex, object.realmGet$estimatedOnHandQuantity(), false);
        String productStatus = object.realmGet$productStatus();
        if (productStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productStatusColumnIndex, rowIndex, productStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productStatusColumnIndex, rowIndex, false);
        }
        Double suggestedQuantity = object.realmGet$suggestedQuantity();
        if (suggestedQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityColumnIndex, rowIndex, suggestedQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suggestedQuantityColumnIndex, rowIndex, false);
        }
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
        }
        OrderItemEntity orderitemObj = object.realmGet$orderItem();
        if (orderitemObj != null) {
            Long cacheorderItem = cache.get(orderitemObj);
            if (cacheorderItem == null) {
                // Linked entities go through insertOrUpdate too, so an entity whose key already
                // exists is updated rather than rejected.
                cacheorderItem = OrderItemEntityProxy.insertOrUpdate(realm, orderitemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderItemColumnIndex, rowIndex, cacheorderItem, false);
        } else {
            // An absent orderItem clears any link the row had before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderItemColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, its native pointer and the column info are fetched once for
     * the whole iterator. Every element is cast to OrderItemSplitInfo, so an element of another
     * model type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(OrderItemSplitInfo.class);
        long tableNativePtr = table.getNativePtr();
        OrderItemSplitInfoColumnInfo columnInfo = (OrderItemSplitInfoColumnInfo) realm.getSchema().getColumnInfo(OrderItemSplitInfo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            OrderItemSplitInfo object = (OrderItemSplitInfo) objects.next();
            // Objects already in the cache are skipped. The same instance appearing twice in the
            // iterator is written once, instead of failing the duplicate-key check on its second
            // pass.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A same-path proxy is recorded with its own row index so later links to it
                    // resolve, and nothing is written for it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : Table.NO_MATCH;
            if (rowIndex != Table.NO_MATCH) {
                // Two different objects with the same id still throw here. The cache only prevents
                // the same instance from colliding with itself.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            cache.put(object, rowIndex);
            Double caseFactor = object.realmGet$caseFactor();
            if (caseFactor != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorColumnIndex, rowIndex, caseFactor, false);
            }
            Double deliveredQuantity = object.realmGet$deliveredQuantity();
            if (deliveredQuantity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityColumnIndex, rowIndex, deliveredQuantity, false);
            }
            String name = object.realmGet$name();
            if (name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, name, false);
            }
            Double orderQuantity = object.realmGet$orderQuantity();
            if (orderQuantity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityColumnIndex, rowIndex, orderQuantity, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityColumnIndex, rowIndex, object.realmGet$onHandQuantity(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedOnHandQuantityColumnIndex, rowIndex, object.realmGet$estimatedOnHandQuantity(), false);
            String productStatus = object.realmGet$productStatus();
            if (productStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productStatusColumnIndex, rowIndex, productStatus, false);
            }
            Double suggestedQuantity = object.realmGet$suggestedQuantity();
            if (suggestedQuantity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityColumnIndex, rowIndex, suggestedQuantity, false);
            }
            String type = object.realmGet$type();
            if (type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, type, false);
            }
            OrderItemEntity orderitemObj = object.realmGet$orderItem();
            if (orderitemObj != null) {
                Long cacheorderItem = cache.get(orderitemObj);
                if (cacheorderItem == null) {
                    // Missing linked entities are inserted through the single-object insert, which
                    // shares this cache.
                    cacheorderItem = OrderItemEntityProxy.insert(realm, orderitemObj, cache);
                }
                table.setLink(columnInfo.orderItemColumnIndex, rowIndex, cacheorderItem, false);
            }
        }
    }

    /**
     * Bulk form of insertOrUpdate. It creates rows only for ids not yet present and rewrites every
     * column of each processed row, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(OrderItemSplitInfo.class);
        long tableNativePtr = table.getNativePtr();
        OrderItemSplitInfoColumnInfo columnInfo = (OrderItemSplitInfoColumnInfo) realm.getSchema().getColumnInfo(OrderItemSplitInfo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            OrderItemSplitInfo object = (OrderItemSplitInfo) objects.next();
            // Skipping cached objects keeps an object that was reached earlier through a link from
            // being written a second time.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Object primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            // For an id already in the table, the existing row is kept and overwritten field by
            // field below.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            Double caseFactor = object.realmGet$caseFactor();
            if (caseFactor != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorColumnIndex, rowIndex, caseFactor, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.caseFactorColumnIndex, rowIndex, false);
            }
            Double deliveredQuantity = object.realmGet$deliveredQuantity();
            if (deliveredQuantity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityColumnIndex, rowIndex, deliveredQuantity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveredQuantityColumnIndex, rowIndex, false);
            }
            String name = object.realmGet$name();
            if (name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
            }
            Double orderQuantity = object.realmGet$orderQuantity();
            if (orderQuantity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityColumnIndex, rowIndex, orderQuantity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderQuantityColumnIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityColumnIndex, rowIndex, object.realmGet$onHandQuantity(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedOnHandQuantityColumnIndex, rowIndex, object.realmGet$estimatedOnHandQuantity(), false);
            String productStatus = object.realmGet$productStatus();
            if (productStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productStatusColumnIndex, rowIndex, productStatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productStatusColumnIndex, rowIndex, false);
            }
            Double suggestedQuantity = object.realmGet$suggestedQuantity();
            if (suggestedQuantity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityColumnIndex, rowIndex, suggestedQuantity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.suggestedQuantityColumnIndex, rowIndex, false);
            }
            String type = object.realmGet$type();
            if (type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
            }
            OrderItemEntity orderitemObj = object.realmGet$orderItem();
            if (orderitemObj != null) {
                Long cacheorderItem = cache.get(orderitemObj);
                if (cacheorderItem == null) {
                    // Linked entities are inserted or updated with the same cache, so one shared
                    // OrderItemEntity is written once even when many split infos point to it.
                    cacheorderItem = OrderItemEntityProxy.insertOrUpdate(realm, orderitemObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.orderItemColumnIndex, rowIndex, cacheorderItem, false);
            } else {
                // A null orderItem removes any earlier link from the reused row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.orderItemColumnIndex, rowIndex);
            }
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The literal pieces passed in order form {field:value} groups separated by commas inside
        // proxy[...]. Each nullable field contributes the text null when absent.
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("OrderItemSplitInfo = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseFactor:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$caseFactor() != null ? realmGet$caseFactor() : "null", "}", ",", "{deliveredQuantity:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$deliveredQuantity() != null ? realmGet$deliveredQuantity() : "null", "}", ",", "{name:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{orderQuantity:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$orderQuantity() != null ? realmGet$orderQuantity() : "null", "}", ",", "{onHandQuantity:");
        stringBuilder.append(realmGet$onHandQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedOnHandQuantity:");
        stringBuilder.append(realmGet$estimatedOnHandQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productStatus:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$productStatus() != null ? realmGet$productStatus() : "null", "}", ",", "{suggestedQuantity:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$suggestedQuantity() != null ? realmGet$suggestedQuantity() : "null", "}", ",", "{type:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{orderItem:");
        // The linked entity is shown only by its type name, so printing never recurses into the
        // linked object.
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$orderItem() != null ? "OrderItemEntity" : "null", "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
