/*
 * Binds the OrderHistoryItem model to one row of a Realm table, so each realmGet$/realmSet$
 * accessor reads or writes one column of the row held in proxyState. Column positions are resolved
 * by name into OrderHistoryItemColumnInfo. A proxy takes its realm, row and column info from
 * realm$injectObjectContext, which copies them from the thread-local BaseRealm.objectContext;
 * copyOrUpdate sets that context, constructs the proxy, then clears it. The static helpers
 * copyOrUpdate, insert and insertOrUpdate write an object's fields into the table keyed by the int
 * id primary key, and recurse through OrderItemEntityRealmProxy for the two links.
 * createDetachedCopy builds an unmanaged copy, and these paths share a cache map so an object
 * reached twice is handled once.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;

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
import app.realm.proxy.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy for {@link OrderHistoryItem} that reads and writes its fields through the managed row.
 */
public class OrderHistoryItemRealmProxy extends OrderHistoryItem
    implements RealmObjectProxy, OrderHistoryItemModel {

    /**
     * Holds the table column index of every persisted field, looked up once by name so accessors
     * never search columns by name. A proxy keeps a reference to one of these and reads its fields
     * on every get and set, so all indices must match the table the proxy's row belongs to.
     */
    public static final class OrderHistoryItemColumnInfo extends ColumnInfo {
        public long idIndex;
        public long effectiveDateIndex;
        public long isInventoryIndex;
        public long quantityIndex;
        public long referenceDateIndex;
        public long replacedQuantityIndex;
        public long totalWeightIndex;
        public long caseWeightIndex;
        public long inventoryTypeIndex;
        public long orderItemIndex;
        public long orderItemForLastInventoryIndex;
        /**
         * Highest column index in the stored schema. copyOrUpdate passes it to OsObjectBuilder so
         * the builder has room for a value at every column index it may be given.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves each field against the stored "OrderHistoryItem" schema, so the indices follow
         * that file's actual column layout rather than declaration order. The 11 passed to the
         * superclass matches the eleven addColumnDetails calls. Each call gives the field name
         * twice because the Java name and the stored column name are the same for every field
         * here.
         */
        public OrderHistoryItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderHistoryItem");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.effectiveDateIndex = addColumnDetails("effectiveDate", "effectiveDate", objectSchemaInfo);
            this.isInventoryIndex = addColumnDetails("isInventory", "isInventory", objectSchemaInfo);
            this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.referenceDateIndex = addColumnDetails("referenceDate", "referenceDate", objectSchemaInfo);
            this.replacedQuantityIndex = addColumnDetails("replacedQuantity", "replacedQuantity", objectSchemaInfo);
            this.totalWeightIndex = addColumnDetails("totalWeight", "totalWeight", objectSchemaInfo);
            this.caseWeightIndex = addColumnDetails("caseWeight", "caseWeight", objectSchemaInfo);
            this.inventoryTypeIndex = addColumnDetails("inventoryType", "inventoryType", objectSchemaInfo);
            this.orderItemIndex = addColumnDetails("orderItem", "orderItem", objectSchemaInfo);
            this.orderItemForLastInventoryIndex = addColumnDetails("orderItemForLastInventory", "orderItemForLastInventory", objectSchemaInfo);
            // Read after all columns are registered. It comes from the schema itself, so it can
            // exceed the largest index stored above if the table has columns this class does not
            // map.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index and maxColumnIndexValue in dst with the values from src, so an
         * info object already shared with proxies can take on a new layout without being replaced.
         * Both casts throw ClassCastException if either argument belongs to another model.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OrderHistoryItemColumnInfo src = (OrderHistoryItemColumnInfo) rawSrc;
            final OrderHistoryItemColumnInfo dst = (OrderHistoryItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.effectiveDateIndex = src.effectiveDateIndex;
            dst.isInventoryIndex = src.isInventoryIndex;
            dst.quantityIndex = src.quantityIndex;
            dst.referenceDateIndex = src.referenceDateIndex;
            dst.replacedQuantityIndex = src.replacedQuantityIndex;
            dst.totalWeightIndex = src.totalWeightIndex;
            dst.caseWeightIndex = src.caseWeightIndex;
            dst.inventoryTypeIndex = src.inventoryTypeIndex;
            dst.orderItemIndex = src.orderItemIndex;
            dst.orderItemForLastInventoryIndex = src.orderItemForLastInventoryIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Schema this class expects the table to have, built once when the class loads. It lists the
     * same eleven fields, in the same order, as OrderHistoryItemColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Arguments are the class name, 11 persisted properties and 0 computed properties; the
        // count must change if a field is added or removed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderHistoryItem", 11, 0);
        // The three flags mark id as primary key, indexed and required. This matches realmSet$id
        // refusing changes after construction and every write path looking rows up by id with an
        // integer search.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("effectiveDate", RealmFieldType.DATE, false, false, false);
        // isInventory and quantity are required because their accessors use primitive boolean and
        // double and have no null branch. The Date, Double and Integer fields pass false, so their
        // cells may be empty, which their getters report as null.
        builder.addPersistedProperty("isInventory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("referenceDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("replacedQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("totalWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("caseWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("inventoryType", RealmFieldType.INTEGER, false, false, false);
        // Both links target OrderItemEntity rows. Object links may be empty, which the setters and
        // insertOrUpdate use when they nullify a link.
        builder.addPersistedLinkProperty("orderItem", RealmFieldType.OBJECT, "OrderItemEntity");
        builder.addPersistedLinkProperty("orderItemForLastInventory", RealmFieldType.OBJECT, "OrderItemEntity");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indices this proxy reads and writes through. It stays null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    public OrderHistoryItemColumnInfo columnInfo;
    /**
     * Holds the owning realm, the bound row, the acceptDefaultValue flag and the excluded field
     * names. Every accessor goes through it, and the static helpers read it to test whether an
     * object is already managed.
     */
    public ProxyState<OrderHistoryItem> proxyState;

    /**
     * proxyState has no field initializer and is dereferenced here, so it must already be set when
     * this body runs. realm$injectObjectContext is the method here that assigns it. Marking
     * construction finished switches every setter from its under-construction branch to the
     * checked write through the row.
     */
    public OrderHistoryItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current thread's object context into this proxy. A second call returns at once,
     * so a bound proxy keeps its first row and realm. The caller must fill the context with
     * set(...) before construction and clear it afterwards, as copyOrUpdate does; otherwise the
     * proxy picks up whatever row the context last held.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // The context is thread-local, so only a context prepared on the constructing thread is
        // seen here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OrderHistoryItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<OrderHistoryItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made before construction finishes are written to the row or
        // dropped. copyOrUpdate passes false, so those calls change nothing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Link setters consult this list during construction and skip any field named in it.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning realm is still usable before reading. The int id is stored in a long
     * column and narrowed back; values written through this class came from an int, so nothing is
     * lost.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is write-once. During construction any assignment is dropped, as the
     * existing comment notes. After construction, any call first runs the realm check and then
     * throws RealmException.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // Throws even when value equals the current id. The stored id only changes through another
        // row carrying a different key.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Nullable date column: an empty cell comes back as null rather than a default date.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$effectiveDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.effectiveDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.effectiveDateIndex);
    }

    /**
     * Has two write paths. While the proxy is under construction, the value is written only if
     * acceptDefaultValue is set, directly through the table with the default flag true; otherwise
     * the call leaves the row untouched. After construction the realm is checked and the value
     * goes through the row, with null stored as an empty cell.
     */
    @Override
    public void realmSet$effectiveDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writing null explicitly clears the cell. Passing null to setDate is avoided
                // here.
                row.getTable().setNull(columnInfo.effectiveDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.effectiveDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.effectiveDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.effectiveDateIndex, value);
    }

    /**
     * Required column with no null state, so it reads the boolean directly.
     */
    @Override
    public boolean realmGet$isInventory() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInventoryIndex);
    }

    /**
     * The primitive parameter needs no null branch. Otherwise it follows the construction-time
     * rule of realmSet$effectiveDate.
     */
    @Override
    public void realmSet$isInventory(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isInventoryIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isInventoryIndex, value);
    }

    /**
     * Required double column, read without a null check.
     */
    @Override
    public double realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.quantityIndex);
    }

    /**
     * Same two-branch pattern as realmSet$isInventory, writing a double.
     */
    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.quantityIndex, value);
    }

    /**
     * Same null handling as realmGet$effectiveDate, on the referenceDate column.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$referenceDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.referenceDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.referenceDateIndex);
    }

    /**
     * Same two write paths as realmSet$effectiveDate, on the referenceDate column.
     */
    @Override
    public void realmSet$referenceDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.referenceDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.referenceDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.referenceDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.referenceDateIndex, value);
    }

    /**
     * Uses a boxed Double so an empty cell can be reported as null. The double that is read is
     * boxed again on return.
     */
    @Override
    public Double realmGet$replacedQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.replacedQuantityIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.replacedQuantityIndex);
    }

    /**
     * The null branches come first because unboxing a null Double for setDouble would throw
     * NullPointerException.
     */
    @Override
    public void realmSet$replacedQuantity(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.replacedQuantityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.replacedQuantityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.replacedQuantityIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.replacedQuantityIndex, value);
    }

    /**
     * Same null-aware read as realmGet$replacedQuantity, on the totalWeight column.
     */
    @Override
    public Double realmGet$totalWeight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalWeightIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalWeightIndex);
    }

    /**
     * Same as realmSet$replacedQuantity: a null value clears the cell instead of being unboxed.
     */
    @Override
    public void realmSet$totalWeight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalWeightIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.totalWeightIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalWeightIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.totalWeightIndex, value);
    }

    /**
     * Same null-aware read as realmGet$replacedQuantity, on the caseWeight column.
     */
    @Override
    public Double realmGet$caseWeight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.caseWeightIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.caseWeightIndex);
    }

    /**
     * Same null-first pattern as the other Double setters, on the caseWeight column.
     */
    @Override
    public void realmSet$caseWeight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caseWeightIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.caseWeightIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caseWeightIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.caseWeightIndex, value);
    }

    /**
     * The long column is narrowed to int. This is lossless for values written through
     * realmSet$inventoryType, since they start as an Integer.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$inventoryType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.inventoryTypeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.inventoryTypeIndex);
    }

    /**
     * A non-null Integer is unboxed and widened to long by setLong. Null clears the cell.
     */
    @Override
    public void realmSet$inventoryType(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inventoryTypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.inventoryTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inventoryTypeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.inventoryTypeIndex, value);
    }

    /**
     * An empty link gives null. Otherwise the realm builds an OrderItemEntity bound to the linked
     * row index, with the default-value flag false and no excluded fields.
     */
    @Override
    public OrderItemEntity realmGet$orderItem() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.orderItemIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(OrderItemEntity.class, proxyState.getRow$realm().getLink(columnInfo.orderItemIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction this setter also skips fields listed in excludeFields. An unmanaged
     * value is first copied in with copyToRealm so the link has a real row to point at, and the
     * cast to Realm requires the owning realm to be a Realm. After construction there is no copy
     * step: checkValidObject checks the value before its row index is linked.
     */
    @Override
    public void realmSet$orderItem(OrderItemEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("orderItem")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.orderItemIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // A link stores the target's row index, read from the target proxy's state. The cast
            // holds because the value is managed by this point.
            row.getTable().setLink(columnInfo.orderItemIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.orderItemIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.orderItemIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same as realmGet$orderItem, on the second link column. Nothing stops both links from naming
     * the same OrderItemEntity row.
     */
    @Override
    public OrderItemEntity realmGet$orderItemForLastInventory() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.orderItemForLastInventoryIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(OrderItemEntity.class, proxyState.getRow$realm().getLink(columnInfo.orderItemForLastInventoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$orderItem, applied to the orderItemForLastInventory column and its
     * own excludeFields entry.
     */
    @Override
    public void realmSet$orderItemForLastInventory(OrderItemEntity value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("orderItemForLastInventory")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.orderItemForLastInventoryIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.orderItemForLastInventoryIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.orderItemForLastInventoryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.orderItemForLastInventoryIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Exposes the binding to the static helpers. They use it to test whether an object already
     * lives in a realm with a given path, and to read its row index.
     */
    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds an unmanaged OrderHistoryItem from object, recursing into both links up to maxDepth.
     * cache maps each source to its copy and the shallowest depth it was copied at. A later visit
     * at the same or a greater depth reuses the copy unchanged. A visit from a shallower depth
     * refills the copy, so links cut off earlier by the limit get filled in. Example: with
     * maxDepth 2, a call at depth 3 returns null, and a copy cached at depth 2 is refilled when
     * reached again at depth 1.
     */
    public static OrderHistoryItem createDetachedCopy(OrderHistoryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source, or one past the depth limit, yields null, and the caller stores that as
        // an empty link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OrderHistoryItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new OrderHistoryItem();
            // The copy is cached before any field is filled, so a cycle leading back to this item
            // finds the entry at a greater depth and returns it instead of recursing without end.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth){
                return (OrderHistoryItem)cachedObject.object;
            }
            unmanagedObject = (OrderHistoryItem)cachedObject.object;
            // Lowering minDepth stops later, deeper visits from refilling the copy again.
            cachedObject.minDepth = currentDepth;
        }
        // The target is a plain OrderHistoryItem, not this proxy, so the write-once guard of
        // realmSet$id here does not block copying the id.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$effectiveDate(realmObject.realmGet$effectiveDate());
        unmanagedObject.realmSet$isInventory(realmObject.realmGet$isInventory());
        unmanagedObject.realmSet$quantity(realmObject.realmGet$quantity());
        unmanagedObject.realmSet$referenceDate(realmObject.realmGet$referenceDate());
        unmanagedObject.realmSet$replacedQuantity(realmObject.realmGet$replacedQuantity());
        unmanagedObject.realmSet$totalWeight(realmObject.realmGet$totalWeight());
        unmanagedObject.realmSet$caseWeight(realmObject.realmGet$caseWeight());
        unmanagedObject.realmSet$inventoryType(realmObject.realmGet$inventoryType());

        // Deep copy of orderItem
        unmanagedObject.realmSet$orderItem(OrderItemEntityRealmProxy.createDetachedCopy(realmObject.realmGet$orderItem(), currentDepth + 1, maxDepth, cache));

        // Deep copy of orderItemForLastInventory
        unmanagedObject.realmSet$orderItemForLastInventory(OrderItemEntityRealmProxy.createDetachedCopy(realmObject.realmGet$orderItemForLastInventory(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a row that is deleted or whose realm is closed, instead of
     * letting the getters fail. Otherwise it lists each field in schema order, prints empty values
     * as "null", and prints links only as the target class name, so the output never recurses into
     * OrderItemEntity. Example: "OrderHistoryItem = proxy[{id:5},{effectiveDate:null},...]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrderHistoryItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{effectiveDate:");
        // Nullable getters are called twice, once for the test and once for the value, so each
        // read hits the row again.
        stringBuilder.append(realmGet$effectiveDate() != null ? realmGet$effectiveDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInventory:");
        stringBuilder.append(realmGet$isInventory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referenceDate:");
        stringBuilder.append(realmGet$referenceDate() != null ? realmGet$referenceDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{replacedQuantity:");
        stringBuilder.append(realmGet$replacedQuantity() != null ? realmGet$replacedQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalWeight:");
        stringBuilder.append(realmGet$totalWeight() != null ? realmGet$totalWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseWeight:");
        stringBuilder.append(realmGet$caseWeight() != null ? realmGet$caseWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryType:");
        stringBuilder.append(realmGet$inventoryType() != null ? realmGet$inventoryType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderItem:");
        stringBuilder.append(realmGet$orderItem() != null ? "OrderItemEntity" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderItemForLastInventory:");
        stringBuilder.append(realmGet$orderItemForLastInventory() != null ? "OrderItemEntity" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns an object managed by realm for object. An object already managed by a realm with the
     * same path comes back unchanged; one from another thread is rejected. An object already in
     * cache returns its earlier copy. With update true and a matching id, the existing row is
     * bound to a new proxy and overwritten through OsObjectBuilder. Otherwise a new row is created
     * and its links are set afterwards through the proxy's setters. Example: update true with id 7
     * absent falls through to the create path.
     */
    public static OrderHistoryItem copyOrUpdate(Realm realm, OrderHistoryItemColumnInfo columnInfo, OrderHistoryItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm realm$realm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread is compared before the path, so an object from another thread fails even
            // if both realms share a file.
            if (realm$realm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A managed object from a realm with a different path continues below and is copied
            // through its getters like an unmanaged one.
            if (realm$realm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Maps source objects to proxies already produced in this run, so shared or cyclic
        // references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderHistoryItem) cachedRealmObject;
        }
        OrderHistoryItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(OrderHistoryItem.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Finds the first row whose id column equals the object's id. NO_MATCH turns the call
            // into a plain create.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is set only for the proxy constructor and cleared in finally, so
                    // a failure during construction does not leave this row in the context for the
                    // next proxy built on the thread. acceptDefaultValue false makes setter calls
                    // during construction no-ops.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new OrderHistoryItemRealmProxy();
                    // Cached before the fields and links are written, so a link back to this
                    // object during the nested copies reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(OrderHistoryItem.class), columnInfo.maxColumnIndexValue, flags);
            // Every column is passed, including nullable fields that are null, so no field keeps
            // its old value after the update.
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addDate(columnInfo.effectiveDateIndex, object.realmGet$effectiveDate());
            builder.addBoolean(columnInfo.isInventoryIndex, object.realmGet$isInventory());
            builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
            builder.addDate(columnInfo.referenceDateIndex, object.realmGet$referenceDate());
            builder.addDouble(columnInfo.replacedQuantityIndex, object.realmGet$replacedQuantity());
            builder.addDouble(columnInfo.totalWeightIndex, object.realmGet$totalWeight());
            builder.addDouble(columnInfo.caseWeightIndex, object.realmGet$caseWeight());
            builder.addInteger(columnInfo.inventoryTypeIndex, object.realmGet$inventoryType());

            // On the update path a null link clears the column and a target already in cache is
            // reused. Any other target is passed to OrderItemEntityRealmProxy.copyOrUpdate with
            // update forced to true, whatever flag the caller gave.
            OrderItemEntity orderItemObj = object.realmGet$orderItem();
            if (orderItemObj == null) {
                builder.addNull(columnInfo.orderItemIndex);
            } else {
                OrderItemEntity cachedorderItem = (OrderItemEntity) cache.get(orderItemObj);
                if (cachedorderItem != null) {
                    builder.addObject(columnInfo.orderItemIndex, cachedorderItem);
                } else {
                    builder.addObject(columnInfo.orderItemIndex, OrderItemEntityRealmProxy.copyOrUpdate(realm, (OrderItemEntityRealmProxy.OrderItemEntityColumnInfo) realm.getSchema().getColumnInfo(OrderItemEntity.class), orderItemObj, true, cache, flags));
                }
            }

            OrderItemEntity orderItemForLastInventoryObj = object.realmGet$orderItemForLastInventory();
            if (orderItemForLastInventoryObj == null) {
                builder.addNull(columnInfo.orderItemForLastInventoryIndex);
            } else {
                OrderItemEntity cachedorderItemForLastInventory = (OrderItemEntity) cache.get(orderItemForLastInventoryObj);
                if (cachedorderItemForLastInventory != null) {
                    builder.addObject(columnInfo.orderItemForLastInventoryIndex, cachedorderItemForLastInventory);
                } else {
                    builder.addObject(columnInfo.orderItemForLastInventoryIndex, OrderItemEntityRealmProxy.copyOrUpdate(realm, (OrderItemEntityRealmProxy.OrderItemEntityColumnInfo) realm.getSchema().getColumnInfo(OrderItemEntity.class), orderItemForLastInventoryObj, true, cache, flags));
                }
            }

            // Writes every collected value into the row found by id. realmObject is the proxy
            // bound to it earlier.
            builder.updateExistingObject();
        } else {
            // Lookup for the create path, taken both when update is false and when no row had the
            // id.
            cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                realmObject = (OrderHistoryItem) cachedRealmObject;
            } else {
                // Create a new row and a proxy bound to it
                OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(OrderHistoryItem.class), columnInfo.maxColumnIndexValue, flags);
                // Only scalar columns go into this builder. The links are set below through the
                // new proxy's setters once the row exists.
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addDate(columnInfo.effectiveDateIndex, object.realmGet$effectiveDate());
                builder.addBoolean(columnInfo.isInventoryIndex, object.realmGet$isInventory());
                builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
                builder.addDate(columnInfo.referenceDateIndex, object.realmGet$referenceDate());
                builder.addDouble(columnInfo.replacedQuantityIndex, object.realmGet$replacedQuantity());
                builder.addDouble(columnInfo.totalWeightIndex, object.realmGet$totalWeight());
                builder.addDouble(columnInfo.caseWeightIndex, object.realmGet$caseWeight());
                builder.addInteger(columnInfo.inventoryTypeIndex, object.realmGet$inventoryType());

                // Creates the row from the builder's values, the id included, and returns it for
                // binding.
                UncheckedRow row = builder.createNewObject();
                BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                ColumnInfo storedColumnInfo = schema.getColumnInfo(OrderHistoryItem.class);
                List<String> emptyList = Collections.emptyList();
                // Binds the new row for the proxy constructor, as on the update path, using the
                // column info held by the realm's schema.
                newObjectContext.set(realm, row, storedColumnInfo, false, emptyList);
                OrderHistoryItemRealmProxy realmObjectCopy = new OrderHistoryItemRealmProxy();
                newObjectContext.clear();
                // Cached before the links are copied, so a link path leading back to this object
                // reuses this proxy instead of creating a second row.
                cache.put(object, realmObjectCopy);

                // Construction has finished, so these setters take the checked branch. Each target
                // is therefore made managed first, either as a cached proxy or through
                // copyOrUpdate with the caller's update flag, before it is linked.
                OrderItemEntity orderItemObj = object.realmGet$orderItem();
                if (orderItemObj == null) {
                    realmObjectCopy.realmSet$orderItem(null);
                } else {
                    OrderItemEntity cachedorderItem = (OrderItemEntity) cache.get(orderItemObj);
                    if (cachedorderItem != null) {
                        realmObjectCopy.realmSet$orderItem(cachedorderItem);
                    } else {
                        realmObjectCopy.realmSet$orderItem(OrderItemEntityRealmProxy.copyOrUpdate(realm, (OrderItemEntityRealmProxy.OrderItemEntityColumnInfo) realm.getSchema().getColumnInfo(OrderItemEntity.class), orderItemObj, update, cache, flags));
                    }
                }

                OrderItemEntity orderItemForLastInventoryObj = object.realmGet$orderItemForLastInventory();
                if (orderItemForLastInventoryObj == null) {
                    realmObjectCopy.realmSet$orderItemForLastInventory(null);
                } else {
                    OrderItemEntity cachedorderItemForLastInventory = (OrderItemEntity) cache.get(orderItemForLastInventoryObj);
                    if (cachedorderItemForLastInventory != null) {
                        realmObjectCopy.realmSet$orderItemForLastInventory(cachedorderItemForLastInventory);
                    } else {
                        realmObjectCopy.realmSet$orderItemForLastInventory(OrderItemEntityRealmProxy.copyOrUpdate(realm, (OrderItemEntityRealmProxy.OrderItemEntityColumnInfo) realm.getSchema().getColumnInfo(OrderItemEntity.class), orderItemForLastInventoryObj, update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        // Each path that reaches here has assigned realmObject: the update path only runs after a
        // row was found and bound.
        return realmObject;
    }

    /**
     * Builds column info by resolving field names against schemaInfo, so the indices fit the
     * column layout of that specific file.
     */
    public static OrderHistoryItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderHistoryItemColumnInfo(schemaInfo);
    }

    /**
     * Writes object as a new row without creating a proxy and returns the row index. An object
     * already managed by this realm only returns its own index. A row with the same id makes
     * throwDuplicatePrimaryKeyException throw, so insert never overwrites. Nullable fields that
     * are null are not written, which leaves the new row's cells empty. Links go through cache or
     * OrderItemEntityRealmProxy.insert.
     */
    public static long insert(Realm realm, OrderHistoryItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(OrderHistoryItem.class);
        long tableNativePtr = table.getNativePtr();
        OrderHistoryItemColumnInfo columnInfo = (OrderHistoryItemColumnInfo) realm.getSchema().getColumnInfo(OrderHistoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Boxing the int id makes primaryKeyValue non-null, so the id lookup runs for every
        // object.
        Object primaryKeyValue = ((OrderHistoryItemModel) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The id is written as part of creating the row, so no separate write of the id column
            // follows.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a later reference to this same object in the
        // run reuses this row index.
        cache.put(object, rowIndex);
        java.util.Date realmGet$effectiveDate = ((OrderHistoryItemModel) object).realmGet$effectiveDate();
        if (realmGet$effectiveDate != null) {
            // Dates are stored from Date.getTime() milliseconds. The trailing false marks the
            // write as an ordinary value, not a default.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateIndex, rowIndex, realmGet$effectiveDate.getTime(), false);
        }
        boolean realmGet$isInventory = ((OrderHistoryItemModel) object).realmGet$isInventory();
        // Required columns are always written, since the primitive getter cannot report a missing
        // value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInventoryIndex, rowIndex, realmGet$isInventory, false);
        double realmGet$quantity = ((OrderHistoryItemModel) object).realmGet$quantity();
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity, false);
        java.util.Date realmGet$referenceDate = ((OrderHistoryItemModel) object).realmGet$referenceDate();
        if (realmGet$referenceDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.referenceDateIndex, rowIndex, realmGet$referenceDate.getTime(), false);
        }
        Double realmGet$replacedQuantity = ((OrderHistoryItemModel) object).realmGet$replacedQuantity();
        if (realmGet$replacedQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.replacedQuantityIndex, rowIndex, realmGet$replacedQuantity, false);
        }
        Double realmGet$totalWeight = ((OrderHistoryItemModel) object).realmGet$totalWeight();
        if (realmGet$totalWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, realmGet$totalWeight, false);
        }
        Double realmGet$caseWeight = ((OrderHistoryItemModel) object).realmGet$caseWeight();
        if (realmGet$caseWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
        }
        Number realmGet$inventoryType = ((OrderHistoryItemModel) object).realmGet$inventoryType();
        if (realmGet$inventoryType != null) {
            // The Integer is read as a Number and widened with longValue for the long column.
            Table.nativeSetLong(tableNativePtr, columnInfo.inventoryTypeIndex, rowIndex, realmGet$inventoryType.longValue(), false);
        }

        OrderItemEntity orderItemObj = ((OrderHistoryItemModel) object).realmGet$orderItem();
        if (orderItemObj != null) {
            // Reuses the row index of a target already written in this run. Otherwise the target
            // is inserted first, so the link points to an existing row.
            Long cacheorderItem = cache.get(orderItemObj);
            if (cacheorderItem == null) {
                cacheorderItem = OrderItemEntityRealmProxy.insert(realm, orderItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderItemIndex, rowIndex, cacheorderItem, false);
        }

        // Same handling as orderItem, for the second link column.
        OrderItemEntity orderItemForLastInventoryObj = ((OrderHistoryItemModel) object).realmGet$orderItemForLastInventory();
        if (orderItemForLastInventoryObj != null) {
            Long cacheorderItemForLastInventory = cache.get(orderItemForLastInventoryObj);
            if (cacheorderItemForLastInventory == null) {
                cacheorderItemForLastInventory = OrderItemEntityRealmProxy.insert(realm, orderItemForLastInventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderItemForLastInventoryIndex, rowIndex, cacheorderItemForLastInventory, false);
        }
        return rowIndex;
    }

    /**
     * Runs the single-object insert steps over an iterator whose items must be OrderHistoryItem;
     * the cast throws otherwise. Table, native pointer and column info are fetched once for the
     * whole batch. An instance already in cache is skipped, so the same instance listed twice is
     * written once. Instances managed by this realm are only recorded with their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(OrderHistoryItem.class);
        long tableNativePtr = table.getNativePtr();
        OrderHistoryItemColumnInfo columnInfo = (OrderHistoryItemColumnInfo) realm.getSchema().getColumnInfo(OrderHistoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            // object is declared as RealmModel, so the later casts to OrderHistoryItemModel are
            // what reach the field getters.
            object = (OrderHistoryItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((OrderHistoryItemModel) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
                } else {
                    // Throws on an id already in the table, including one written by an earlier
                    // object in this same batch.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                java.util.Date realmGet$effectiveDate = ((OrderHistoryItemModel) object).realmGet$effectiveDate();
                if (realmGet$effectiveDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateIndex, rowIndex, realmGet$effectiveDate.getTime(), false);
                }
                boolean realmGet$isInventory = ((OrderHistoryItemModel) object).realmGet$isInventory();
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInventoryIndex, rowIndex, realmGet$isInventory, false);
                double realmGet$quantity = ((OrderHistoryItemModel) object).realmGet$quantity();
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity, false);
                java.util.Date realmGet$referenceDate = ((OrderHistoryItemModel) object).realmGet$referenceDate();
                if (realmGet$referenceDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.referenceDateIndex, rowIndex, realmGet$referenceDate.getTime(), false);
                }
                Double realmGet$replacedQuantity = ((OrderHistoryItemModel) object).realmGet$replacedQuantity();
                if (realmGet$replacedQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.replacedQuantityIndex, rowIndex, realmGet$replacedQuantity, false);
                }
                Double realmGet$totalWeight = ((OrderHistoryItemModel) object).realmGet$totalWeight();
                if (realmGet$totalWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, realmGet$totalWeight, false);
                }
                Double realmGet$caseWeight = ((OrderHistoryItemModel) object).realmGet$caseWeight();
                if (realmGet$caseWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
                }
                Number realmGet$inventoryType = ((OrderHistoryItemModel) object).realmGet$inventoryType();
                if (realmGet$inventoryType != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.inventoryTypeIndex, rowIndex, realmGet$inventoryType.longValue(), false);
                }

                OrderItemEntity orderItemObj = ((OrderHistoryItemModel) object).realmGet$orderItem();
                if (orderItemObj != null) {
                    Long cacheorderItem = cache.get(orderItemObj);
                    if (cacheorderItem == null) {
                        cacheorderItem = OrderItemEntityRealmProxy.insert(realm, orderItemObj, cache);
                    }
                    // Written through table.setLink rather than the static native call. Both take
                    // the column, row, target row and the same default flag.
                    table.setLink(columnInfo.orderItemIndex, rowIndex, cacheorderItem, false);
                }

                OrderItemEntity orderItemForLastInventoryObj = ((OrderHistoryItemModel) object).realmGet$orderItemForLastInventory();
                if (orderItemForLastInventoryObj != null) {
                    Long cacheorderItemForLastInventory = cache.get(orderItemForLastInventoryObj);
                    if (cacheorderItemForLastInventory == null) {
                        cacheorderItemForLastInventory = OrderItemEntityRealmProxy.insert(realm, orderItemForLastInventoryObj, cache);
                    }
                    table.setLink(columnInfo.orderItemForLastInventoryIndex, rowIndex, cacheorderItemForLastInventory, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of rejected. Every nullable field
     * is written, with null becoming an empty cell and a null link being cleared, so the row ends
     * up matching object. Example: object id 3 with totalWeight null, against a stored row id 3
     * with totalWeight 12.5: the row is found and nativeSetNull clears totalWeight.
     */
    public static long insertOrUpdate(Realm realm, OrderHistoryItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(OrderHistoryItem.class);
        long tableNativePtr = table.getNativePtr();
        OrderHistoryItemColumnInfo columnInfo = (OrderHistoryItemColumnInfo) realm.getSchema().getColumnInfo(OrderHistoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = ((OrderHistoryItemModel) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
        }
        // No duplicate check: when the id exists, that row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$effectiveDate = ((OrderHistoryItemModel) object).realmGet$effectiveDate();
        if (realmGet$effectiveDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateIndex, rowIndex, realmGet$effectiveDate.getTime(), false);
        } else {
            // An explicit null is needed here, unlike in insert, because the row may be an
            // existing one still holding an old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.effectiveDateIndex, rowIndex, false);
        }
        boolean realmGet$isInventory = ((OrderHistoryItemModel) object).realmGet$isInventory();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInventoryIndex, rowIndex, realmGet$isInventory, false);
        double realmGet$quantity = ((OrderHistoryItemModel) object).realmGet$quantity();
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity, false);
        java.util.Date realmGet$referenceDate = ((OrderHistoryItemModel) object).realmGet$referenceDate();
        if (realmGet$referenceDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.referenceDateIndex, rowIndex, realmGet$referenceDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.referenceDateIndex, rowIndex, false);
        }
        Double realmGet$replacedQuantity = ((OrderHistoryItemModel) object).realmGet$replacedQuantity();
        if (realmGet$replacedQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.replacedQuantityIndex, rowIndex, realmGet$replacedQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.replacedQuantityIndex, rowIndex, false);
        }
        Double realmGet$totalWeight = ((OrderHistoryItemModel) object).realmGet$totalWeight();
        if (realmGet$totalWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, realmGet$totalWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, false);
        }
        Double realmGet$caseWeight = ((OrderHistoryItemModel) object).realmGet$caseWeight();
        if (realmGet$caseWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, false);
        }
        Number realmGet$inventoryType = ((OrderHistoryItemModel) object).realmGet$inventoryType();
        if (realmGet$inventoryType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.inventoryTypeIndex, rowIndex, realmGet$inventoryType.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inventoryTypeIndex, rowIndex, false);
        }

        OrderItemEntity orderItemObj = ((OrderHistoryItemModel) object).realmGet$orderItem();
        if (orderItemObj != null) {
            Long cacheorderItem = cache.get(orderItemObj);
            if (cacheorderItem == null) {
                // Nested targets use insertOrUpdate as well, so the upsert behaviour extends
                // through links.
                cacheorderItem = OrderItemEntityRealmProxy.insertOrUpdate(realm, orderItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderItemIndex, rowIndex, cacheorderItem, false);
        } else {
            // Clears any link the existing row held when the object has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderItemIndex, rowIndex);
        }

        OrderItemEntity orderItemForLastInventoryObj = ((OrderHistoryItemModel) object).realmGet$orderItemForLastInventory();
        if (orderItemForLastInventoryObj != null) {
            Long cacheorderItemForLastInventory = cache.get(orderItemForLastInventoryObj);
            if (cacheorderItemForLastInventory == null) {
                cacheorderItemForLastInventory = OrderItemEntityRealmProxy.insertOrUpdate(realm, orderItemForLastInventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderItemForLastInventoryIndex, rowIndex, cacheorderItemForLastInventory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderItemForLastInventoryIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It skips instances already in cache, records those managed by
     * this realm, and upserts the rest by id, setting or clearing every nullable column and link.
     * Lookups of the table, native pointer and column info happen once for the batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(OrderHistoryItem.class);
        long tableNativePtr = table.getNativePtr();
        OrderHistoryItemColumnInfo columnInfo = (OrderHistoryItemColumnInfo) realm.getSchema().getColumnInfo(OrderHistoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (OrderHistoryItem) objects.next();
            // Instances written earlier in the run, as a link target or as an earlier item here,
            // are not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((OrderHistoryItemModel) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Creates a row only when no row has this id; otherwise the found row is
                    // overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderHistoryItemModel) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                java.util.Date realmGet$effectiveDate = ((OrderHistoryItemModel) object).realmGet$effectiveDate();
                if (realmGet$effectiveDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateIndex, rowIndex, realmGet$effectiveDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.effectiveDateIndex, rowIndex, false);
                }
                boolean realmGet$isInventory = ((OrderHistoryItemModel) object).realmGet$isInventory();
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInventoryIndex, rowIndex, realmGet$isInventory, false);
                double realmGet$quantity = ((OrderHistoryItemModel) object).realmGet$quantity();
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity, false);
                java.util.Date realmGet$referenceDate = ((OrderHistoryItemModel) object).realmGet$referenceDate();
                if (realmGet$referenceDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.referenceDateIndex, rowIndex, realmGet$referenceDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.referenceDateIndex, rowIndex, false);
                }
                Double realmGet$replacedQuantity = ((OrderHistoryItemModel) object).realmGet$replacedQuantity();
                if (realmGet$replacedQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.replacedQuantityIndex, rowIndex, realmGet$replacedQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.replacedQuantityIndex, rowIndex, false);
                }
                Double realmGet$totalWeight = ((OrderHistoryItemModel) object).realmGet$totalWeight();
                if (realmGet$totalWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, realmGet$totalWeight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, false);
                }
                Double realmGet$caseWeight = ((OrderHistoryItemModel) object).realmGet$caseWeight();
                if (realmGet$caseWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, false);
                }
                Number realmGet$inventoryType = ((OrderHistoryItemModel) object).realmGet$inventoryType();
                if (realmGet$inventoryType != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.inventoryTypeIndex, rowIndex, realmGet$inventoryType.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.inventoryTypeIndex, rowIndex, false);
                }

                OrderItemEntity orderItemObj = ((OrderHistoryItemModel) object).realmGet$orderItem();
                if (orderItemObj != null) {
                    Long cacheorderItem = cache.get(orderItemObj);
                    if (cacheorderItem == null) {
                        // Link targets not yet in cache are upserted through
                        // OrderItemEntityRealmProxy, which gives back the row index to link.
                        cacheorderItem = OrderItemEntityRealmProxy.insertOrUpdate(realm, orderItemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.orderItemIndex, rowIndex, cacheorderItem, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.orderItemIndex, rowIndex);
                }

                OrderItemEntity orderItemForLastInventoryObj = ((OrderHistoryItemModel) object).realmGet$orderItemForLastInventory();
                if (orderItemForLastInventoryObj != null) {
                    Long cacheorderItemForLastInventory = cache.get(orderItemForLastInventoryObj);
                    if (cacheorderItemForLastInventory == null) {
                        cacheorderItemForLastInventory = OrderItemEntityRealmProxy.insertOrUpdate(realm, orderItemForLastInventoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.orderItemForLastInventoryIndex, rowIndex, cacheorderItemForLastInventory, false);
                } else {
                    // A missing second link also clears any old value on a reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.orderItemForLastInventoryIndex, rowIndex);
                }
            }
        }
    }
}
