/*
 * Maps InventoryEventProductItem objects onto rows of a Realm table and copies, detaches or
 * bulk-writes whole object graphs built from them. A column-info holder resolves each of the ten
 * fields to a column index once per schema, and the proxy's getters and setters read and write the
 * bound row through ProxyState using those indices. A proxy is bound by realm$injectObjectContext,
 * which takes realm, row, column info and flags from BaseRealm.objectContext, so callers set that
 * context, construct the proxy, then clear it. The static helpers pass one cache map through every
 * recursive call, keyed by source object, so linked items that point back at an item already
 * visited reuse its copy or row instead of recursing again.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryEvent;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsList;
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

public class InventoryEventProductItemProxy extends InventoryEventProductItem implements RealmObjectProxy, InventoryEventProductItemRealmInterface {

    /**
     * Holds the column index of every persisted field of the "InventoryEventProductItem" object
     * schema, plus the schema's highest column index. Each accessor and static writer reads its
     * column index from an instance of this class instead of looking the column up by name.
     */
    public static final class InventoryEventProductItemColumnInfo extends ColumnInfo {
        public long idColumn;
        public long quantityColumn;
        public long priceColumn;
        public long caseWeightColumn;
        public long totalWeightColumn;
        public long productKeyColumn;
        public long productColumn;
        public long replacedItemsColumn;
        public long replacedByItemColumn;
        public long inventoryEventColumn;
        public long maxColumnIndex;

        /**
         * The 10 passed to the superclass matches the ten addColumnDetails calls below, so a
         * property added to the schema needs both a new call and a new count. Each call pairs the
         * Java field name with the stored column name, identical here, and returns that column's
         * index in objectSchemaInfo.
         */
        public InventoryEventProductItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InventoryEventProductItem");
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.quantityColumn = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.priceColumn = addColumnDetails("price", "price", objectSchemaInfo);
            this.caseWeightColumn = addColumnDetails("caseWeight", "caseWeight", objectSchemaInfo);
            this.totalWeightColumn = addColumnDetails("totalWeight", "totalWeight", objectSchemaInfo);
            this.productKeyColumn = addColumnDetails("productKey", "productKey", objectSchemaInfo);
            this.productColumn = addColumnDetails("product", "product", objectSchemaInfo);
            this.replacedItemsColumn = addColumnDetails("replacedItems", "replacedItems", objectSchemaInfo);
            this.replacedByItemColumn = addColumnDetails("replacedByItem", "replacedByItem", objectSchemaInfo);
            this.inventoryEventColumn = addColumnDetails("inventoryEvent", "inventoryEvent", objectSchemaInfo);
            // Read only after every column is registered; copyOrUpdate passes it to
            // OsObjectBuilder as the width of the row it assembles.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Both arguments must be instances of this class or the casts throw ClassCastException.
         * Every index field, maxColumnIndex included, is copied one by one, so a field added to
         * the class must also be added here or dst keeps its old value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InventoryEventProductItemColumnInfo src = (InventoryEventProductItemColumnInfo) rawSrc;
            final InventoryEventProductItemColumnInfo dst = (InventoryEventProductItemColumnInfo) rawDst;
            dst.idColumn = src.idColumn;
            dst.quantityColumn = src.quantityColumn;
            dst.priceColumn = src.priceColumn;
            dst.caseWeightColumn = src.caseWeightColumn;
            dst.totalWeightColumn = src.totalWeightColumn;
            dst.productKeyColumn = src.productKeyColumn;
            dst.productColumn = src.productColumn;
            dst.replacedItemsColumn = src.replacedItemsColumn;
            dst.replacedByItemColumn = src.replacedByItemColumn;
            dst.inventoryEventColumn = src.inventoryEventColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Set once by the static initializer below; it lists the ten persisted properties with their
     * types, key and nullability flags and link targets.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Assigned only in realm$injectObjectContext; every getter and setter takes its column index
     * from here.
     */
    public InventoryEventProductItemColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards carries the realm, the bound row, the
     * construction flag, the accept-default flag and the excluded field names that the setters
     * consult.
     */
    public ProxyState<InventoryEventProductItem> proxyState;
    /**
     * Built on the first realmGet$replacedItems call and returned by every later one, so callers
     * of that getter share one RealmList over the stored link list.
     */
    public RealmList<InventoryEventProductItem> replacedItemsCache;

    /**
     * Marks construction as over, so any setter called after this point takes its normal path
     * instead of the under-construction branch that honours acceptDefaultValue.
     */
    public InventoryEventProductItemProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return keeps a second call from replacing state already set. Otherwise it copies
     * realm, row, column info, the accept-default flag and the excluded field list out of the
     * shared object context, so that context must hold this object's row before the proxy is
     * constructed; copyOrUpdate sets it just before each constructor call and clears it right
     * after.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InventoryEventProductItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InventoryEventProductItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The realm is validated before the row is touched. The stored long is narrowed to int by the
     * cast, so a stored value outside int range would wrap: 4294967301 (2^32 + 5) comes back as 5.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumn);
    }

    /**
     * id is the primary key column. While under construction the value is dropped because the row
     * already got its key when it was created; after construction every call throws
     * RealmException, even when the value equals the stored one.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // the primary key field 'id' cannot be changed after the object is created.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads a required double column; no null check is needed because the schema marks quantity as
     * required.
     */
    @Override
    public double realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.quantityColumn);
    }

    /**
     * During construction the value is written only when the context accepted default values, and
     * it goes through the table with the row index and a final true flag rather than through the
     * row. After construction the realm is validated and the value is written straight to the row.
     */
    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.quantityColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.quantityColumn, value);
    }

    /**
     * Reads the required price column the same way quantity is read.
     */
    @Override
    public double realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.priceColumn);
    }

    /**
     * Same two-path write as quantity: a flagged table write during construction when defaults are
     * accepted, otherwise a direct row write after validating the realm.
     */
    @Override
    public void realmSet$price(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.priceColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.priceColumn, value);
    }

    /**
     * caseWeight is nullable, so the null check comes first; without it an empty column would read
     * back as 0.0 instead of null.
     */
    @Override
    public Double realmGet$caseWeight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.caseWeightColumn)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.caseWeightColumn);
    }

    /**
     * A null value becomes setNull and any other value a double write, in both the construction
     * branch and the normal branch, so clearing the weight is done by passing null.
     */
    @Override
    public void realmSet$caseWeight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caseWeightColumn, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.caseWeightColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caseWeightColumn);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.caseWeightColumn, (double) value);
        }
    }

    /**
     * Nullable like caseWeight; returns null for an empty column instead of 0.0.
     */
    @Override
    public Double realmGet$totalWeight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalWeightColumn)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalWeightColumn);
    }

    /**
     * Mirrors the caseWeight setter: null clears the column, a number is written as a double, and
     * during construction the write happens only when defaults are accepted.
     */
    @Override
    public void realmSet$totalWeight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalWeightColumn, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.totalWeightColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalWeightColumn);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.totalWeightColumn, (double) value);
        }
    }

    /**
     * Returns the stored string, or null when the nullable productKey column is empty.
     */
    @Override
    public String realmGet$productKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productKeyColumn);
    }

    /**
     * Same pattern as the other nullable setters, using setString for non-null values and setNull
     * for null.
     */
    @Override
    public void realmSet$productKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productKeyColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productKeyColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productKeyColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productKeyColumn, value);
        }
    }

    /**
     * A link column stores the target's row index. An empty link gives null; otherwise getLink
     * yields that index and the realm builds a Product bound to it, with defaults not accepted and
     * no excluded fields.
     */
    @Override
    public Product realmGet$product() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.productColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Product.class, proxyState.getRow$realm().getLink(columnInfo.productColumn), false, Collections.<String>emptyList());
    }

    /**
     * Under construction the write is skipped when defaults are not accepted or "product" is in
     * the excluded fields. An unmanaged Product is first copied into the realm, because a link can
     * only name a row that exists. Null clears the link; otherwise the target is checked and its
     * row index stored. The normal path makes no copy, so the value must already be a managed
     * object that passes checkValidObject.
     */
    @Override
    public void realmSet$product(Product value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("product")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.productColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.productColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.productColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.productColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * After validating the realm, the cached list is returned if present; otherwise the row's link
     * list is wrapped once and kept in replacedItemsCache.
     */
    @Override
    public RealmList<InventoryEventProductItem> realmGet$replacedItems() {
        proxyState.getRealm$realm().checkIfValid();
        if (replacedItemsCache != null) {
            return replacedItemsCache;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.replacedItemsColumn);
        replacedItemsCache = new RealmList<InventoryEventProductItem>(InventoryEventProductItem.class, osList, proxyState.getRealm$realm());
        return replacedItemsCache;
    }

    /**
     * During construction an unmanaged list is rebuilt into a new list in which managed and null
     * elements are kept as they are and each unmanaged element is replaced by its copyToRealm
     * result. This branch has no return after the rebuild, so it continues into the write below.
     */
    @Override
    public void realmSet$replacedItems(RealmList<InventoryEventProductItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("replacedItems")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<InventoryEventProductItem> original = value;
                value = new RealmList<InventoryEventProductItem>();
                for (InventoryEventProductItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path reach this point; the realm must be valid
        // before the stored list is fetched.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.replacedItemsColumn);
        // When the new list has the stored list's length, each position is overwritten with
        // setRow, so nothing is removed. For example, 3 stored links and 3 new items give three
        // setRow calls. Any other length, or null, empties the stored list first. Each element
        // must pass checkValidObject before its row index is used.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                InventoryEventProductItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            // A null value leaves the stored list empty after removeAll, so null clears all
            // replaced items.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                InventoryEventProductItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Follows a link into this same table; a null link gives null, otherwise an
     * InventoryEventProductItem is built over the target row index.
     */
    @Override
    public InventoryEventProductItem realmGet$replacedByItem() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.replacedByItemColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InventoryEventProductItem.class, proxyState.getRow$realm().getLink(columnInfo.replacedByItemColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as the product setter. The link points into this item's own table, so during
     * construction an unmanaged target is copied into the realm before its row index is stored.
     */
    @Override
    public void realmSet$replacedByItem(InventoryEventProductItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("replacedByItem")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.replacedByItemColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.replacedByItemColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.replacedByItemColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.replacedByItemColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns null for an empty link; otherwise an InventoryEvent is built over the linked row
     * index.
     */
    @Override
    public InventoryEvent realmGet$inventoryEvent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.inventoryEventColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(InventoryEvent.class, proxyState.getRow$realm().getLink(columnInfo.inventoryEventColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as the product setter: honours acceptDefaultValue and the "inventoryEvent"
     * exclusion during construction, copies an unmanaged target in, and clears the link on null.
     */
    @Override
    public void realmSet$inventoryEvent(InventoryEvent value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("inventoryEvent")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.inventoryEventColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.inventoryEventColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.inventoryEventColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.inventoryEventColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    static {
        // The builder is sized for ten persisted and zero computed properties, matching the ten
        // property calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
                "InventoryEventProductItem", 10, 0);
        // id is an INTEGER flagged as primary key, indexed and required. quantity and price are
        // required doubles; caseWeight, totalWeight and productKey are nullable, which is why
        // their getters check isNull.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("price", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("caseWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("totalWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        // Link properties name their target class: OBJECT holds one link and LIST holds many.
        // replacedItems and replacedByItem point back into this same class, which is how cycles
        // between items can form.
        builder.addPersistedLinkProperty("product", RealmFieldType.OBJECT, "Product");
        builder.addPersistedLinkProperty("replacedItems", RealmFieldType.LIST, "InventoryEventProductItem");
        builder.addPersistedLinkProperty("replacedByItem", RealmFieldType.OBJECT, "InventoryEventProductItem");
        builder.addPersistedLinkProperty("inventoryEvent", RealmFieldType.OBJECT, "InventoryEvent");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Builds the index holder from the realm's schema; the schema must contain an
     * "InventoryEventProductItem" object for the lookups to find the columns.
     */
    public static InventoryEventProductItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InventoryEventProductItemColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed copy of object in realm. With update true, an existing row with the same
     * id is overwritten; otherwise a new row is created. Related objects are resolved through
     * cache or by recursive copyOrUpdate calls on their own class. A managed copy is put into
     * cache before its links are resolved, so cycles end at the cache lookup.
     */
    public static InventoryEventProductItem copyOrUpdate(Realm realm, InventoryEventProductItemColumnInfo columnInfo, InventoryEventProductItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a realm with the same path is returned unchanged. One
        // managed on another thread is rejected with IllegalArgumentException. One from a
        // different path on the same thread falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxyObject = (RealmObjectProxy) object;
            if (proxyObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxyObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source object was already copied earlier in the same operation,
        // and that copy is returned. This is what ends recursion when items link to each other.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InventoryEventProductItem) cachedRealmObject;
        }
        InventoryEventProductItemProxy realmObject = null;
        // In update mode the id is looked up with findFirstLong. On a hit, a proxy is bound to
        // that row and cached before any field is written. The finally block clears the context
        // even if construction throws. On a miss, canUpdate drops to false and a new row is
        // created instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(InventoryEventProductItem.class);
            long pkColumnIndex = columnInfo.idColumn;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((InventoryEventProductItemRealmInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new InventoryEventProductItemProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        InventoryEventProductItem result = realmObject;
        // The builder collects every column value, links included, and writes them all onto the
        // existing row in one updateExistingObject call. Related objects are copied here with
        // update passed as true.
        if (canUpdate) {
            Table table = realm.getTable(InventoryEventProductItem.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            builder.addInteger(columnInfo.idColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$id());

            builder.addDouble(columnInfo.quantityColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$quantity());

            builder.addDouble(columnInfo.priceColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$price());

            builder.addDouble(columnInfo.caseWeightColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$caseWeight());

            builder.addDouble(columnInfo.totalWeightColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$totalWeight());

            builder.addString(columnInfo.productKeyColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$productKey());

            // A null product writes a null link. Otherwise the cached copy is used if there is
            // one, or the Product is copied or updated recursively with the same cache and flags.
            Product productObj = ((InventoryEventProductItemRealmInterface) object).realmGet$product();
            if (productObj == null) {
                builder.addNull(columnInfo.productColumn);
            } else {
                Product cachedProduct = (Product) cache.get(productObj);
                if (cachedProduct != null) {
                    builder.addObject(columnInfo.productColumn, cachedProduct);
                } else {
                    builder.addObject(columnInfo.productColumn, ProductProxy.copyOrUpdate(realm, (ProductProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), productObj, true, cache, flags));
                }
            }

            // Each element is taken from cache or copied recursively, in source order, so the
            // stored list ends up with the same order and length. A null source list writes an
            // empty list, which clears any replaced items already stored on the row.
            RealmList<InventoryEventProductItem> replacedItemsList = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedItems();
            if (replacedItemsList != null) {
                RealmList<InventoryEventProductItem> replacedItemsManagedCopy = new RealmList<InventoryEventProductItem>();
                for (int j = 0; j < replacedItemsList.size(); j++) {
                    InventoryEventProductItem replacedItemsItem = replacedItemsList.get(j);
                    InventoryEventProductItem cachedItem = (InventoryEventProductItem) cache.get(replacedItemsItem);
                    if (cachedItem != null) {
                        replacedItemsManagedCopy.add(cachedItem);
                    } else {
                        replacedItemsManagedCopy.add(copyOrUpdate(realm, (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class), replacedItemsItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.replacedItemsColumn, replacedItemsManagedCopy);
            } else {
                builder.addObjectList(columnInfo.replacedItemsColumn, new RealmList<InventoryEventProductItem>());
            }

            // replacedByItem links into this same table, so the recursion re-enters this method.
            // An item already being copied is found in cache instead of being copied again.
            InventoryEventProductItem replacedByItemObj = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedByItem();
            if (replacedByItemObj == null) {
                builder.addNull(columnInfo.replacedByItemColumn);
            } else {
                InventoryEventProductItem cachedItem = (InventoryEventProductItem) cache.get(replacedByItemObj);
                if (cachedItem != null) {
                    builder.addObject(columnInfo.replacedByItemColumn, cachedItem);
                } else {
                    builder.addObject(columnInfo.replacedByItemColumn, InventoryEventProductItemProxy.copyOrUpdate(realm, (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class), replacedByItemObj, true, cache, flags));
                }
            }

            InventoryEvent inventoryEventObj = ((InventoryEventProductItemRealmInterface) object).realmGet$inventoryEvent();
            if (inventoryEventObj == null) {
                builder.addNull(columnInfo.inventoryEventColumn);
            } else {
                InventoryEvent cachedEvent = (InventoryEvent) cache.get(inventoryEventObj);
                if (cachedEvent != null) {
                    builder.addObject(columnInfo.inventoryEventColumn, cachedEvent);
                } else {
                    builder.addObject(columnInfo.inventoryEventColumn, InventoryEventRealmProxy.copyOrUpdate(realm, (InventoryEventRealmProxy.InventoryEventColumnInfo) realm.getSchema().getColumnInfo(InventoryEvent.class), inventoryEventObj, true, cache, flags));
                }
            }

            // Writes all collected values onto the row found earlier; result is still the proxy
            // bound to that row.
            builder.updateExistingObject();
        } else {
            // Create path: the cache is checked again before a new row is made for this object.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                result = (InventoryEventProductItem) cachedCopy;
            } else {
                Table table = realm.getTable(InventoryEventProductItem.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Only the scalar and nullable fields go into the builder, so the new row can be
                // created before any link is resolved.
                builder.addInteger(columnInfo.idColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$id());
                builder.addDouble(columnInfo.quantityColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$quantity());
                builder.addDouble(columnInfo.priceColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$price());
                builder.addDouble(columnInfo.caseWeightColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$caseWeight());
                builder.addDouble(columnInfo.totalWeightColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$totalWeight());
                builder.addString(columnInfo.productKeyColumn, ((InventoryEventProductItemRealmInterface) object).realmGet$productKey());

                // The new row is bound to a fresh proxy through the object context, which is
                // cleared right after construction. The proxy is cached before links are copied,
                // so a linked item that refers back to this one finds it instead of creating a
                // second row.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                newObjectContext.set(realm, row, realm.getSchema().getColumnInfo(InventoryEventProductItem.class), false, Collections.<String> emptyList());
                InventoryEventProductItemProxy editableRealmObject = new InventoryEventProductItemProxy();
                result = editableRealmObject;
                newObjectContext.clear();
                cache.put(object, editableRealmObject);

                // Links are set through the proxy's own setters, which now run outside
                // construction, so every target must already be managed. Targets come from cache
                // or from a recursive copyOrUpdate that passes on the caller's update flag.
                Product productObj = ((InventoryEventProductItemRealmInterface) object).realmGet$product();
                if (productObj == null) {
                    editableRealmObject.realmSet$product(null);
                } else {
                    Product cachedProduct = (Product) cache.get(productObj);
                    if (cachedProduct != null) {
                        editableRealmObject.realmSet$product(cachedProduct);
                    } else {
                        editableRealmObject.realmSet$product(ProductProxy.copyOrUpdate(realm, (ProductProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), productObj, update, cache, flags));
                    }
                }

                RealmList<InventoryEventProductItem> replacedItemsList = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedItems();
                if (replacedItemsList != null) {
                    // The new row's managed list is cleared, then filled with each element's
                    // cached or freshly copied managed item in source order.
                    RealmList<InventoryEventProductItem> replacedItemsRealmList = editableRealmObject.realmGet$replacedItems();
                    replacedItemsRealmList.clear();
                    for (int j = 0; j < replacedItemsList.size(); j++) {
                        InventoryEventProductItem replacedItemsItem = replacedItemsList.get(j);
                        InventoryEventProductItem listItem = (InventoryEventProductItem) cache.get(replacedItemsItem);
                        if (listItem != null) {
                            replacedItemsRealmList.add(listItem);
                        } else {
                            replacedItemsRealmList.add(InventoryEventProductItemProxy.copyOrUpdate(realm, (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class), replacedItemsItem, update, cache, flags));
                        }
                    }
                }

                // A null replacedByItem clears the link. Otherwise the target is resolved through
                // cache or recursion into this same method.
                InventoryEventProductItem replacedByItemObj = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedByItem();
                if (replacedByItemObj == null) {
                    editableRealmObject.realmSet$replacedByItem(null);
                } else {
                    InventoryEventProductItem cachedItem = (InventoryEventProductItem) cache.get(replacedByItemObj);
                    if (cachedItem != null) {
                        editableRealmObject.realmSet$replacedByItem(cachedItem);
                    } else {
                        editableRealmObject.realmSet$replacedByItem(InventoryEventProductItemProxy.copyOrUpdate(realm, (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class), replacedByItemObj, update, cache, flags));
                    }
                }

                // Same rule for the owning event: null clears the link, otherwise a cached or
                // recursively copied InventoryEvent is linked.
                InventoryEvent inventoryEventObj = ((InventoryEventProductItemRealmInterface) object).realmGet$inventoryEvent();
                if (inventoryEventObj == null) {
                    editableRealmObject.realmSet$inventoryEvent(null);
                } else {
                    InventoryEvent cachedEvent = (InventoryEvent) cache.get(inventoryEventObj);
                    if (cachedEvent != null) {
                        editableRealmObject.realmSet$inventoryEvent(cachedEvent);
                    } else {
                        editableRealmObject.realmSet$inventoryEvent(InventoryEventRealmProxy.copyOrUpdate(realm, (InventoryEventRealmProxy.InventoryEventColumnInfo) realm.getSchema().getColumnInfo(InventoryEvent.class), inventoryEventObj, update, cache, flags));
                    }
                }
            }
        }

        // Either the proxy bound to the existing row, a previously cached copy, or the proxy of
        // the newly created row.
        return result;
    }

    /**
     * Builds an unmanaged copy that follows links at most depthLimit steps deep. A null source, or
     * a call deeper than the limit, returns null. The cache records the shallowest depth at which
     * each source was copied. A later visit at the same or greater depth returns that copy as is;
     * a shallower visit refills the same object so its links get the larger remaining depth.
     */
    public static InventoryEventProductItem createDetachedCopy(InventoryEventProductItem realmObject, int currentDepth, int depthLimit, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > depthLimit || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InventoryEventProductItem unmanagedObject;
        // First visit: a new unmanaged object is cached with its depth before any field is copied,
        // so cycles through replacedItems or replacedByItem return this object instead of
        // recursing forever.
        if (cachedObject == null) {
            unmanagedObject = new InventoryEventProductItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // For example, item B first reached at depth 2 and later reached at depth 1 has
            // minDepth 2, so 1 >= 2 is false. B is refilled, minDepth becomes 1, and its links are
            // copied one level deeper than before.
            if (currentDepth >= cachedObject.minDepth) {
                return (InventoryEventProductItem) cachedObject.object;
            }
            unmanagedObject = (InventoryEventProductItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$id(((InventoryEventProductItemRealmInterface) realmObject).realmGet$id());
        ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$quantity(((InventoryEventProductItemRealmInterface) realmObject).realmGet$quantity());
        ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$price(((InventoryEventProductItemRealmInterface) realmObject).realmGet$price());
        ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$caseWeight(((InventoryEventProductItemRealmInterface) realmObject).realmGet$caseWeight());
        ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$totalWeight(((InventoryEventProductItemRealmInterface) realmObject).realmGet$totalWeight());
        ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$productKey(((InventoryEventProductItemRealmInterface) realmObject).realmGet$productKey());

        // Every link of this object is copied one level deeper. With depthLimit 1, a root at depth
        // 0 gets its direct links copied at depth 1, and those links' own links come back null.
        int nextDepth = currentDepth + 1;

        ((InventoryEventProductItemRealmInterface)unmanagedObject).realmSet$product(ProductProxy.createDetachedCopy(((InventoryEventProductItemRealmInterface)realmObject).realmGet$product(), nextDepth, depthLimit, cache));

        // At the limit the list field is set to null rather than to an empty list; single links at
        // this depth also end up null because the recursive call sees nextDepth above the limit.
        if (currentDepth == depthLimit) {
            ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$replacedItems(null);
        } else {
            RealmList<InventoryEventProductItem> managedreplacedItemsList = ((InventoryEventProductItemRealmInterface) realmObject).realmGet$replacedItems();
            RealmList<InventoryEventProductItem> unmanagedreplacedItemsList = new RealmList<InventoryEventProductItem>();
            ((InventoryEventProductItemRealmInterface) unmanagedObject).realmSet$replacedItems(unmanagedreplacedItemsList);
            // Each element is copied at nextDepth with the shared cache, so an item that appears
            // twice in the list, or elsewhere in the graph, gives the same unmanaged instance.
            int size = managedreplacedItemsList.size();
            for (int backCounter = 0; backCounter < size; backCounter++) {
                InventoryEventProductItem item = createDetachedCopy(managedreplacedItemsList.get(backCounter), nextDepth, depthLimit, cache);
                unmanagedreplacedItemsList.add(item);
            }
        }

        ((InventoryEventProductItemRealmInterface)unmanagedObject).realmSet$replacedByItem(InventoryEventProductItemProxy.createDetachedCopy(((InventoryEventProductItemRealmInterface)realmObject).realmGet$replacedByItem(), nextDepth, depthLimit, cache));

        ((InventoryEventProductItemRealmInterface)unmanagedObject).realmSet$inventoryEvent(InventoryEventRealmProxy.createDetachedCopy(((InventoryEventProductItemRealmInterface)realmObject).realmGet$inventoryEvent(), nextDepth, depthLimit, cache));

        return unmanagedObject;
    }

    /**
     * Writes object as a new row and returns its row index; an object already managed by a realm
     * with the same path just returns its current row index. A row with the same id throws a
     * duplicate-key exception, so this path never overwrites. Linked objects are inserted
     * recursively unless cache already holds their row index.
     */
    public static long insert(Realm realm, InventoryEventProductItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InventoryEventProductItem.class);
        long tableNativePtr = table.getNativePtr();
        InventoryEventProductItemColumnInfo columnInfo = (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        long rowIndex = Table.NO_MATCH;
        // The id is an autoboxed int, so primaryKeyValue is never null and the lookup always runs.
        // The boxed value is also what the duplicate-key exception receives.
        Object primaryKeyValue = ((InventoryEventProductItemRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
        }
        if (rowIndex != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its key and its index is cached before any link is written, so a
        // linked item that refers back to this one reuses this row.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$quantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$price(), false);
        // Nullable fields are written only when non-null. A null leaves the new row's column
        // untouched, unlike insertOrUpdate, which writes an explicit null.
        Double realmGet$caseWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$caseWeight();
        if (realmGet$caseWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightColumn, rowIndex, realmGet$caseWeight, false);
        }
        Double realmGet$totalWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$totalWeight();
        if (realmGet$totalWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
        }
        String realmGet$productKey = ((InventoryEventProductItemRealmInterface)object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
        }

        // A product is written as a link to the row index from cache or from a recursive
        // ProductProxy.insert; a null product leaves the link empty.
        Product productObj = ((InventoryEventProductItemRealmInterface)object).realmGet$product();
        if (productObj != null) {
            Long cacheProduct = cache.get(productObj);
            if (cacheProduct == null) {
                cacheProduct = ProductProxy.insert(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productColumn, rowIndex, cacheProduct, false);
        }

        // The list column is opened on the new row and each element's row index is appended in
        // source order, inserting elements not yet in cache. A null source list leaves the stored
        // list empty.
        RealmList<InventoryEventProductItem> replacedItemsList = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedItems();
        if (replacedItemsList != null) {
            OsList replacedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.replacedItemsColumn);
            for (InventoryEventProductItem replacedItemsItem : replacedItemsList) {
                Long cacheItemIndexreplacedItems = cache.get(replacedItemsItem);
                if (cacheItemIndexreplacedItems == null) {
                    cacheItemIndexreplacedItems = InventoryEventProductItemProxy.insert(realm, replacedItemsItem, cache);
                }
                replacedItemsOsList.addRow(cacheItemIndexreplacedItems);
            }
        }

        InventoryEventProductItem replacedByItemObj = ((InventoryEventProductItemRealmInterface)object).realmGet$replacedByItem();
        if (replacedByItemObj != null) {
            Long cacheItem = cache.get(replacedByItemObj);
            if (cacheItem == null) {
                cacheItem = InventoryEventProductItemProxy.insert(realm, replacedByItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.replacedByItemColumn, rowIndex, cacheItem, false);
        }

        InventoryEvent inventoryEventObj = ((InventoryEventProductItemRealmInterface)object).realmGet$inventoryEvent();
        if (inventoryEventObj != null) {
            Long cacheinventoryEvent = cache.get(inventoryEventObj);
            if (cacheinventoryEvent == null) {
                cacheinventoryEvent = InventoryEventRealmProxy.insert(realm, inventoryEventObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.inventoryEventColumn, rowIndex, cacheinventoryEvent, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator using the same rules as the single-object insert.
     * Objects already in cache are skipped entirely, so duplicates in the iterator, and objects
     * already written as links of earlier ones, are stored once. An object managed by a realm with
     * the same path only records its existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InventoryEventProductItem.class);
        long tableNativePtr = table.getNativePtr();
        InventoryEventProductItemColumnInfo columnInfo = (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        InventoryEventProductItem object = null;
        while (objects.hasNext()) {
            object = (InventoryEventProductItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((InventoryEventProductItemRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
                }
                // As in the single insert, an id that already has a row throws, which stops the
                // loop partway; rows written for earlier objects are not removed here.
                if (rowIndex != Table.NO_MATCH) {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$quantity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$price(), false);
                Double realmGet$caseWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$caseWeight();
                if (realmGet$caseWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightColumn, rowIndex, realmGet$caseWeight, false);
                }
                Double realmGet$totalWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$totalWeight();
                if (realmGet$totalWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
                }
                String realmGet$productKey = ((InventoryEventProductItemRealmInterface)object).realmGet$productKey();
                if (realmGet$productKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
                }

                // Links here are written with table.setLink rather than the native call, with the
                // same arguments and the same fetch-from-cache-or-insert rule for the target.
                Product productObj = ((InventoryEventProductItemRealmInterface)object).realmGet$product();
                if (productObj != null) {
                    Long cacheProduct = cache.get(productObj);
                    if (cacheProduct == null) {
                        cacheProduct = ProductProxy.insert(realm, productObj, cache);
                    }
                    table.setLink(columnInfo.productColumn, rowIndex, cacheProduct, false);
                }

                // Elements are appended in source order to the new row's list, each resolved from
                // cache or inserted recursively.
                RealmList<InventoryEventProductItem> replacedItemsList = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedItems();
                if (replacedItemsList != null) {
                    OsList replacedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.replacedItemsColumn);
                    for (InventoryEventProductItem replacedItemsItem : replacedItemsList) {
                        Long cacheItemIndexreplacedItems = cache.get(replacedItemsItem);
                        if (cacheItemIndexreplacedItems == null) {
                            cacheItemIndexreplacedItems = InventoryEventProductItemProxy.insert(realm, replacedItemsItem, cache);
                        }
                        replacedItemsOsList.addRow(cacheItemIndexreplacedItems);
                    }
                }

                InventoryEventProductItem replacedByItemObj = ((InventoryEventProductItemRealmInterface)object).realmGet$replacedByItem();
                if (replacedByItemObj != null) {
                    Long cacheItem = cache.get(replacedByItemObj);
                    if (cacheItem == null) {
                        cacheItem = InventoryEventProductItemProxy.insert(realm, replacedByItemObj, cache);
                    }
                    table.setLink(columnInfo.replacedByItemColumn, rowIndex, cacheItem, false);
                }

                InventoryEvent inventoryEventObj = ((InventoryEventProductItemRealmInterface)object).realmGet$inventoryEvent();
                if (inventoryEventObj != null) {
                    Long cacheinventoryEvent = cache.get(inventoryEventObj);
                    if (cacheinventoryEvent == null) {
                        cacheinventoryEvent = InventoryEventRealmProxy.insert(realm, inventoryEventObj, cache);
                    }
                    table.setLink(columnInfo.inventoryEventColumn, rowIndex, cacheinventoryEvent, false);
                }
            }
        }
    }

    /**
     * Writes object onto the row with its id, creating that row if none exists, and returns the
     * row index. Unlike insert, a null nullable field or a null link is written explicitly as
     * null. For example, a stored caseWeight of 2.5 becomes null when object has no caseWeight, so
     * the row ends up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, InventoryEventProductItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InventoryEventProductItem.class);
        long tableNativePtr = table.getNativePtr();
        InventoryEventProductItemColumnInfo columnInfo = (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InventoryEventProductItemRealmInterface) object).realmGet$id();
            // finalLong is NO_MATCH when no row has this id; then a new row is created with the
            // key. Otherwise the existing row index is reused and its columns are overwritten
            // below.
            long finalLong = Table.NO_MATCH;
            if(primaryKeyValue != null)
                finalLong = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
            if (finalLong == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
            }
            else {
                rowIndex = finalLong;
            }
        // Cached before any link is written, so items that link back to this one during recursion
        // find this row instead of recursing again.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$quantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$price(), false);
        Double realmGet$caseWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$caseWeight();
        if (realmGet$caseWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightColumn, rowIndex, realmGet$caseWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseWeightColumn, rowIndex, false);
        }
        Double realmGet$totalWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$totalWeight();
        if (realmGet$totalWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, false);
        }
        String realmGet$productKey = ((InventoryEventProductItemRealmInterface)object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productKeyColumn, rowIndex, false);
        }

        // A null product clears any link already stored; otherwise the target's row index comes
        // from cache or from a recursive insertOrUpdate.
        Product productObj = ((InventoryEventProductItemRealmInterface)object).realmGet$product();
        if (productObj != null) {
            Long cacheProduct = cache.get(productObj);
            if (cacheProduct == null) {
                cacheProduct = ProductProxy.insertOrUpdate(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productColumn, rowIndex, cacheProduct, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.productColumn, rowIndex);
        }

        // When the source list has the stored list's length, positions are overwritten with
        // setRow; for example, 2 stored and 2 new links give two setRow calls. Any other length
        // empties the stored list and appends in source order. A null source list leaves it empty.
        OsList replacedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.replacedItemsColumn);
        RealmList<InventoryEventProductItem> replacedItemsList = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedItems();
        if(replacedItemsList != null && replacedItemsList.size() == replacedItemsOsList.size()){
            int objectCount = replacedItemsList.size();
            for(int replacedItemsIndex = 0; replacedItemsIndex < objectCount; replacedItemsIndex++){
                InventoryEventProductItem replacedItemsItem = replacedItemsList.get(replacedItemsIndex);
                Long cacheItemIndexreplacedItems = cache.get(replacedItemsItem);
                if (cacheItemIndexreplacedItems == null) {
                    cacheItemIndexreplacedItems = InventoryEventProductItemProxy.insertOrUpdate(realm, replacedItemsItem, cache);
                }
                replacedItemsOsList.setRow(replacedItemsIndex, cacheItemIndexreplacedItems);
            }
        } else {
            replacedItemsOsList.removeAll();
            if (replacedItemsList != null) {
                for (InventoryEventProductItem replacedItemsItem : replacedItemsList) {
                    Long cacheItemIndexreplacedItems = cache.get(replacedItemsItem);
                    if (cacheItemIndexreplacedItems == null) {
                        cacheItemIndexreplacedItems = InventoryEventProductItemProxy.insertOrUpdate(realm, replacedItemsItem, cache);
                    }
                    replacedItemsOsList.addRow(cacheItemIndexreplacedItems);
                }
            }
        }

        // Nulls the self-link when there is no replacing item; otherwise it is resolved through
        // cache or a recursive call into this method.
        InventoryEventProductItem replacedByItemObj = ((InventoryEventProductItemRealmInterface)object).realmGet$replacedByItem();
        if (replacedByItemObj != null) {
            Long cacheItem = cache.get(replacedByItemObj);
            if (cacheItem == null) {
                cacheItem = InventoryEventProductItemProxy.insertOrUpdate(realm, replacedByItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.replacedByItemColumn, rowIndex, cacheItem, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.replacedByItemColumn, rowIndex);
        }

        // The owning event link is cleared on null; otherwise it points at the event's row, taken
        // from cache or written with InventoryEventRealmProxy.insertOrUpdate.
        InventoryEvent inventoryEventObj = ((InventoryEventProductItemRealmInterface)object).realmGet$inventoryEvent();
        if (inventoryEventObj != null) {
            Long cacheinventoryEvent = cache.get(inventoryEventObj);
            if (cacheinventoryEvent == null) {
                cacheinventoryEvent = InventoryEventRealmProxy.insertOrUpdate(realm, inventoryEventObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.inventoryEventColumn, rowIndex, cacheinventoryEvent, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryEventColumn, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Upserts each object from the iterator with the same rules as the single-object
     * insertOrUpdate. Objects already in cache are skipped, so an item reached both as a link and
     * directly in the iterator is written once. Managed objects of a realm with the same path only
     * record their current row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InventoryEventProductItem.class);
        long tableNativePtr = table.getNativePtr();
        InventoryEventProductItemColumnInfo columnInfo = (InventoryEventProductItemColumnInfo) realm.getSchema().getColumnInfo(InventoryEventProductItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        InventoryEventProductItem object = null;
        while (objects.hasNext()) {
            object = (InventoryEventProductItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((InventoryEventProductItemRealmInterface) object).realmGet$id();
                    long finalLong = Table.NO_MATCH;
                    if(primaryKeyValue != null)
                        finalLong = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
                    if (finalLong == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$id());
                    } else {
                        rowIndex = finalLong;
                    }
                // Each row index is cached before its links are resolved, so later iterations and
                // recursive calls that reach this object reuse the row.
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$quantity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, ((InventoryEventProductItemRealmInterface)object).realmGet$price(), false);
                Double realmGet$caseWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$caseWeight();
                if (realmGet$caseWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightColumn, rowIndex, realmGet$caseWeight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseWeightColumn, rowIndex, false);
                }
                Double realmGet$totalWeight = ((InventoryEventProductItemRealmInterface)object).realmGet$totalWeight();
                if (realmGet$totalWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, false);
                }
                String realmGet$productKey = ((InventoryEventProductItemRealmInterface)object).realmGet$productKey();
                if (realmGet$productKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productKeyColumn, rowIndex, false);
                }

                Product productObj = ((InventoryEventProductItemRealmInterface)object).realmGet$product();
                if (productObj != null) {
                    Long cacheProduct = cache.get(productObj);
                    if (cacheProduct == null) {
                        cacheProduct = ProductProxy.insertOrUpdate(realm, productObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.productColumn, rowIndex, cacheProduct, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.productColumn, rowIndex);
                }

                // Same length rule as the single upsert: matching lengths overwrite positions in
                // place, otherwise the stored list is emptied and refilled, or left empty when the
                // source list is null.
                OsList replacedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.replacedItemsColumn);
                RealmList<InventoryEventProductItem> replacedItemsList = ((InventoryEventProductItemRealmInterface) object).realmGet$replacedItems();
                if(replacedItemsList != null && replacedItemsList.size() == replacedItemsOsList.size()){
                    int objectCount = replacedItemsList.size();
                    for(int replacedItemsIndex = 0; replacedItemsIndex < objectCount; replacedItemsIndex++){
                        InventoryEventProductItem replacedItemsItem = replacedItemsList.get(replacedItemsIndex);
                        Long cacheItemIndexreplacedItems = cache.get(replacedItemsItem);
                        if (cacheItemIndexreplacedItems == null) {
                            cacheItemIndexreplacedItems = InventoryEventProductItemProxy.insertOrUpdate(realm, replacedItemsItem, cache);
                        }
                        replacedItemsOsList.setRow(replacedItemsIndex, cacheItemIndexreplacedItems);
                    }
                } else {
                    replacedItemsOsList.removeAll();
                    if (replacedItemsList != null) {
                        for (InventoryEventProductItem replacedItemsItem : replacedItemsList) {
                            Long cacheItemIndexreplacedItems = cache.get(replacedItemsItem);
                            if (cacheItemIndexreplacedItems == null) {
                                cacheItemIndexreplacedItems = InventoryEventProductItemProxy.insertOrUpdate(realm, replacedItemsItem, cache);
                            }
                            replacedItemsOsList.addRow(cacheItemIndexreplacedItems);
                        }
                    }
                }

                InventoryEventProductItem replacedByItemObj = ((InventoryEventProductItemRealmInterface)object).realmGet$replacedByItem();
                if (replacedByItemObj != null) {
                    Long cacheItem = cache.get(replacedByItemObj);
                    if (cacheItem == null) {
                        cacheItem = InventoryEventProductItemProxy.insertOrUpdate(realm, replacedByItemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.replacedByItemColumn, rowIndex, cacheItem, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.replacedByItemColumn, rowIndex);
                }

                InventoryEvent inventoryEventObj = ((InventoryEventProductItemRealmInterface)object).realmGet$inventoryEvent();
                if (inventoryEventObj != null) {
                    Long cacheinventoryEvent = cache.get(inventoryEventObj);
                    if (cacheinventoryEvent == null) {
                        cacheinventoryEvent = InventoryEventRealmProxy.insertOrUpdate(realm, inventoryEventObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.inventoryEventColumn, rowIndex, cacheinventoryEvent, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryEventColumn, rowIndex);
                }
            }
        }
    }

    /**
     * An invalid object prints only "Invalid object", because every getter would first validate
     * the realm. Links print as their type name or "null" and the list prints only its size, so
     * cyclic links are never followed. Example: "InventoryEventProductItem =
     * proxy[{id:7},{quantity:2.0},...]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InventoryEventProductItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseWeight:");
        stringBuilder.append(realmGet$caseWeight() != null ? realmGet$caseWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalWeight:");
        stringBuilder.append(realmGet$totalWeight() != null ? realmGet$totalWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productKey:");
        stringBuilder.append(realmGet$productKey() != null ? realmGet$productKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        stringBuilder.append(realmGet$product() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{replacedItems:");
        stringBuilder.append("RealmList<InventoryEventProductItem>[").append(realmGet$replacedItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{replacedByItem:");
        stringBuilder.append(realmGet$replacedByItem() != null ? "InventoryEventProductItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryEvent:");
        stringBuilder.append(realmGet$inventoryEvent() != null ? "InventoryEvent" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the bound state; the static helpers use it to read another object's realm and row
     * index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the usual 17 and 31 multipliers. The row
     * index is folded from 64 to 32 bits by XORing its high and low halves, so index 5 contributes
     * 5. Two proxies over the same row in the same file get equal hashes, which matches equals;
     * field values are not used.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another object of exactly this proxy class with the same realm path, table
     * name and row index. Two proxies over one row are equal even if they are different Java
     * objects, and field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (InventoryEventProductItemProxy.class != o.getClass()) return false;

        InventoryEventProductItemProxy aInventoryEventProductItem = (InventoryEventProductItemProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInventoryEventProductItem.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInventoryEventProductItem.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aInventoryEventProductItem.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
