/*
 * Binds the OrderItemEntity model to a Realm table: a static schema names its 41 properties, a
 * column-info class turns those names into column indices, and the proxy's accessors read and
 * write the bound row instead of plain fields. A proxy gets its realm, row, column info, flag and
 * field list from the context returned by BaseRealm.o.get(), which copyOrUpdate fills just before
 * each construction and realm$injectObjectContext copies into proxyState. Plain objects are
 * written by copyOrUpdate through an OsObjectBuilder, returning managed proxies, or by insert and
 * insertOrUpdate through raw native table calls, returning row indices; both recurse into the
 * OrderHistoryItem, Product and Order proxies for links. Each route records source-to-result in a
 * cache before following links, so shared or cyclic links resolve to one row. createDetachedCopy
 * goes the other way, building plain objects down to a depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Product;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed form of OrderItemEntity. Every realmGet$ and realmSet$ override here goes to the row
 * held in proxyState.c, addressed through the indices in columnInfo, and none of them calls the
 * superclass, so the inherited fields are not consulted on a managed instance. The static members
 * serve the copy and insert routes that turn plain OrderItemEntity objects into rows, and
 * createDetachedCopy, which turns rows back into plain objects.
 */
public class OrderItemEntityRealmProxy extends OrderItemEntity implements RealmObjectProxy, OrderItemEntityRealmInterface {

    /**
     * Holds the column index of each persisted OrderItemEntity property as resolved against one
     * schema; all accessors and static writers address cells through these numbers rather than by
     * property name. An instance can be overwritten in place by copy, so every proxy holding a
     * reference to the same instance sees the new indices afterwards.
     */
    public static final class OrderItemEntityColumnInfo extends ColumnInfo {
        /**
         * Column index of the integer primary key; copyOrUpdate searches it with findFirstLong,
         * and insert and insertOrUpdate pass it to nativeFindFirstInt and createRowWithPrimaryKey.
         */
        public long idIndex;
        public long categoryIncreasePercentQuantityIndex;
        public long categoryPercentIndex;
        public long daysOpenSinceLastInventoryIndex;
        public long deliveredQuantityIndex;
        public long deliveryQuantitySinceLastInventoryIndex;
        public long estimatedConsumptionUntilSecondDeliveryIndex;
        public long estimatedDailyConsumptionIndex;
        public long estimatedQuantityOnHandIndex;
        public long extendedPriceIndex;
        public long extraADUQuantityIndex;
        public long increasePercentQuantityIndex;
        public long lastInventoryQuantityIndex;
        public long minimumSuggestedQuantityIndex;
        public long netPriceIndex;
        public long onHandQuantityIndex;
        /**
         * Index of a required column: together with deliveredQuantity, netPrice, suggestedQuantity
         * and productIncreasePercentQuantity it is written without a null check by every insert
         * route.
         */
        public long orderQuantityIndex;
        public long productCategoryKeyIndex;
        public long productIdIndex;
        public long productKeyIndex;
        public long productLocationKeyIndex;
        public long productNameIndex;
        public long productStatusIndex;
        public long productNoOrderSuggestionIndex;
        public long productCriticalForOrderingIndex;
        public long suggestedQuantityIndex;
        public long suggestedQuantityRawIndex;
        /**
         * Index of the one nullable INTEGER column besides the primary key; it is written with
         * setLong or nativeSetLong rather than a double setter.
         */
        public long suggestionTypeIndex;
        public long productParLevelIndex;
        public long productCaseLimitIndex;
        public long locationPercentIndex;
        public long locationIncreasePercentQuantityIndex;
        public long estimatedConsumptionUntilNextDeliveryIndex;
        public long productIncreasePercentIndex;
        public long productIncreasePercentQuantityIndex;
        public long caseWeightIndex;
        public long estimatedDailyWeightUsedIndex;
        public long wasteTransferQuantitySinceLastInventoryIndex;
        /**
         * This and the next two index fields address link columns, not value cells; they are read
         * with isNullLink and getLink and written with setLink, nullifyLink, nativeSetLink or
         * nativeNullifyLink.
         */
        public long lastInventoryHistoryItemIndex;
        public long productIndex;
        public long orderIndex;
        /**
         * Taken from the schema's getMaxColumnIndex rather than counted from the fields above;
         * copyOrUpdate hands it to each OsObjectBuilder it creates.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves every index once from the given schema, so name lookup happens here and not on
         * each field access. The 41 given to super matches the 41 addColumnDetails calls below and
         * the 41 properties declared in the static schema builder; adding or removing a property
         * means changing all three in step.
         */
        public OrderItemEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(41, true);
            // The class name string must equal the one given to OsObjectSchemaInfo.Builder in the
            // static block, since both refer to the same table schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderItemEntity");
            // addColumnDetails takes the Java field name and the stored property name, identical
            // for every property here, and returns the index kept in the matching field.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.categoryIncreasePercentQuantityIndex = addColumnDetails("categoryIncreasePercentQuantity", "categoryIncreasePercentQuantity", objectSchemaInfo);
            this.categoryPercentIndex = addColumnDetails("categoryPercent", "categoryPercent", objectSchemaInfo);
            this.daysOpenSinceLastInventoryIndex = addColumnDetails("daysOpenSinceLastInventory", "daysOpenSinceLastInventory", objectSchemaInfo);
            this.deliveredQuantityIndex = addColumnDetails("deliveredQuantity", "deliveredQuantity", objectSchemaInfo);
            this.deliveryQuantitySinceLastInventoryIndex = addColumnDetails("deliveryQuantitySinceLastInventory", "deliveryQuantitySinceLastInventory", objectSchemaInfo);
            this.estimatedConsumptionUntilSecondDeliveryIndex = addColumnDetails("estimatedConsumptionUntilSecondDelivery", "estimatedConsumptionUntilSecondDelivery", objectSchemaInfo);
            this.estimatedDailyConsumptionIndex = addColumnDetails("estimatedDailyConsumption", "estimatedDailyConsumption", objectSchemaInfo);
            this.estimatedQuantityOnHandIndex = addColumnDetails("estimatedQuantityOnHand", "estimatedQuantityOnHand", objectSchemaInfo);
            this.extendedPriceIndex = addColumnDetails("extendedPrice", "extendedPrice", objectSchemaInfo);
            this.extraADUQuantityIndex = addColumnDetails("extraADUQuantity", "extraADUQuantity", objectSchemaInfo);
            this.increasePercentQuantityIndex = addColumnDetails("increasePercentQuantity", "increasePercentQuantity", objectSchemaInfo);
            this.lastInventoryQuantityIndex = addColumnDetails("lastInventoryQuantity", "lastInventoryQuantity", objectSchemaInfo);
            this.minimumSuggestedQuantityIndex = addColumnDetails("minimumSuggestedQuantity", "minimumSuggestedQuantity", objectSchemaInfo);
            this.netPriceIndex = addColumnDetails("netPrice", "netPrice", objectSchemaInfo);
            this.onHandQuantityIndex = addColumnDetails("onHandQuantity", "onHandQuantity", objectSchemaInfo);
            this.orderQuantityIndex = addColumnDetails("orderQuantity", "orderQuantity", objectSchemaInfo);
            this.productCategoryKeyIndex = addColumnDetails("productCategoryKey", "productCategoryKey", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.productKeyIndex = addColumnDetails("productKey", "productKey", objectSchemaInfo);
            this.productLocationKeyIndex = addColumnDetails("productLocationKey", "productLocationKey", objectSchemaInfo);
            this.productNameIndex = addColumnDetails("productName", "productName", objectSchemaInfo);
            this.productStatusIndex = addColumnDetails("productStatus", "productStatus", objectSchemaInfo);
            this.productNoOrderSuggestionIndex = addColumnDetails("productNoOrderSuggestion", "productNoOrderSuggestion", objectSchemaInfo);
            this.productCriticalForOrderingIndex = addColumnDetails("productCriticalForOrdering", "productCriticalForOrdering", objectSchemaInfo);
            this.suggestedQuantityIndex = addColumnDetails("suggestedQuantity", "suggestedQuantity", objectSchemaInfo);
            this.suggestedQuantityRawIndex = addColumnDetails("suggestedQuantityRaw", "suggestedQuantityRaw", objectSchemaInfo);
            this.suggestionTypeIndex = addColumnDetails("suggestionType", "suggestionType", objectSchemaInfo);
            this.productParLevelIndex = addColumnDetails("productParLevel", "productParLevel", objectSchemaInfo);
            this.productCaseLimitIndex = addColumnDetails("productCaseLimit", "productCaseLimit", objectSchemaInfo);
            this.locationPercentIndex = addColumnDetails("locationPercent", "locationPercent", objectSchemaInfo);
            this.locationIncreasePercentQuantityIndex = addColumnDetails("locationIncreasePercentQuantity", "locationIncreasePercentQuantity", objectSchemaInfo);
            this.estimatedConsumptionUntilNextDeliveryIndex = addColumnDetails("estimatedConsumptionUntilNextDelivery", "estimatedConsumptionUntilNextDelivery", objectSchemaInfo);
            this.productIncreasePercentIndex = addColumnDetails("productIncreasePercent", "productIncreasePercent", objectSchemaInfo);
            this.productIncreasePercentQuantityIndex = addColumnDetails("productIncreasePercentQuantity", "productIncreasePercentQuantity", objectSchemaInfo);
            this.caseWeightIndex = addColumnDetails("caseWeight", "caseWeight", objectSchemaInfo);
            this.estimatedDailyWeightUsedIndex = addColumnDetails("estimatedDailyWeightUsed", "estimatedDailyWeightUsed", objectSchemaInfo);
            this.wasteTransferQuantitySinceLastInventoryIndex = addColumnDetails("wasteTransferQuantitySinceLastInventory", "wasteTransferQuantitySinceLastInventory", objectSchemaInfo);
            // Link columns are registered the same way as value columns; the index only tells the
            // accessors where the link cell lives, the target table comes from the schema.
            this.lastInventoryHistoryItemIndex = addColumnDetails("lastInventoryHistoryItem", "lastInventoryHistoryItem", objectSchemaInfo);
            this.productIndex = addColumnDetails("product", "product", objectSchemaInfo);
            this.orderIndex = addColumnDetails("order", "order", objectSchemaInfo);
            // Read after all 41 columns are registered, so the maximum covers every index stored
            // above.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in rawDst with the one in rawSrc, maxColumnIndexValue included.
         * Both arguments are cast first, so passing column info of another model throws
         * ClassCastException before any field of rawDst is touched.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OrderItemEntityColumnInfo src = (OrderItemEntityColumnInfo) rawSrc;
            final OrderItemEntityColumnInfo dst = (OrderItemEntityColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.categoryIncreasePercentQuantityIndex = src.categoryIncreasePercentQuantityIndex;
            dst.categoryPercentIndex = src.categoryPercentIndex;
            dst.daysOpenSinceLastInventoryIndex = src.daysOpenSinceLastInventoryIndex;
            dst.deliveredQuantityIndex = src.deliveredQuantityIndex;
            dst.deliveryQuantitySinceLastInventoryIndex = src.deliveryQuantitySinceLastInventoryIndex;
            dst.estimatedConsumptionUntilSecondDeliveryIndex = src.estimatedConsumptionUntilSecondDeliveryIndex;
            dst.estimatedDailyConsumptionIndex = src.estimatedDailyConsumptionIndex;
            dst.estimatedQuantityOnHandIndex = src.estimatedQuantityOnHandIndex;
            dst.extendedPriceIndex = src.extendedPriceIndex;
            dst.extraADUQuantityIndex = src.extraADUQuantityIndex;
            dst.increasePercentQuantityIndex = src.increasePercentQuantityIndex;
            dst.lastInventoryQuantityIndex = src.lastInventoryQuantityIndex;
            dst.minimumSuggestedQuantityIndex = src.minimumSuggestedQuantityIndex;
            dst.netPriceIndex = src.netPriceIndex;
            dst.onHandQuantityIndex = src.onHandQuantityIndex;
            dst.orderQuantityIndex = src.orderQuantityIndex;
            dst.productCategoryKeyIndex = src.productCategoryKeyIndex;
            dst.productIdIndex = src.productIdIndex;
            dst.productKeyIndex = src.productKeyIndex;
            dst.productLocationKeyIndex = src.productLocationKeyIndex;
            dst.productNameIndex = src.productNameIndex;
            dst.productStatusIndex = src.productStatusIndex;
            dst.productNoOrderSuggestionIndex = src.productNoOrderSuggestionIndex;
            dst.productCriticalForOrderingIndex = src.productCriticalForOrderingIndex;
            dst.suggestedQuantityIndex = src.suggestedQuantityIndex;
            dst.suggestedQuantityRawIndex = src.suggestedQuantityRawIndex;
            dst.suggestionTypeIndex = src.suggestionTypeIndex;
            dst.productParLevelIndex = src.productParLevelIndex;
            dst.productCaseLimitIndex = src.productCaseLimitIndex;
            dst.locationPercentIndex = src.locationPercentIndex;
            dst.locationIncreasePercentQuantityIndex = src.locationIncreasePercentQuantityIndex;
            dst.estimatedConsumptionUntilNextDeliveryIndex = src.estimatedConsumptionUntilNextDeliveryIndex;
            dst.productIncreasePercentIndex = src.productIncreasePercentIndex;
            dst.productIncreasePercentQuantityIndex = src.productIncreasePercentQuantityIndex;
            dst.caseWeightIndex = src.caseWeightIndex;
            dst.estimatedDailyWeightUsedIndex = src.estimatedDailyWeightUsedIndex;
            dst.wasteTransferQuantitySinceLastInventoryIndex = src.wasteTransferQuantitySinceLastInventoryIndex;
            dst.lastInventoryHistoryItemIndex = src.lastInventoryHistoryItemIndex;
            dst.productIndex = src.productIndex;
            dst.orderIndex = src.orderIndex;
            // Without this line dst would hold the new indices but its old maximum, and
            // copyOrUpdate would size its OsObjectBuilder from a stale value.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Schema this class expects for the OrderItemEntity table, built once in the static block
     * below; it lists the same 41 properties, in the same order, that OrderItemEntityColumnInfo
     * looks up.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext; null until that method has run.
     */
    public OrderItemEntityColumnInfo columnInfo;
    /**
     * Holds the realm (proxyState.e), the row (proxyState.c), a flag (proxyState.f) and a field
     * list (proxyState.g) that the accessors consult; assigned once in realm$injectObjectContext
     * and handed out by realmGet$proxyState.
     */
    public ProxyState<OrderItemEntity> proxyState;

    static {
        // Starts the table schema named OrderItemEntity with room for 41 persisted properties and
        // 0 computed ones; the 41 must agree with the 38 value properties and 3 link properties
        // added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderItemEntity", 41, 0);
        // The three booleans of addPersistedProperty are isPrimaryKey, isIndexed and isRequired,
        // so id is the indexed, required primary key; that is why realmSet$id refuses to change it
        // on an existing object.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Nullable DOUBLE, isRequired false: its accessors use Double and map an empty cell to
        // null.
        builder.addPersistedProperty("categoryIncreasePercentQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("categoryPercent", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("daysOpenSinceLastInventory", RealmFieldType.DOUBLE, false, false, false);
        // deliveredQuantity is one of five required DOUBLE columns, with netPrice, orderQuantity,
        // suggestedQuantity and productIncreasePercentQuantity; those five have primitive double
        // accessors without null handling, and the insert routes write them unconditionally.
        builder.addPersistedProperty("deliveredQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("deliveryQuantitySinceLastInventory", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("estimatedConsumptionUntilSecondDelivery", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("estimatedDailyConsumption", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("estimatedQuantityOnHand", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("extendedPrice", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("extraADUQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("increasePercentQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("lastInventoryQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("minimumSuggestedQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("netPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("onHandQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("orderQuantity", RealmFieldType.DOUBLE, false, false, true);
        // All six STRING columns are nullable; their setters write an empty cell for a null value.
        builder.addPersistedProperty("productCategoryKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productLocationKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productStatus", RealmFieldType.STRING, false, false, false);
        // Nullable BOOLEAN columns, exposed as Boolean so a cell can be empty rather than false.
        builder.addPersistedProperty("productNoOrderSuggestion", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("productCriticalForOrdering", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("suggestedQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("suggestedQuantityRaw", RealmFieldType.DOUBLE, false, false, false);
        // Nullable INTEGER column, read with getLong and narrowed to int by
        // realmGet$suggestionType.
        builder.addPersistedProperty("suggestionType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("productParLevel", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("productCaseLimit", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("locationPercent", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("locationIncreasePercentQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("estimatedConsumptionUntilNextDelivery", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("productIncreasePercent", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("productIncreasePercentQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("caseWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("estimatedDailyWeightUsed", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("wasteTransferQuantitySinceLastInventory", RealmFieldType.DOUBLE, false, false, false);
        // Link columns point at rows of the named target tables; addPersistedLinkProperty takes no
        // required flag here, and the accessors report an unset link as null.
        builder.addPersistedLinkProperty("lastInventoryHistoryItem", RealmFieldType.OBJECT, "OrderHistoryItem");
        builder.addPersistedLinkProperty("product", RealmFieldType.OBJECT, "Product");
        builder.addPersistedLinkProperty("order", RealmFieldType.OBJECT, "Order");
        // Built after the last property is added, so the published schema is complete from class
        // initialisation on.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Instances are created in copyOrUpdate, which fills the context from BaseRealm.o.get() right
     * before calling new. proxyState must already be non-null when this body runs, or
     * setConstructionFinished throws NullPointerException; in this class only
     * realm$injectObjectContext assigns it, from that context.
     */
    public OrderItemEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the object context into this proxy once. The realm, row, column info, flag and field
     * list that copyOrUpdate stores in context fields a, b, c, d and e end up in proxyState.e,
     * proxyState.c, columnInfo, proxyState.f and proxyState.g respectively.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so an already bound proxy keeps its realm and row even after
        // the shared context has been changed or cleared for another object.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = BaseRealm.o.get();
        // The cast throws ClassCastException if the context was filled with column info of another
        // model, before any proxy state is created.
        this.columnInfo = (OrderItemEntityColumnInfo) context.c;
        this.proxyState = new ProxyState<OrderItemEntity>(this);
        // Follows the layout copyOrUpdate uses when filling the context: its realm becomes
        // proxyState.e, its UncheckedRow proxyState.c, its false flag proxyState.f and its empty
        // list proxyState.g.
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Calls checkIfValid on proxyState.e before reading, as every getter here does. The stored
     * long is narrowed to int; a value beyond int range would wrap, for example 4294967297 becomes
     * 1, but the id is only ever written from the int returned by realmGet$id.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * No branch writes the id cell: with proxyState.b set the value is discarded silently,
     * otherwise an exception built by InventoryUtils.createRealmException is thrown. The id of a
     * managed row therefore comes only from the values written by copyOrUpdate, insert or
     * insertOrUpdate.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // The object already exists, so its primary key cannot be changed.
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * getDouble returns a primitive double, which cannot express an empty cell, so isNull is
     * tested first and null returned; callers can then tell a missing value from a stored 0.0.
     */
    @Override
    public Double realmGet$categoryIncreasePercentQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.categoryIncreasePercentQuantityIndex)) {
            return null;
        }
        // The primitive result is boxed into the Double return value; the explicit cast to double
        // changes nothing.
        return (double) proxyState.c.getDouble(columnInfo.categoryIncreasePercentQuantityIndex);
    }

    /**
     * Two write paths. With proxyState.b set, the value goes straight to the row's Table with a
     * trailing true, the isDefault flag of Realm's Table setters, but only when proxyState.f is
     * true; otherwise nothing is written. In the normal path the realm is validated and the row's
     * own setNull or setDouble is used. A null argument empties the cell in both paths instead of
     * storing 0.0.
     */
    @Override
    public void realmSet$categoryIncreasePercentQuantity(Double value) {
        // Unlike the normal path below, this branch does not call checkIfValid before writing.
        if (proxyState.b) {
            // Proxies built by copyOrUpdate receive context.d = false, so for them proxyState.f is
            // false and this return drops the write whenever proxyState.b is set.
            if (!proxyState.f) {
                return;
            }
            // The Table-level setters address a cell by column and row index explicitly, so the
            // index is read from the bound row.
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryIncreasePercentQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.categoryIncreasePercentQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        // A null Double becomes an empty cell through setNull instead of being passed on to
        // setDouble.
        if (value == null) {
            proxyState.c.setNull(columnInfo.categoryIncreasePercentQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.categoryIncreasePercentQuantityIndex, value);
        }
    }

    /**
     * Reads categoryPercent with the same empty-cell rule: isNull first, null for an empty cell,
     * otherwise the stored double.
     */
    @Override
    public Double realmGet$categoryPercent() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.categoryPercentIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.categoryPercentIndex);
    }

    /**
     * Writes categoryPercent through the same two branches; for example, setting null after 12.5
     * was stored leaves the cell empty, so the getter then returns null rather than 12.5 or 0.0.
     */
    @Override
    public void realmSet$categoryPercent(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryPercentIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.categoryPercentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.categoryPercentIndex);
        } else {
            proxyState.c.setDouble(columnInfo.categoryPercentIndex, value);
        }
    }

    /**
     * Nullable daysOpenSinceLastInventory: an empty cell is returned as null so it cannot be
     * confused with a stored 0.0.
     */
    @Override
    public Double realmGet$daysOpenSinceLastInventory() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.daysOpenSinceLastInventoryIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.daysOpenSinceLastInventoryIndex);
    }

    /**
     * Same two branches as the other nullable double setters; in the flagged branch the Table
     * write carries isDefault true, in the normal branch the row setter is used after
     * checkIfValid.
     */
    @Override
    public void realmSet$daysOpenSinceLastInventory(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.daysOpenSinceLastInventoryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.daysOpenSinceLastInventoryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.daysOpenSinceLastInventoryIndex);
        } else {
            proxyState.c.setDouble(columnInfo.daysOpenSinceLastInventoryIndex, value);
        }
    }

    /**
     * Required column, so the schema allows no empty cell and the primitive is returned without an
     * isNull check.
     */
    @Override
    public double realmGet$deliveredQuantity() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.deliveredQuantityIndex);
    }

    /**
     * The primitive parameter leaves no null branch; the flagged path still drops the write when
     * proxyState.f is false.
     */
    @Override
    public void realmSet$deliveredQuantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.deliveredQuantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.deliveredQuantityIndex, value);
    }

    /**
     * Returns null for an empty deliveryQuantitySinceLastInventory cell, otherwise the boxed
     * double.
     */
    @Override
    public Double realmGet$deliveryQuantitySinceLastInventory() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.deliveryQuantitySinceLastInventoryIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.deliveryQuantitySinceLastInventoryIndex);
    }

    /**
     * A null argument empties the deliveryQuantitySinceLastInventory cell; a number such as 3.0 is
     * stored as 3.0 through setDouble.
     */
    @Override
    public void realmSet$deliveryQuantitySinceLastInventory(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryQuantitySinceLastInventoryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.deliveryQuantitySinceLastInventoryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.deliveryQuantitySinceLastInventoryIndex);
        } else {
            proxyState.c.setDouble(columnInfo.deliveryQuantitySinceLastInventoryIndex, value);
        }
    }

    /**
     * Nullable estimatedConsumptionUntilSecondDelivery, read only after the isNull test so
     * emptiness survives as null.
     */
    @Override
    public Double realmGet$estimatedConsumptionUntilSecondDelivery() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex);
    }

    /**
     * Writes estimatedConsumptionUntilSecondDelivery; null clears the cell rather than storing
     * zero.
     */
    @Override
    public void realmSet$estimatedConsumptionUntilSecondDelivery(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex);
        } else {
            proxyState.c.setDouble(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, value);
        }
    }

    /**
     * Returns null when the estimatedDailyConsumption cell is empty.
     */
    @Override
    public Double realmGet$estimatedDailyConsumption() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.estimatedDailyConsumptionIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.estimatedDailyConsumptionIndex);
    }

    /**
     * Same pattern for estimatedDailyConsumption: flagged branch writes through the Table or
     * returns when proxyState.f is false, normal branch validates and writes the row.
     */
    @Override
    public void realmSet$estimatedDailyConsumption(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.estimatedDailyConsumptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.estimatedDailyConsumptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.estimatedDailyConsumptionIndex);
        } else {
            proxyState.c.setDouble(columnInfo.estimatedDailyConsumptionIndex, value);
        }
    }

    /**
     * Nullable estimatedQuantityOnHand; null means no value was stored, distinct from 0.0.
     */
    @Override
    public Double realmGet$estimatedQuantityOnHand() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.estimatedQuantityOnHandIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.estimatedQuantityOnHandIndex);
    }

    /**
     * Null clears the estimatedQuantityOnHand cell, any number replaces it.
     */
    @Override
    public void realmSet$estimatedQuantityOnHand(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.estimatedQuantityOnHandIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.estimatedQuantityOnHandIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.estimatedQuantityOnHandIndex);
        } else {
            proxyState.c.setDouble(columnInfo.estimatedQuantityOnHandIndex, value);
        }
    }

    /**
     * Nullable extendedPrice read through isNull then getDouble.
     */
    @Override
    public Double realmGet$extendedPrice() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.extendedPriceIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.extendedPriceIndex);
    }

    /**
     * Writes extendedPrice; passing null after a price was stored empties the cell instead of
     * leaving the old price.
     */
    @Override
    public void realmSet$extendedPrice(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.extendedPriceIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.extendedPriceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.extendedPriceIndex);
        } else {
            proxyState.c.setDouble(columnInfo.extendedPriceIndex, value);
        }
    }

    /**
     * Returns null for an empty extraADUQuantity cell.
     */
    @Override
    public Double realmGet$extraADUQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.extraADUQuantityIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.extraADUQuantityIndex);
    }

    /**
     * Nullable setter for extraADUQuantity with the usual flagged and normal branches.
     */
    @Override
    public void realmSet$extraADUQuantity(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.extraADUQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.extraADUQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.extraADUQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.extraADUQuantityIndex, value);
        }
    }

    /**
     * Nullable increasePercentQuantity; an empty cell yields null.
     */
    @Override
    public Double realmGet$increasePercentQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.increasePercentQuantityIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.increasePercentQuantityIndex);
    }

    /**
     * Null empties increasePercentQuantity; otherwise the unboxed value is written.
     */
    @Override
    public void realmSet$increasePercentQuantity(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.increasePercentQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.increasePercentQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.increasePercentQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.increasePercentQuantityIndex, value);
        }
    }

    /**
     * Returns null when lastInventoryQuantity holds no value.
     */
    @Override
    public Double realmGet$lastInventoryQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.lastInventoryQuantityIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.lastInventoryQuantityIndex);
    }

    /**
     * Writes or clears lastInventoryQuantity through the same two branches as the other nullable
     * doubles.
     */
    @Override
    public void realmSet$lastInventoryQuantity(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.lastInventoryQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.lastInventoryQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.lastInventoryQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.lastInventoryQuantityIndex, value);
        }
    }

    /**
     * Nullable minimumSuggestedQuantity, null for an empty cell.
     */
    @Override
    public Double realmGet$minimumSuggestedQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.minimumSuggestedQuantityIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.minimumSuggestedQuantityIndex);
    }

    /**
     * Null clears minimumSuggestedQuantity; a value such as 2.0 is stored as is.
     */
    @Override
    public void realmSet$minimumSuggestedQuantity(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.minimumSuggestedQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.minimumSuggestedQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.minimumSuggestedQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.minimumSuggestedQuantityIndex, value);
        }
    }

    /**
     * Required column read without an isNull check; the schema marks netPrice isRequired.
     */
    @Override
    public double realmGet$netPrice() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.netPriceIndex);
    }

    /**
     * Primitive parameter, so 0.0 is a stored price here, not an empty cell; there is no way to
     * clear netPrice through this setter.
     */
    @Override
    public void realmSet$netPrice(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.netPriceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.netPriceIndex, value);
    }

    /**
     * Nullable onHandQuantity; null reports an empty cell.
     */
    @Override
    public Double realmGet$onHandQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.onHandQuantityIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.onHandQuantityIndex);
    }

    /**
     * Writes or clears onHandQuantity; in the flagged branch nothing happens unless proxyState.f
     * is true.
     */
    @Override
    public void realmSet$onHandQuantity(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.onHandQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.onHandQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.onHandQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.onHandQuantityIndex, value);
        }
    }

    /**
     * Required orderQuantity, returned directly as a primitive.
     */
    @Override
    public double realmGet$orderQuantity() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.orderQuantityIndex);
    }

    /**
     * Writes the required orderQuantity; with no null branch the value always lands in the cell
     * once a branch writes at all.
     */
    @Override
    public void realmSet$orderQuantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.orderQuantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.orderQuantityIndex, value);
    }

    /**
     * No isNull test here: the String from getString is returned as it comes, unlike the Double
     * and Boolean getters that check isNull explicitly.
     */
    @Override
    public String realmGet$productCategoryKey() {
        proxyState.e.checkIfValid();
        return (String) proxyState.c.getString(columnInfo.productCategoryKeyIndex);
    }

    /**
     * Strings get their own null branch, clearing the cell with setNull and otherwise writing with
     * setString; the flagged branch uses the Table's setString with isDefault true.
     */
    @Override
    public void realmSet$productCategoryKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productCategoryKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productCategoryKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productCategoryKeyIndex);
        } else {
            proxyState.c.setString(columnInfo.productCategoryKeyIndex, value);
        }
    }

    /**
     * Reads productId as a String, passed through from getString.
     */
    @Override
    public String realmGet$productId() {
        proxyState.e.checkIfValid();
        return (String) proxyState.c.getString(columnInfo.productIdIndex);
    }

    /**
     * Null empties productId; any other string, the empty string included, is written with
     * setString.
     */
    @Override
    public void realmSet$productId(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productIdIndex);
        } else {
            proxyState.c.setString(columnInfo.productIdIndex, value);
        }
    }

    /**
     * Reads productKey directly from the row.
     */
    @Override
    public String realmGet$productKey() {
        proxyState.e.checkIfValid();
        return (String) proxyState.c.getString(columnInfo.productKeyIndex);
    }

    /**
     * Writes or clears productKey through the flagged or normal branch.
     */
    @Override
    public void realmSet$productKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productKeyIndex);
        } else {
            proxyState.c.setString(columnInfo.productKeyIndex, value);
        }
    }

    /**
     * Reads productLocationKey directly from the row.
     */
    @Override
    public String realmGet$productLocationKey() {
        proxyState.e.checkIfValid();
        return (String) proxyState.c.getString(columnInfo.productLocationKeyIndex);
    }

    /**
     * Same string setter pattern for productLocationKey.
     */
    @Override
    public void realmSet$productLocationKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productLocationKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productLocationKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productLocationKeyIndex);
        } else {
            proxyState.c.setString(columnInfo.productLocationKeyIndex, value);
        }
    }

    /**
     * Reads productName directly from the row.
     */
    @Override
    public String realmGet$productName() {
        proxyState.e.checkIfValid();
        return (String) proxyState.c.getString(columnInfo.productNameIndex);
    }

    /**
     * Null clears productName; otherwise setString stores the value.
     */
    @Override
    public void realmSet$productName(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productNameIndex);
        } else {
            proxyState.c.setString(columnInfo.productNameIndex, value);
        }
    }

    /**
     * Reads productStatus directly from the row.
     */
    @Override
    public String realmGet$productStatus() {
        proxyState.e.checkIfValid();
        return (String) proxyState.c.getString(columnInfo.productStatusIndex);
    }

    /**
     * Same string setter pattern for productStatus.
     */
    @Override
    public void realmSet$productStatus(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productStatusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productStatusIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productStatusIndex);
        } else {
            proxyState.c.setString(columnInfo.productStatusIndex, value);
        }
    }

    /**
     * Nullable BOOLEAN: isNull is tested first so an empty cell returns null rather than false.
     */
    @Override
    public Boolean realmGet$productNoOrderSuggestion() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.productNoOrderSuggestionIndex)) {
            return null;
        }
        return (boolean) proxyState.c.getBoolean(columnInfo.productNoOrderSuggestionIndex);
    }

    /**
     * Null clears productNoOrderSuggestion; true or false are unboxed and written with setBoolean.
     */
    @Override
    public void realmSet$productNoOrderSuggestion(Boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productNoOrderSuggestionIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.productNoOrderSuggestionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productNoOrderSuggestionIndex);
        } else {
            proxyState.c.setBoolean(columnInfo.productNoOrderSuggestionIndex, value);
        }
    }

    /**
     * Returns null for an empty productCriticalForOrdering cell, otherwise the stored boolean.
     */
    @Override
    public Boolean realmGet$productCriticalForOrdering() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.productCriticalForOrderingIndex)) {
            return null;
        }
        return (boolean) proxyState.c.getBoolean(columnInfo.productCriticalForOrderingIndex);
    }

    /**
     * Same Boolean setter pattern: null to setNull, a value to setBoolean.
     */
    @Override
    public void realmSet$productCriticalForOrdering(Boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productCriticalForOrderingIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.productCriticalForOrderingIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productCriticalForOrderingIndex);
        } else {
            proxyState.c.setBoolean(columnInfo.productCriticalForOrderingIndex, value);
        }
    }

    /**
     * Required suggestedQuantity, returned without a null check.
     */
    @Override
    public double realmGet$suggestedQuantity() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.suggestedQuantityIndex);
    }

    /**
     * Writes the required suggestedQuantity; no null branch because the parameter is primitive.
     */
    @Override
    public void realmSet$suggestedQuantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.suggestedQuantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.suggestedQuantityIndex, value);
    }

    /**
     * Nullable suggestedQuantityRaw, kept apart from the required suggestedQuantity; an empty cell
     * yields null.
     */
    @Override
    public Double realmGet$suggestedQuantityRaw() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.suggestedQuantityRawIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.suggestedQuantityRawIndex);
    }

    /**
     * Null clears suggestedQuantityRaw, a number replaces it.
     */
    @Override
    public void realmSet$suggestedQuantityRaw(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.suggestedQuantityRawIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.suggestedQuantityRawIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.suggestedQuantityRawIndex);
        } else {
            proxyState.c.setDouble(columnInfo.suggestedQuantityRawIndex, value);
        }
    }

    /**
     * Stored as a long in an INTEGER column and narrowed to int; a stored 2147483648 would come
     * back as -2147483648, though the setter only writes int values.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$suggestionType() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.suggestionTypeIndex)) {
            return null;
        }
        return (int) proxyState.c.getLong(columnInfo.suggestionTypeIndex);
    }

    /**
     * The Integer is unboxed and widened to long for setLong, so 5 is stored as 5L; null clears
     * the cell.
     */
    @Override
    public void realmSet$suggestionType(Integer value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.suggestionTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.suggestionTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.suggestionTypeIndex);
        } else {
            proxyState.c.setLong(columnInfo.suggestionTypeIndex, value);
        }
    }

    /**
     * Nullable productParLevel; null for an empty cell.
     */
    @Override
    public Double realmGet$productParLevel() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.productParLevelIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.productParLevelIndex);
    }

    /**
     * Writes or clears productParLevel with the usual branches.
     */
    @Override
    public void realmSet$productParLevel(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productParLevelIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.productParLevelIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productParLevelIndex);
        } else {
            proxyState.c.setDouble(columnInfo.productParLevelIndex, value);
        }
    }

    /**
     * Nullable productCaseLimit; null for an empty cell.
     */
    @Override
    public Double realmGet$productCaseLimit() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.productCaseLimitIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.productCaseLimitIndex);
    }

    /**
     * Null clears productCaseLimit, a number such as 4.0 is stored as is.
     */
    @Override
    public void realmSet$productCaseLimit(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productCaseLimitIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.productCaseLimitIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productCaseLimitIndex);
        } else {
            proxyState.c.setDouble(columnInfo.productCaseLimitIndex, value);
        }
    }

    /**
     * Nullable locationPercent read through isNull then getDouble.
     */
    @Override
    public Double realmGet$locationPercent() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.locationPercentIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.locationPercentIndex);
    }

    /**
     * Same nullable double setter pattern for locationPercent.
     */
    @Override
    public void realmSet$locationPercent(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.locationPercentIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.locationPercentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.locationPercentIndex);
        } else {
            proxyState.c.setDouble(columnInfo.locationPercentIndex, value);
        }
    }

    /**
     * Returns null when locationIncreasePercentQuantity is empty.
     */
    @Override
    public Double realmGet$locationIncreasePercentQuantity() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.locationIncreasePercentQuantityIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.locationIncreasePercentQuantityIndex);
    }

    /**
     * Writes or clears locationIncreasePercentQuantity.
     */
    @Override
    public void realmSet$locationIncreasePercentQuantity(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.locationIncreasePercentQuantityIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.locationIncreasePercentQuantityIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.locationIncreasePercentQuantityIndex);
        } else {
            proxyState.c.setDouble(columnInfo.locationIncreasePercentQuantityIndex, value);
        }
    }

    /**
     * Nullable estimatedConsumptionUntilNextDelivery, null for an empty cell.
     */
    @Override
    public Double realmGet$estimatedConsumptionUntilNextDelivery() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.estimatedConsumptionUntilNextDeliveryIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.estimatedConsumptionUntilNextDeliveryIndex);
    }

    /**
     * Same two-branch setter for estimatedConsumptionUntilNextDelivery.
     */
    @Override
    public void realmSet$estimatedConsumptionUntilNextDelivery(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.estimatedConsumptionUntilNextDeliveryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.estimatedConsumptionUntilNextDeliveryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.estimatedConsumptionUntilNextDeliveryIndex);
        } else {
            proxyState.c.setDouble(columnInfo.estimatedConsumptionUntilNextDeliveryIndex, value);
        }
    }

    /**
     * Nullable productIncreasePercent, unlike the required productIncreasePercentQuantity below.
     */
    @Override
    public Double realmGet$productIncreasePercent() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.productIncreasePercentIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.productIncreasePercentIndex);
    }

    /**
     * Null clears productIncreasePercent; a value is unboxed and written.
     */
    @Override
    public void realmSet$productIncreasePercent(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productIncreasePercentIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.productIncreasePercentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productIncreasePercentIndex);
        } else {
            proxyState.c.setDouble(columnInfo.productIncreasePercentIndex, value);
        }
    }

    /**
     * Required productIncreasePercentQuantity, returned directly without an isNull check.
     */
    @Override
    public double realmGet$productIncreasePercentQuantity() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.productIncreasePercentQuantityIndex);
    }

    /**
     * Primitive parameter, so the cell cannot be cleared through this setter.
     */
    @Override
    public void realmSet$productIncreasePercentQuantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.productIncreasePercentQuantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.productIncreasePercentQuantityIndex, value);
    }

    /**
     * Nullable caseWeight, null for an empty cell.
     */
    @Override
    public Double realmGet$caseWeight() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.caseWeightIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.caseWeightIndex);
    }

    /**
     * Writes or clears caseWeight through the usual branches.
     */
    @Override
    public void realmSet$caseWeight(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.caseWeightIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.caseWeightIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.caseWeightIndex);
        } else {
            proxyState.c.setDouble(columnInfo.caseWeightIndex, value);
        }
    }

    /**
     * Nullable estimatedDailyWeightUsed, null for an empty cell.
     */
    @Override
    public Double realmGet$estimatedDailyWeightUsed() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.estimatedDailyWeightUsedIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.estimatedDailyWeightUsedIndex);
    }

    /**
     * Same two-branch setter for estimatedDailyWeightUsed.
     */
    @Override
    public void realmSet$estimatedDailyWeightUsed(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.estimatedDailyWeightUsedIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.estimatedDailyWeightUsedIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.estimatedDailyWeightUsedIndex);
        } else {
            proxyState.c.setDouble(columnInfo.estimatedDailyWeightUsedIndex, value);
        }
    }

    /**
     * Nullable wasteTransferQuantitySinceLastInventory, null for an empty cell.
     */
    @Override
    public Double realmGet$wasteTransferQuantitySinceLastInventory() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.wasteTransferQuantitySinceLastInventoryIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.wasteTransferQuantitySinceLastInventoryIndex);
    }

    /**
     * Last value-column setter; same pattern as the other nullable doubles.
     */
    @Override
    public void realmSet$wasteTransferQuantitySinceLastInventory(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.wasteTransferQuantitySinceLastInventoryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.wasteTransferQuantitySinceLastInventoryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.wasteTransferQuantitySinceLastInventoryIndex);
        } else {
            proxyState.c.setDouble(columnInfo.wasteTransferQuantitySinceLastInventoryIndex, value);
        }
    }

    /**
     * Returns null when the link cell is empty. Otherwise the target row index from getLink and
     * the OrderHistoryItem class are passed to proxyState.e.a, together with false and an empty
     * field list, and its result is returned; each call goes through proxyState.e.a again rather
     * than keeping a linked object in this proxy.
     */
    @Override
    public OrderHistoryItem realmGet$lastInventoryHistoryItem() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.lastInventoryHistoryItemIndex)) {
            return null;
        }
        return proxyState.e.a(OrderHistoryItem.class, proxyState.c.getLink(columnInfo.lastInventoryHistoryItemIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links need more steps than value columns. In the flagged path the write is skipped when
     * proxyState.f is false or the field name is in proxyState.g, and an unmanaged value is first
     * copied in with copyToRealm so the link targets a managed row. In both paths a non-null value
     * passes proxyState.checkValidObject, then its row index is read from its own proxy state,
     * which needs a RealmObjectProxy.
     */
    @Override
    public void realmSet$lastInventoryHistoryItem(OrderHistoryItem value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // The string must match the schema's property name; copyOrUpdate fills the context
            // with an empty list, so for proxies it creates no link is skipped here.
            if (proxyState.g.contains("lastInventoryHistoryItem")) {
                return;
            }
            // Casting proxyState.e to Realm throws ClassCastException for any other BaseRealm
            // subtype; the managed copy replaces value so the link below points at the new row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                // nullifyLink empties the link cell; the row it pointed at is not removed by this
                // call.
                row.nullifyLink(columnInfo.lastInventoryHistoryItemIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.lastInventoryHistoryItemIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        // Normal path: validate the realm, then clear the link or set it to the target's row index
        // on the bound row.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.lastInventoryHistoryItemIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.lastInventoryHistoryItemIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Same lookup as realmGet$lastInventoryHistoryItem, for the Product link: null for an empty
     * link, otherwise the result of proxyState.e.a for the linked row.
     */
    @Override
    public Product realmGet$product() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.productIndex)) {
            return null;
        }
        return proxyState.e.a(Product.class, proxyState.c.getLink(columnInfo.productIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$lastInventoryHistoryItem for the product link; "product" is the name
     * checked against proxyState.g.
     */
    @Override
    public void realmSet$product(Product value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("product")) {
                return;
            }
            // An unmanaged Product is copied into the realm first, so the link stores the row
            // index of that copy, not the original object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.productIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.productIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.productIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.productIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Same lookup for the Order link; null when the cell is empty.
     */
    @Override
    public Order realmGet$order() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.orderIndex)) {
            return null;
        }
        return proxyState.e.a(Order.class, proxyState.c.getLink(columnInfo.orderIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same steps for the order link; "order" is the name checked against proxyState.g.
     */
    @Override
    public void realmSet$order(Order value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("order")) {
                return;
            }
            // An unmanaged Order is copied in first, as for the other two links.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.orderIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.orderIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.orderIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.orderIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Lets static code such as copyOrUpdate and insert read another object's realm and row through
     * the RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each call builds a new OrderItemEntityColumnInfo, resolving all 41 columns against
     * schemaInfo again.
     */
    public static OrderItemEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderItemEntityColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed OrderItemEntity for object. A proxy bound to a realm with the same h.c is
     * returned unchanged; one from a realm whose g differs is refused. Otherwise cache is
     * consulted, then, with update set, the table is searched by id: a found row is overwritten
     * from object and its proxy returned, while a missing row, or update false, leads to a new
     * row. Example: update true and id 7 present rewrites the row holding 7; id 7 absent creates
     * one.
     */
    public static OrderItemEntity copyOrUpdate(Realm realm, OrderItemEntityColumnInfo columnInfo, OrderItemEntity object, boolean update, Map<RealmModel2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy whose proxyState.e is null is treated like a plain object and copied below.
            if (objectProxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().e;
                // Realms whose g fields differ are rejected with IllegalArgumentException before
                // anything is written.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal h.c values mean object already belongs to the target, so it is returned
                // without copying and without entering the cache.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // The shared context is fetched here for the existing-row branch; it is filled only for
        // the moment a proxy is constructed.
        final BaseRealm.ObjectContext objectContext = BaseRealm.o.get();
        // A source already handled in this pass, for example the same item reached twice through
        // links, resolves to the proxy made the first time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderItemEntity) cachedRealmObject;
        }
        OrderItemEntity realmObject;
        boolean canUpdate;
        if (update) {
            // Primary key lookup: findFirstLong returns the row index holding object's id, and -1
            // when no row holds it.
            Table table = realm.p.b(OrderItemEntity.class);
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                OrderItemEntityRealmProxy existingProxy;
                // The finally block clears the shared context even if construction throws, so a
                // later construction does not pick up this row from a leftover context.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    existingProxy = new OrderItemEntityRealmProxy();
                    // Cached before any value is written, so links that lead back to object during
                    // the update resolve to this proxy instead of starting another copy.
                    cache.put(object, existingProxy);
                } finally {
                    objectContext.clear();
                }
                // update is true in this branch, so canUpdate becomes true and the found row is
                // overwritten next.
                canUpdate = update;
                realmObject = existingProxy;
            }
        } else {
            // With update false no lookup happens and the method goes straight to row creation.
            canUpdate = update;
            realmObject = null;
        }
        // Update path: every value column, the id and unchanged columns included, is rewritten
        // from object's current values, then the three links.
        if (canUpdate) {
            // Update the existing row in place.
            Table table = realm.p.b(OrderItemEntity.class);
            // The builder collects values keyed by column index and writes them to the existing
            // row in updateExistingObject at the end.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            // Nullable values go to the builder as they are, so a null here empties the stored
            // cell instead of keeping the old value.
            builder.addDouble(columnInfo.categoryIncreasePercentQuantityIndex, object.realmGet$categoryIncreasePercentQuantity());
            builder.addDouble(columnInfo.categoryPercentIndex, object.realmGet$categoryPercent());
            builder.addDouble(columnInfo.daysOpenSinceLastInventoryIndex, object.realmGet$daysOpenSinceLastInventory());
            builder.addDouble(columnInfo.deliveredQuantityIndex, object.realmGet$deliveredQuantity());
            builder.addDouble(columnInfo.deliveryQuantitySinceLastInventoryIndex, object.realmGet$deliveryQuantitySinceLastInventory());
            builder.addDouble(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, object.realmGet$estimatedConsumptionUntilSecondDelivery());
            builder.addDouble(columnInfo.estimatedDailyConsumptionIndex, object.realmGet$estimatedDailyConsumption());
            builder.addDouble(columnInfo.estimatedQuantityOnHandIndex, object.realmGet$estimatedQuantityOnHand());
            builder.addDouble(columnInfo.extendedPriceIndex, object.realmGet$extendedPrice());
            builder.addDouble(columnInfo.extraADUQuantityIndex, object.realmGet$extraADUQuantity());
            builder.addDouble(columnInfo.increasePercentQuantityIndex, object.realmGet$increasePercentQuantity());
            builder.addDouble(columnInfo.lastInventoryQuantityIndex, object.realmGet$lastInventoryQuantity());
            builder.addDouble(columnInfo.minimumSuggestedQuantityIndex, object.realmGet$minimumSuggestedQuantity());
            builder.addDouble(columnInfo.netPriceIndex, object.realmGet$netPrice());
            builder.addDouble(columnInfo.onHandQuantityIndex, object.realmGet$onHandQuantity());
            builder.addDouble(columnInfo.orderQuantityIndex, object.realmGet$orderQuantity());
            builder.addString(columnInfo.productCategoryKeyIndex, object.realmGet$productCategoryKey());
            builder.addString(columnInfo.productIdIndex, object.realmGet$productId());
            builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
            builder.addString(columnInfo.productLocationKeyIndex, object.realmGet$productLocationKey());
            builder.addString(columnInfo.productNameIndex, object.realmGet$productName());
            builder.addString(columnInfo.productStatusIndex, object.realmGet$productStatus());
            builder.addBoolean(columnInfo.productNoOrderSuggestionIndex, object.realmGet$productNoOrderSuggestion());
            builder.addBoolean(columnInfo.productCriticalForOrderingIndex, object.realmGet$productCriticalForOrdering());
            builder.addDouble(columnInfo.suggestedQuantityIndex, object.realmGet$suggestedQuantity());
            builder.addDouble(columnInfo.suggestedQuantityRawIndex, object.realmGet$suggestedQuantityRaw());
            builder.addInteger(columnInfo.suggestionTypeIndex, object.realmGet$suggestionType());
            builder.addDouble(columnInfo.productParLevelIndex, object.realmGet$productParLevel());
            builder.addDouble(columnInfo.productCaseLimitIndex, object.realmGet$productCaseLimit());
            builder.addDouble(columnInfo.locationPercentIndex, object.realmGet$locationPercent());
            builder.addDouble(columnInfo.locationIncreasePercentQuantityIndex, object.realmGet$locationIncreasePercentQuantity());
            builder.addDouble(columnInfo.estimatedConsumptionUntilNextDeliveryIndex, object.realmGet$estimatedConsumptionUntilNextDelivery());
            builder.addDouble(columnInfo.productIncreasePercentIndex, object.realmGet$productIncreasePercent());
            builder.addDouble(columnInfo.productIncreasePercentQuantityIndex, object.realmGet$productIncreasePercentQuantity());
            builder.addDouble(columnInfo.caseWeightIndex, object.realmGet$caseWeight());
            builder.addDouble(columnInfo.estimatedDailyWeightUsedIndex, object.realmGet$estimatedDailyWeightUsed());
            builder.addDouble(columnInfo.wasteTransferQuantitySinceLastInventoryIndex, object.realmGet$wasteTransferQuantitySinceLastInventory());
            // Each link is resolved in the same order: a null link is recorded with nativeAddNull
            // on builder.i, a target already in cache reuses that managed object, and any other
            // target is copied first with its own proxy's copyOrUpdate.
            OrderHistoryItem lastInventoryHistoryItemObj = object.realmGet$lastInventoryHistoryItem();
            if (lastInventoryHistoryItemObj == null) {
                long columnIndex = columnInfo.lastInventoryHistoryItemIndex;
                OsObjectBuilder.nativeAddNull(builder.i, columnIndex);
            } else {
                OrderHistoryItem cachelastInventoryHistoryItem = (OrderHistoryItem) cache.get(lastInventoryHistoryItemObj);
                if (cachelastInventoryHistoryItem != null) {
                    builder.addObject(columnInfo.lastInventoryHistoryItemIndex, cachelastInventoryHistoryItem);
                } else {
                    long columnIndex = columnInfo.lastInventoryHistoryItemIndex;
                    RealmSchema schema = realm.p;
                    schema.a();
                    // The nested copy receives true for its update argument, not this call's
                    // update value.
                    builder.addObject(columnIndex, OrderHistoryItemRealmProxy.copyOrUpdate(realm, (OrderHistoryItemRealmProxy.OrderHistoryItemColumnInfo) schema.f.getColumnInfo(OrderHistoryItem.class), lastInventoryHistoryItemObj, true, cache, flags));
                }
            }
            // Same three-way choice for the Product link: null, cache hit, or nested
            // ProductRealmProxy.copyOrUpdate with update true.
            Product productObj = object.realmGet$product();
            if (productObj == null) {
                long columnIndex = columnInfo.productIndex;
                OsObjectBuilder.nativeAddNull(builder.i, columnIndex);
            } else {
                Product cacheproduct = (Product) cache.get(productObj);
                if (cacheproduct != null) {
                    builder.addObject(columnInfo.productIndex, cacheproduct);
                } else {
                    long columnIndex = columnInfo.productIndex;
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnIndex, ProductRealmProxy.copyOrUpdate(realm, (ProductRealmProxy.ProductColumnInfo) schema.f.getColumnInfo(Product.class), productObj, true, cache, flags));
                }
            }
            // Same three-way choice for the Order link, with OrderRealmProxy.copyOrUpdate for
            // uncached targets.
            Order orderObj = object.realmGet$order();
            if (orderObj == null) {
                long columnIndex = columnInfo.orderIndex;
                OsObjectBuilder.nativeAddNull(builder.i, columnIndex);
            } else {
                Order cacheorder = (Order) cache.get(orderObj);
                if (cacheorder != null) {
                    builder.addObject(columnInfo.orderIndex, cacheorder);
                } else {
                    long columnIndex = columnInfo.orderIndex;
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnIndex, OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.OrderColumnInfo) schema.f.getColumnInfo(Order.class), orderObj, true, cache, flags));
                }
            }
            // Applies the collected values to the existing row; the proxy cached above is bound to
            // that row, so later reads through it see these values.
            builder.updateExistingObject();
        } else {
            // A proxy already cached for object is reused instead of creating a second row for the
            // same source.
            RealmObjectProxy cachedNewObject = cache.get(object);
            if (cachedNewObject != null) {
                realmObject = (OrderItemEntity) cachedNewObject;
            } else {
                // Create a new row and copy all values into it.
                Table table = realm.p.b(OrderItemEntity.class);
                // New-row path: value columns go into the builder now, links are set afterwards
                // through the new proxy's setters once the row exists.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addDouble(columnInfo.categoryIncreasePercentQuantityIndex, object.realmGet$categoryIncreasePercentQuantity());
                builder.addDouble(columnInfo.categoryPercentIndex, object.realmGet$categoryPercent());
                builder.addDouble(columnInfo.daysOpenSinceLastInventoryIndex, object.realmGet$daysOpenSinceLastInventory());
                builder.addDouble(columnInfo.deliveredQuantityIndex, object.realmGet$deliveredQuantity());
                builder.addDouble(columnInfo.deliveryQuantitySinceLastInventoryIndex, object.realmGet$deliveryQuantitySinceLastInventory());
                builder.addDouble(columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, object.realmGet$estimatedConsumptionUntilSecondDelivery());
                builder.addDouble(columnInfo.estimatedDailyConsumptionIndex, object.realmGet$estimatedDailyConsumption());
                builder.addDouble(columnInfo.estimatedQuantityOnHandIndex, object.realmGet$estimatedQuantityOnHand());
                builder.addDouble(columnInfo.extendedPriceIndex, object.realmGet$extendedPrice());
                builder.addDouble(columnInfo.extraADUQuantityIndex, object.realmGet$extraADUQuantity());
                builder.addDouble(columnInfo.increasePercentQuantityIndex, object.realmGet$increasePercentQuantity());
                builder.addDouble(columnInfo.lastInventoryQuantityIndex, object.realmGet$lastInventoryQuantity());
                builder.addDouble(columnInfo.minimumSuggestedQuantityIndex, object.realmGet$minimumSuggestedQuantity());
                builder.addDouble(columnInfo.netPriceIndex, object.realmGet$netPrice());
                builder.addDouble(columnInfo.onHandQuantityIndex, object.realmGet$onHandQuantity());
                builder.addDouble(columnInfo.orderQuantityIndex, object.realmGet$orderQuantity());
                builder.addString(columnInfo.productCategoryKeyIndex, object.realmGet$productCategoryKey());
                builder.addString(columnInfo.productIdIndex, object.realmGet$productId());
                builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
                builder.addString(columnInfo.productLocationKeyIndex, object.realmGet$productLocationKey());
                builder.addString(columnInfo.productNameIndex, object.realmGet$productName());
                builder.addString(columnInfo.productStatusIndex, object.realmGet$productStatus());
                builder.addBoolean(columnInfo.productNoOrderSuggestionIndex, object.realmGet$productNoOrderSuggestion());
                builder.addBoolean(columnInfo.productCriticalForOrderingIndex, object.realmGet$productCriticalForOrdering());
                builder.addDouble(columnInfo.suggestedQuantityIndex, object.realmGet$suggestedQuantity());
                builder.addDouble(columnInfo.suggestedQuantityRawIndex, object.realmGet$suggestedQuantityRaw());
                builder.addInteger(columnInfo.suggestionTypeIndex, object.realmGet$suggestionType());
                builder.addDouble(columnInfo.productParLevelIndex, object.realmGet$productParLevel());
                builder.addDouble(columnInfo.productCaseLimitIndex, object.realmGet$productCaseLimit());
                builder.addDouble(columnInfo.locationPercentIndex, object.realmGet$locationPercent());
                builder.addDouble(columnInfo.locationIncreasePercentQuantityIndex, object.realmGet$locationIncreasePercentQuantity());
                builder.addDouble(columnInfo.estimatedConsumptionUntilNextDeliveryIndex, object.realmGet$estimatedConsumptionUntilNextDelivery());
                builder.addDouble(columnInfo.productIncreasePercentIndex, object.realmGet$productIncreasePercent());
                builder.addDouble(columnInfo.productIncreasePercentQuantityIndex, object.realmGet$productIncreasePercentQuantity());
                builder.addDouble(columnInfo.caseWeightIndex, object.realmGet$caseWeight());
                builder.addDouble(columnInfo.estimatedDailyWeightUsedIndex, object.realmGet$estimatedDailyWeightUsed());
                builder.addDouble(columnInfo.wasteTransferQuantitySinceLastInventoryIndex, object.realmGet$wasteTransferQuantitySinceLastInventory());
                // createNewObject writes the collected values as a new row and returns it as an
                // UncheckedRow; the id added above is its primary key.
                UncheckedRow row = builder.createNewObject();
                // The context is filled with the new row and column info taken from
                // realm.getSchema(), so the proxy constructed next is bound to that row.
                final BaseRealm.ObjectContext newObjectContext = BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo newColumnInfo = schema.f.getColumnInfo(OrderItemEntity.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                OrderItemEntityRealmProxy newProxy = new OrderItemEntityRealmProxy();
                // Cleared as soon as the proxy exists, before nested copyOrUpdate calls for linked
                // objects fill the context again for their own rows.
                newObjectContext.clear();
                // Cached before the links are copied, so a target whose own links lead back to
                // object finds newProxy instead of creating another row.
                cache.put(object, newProxy);
                // Links are set through the proxy's setters rather than the builder: null clears
                // the link, a cache hit links to the already managed copy, anything else is copied
                // first.
                OrderHistoryItem lastInventoryHistoryItemObj = object.realmGet$lastInventoryHistoryItem();
                if (lastInventoryHistoryItemObj == null) {
                    newProxy.realmSet$lastInventoryHistoryItem(null);
                } else {
                    OrderHistoryItem cachelastInventoryHistoryItem = (OrderHistoryItem) cache.get(lastInventoryHistoryItemObj);
                    if (cachelastInventoryHistoryItem != null) {
                        newProxy.realmSet$lastInventoryHistoryItem(cachelastInventoryHistoryItem);
                    } else {
                        RealmSchema linkSchema = realm.p;
                        linkSchema.a();
                        // Here the nested copy receives this call's update flag, unlike the update
                        // path above, which passes true.
                        newProxy.realmSet$lastInventoryHistoryItem(OrderHistoryItemRealmProxy.copyOrUpdate(realm, (OrderHistoryItemRealmProxy.OrderHistoryItemColumnInfo) linkSchema.f.getColumnInfo(OrderHistoryItem.class), lastInventoryHistoryItemObj, update, cache, flags));
                    }
                }
                Product productObj = object.realmGet$product();
                if (productObj == null) {
                    newProxy.realmSet$product(null);
                } else {
                    Product cacheproduct = (Product) cache.get(productObj);
                    if (cacheproduct != null) {
                        newProxy.realmSet$product(cacheproduct);
                    } else {
                        RealmSchema linkSchema = realm.p;
                        linkSchema.a();
                        newProxy.realmSet$product(ProductRealmProxy.copyOrUpdate(realm, (ProductRealmProxy.ProductColumnInfo) linkSchema.f.getColumnInfo(Product.class), productObj, update, cache, flags));
                    }
                }
                Order orderObj = object.realmGet$order();
                if (orderObj == null) {
                    newProxy.realmSet$order(null);
                } else {
                    Order cacheorder = (Order) cache.get(orderObj);
                    if (cacheorder != null) {
                        newProxy.realmSet$order(cacheorder);
                    } else {
                        RealmSchema linkSchema = realm.p;
                        linkSchema.a();
                        newProxy.realmSet$order(OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.OrderColumnInfo) linkSchema.f.getColumnInfo(Order.class), orderObj, update, cache, flags));
                    }
                }
                realmObject = newProxy;
            }
        }
        // Holds the proxy for the updated row, a cached proxy, or the proxy for the newly created
        // row.
        return realmObject;
    }

    /**
     * Writes object as a new row through native table calls and returns its row index; no proxy is
     * created. A proxy bound to a realm with the same h.c returns its own row index and nothing is
     * written. An id already in the table is rejected through
     * Table.throwDuplicatePrimaryKeyException. Nullable columns are written only when non-null,
     * and each link target is taken from cache or inserted through its own proxy first.
     */
    public static long insert(Realm realm, OrderItemEntity object, Map<RealmModel2, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        // The native setters below take table.g, read once here instead of on each call.
        Table table = realm.p.b(OrderItemEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        // schema.a() is called before schema.f.getColumnInfo, as at every column info lookup in
        // this class.
        schema.a();
        OrderItemEntityColumnInfo columnInfo = (OrderItemEntityColumnInfo) schema.f.getColumnInfo(OrderItemEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // The boxed id is kept so the duplicate-key exception below can report the offending
        // value.
        Object primaryKeyValue = ((OrderItemEntityRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // nativeFindFirstInt searches the primary key column; -1 means no row holds this id.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
        }
        if (rowIndex != -1L) {
            // A second insert of id 7 reaches this call and fails rather than overwriting the row
            // that already holds 7; insertOrUpdate is the variant that reuses it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Creates the row with its primary key in one call; rowIndex then addresses that row for
        // every write below.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
        // Recorded before any link is followed, so a linked object whose links lead back here gets
        // this row index from the cache instead of inserting object again.
        cache.put(object, rowIndex);
        // On a freshly created row a null value is simply not written, leaving the cell as
        // created.
        Double realmGet$categoryIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$categoryIncreasePercentQuantity();
        if (realmGet$categoryIncreasePercentQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.categoryIncreasePercentQuantityIndex, rowIndex, realmGet$categoryIncreasePercentQuantity, false);
        }
        Double realmGet$categoryPercent = ((OrderItemEntityRealmInterface)object).realmGet$categoryPercent();
        if (realmGet$categoryPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.categoryPercentIndex, rowIndex, realmGet$categoryPercent, false);
        }
        Double realmGet$daysOpenSinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$daysOpenSinceLastInventory();
        if (realmGet$daysOpenSinceLastInventory != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenSinceLastInventoryIndex, rowIndex, realmGet$daysOpenSinceLastInventory, false);
        }
        // Required columns are written without a null check because their getters return primitive
        // doubles.
        Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$deliveredQuantity(), false);
        Double realmGet$deliveryQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$deliveryQuantitySinceLastInventory();
        if (realmGet$deliveryQuantitySinceLastInventory != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryQuantitySinceLastInventoryIndex, rowIndex, realmGet$deliveryQuantitySinceLastInventory, false);
        }
        Double realmGet$estimatedConsumptionUntilSecondDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilSecondDelivery();
        if (realmGet$estimatedConsumptionUntilSecondDelivery != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilSecondDelivery, false);
        }
        Double realmGet$estimatedDailyConsumption = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyConsumption();
        if (realmGet$estimatedDailyConsumption != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyConsumptionIndex, rowIndex, realmGet$estimatedDailyConsumption, false);
        }
        Double realmGet$estimatedQuantityOnHand = ((OrderItemEntityRealmInterface)object).realmGet$estimatedQuantityOnHand();
        if (realmGet$estimatedQuantityOnHand != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedQuantityOnHandIndex, rowIndex, realmGet$estimatedQuantityOnHand, false);
        }
        Double realmGet$extendedPrice = ((OrderItemEntityRealmInterface)object).realmGet$extendedPrice();
        if (realmGet$extendedPrice != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.extendedPriceIndex, rowIndex, realmGet$extendedPrice, false);
        }
        Double realmGet$extraADUQuantity = ((OrderItemEntityRealmInterface)object).realmGet$extraADUQuantity();
        if (realmGet$extraADUQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.extraADUQuantityIndex, rowIndex, realmGet$extraADUQuantity, false);
        }
        Double realmGet$increasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$increasePercentQuantity();
        if (realmGet$increasePercentQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentQuantityIndex, rowIndex, realmGet$increasePercentQuantity, false);
        }
        Double realmGet$lastInventoryQuantity = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryQuantity();
        if (realmGet$lastInventoryQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lastInventoryQuantityIndex, rowIndex, realmGet$lastInventoryQuantity, false);
        }
        Double realmGet$minimumSuggestedQuantity = ((OrderItemEntityRealmInterface)object).realmGet$minimumSuggestedQuantity();
        if (realmGet$minimumSuggestedQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.minimumSuggestedQuantityIndex, rowIndex, realmGet$minimumSuggestedQuantity, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.netPriceIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$netPrice(), false);
        Double realmGet$onHandQuantity = ((OrderItemEntityRealmInterface)object).realmGet$onHandQuantity();
        if (realmGet$onHandQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityIndex, rowIndex, realmGet$onHandQuantity, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$orderQuantity(), false);
        String realmGet$productCategoryKey = ((OrderItemEntityRealmInterface)object).realmGet$productCategoryKey();
        if (realmGet$productCategoryKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productCategoryKeyIndex, rowIndex, realmGet$productCategoryKey, false);
        }
        String realmGet$productId = ((OrderItemEntityRealmInterface)object).realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        }
        String realmGet$productKey = ((OrderItemEntityRealmInterface)object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        }
        String realmGet$productLocationKey = ((OrderItemEntityRealmInterface)object).realmGet$productLocationKey();
        if (realmGet$productLocationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productLocationKeyIndex, rowIndex, realmGet$productLocationKey, false);
        }
        String realmGet$productName = ((OrderItemEntityRealmInterface)object).realmGet$productName();
        if (realmGet$productName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productNameIndex, rowIndex, realmGet$productName, false);
        }
        String realmGet$productStatus = ((OrderItemEntityRealmInterface)object).realmGet$productStatus();
        if (realmGet$productStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productStatusIndex, rowIndex, realmGet$productStatus, false);
        }
        Boolean realmGet$productNoOrderSuggestion = ((OrderItemEntityRealmInterface)object).realmGet$productNoOrderSuggestion();
        if (realmGet$productNoOrderSuggestion != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.productNoOrderSuggestionIndex, rowIndex, realmGet$productNoOrderSuggestion, false);
        }
        Boolean realmGet$productCriticalForOrdering = ((OrderItemEntityRealmInterface)object).realmGet$productCriticalForOrdering();
        if (realmGet$productCriticalForOrdering != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.productCriticalForOrderingIndex, rowIndex, realmGet$productCriticalForOrdering, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantity(), false);
        Double realmGet$suggestedQuantityRaw = ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantityRaw();
        if (realmGet$suggestedQuantityRaw != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityRawIndex, rowIndex, realmGet$suggestedQuantityRaw, false);
        }
        // suggestionType is read as a Number and stored through longValue, so an Integer 3 becomes
        // the long 3.
        Number realmGet$suggestionType = ((OrderItemEntityRealmInterface)object).realmGet$suggestionType();
        if (realmGet$suggestionType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.suggestionTypeIndex, rowIndex, realmGet$suggestionType.longValue(), false);
        }
        Double realmGet$productParLevel = ((OrderItemEntityRealmInterface)object).realmGet$productParLevel();
        if (realmGet$productParLevel != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.productParLevelIndex, rowIndex, realmGet$productParLevel, false);
        }
        Double realmGet$productCaseLimit = ((OrderItemEntityRealmInterface)object).realmGet$productCaseLimit();
        if (realmGet$productCaseLimit != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.productCaseLimitIndex, rowIndex, realmGet$productCaseLimit, false);
        }
        Double realmGet$locationPercent = ((OrderItemEntityRealmInterface)object).realmGet$locationPercent();
        if (realmGet$locationPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.locationPercentIndex, rowIndex, realmGet$locationPercent, false);
        }
        Double realmGet$locationIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$locationIncreasePercentQuantity();
        if (realmGet$locationIncreasePercentQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.locationIncreasePercentQuantityIndex, rowIndex, realmGet$locationIncreasePercentQuantity, false);
        }
        Double realmGet$estimatedConsumptionUntilNextDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilNextDelivery();
        if (realmGet$estimatedConsumptionUntilNextDelivery != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilNextDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilNextDelivery, false);
        }
        Double realmGet$productIncreasePercent = ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercent();
        if (realmGet$productIncreasePercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentIndex, rowIndex, realmGet$productIncreasePercent, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercentQuantity(), false);
        Double realmGet$caseWeight = ((OrderItemEntityRealmInterface)object).realmGet$caseWeight();
        if (realmGet$caseWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
        }
        Double realmGet$estimatedDailyWeightUsed = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyWeightUsed();
        if (realmGet$estimatedDailyWeightUsed != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyWeightUsedIndex, rowIndex, realmGet$estimatedDailyWeightUsed, false);
        }
        Double realmGet$wasteTransferQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$wasteTransferQuantitySinceLastInventory();
        if (realmGet$wasteTransferQuantitySinceLastInventory != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.wasteTransferQuantitySinceLastInventoryIndex, rowIndex, realmGet$wasteTransferQuantitySinceLastInventory, false);
        }
        // A cached row index for the target is reused; otherwise the target is inserted through
        // OrderHistoryItemRealmProxy.insert and its returned index used, and the link cell is then
        // set to that index. A null link is left unset.
        OrderHistoryItem lastInventoryHistoryItemObj = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryHistoryItem();
        if (lastInventoryHistoryItemObj != null) {
            Long cacheorderHistoryItemIndex = cache.get(lastInventoryHistoryItemObj);
            if (cacheorderHistoryItemIndex == null) {
                cacheorderHistoryItemIndex = OrderHistoryItemRealmProxy.insert(realm, lastInventoryHistoryItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastInventoryHistoryItemIndex, rowIndex, cacheorderHistoryItemIndex, false);
        }
        // Same handling for the Product link, inserting through ProductRealmProxy.insert when the
        // cache has no index.
        Product productObj = ((OrderItemEntityRealmInterface)object).realmGet$product();
        if (productObj != null) {
            Long cacheproductIndex = cache.get(productObj);
            if (cacheproductIndex == null) {
                cacheproductIndex = ProductRealmProxy.insert(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cacheproductIndex, false);
        }
        // Same handling for the Order link, inserting through OrderRealmProxy.insert when the
        // cache has no index.
        Order orderObj = ((OrderItemEntityRealmInterface)object).realmGet$order();
        if (orderObj != null) {
            Long cacheorderIndex = cache.get(orderObj);
            if (cacheorderIndex == null) {
                cacheorderIndex = OrderRealmProxy.insert(realm, orderObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderIndex, rowIndex, cacheorderIndex, false);
        }
        // The same index was stored in cache above, so callers and later lookups agree on it.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, table.g and column info are resolved once, then each object
     * from the iterator is written with the same per-field rules. An object already in cache,
     * whether handled earlier in the batch or inserted as a link target, is skipped, and a bound
     * proxy of the same realm only records its row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel2> objects, Map<RealmModel2, Long> cache) {
        Table table = realm.p.b(OrderItemEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        OrderItemEntityColumnInfo columnInfo = (OrderItemEntityColumnInfo) schema.f.getColumnInfo(OrderItemEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        OrderItemEntity object = null;
        while (objects.hasNext()) {
            object = (OrderItemEntity) objects.next();
            // Skips objects handled earlier in this batch or by a recursive link insert, so each
            // source produces at most one row.
            if(!cache.containsKey(object)) {
                // A managed proxy of this realm records its existing row index and is not copied
                // again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((OrderItemEntityRealmInterface)object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
                }
                if (rowIndex != -1L) {
                    // A duplicate id throws here and ends the loop; objects later in the iterator
                    // are not reached.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
                // Cached before fields and links, for the same reason as in the single-object
                // insert.
                cache.put(object, rowIndex);
                Double realmGet$categoryIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$categoryIncreasePercentQuantity();
                if (realmGet$categoryIncreasePercentQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.categoryIncreasePercentQuantityIndex, rowIndex, realmGet$categoryIncreasePercentQuantity, false);
                }
                Double realmGet$categoryPercent = ((OrderItemEntityRealmInterface)object).realmGet$categoryPercent();
                if (realmGet$categoryPercent != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.categoryPercentIndex, rowIndex, realmGet$categoryPercent, false);
                }
                Double realmGet$daysOpenSinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$daysOpenSinceLastInventory();
                if (realmGet$daysOpenSinceLastInventory != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenSinceLastInventoryIndex, rowIndex, realmGet$daysOpenSinceLastInventory, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$deliveredQuantity(), false);
                Double realmGet$deliveryQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$deliveryQuantitySinceLastInventory();
                if (realmGet$deliveryQuantitySinceLastInventory != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryQuantitySinceLastInventoryIndex, rowIndex, realmGet$deliveryQuantitySinceLastInventory, false);
                }
                Double realmGet$estimatedConsumptionUntilSecondDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilSecondDelivery();
                if (realmGet$estimatedConsumptionUntilSecondDelivery != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilSecondDelivery, false);
                }
                Double realmGet$estimatedDailyConsumption = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyConsumption();
                if (realmGet$estimatedDailyConsumption != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyConsumptionIndex, rowIndex, realmGet$estimatedDailyConsumption, false);
                }
                Double realmGet$estimatedQuantityOnHand = ((OrderItemEntityRealmInterface)object).realmGet$estimatedQuantityOnHand();
                if (realmGet$estimatedQuantityOnHand != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedQuantityOnHandIndex, rowIndex, realmGet$estimatedQuantityOnHand, false);
                }
                Double realmGet$extendedPrice = ((OrderItemEntityRealmInterface)object).realmGet$extendedPrice();
                if (realmGet$extendedPrice != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.extendedPriceIndex, rowIndex, realmGet$extendedPrice, false);
                }
                Double realmGet$extraADUQuantity = ((OrderItemEntityRealmInterface)object).realmGet$extraADUQuantity();
                if (realmGet$extraADUQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.extraADUQuantityIndex, rowIndex, realmGet$extraADUQuantity, false);
                }
                Double realmGet$increasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$increasePercentQuantity();
                if (realmGet$increasePercentQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentQuantityIndex, rowIndex, realmGet$increasePercentQuantity, false);
                }
                Double realmGet$lastInventoryQuantity = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryQuantity();
                if (realmGet$lastInventoryQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.lastInventoryQuantityIndex, rowIndex, realmGet$lastInventoryQuantity, false);
                }
                Double realmGet$minimumSuggestedQuantity = ((OrderItemEntityRealmInterface)object).realmGet$minimumSuggestedQuantity();
                if (realmGet$minimumSuggestedQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.minimumSuggestedQuantityIndex, rowIndex, realmGet$minimumSuggestedQuantity, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.netPriceIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$netPrice(), false);
                Double realmGet$onHandQuantity = ((OrderItemEntityRealmInterface)object).realmGet$onHandQuantity();
                if (realmGet$onHandQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityIndex, rowIndex, realmGet$onHandQuantity, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$orderQuantity(), false);
                String realmGet$productCategoryKey = ((OrderItemEntityRealmInterface)object).realmGet$productCategoryKey();
                if (realmGet$productCategoryKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productCategoryKeyIndex, rowIndex, realmGet$productCategoryKey, false);
                }
                String realmGet$productId = ((OrderItemEntityRealmInterface)object).realmGet$productId();
                if (realmGet$productId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
                }
                String realmGet$productKey = ((OrderItemEntityRealmInterface)object).realmGet$productKey();
                if (realmGet$productKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
                }
                String realmGet$productLocationKey = ((OrderItemEntityRealmInterface)object).realmGet$productLocationKey();
                if (realmGet$productLocationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productLocationKeyIndex, rowIndex, realmGet$productLocationKey, false);
                }
                String realmGet$productName = ((OrderItemEntityRealmInterface)object).realmGet$productName();
                if (realmGet$productName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productNameIndex, rowIndex, realmGet$productName, false);
                }
                String realmGet$productStatus = ((OrderItemEntityRealmInterface)object).realmGet$productStatus();
                if (realmGet$productStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productStatusIndex, rowIndex, realmGet$productStatus, false);
                }
                Boolean realmGet$productNoOrderSuggestion = ((OrderItemEntityRealmInterface)object).realmGet$productNoOrderSuggestion();
                if (realmGet$productNoOrderSuggestion != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.productNoOrderSuggestionIndex, rowIndex, realmGet$productNoOrderSuggestion, false);
                }
                Boolean realmGet$productCriticalForOrdering = ((OrderItemEntityRealmInterface)object).realmGet$productCriticalForOrdering();
                if (realmGet$productCriticalForOrdering != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.productCriticalForOrderingIndex, rowIndex, realmGet$productCriticalForOrdering, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantity(), false);
                Double realmGet$suggestedQuantityRaw = ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantityRaw();
                if (realmGet$suggestedQuantityRaw != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityRawIndex, rowIndex, realmGet$suggestedQuantityRaw, false);
                }
                Number realmGet$suggestionType = ((OrderItemEntityRealmInterface)object).realmGet$suggestionType();
                if (realmGet$suggestionType != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.suggestionTypeIndex, rowIndex, realmGet$suggestionType.longValue(), false);
                }
                Double realmGet$productParLevel = ((OrderItemEntityRealmInterface)object).realmGet$productParLevel();
                if (realmGet$productParLevel != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.productParLevelIndex, rowIndex, realmGet$productParLevel, false);
                }
                Double realmGet$productCaseLimit = ((OrderItemEntityRealmInterface)object).realmGet$productCaseLimit();
                if (realmGet$productCaseLimit != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.productCaseLimitIndex, rowIndex, realmGet$productCaseLimit, false);
                }
                Double realmGet$locationPercent = ((OrderItemEntityRealmInterface)object).realmGet$locationPercent();
                if (realmGet$locationPercent != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.locationPercentIndex, rowIndex, realmGet$locationPercent, false);
                }
                Double realmGet$locationIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$locationIncreasePercentQuantity();
                if (realmGet$locationIncreasePercentQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.locationIncreasePercentQuantityIndex, rowIndex, realmGet$locationIncreasePercentQuantity, false);
                }
                Double realmGet$estimatedConsumptionUntilNextDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilNextDelivery();
                if (realmGet$estimatedConsumptionUntilNextDelivery != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilNextDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilNextDelivery, false);
                }
                Double realmGet$productIncreasePercent = ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercent();
                if (realmGet$productIncreasePercent != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentIndex, rowIndex, realmGet$productIncreasePercent, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercentQuantity(), false);
                Double realmGet$caseWeight = ((OrderItemEntityRealmInterface)object).realmGet$caseWeight();
                if (realmGet$caseWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
                }
                Double realmGet$estimatedDailyWeightUsed = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyWeightUsed();
                if (realmGet$estimatedDailyWeightUsed != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyWeightUsedIndex, rowIndex, realmGet$estimatedDailyWeightUsed, false);
                }
                Double realmGet$wasteTransferQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$wasteTransferQuantitySinceLastInventory();
                if (realmGet$wasteTransferQuantitySinceLastInventory != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.wasteTransferQuantitySinceLastInventoryIndex, rowIndex, realmGet$wasteTransferQuantitySinceLastInventory, false);
                }
                OrderHistoryItem lastInventoryHistoryItemObj = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryHistoryItem();
                if (lastInventoryHistoryItemObj != null) {
                    Long cacheorderHistoryItemIndex = cache.get(lastInventoryHistoryItemObj);
                    if (cacheorderHistoryItemIndex == null) {
                        cacheorderHistoryItemIndex = OrderHistoryItemRealmProxy.insert(realm, lastInventoryHistoryItemObj, cache);
                    }
                    // Links are set through table.setLink on the Table object here, instead of
                    // Table.nativeSetLink as in the single-object insert; both receive column,
                    // row, target row index and false.
                    table.setLink(columnInfo.lastInventoryHistoryItemIndex, rowIndex, cacheorderHistoryItemIndex, false);
                }
                Product productObj = ((OrderItemEntityRealmInterface)object).realmGet$product();
                if (productObj != null) {
                    Long cacheproductIndex = cache.get(productObj);
                    if (cacheproductIndex == null) {
                        cacheproductIndex = ProductRealmProxy.insert(realm, productObj, cache);
                    }
                    table.setLink(columnInfo.productIndex, rowIndex, cacheproductIndex, false);
                }
                Order orderObj = ((OrderItemEntityRealmInterface)object).realmGet$order();
                if (orderObj != null) {
                    Long cacheorderIndex = cache.get(orderObj);
                    if (cacheorderIndex == null) {
                        cacheorderIndex = OrderRealmProxy.insert(realm, orderObj, cache);
                    }
                    table.setLink(columnInfo.orderIndex, rowIndex, cacheorderIndex, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected, and every
     * column is written: a null value clears its cell with nativeSetNull and a null link is
     * cleared with nativeNullifyLink. Example: a row with id 7 and onHandQuantity 4.0, upserted
     * from an object with id 7 and onHandQuantity null, ends with an empty onHandQuantity cell,
     * where insert would have thrown.
     */
    public static long insertOrUpdate(Realm realm, OrderItemEntity object, Map<RealmModel2, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(OrderItemEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        OrderItemEntityColumnInfo columnInfo = (OrderItemEntityColumnInfo) schema.f.getColumnInfo(OrderItemEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = ((OrderItemEntityRealmInterface)object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
        }
        // Only a missing id creates a row; a found row keeps its index and is overwritten field by
        // field below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
        }
        // Cached before writing, so recursive upserts of linked objects that lead back here reuse
        // this index.
        cache.put(object, rowIndex);
        Double realmGet$categoryIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$categoryIncreasePercentQuantity();
        if (realmGet$categoryIncreasePercentQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.categoryIncreasePercentQuantityIndex, rowIndex, realmGet$categoryIncreasePercentQuantity, false);
        } else {
            // Clearing explicitly matters because the row may already exist with an older value;
            // skipping this would leave that value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIncreasePercentQuantityIndex, rowIndex, false);
        }
        Double realmGet$categoryPercent = ((OrderItemEntityRealmInterface)object).realmGet$categoryPercent();
        if (realmGet$categoryPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.categoryPercentIndex, rowIndex, realmGet$categoryPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryPercentIndex, rowIndex, false);
        }
        Double realmGet$daysOpenSinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$daysOpenSinceLastInventory();
        if (realmGet$daysOpenSinceLastInventory != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenSinceLastInventoryIndex, rowIndex, realmGet$daysOpenSinceLastInventory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.daysOpenSinceLastInventoryIndex, rowIndex, false);
        }
        // Required columns are overwritten unconditionally, as in insert.
        Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$deliveredQuantity(), false);
        Double realmGet$deliveryQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$deliveryQuantitySinceLastInventory();
        if (realmGet$deliveryQuantitySinceLastInventory != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryQuantitySinceLastInventoryIndex, rowIndex, realmGet$deliveryQuantitySinceLastInventory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryQuantitySinceLastInventoryIndex, rowIndex, false);
        }
        Double realmGet$estimatedConsumptionUntilSecondDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilSecondDelivery();
        if (realmGet$estimatedConsumptionUntilSecondDelivery != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilSecondDelivery, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, rowIndex, false);
        }
        Double realmGet$estimatedDailyConsumption = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyConsumption();
        if (realmGet$estimatedDailyConsumption != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyConsumptionIndex, rowIndex, realmGet$estimatedDailyConsumption, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estimatedDailyConsumptionIndex, rowIndex, false);
        }
        Double realmGet$estimatedQuantityOnHand = ((OrderItemEntityRealmInterface)object).realmGet$estimatedQuantityOnHand();
        if (realmGet$estimatedQuantityOnHand != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedQuantityOnHandIndex, rowIndex, realmGet$estimatedQuantityOnHand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estimatedQuantityOnHandIndex, rowIndex, false);
        }
        Double realmGet$extendedPrice = ((OrderItemEntityRealmInterface)object).realmGet$extendedPrice();
        if (realmGet$extendedPrice != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.extendedPriceIndex, rowIndex, realmGet$extendedPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extendedPriceIndex, rowIndex, false);
        }
        Double realmGet$extraADUQuantity = ((OrderItemEntityRealmInterface)object).realmGet$extraADUQuantity();
        if (realmGet$extraADUQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.extraADUQuantityIndex, rowIndex, realmGet$extraADUQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraADUQuantityIndex, rowIndex, false);
        }
        Double realmGet$increasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$increasePercentQuantity();
        if (realmGet$increasePercentQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentQuantityIndex, rowIndex, realmGet$increasePercentQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.increasePercentQuantityIndex, rowIndex, false);
        }
        Double realmGet$lastInventoryQuantity = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryQuantity();
        if (realmGet$lastInventoryQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lastInventoryQuantityIndex, rowIndex, realmGet$lastInventoryQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastInventoryQuantityIndex, rowIndex, false);
        }
        Double realmGet$minimumSuggestedQuantity = ((OrderItemEntityRealmInterface)object).realmGet$minimumSuggestedQuantity();
        if (realmGet$minimumSuggestedQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.minimumSuggestedQuantityIndex, rowIndex, realmGet$minimumSuggestedQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minimumSuggestedQuantityIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.netPriceIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$netPrice(), false);
        Double realmGet$onHandQuantity = ((OrderItemEntityRealmInterface)object).realmGet$onHandQuantity();
        if (realmGet$onHandQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityIndex, rowIndex, realmGet$onHandQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onHandQuantityIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$orderQuantity(), false);
        String realmGet$productCategoryKey = ((OrderItemEntityRealmInterface)object).realmGet$productCategoryKey();
        if (realmGet$productCategoryKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productCategoryKeyIndex, rowIndex, realmGet$productCategoryKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productCategoryKeyIndex, rowIndex, false);
        }
        String realmGet$productId = ((OrderItemEntityRealmInterface)object).realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
        }
        String realmGet$productKey = ((OrderItemEntityRealmInterface)object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
        }
        String realmGet$productLocationKey = ((OrderItemEntityRealmInterface)object).realmGet$productLocationKey();
        if (realmGet$productLocationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productLocationKeyIndex, rowIndex, realmGet$productLocationKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productLocationKeyIndex, rowIndex, false);
        }
        String realmGet$productName = ((OrderItemEntityRealmInterface)object).realmGet$productName();
        if (realmGet$productName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productNameIndex, rowIndex, realmGet$productName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productNameIndex, rowIndex, false);
        }
        String realmGet$productStatus = ((OrderItemEntityRealmInterface)object).realmGet$productStatus();
        if (realmGet$productStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productStatusIndex, rowIndex, realmGet$productStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productStatusIndex, rowIndex, false);
        }
        Boolean realmGet$productNoOrderSuggestion = ((OrderItemEntityRealmInterface)object).realmGet$productNoOrderSuggestion();
        if (realmGet$productNoOrderSuggestion != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.productNoOrderSuggestionIndex, rowIndex, realmGet$productNoOrderSuggestion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productNoOrderSuggestionIndex, rowIndex, false);
        }
        Boolean realmGet$productCriticalForOrdering = ((OrderItemEntityRealmInterface)object).realmGet$productCriticalForOrdering();
        if (realmGet$productCriticalForOrdering != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.productCriticalForOrderingIndex, rowIndex, realmGet$productCriticalForOrdering, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productCriticalForOrderingIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantity(), false);
        Double realmGet$suggestedQuantityRaw = ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantityRaw();
        if (realmGet$suggestedQuantityRaw != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityRawIndex, rowIndex, realmGet$suggestedQuantityRaw, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suggestedQuantityRawIndex, rowIndex, false);
        }
        Number realmGet$suggestionType = ((OrderItemEntityRealmInterface)object).realmGet$suggestionType();
        if (realmGet$suggestionType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.suggestionTypeIndex, rowIndex, realmGet$suggestionType.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suggestionTypeIndex, rowIndex, false);
        }
        Double realmGet$productParLevel = ((OrderItemEntityRealmInterface)object).realmGet$productParLevel();
        if (realmGet$productParLevel != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.productParLevelIndex, rowIndex, realmGet$productParLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productParLevelIndex, rowIndex, false);
        }
        Double realmGet$productCaseLimit = ((OrderItemEntityRealmInterface)object).realmGet$productCaseLimit();
        if (realmGet$productCaseLimit != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.productCaseLimitIndex, rowIndex, realmGet$productCaseLimit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productCaseLimitIndex, rowIndex, false);
        }
        Double realmGet$locationPercent = ((OrderItemEntityRealmInterface)object).realmGet$locationPercent();
        if (realmGet$locationPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.locationPercentIndex, rowIndex, realmGet$locationPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationPercentIndex, rowIndex, false);
        }
        Double realmGet$locationIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$locationIncreasePercentQuantity();
        if (realmGet$locationIncreasePercentQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.locationIncreasePercentQuantityIndex, rowIndex, realmGet$locationIncreasePercentQuantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationIncreasePercentQuantityIndex, rowIndex, false);
        }
        Double realmGet$estimatedConsumptionUntilNextDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilNextDelivery();
        if (realmGet$estimatedConsumptionUntilNextDelivery != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilNextDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilNextDelivery, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estimatedConsumptionUntilNextDeliveryIndex, rowIndex, false);
        }
        Double realmGet$productIncreasePercent = ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercent();
        if (realmGet$productIncreasePercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentIndex, rowIndex, realmGet$productIncreasePercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIncreasePercentIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercentQuantity(), false);
        Double realmGet$caseWeight = ((OrderItemEntityRealmInterface)object).realmGet$caseWeight();
        if (realmGet$caseWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, false);
        }
        Double realmGet$estimatedDailyWeightUsed = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyWeightUsed();
        if (realmGet$estimatedDailyWeightUsed != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyWeightUsedIndex, rowIndex, realmGet$estimatedDailyWeightUsed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estimatedDailyWeightUsedIndex, rowIndex, false);
        }
        Double realmGet$wasteTransferQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$wasteTransferQuantitySinceLastInventory();
        if (realmGet$wasteTransferQuantitySinceLastInventory != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.wasteTransferQuantitySinceLastInventoryIndex, rowIndex, realmGet$wasteTransferQuantitySinceLastInventory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wasteTransferQuantitySinceLastInventoryIndex, rowIndex, false);
        }
        OrderHistoryItem lastInventoryHistoryItemObj = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryHistoryItem();
        if (lastInventoryHistoryItemObj != null) {
            Long cacheorderHistoryItemIndex = cache.get(lastInventoryHistoryItemObj);
            if (cacheorderHistoryItemIndex == null) {
                // Nested targets go through their proxies' insertOrUpdate, matching the semantics
                // of this method rather than plain insert.
                cacheorderHistoryItemIndex = OrderHistoryItemRealmProxy.insertOrUpdate(realm, lastInventoryHistoryItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastInventoryHistoryItemIndex, rowIndex, cacheorderHistoryItemIndex, false);
        } else {
            // A null link clears whatever link an existing row held, instead of leaving it
            // pointing at the old target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.lastInventoryHistoryItemIndex, rowIndex);
        }
        Product productObj = ((OrderItemEntityRealmInterface)object).realmGet$product();
        if (productObj != null) {
            Long cacheproductIndex = cache.get(productObj);
            if (cacheproductIndex == null) {
                cacheproductIndex = ProductRealmProxy.insertOrUpdate(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cacheproductIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.productIndex, rowIndex);
        }
        Order orderObj = ((OrderItemEntityRealmInterface)object).realmGet$order();
        if (orderObj != null) {
            Long cacheorderIndex = cache.get(orderObj);
            if (cacheorderIndex == null) {
                cacheorderIndex = OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderIndex, rowIndex, cacheorderIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderIndex, rowIndex);
        }
        // The returned index is the reused or newly created row, the same value stored in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: table, table.g and column info are resolved once, each object
     * not yet in cache is upserted with the same clearing of null values and links, and bound
     * proxies of the same realm only record their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel2> objects, Map<RealmModel2, Long> cache) {
        Table table = realm.p.b(OrderItemEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        OrderItemEntityColumnInfo columnInfo = (OrderItemEntityColumnInfo) schema.f.getColumnInfo(OrderItemEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        OrderItemEntity object = null;
        while (objects.hasNext()) {
            object = (OrderItemEntity) objects.next();
            // Objects already in cache are skipped, so a source reached both directly and as a
            // link target is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((OrderItemEntityRealmInterface)object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
                }
                // An existing id keeps its row; only unknown ids create rows, so a repeated batch
                // overwrites instead of throwing.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderItemEntityRealmInterface)object).realmGet$id());
                }
                // Cached before fields and links so cyclic links resolve to this row.
                cache.put(object, rowIndex);
                Double realmGet$categoryIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$categoryIncreasePercentQuantity();
                if (realmGet$categoryIncreasePercentQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.categoryIncreasePercentQuantityIndex, rowIndex, realmGet$categoryIncreasePercentQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryIncreasePercentQuantityIndex, rowIndex, false);
                }
                Double realmGet$categoryPercent = ((OrderItemEntityRealmInterface)object).realmGet$categoryPercent();
                if (realmGet$categoryPercent != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.categoryPercentIndex, rowIndex, realmGet$categoryPercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryPercentIndex, rowIndex, false);
                }
                Double realmGet$daysOpenSinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$daysOpenSinceLastInventory();
                if (realmGet$daysOpenSinceLastInventory != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenSinceLastInventoryIndex, rowIndex, realmGet$daysOpenSinceLastInventory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.daysOpenSinceLastInventoryIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveredQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$deliveredQuantity(), false);
                Double realmGet$deliveryQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$deliveryQuantitySinceLastInventory();
                if (realmGet$deliveryQuantitySinceLastInventory != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryQuantitySinceLastInventoryIndex, rowIndex, realmGet$deliveryQuantitySinceLastInventory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deliveryQuantitySinceLastInventoryIndex, rowIndex, false);
                }
                Double realmGet$estimatedConsumptionUntilSecondDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilSecondDelivery();
                if (realmGet$estimatedConsumptionUntilSecondDelivery != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilSecondDelivery, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.estimatedConsumptionUntilSecondDeliveryIndex, rowIndex, false);
                }
                Double realmGet$estimatedDailyConsumption = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyConsumption();
                if (realmGet$estimatedDailyConsumption != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyConsumptionIndex, rowIndex, realmGet$estimatedDailyConsumption, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.estimatedDailyConsumptionIndex, rowIndex, false);
                }
                Double realmGet$estimatedQuantityOnHand = ((OrderItemEntityRealmInterface)object).realmGet$estimatedQuantityOnHand();
                if (realmGet$estimatedQuantityOnHand != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedQuantityOnHandIndex, rowIndex, realmGet$estimatedQuantityOnHand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.estimatedQuantityOnHandIndex, rowIndex, false);
                }
                Double realmGet$extendedPrice = ((OrderItemEntityRealmInterface)object).realmGet$extendedPrice();
                if (realmGet$extendedPrice != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.extendedPriceIndex, rowIndex, realmGet$extendedPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.extendedPriceIndex, rowIndex, false);
                }
                Double realmGet$extraADUQuantity = ((OrderItemEntityRealmInterface)object).realmGet$extraADUQuantity();
                if (realmGet$extraADUQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.extraADUQuantityIndex, rowIndex, realmGet$extraADUQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.extraADUQuantityIndex, rowIndex, false);
                }
                Double realmGet$increasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$increasePercentQuantity();
                if (realmGet$increasePercentQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentQuantityIndex, rowIndex, realmGet$increasePercentQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.increasePercentQuantityIndex, rowIndex, false);
                }
                Double realmGet$lastInventoryQuantity = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryQuantity();
                if (realmGet$lastInventoryQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.lastInventoryQuantityIndex, rowIndex, realmGet$lastInventoryQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastInventoryQuantityIndex, rowIndex, false);
                }
                Double realmGet$minimumSuggestedQuantity = ((OrderItemEntityRealmInterface)object).realmGet$minimumSuggestedQuantity();
                if (realmGet$minimumSuggestedQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.minimumSuggestedQuantityIndex, rowIndex, realmGet$minimumSuggestedQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minimumSuggestedQuantityIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.netPriceIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$netPrice(), false);
                Double realmGet$onHandQuantity = ((OrderItemEntityRealmInterface)object).realmGet$onHandQuantity();
                if (realmGet$onHandQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.onHandQuantityIndex, rowIndex, realmGet$onHandQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.onHandQuantityIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$orderQuantity(), false);
                String realmGet$productCategoryKey = ((OrderItemEntityRealmInterface)object).realmGet$productCategoryKey();
                if (realmGet$productCategoryKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productCategoryKeyIndex, rowIndex, realmGet$productCategoryKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productCategoryKeyIndex, rowIndex, false);
                }
                String realmGet$productId = ((OrderItemEntityRealmInterface)object).realmGet$productId();
                if (realmGet$productId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
                }
                String realmGet$productKey = ((OrderItemEntityRealmInterface)object).realmGet$productKey();
                if (realmGet$productKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
                }
                String realmGet$productLocationKey = ((OrderItemEntityRealmInterface)object).realmGet$productLocationKey();
                if (realmGet$productLocationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productLocationKeyIndex, rowIndex, realmGet$productLocationKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productLocationKeyIndex, rowIndex, false);
                }
                String realmGet$productName = ((OrderItemEntityRealmInterface)object).realmGet$productName();
                if (realmGet$productName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productNameIndex, rowIndex, realmGet$productName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productNameIndex, rowIndex, false);
                }
                String realmGet$productStatus = ((OrderItemEntityRealmInterface)object).realmGet$productStatus();
                if (realmGet$productStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productStatusIndex, rowIndex, realmGet$productStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productStatusIndex, rowIndex, false);
                }
                Boolean realmGet$productNoOrderSuggestion = ((OrderItemEntityRealmInterface)object).realmGet$productNoOrderSuggestion();
                if (realmGet$productNoOrderSuggestion != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.productNoOrderSuggestionIndex, rowIndex, realmGet$productNoOrderSuggestion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productNoOrderSuggestionIndex, rowIndex, false);
                }
                Boolean realmGet$productCriticalForOrdering = ((OrderItemEntityRealmInterface)object).realmGet$productCriticalForOrdering();
                if (realmGet$productCriticalForOrdering != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.productCriticalForOrderingIndex, rowIndex, realmGet$productCriticalForOrdering, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productCriticalForOrderingIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantity(), false);
                Double realmGet$suggestedQuantityRaw = ((OrderItemEntityRealmInterface)object).realmGet$suggestedQuantityRaw();
                if (realmGet$suggestedQuantityRaw != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.suggestedQuantityRawIndex, rowIndex, realmGet$suggestedQuantityRaw, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.suggestedQuantityRawIndex, rowIndex, false);
                }
                Number realmGet$suggestionType = ((OrderItemEntityRealmInterface)object).realmGet$suggestionType();
                if (realmGet$suggestionType != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.suggestionTypeIndex, rowIndex, realmGet$suggestionType.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.suggestionTypeIndex, rowIndex, false);
                }
                Double realmGet$productParLevel = ((OrderItemEntityRealmInterface)object).realmGet$productParLevel();
                if (realmGet$productParLevel != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.productParLevelIndex, rowIndex, realmGet$productParLevel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productParLevelIndex, rowIndex, false);
                }
                Double realmGet$productCaseLimit = ((OrderItemEntityRealmInterface)object).realmGet$productCaseLimit();
                if (realmGet$productCaseLimit != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.productCaseLimitIndex, rowIndex, realmGet$productCaseLimit, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productCaseLimitIndex, rowIndex, false);
                }
                Double realmGet$locationPercent = ((OrderItemEntityRealmInterface)object).realmGet$locationPercent();
                if (realmGet$locationPercent != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.locationPercentIndex, rowIndex, realmGet$locationPercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationPercentIndex, rowIndex, false);
                }
                Double realmGet$locationIncreasePercentQuantity = ((OrderItemEntityRealmInterface)object).realmGet$locationIncreasePercentQuantity();
                if (realmGet$locationIncreasePercentQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.locationIncreasePercentQuantityIndex, rowIndex, realmGet$locationIncreasePercentQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationIncreasePercentQuantityIndex, rowIndex, false);
                }
                Double realmGet$estimatedConsumptionUntilNextDelivery = ((OrderItemEntityRealmInterface)object).realmGet$estimatedConsumptionUntilNextDelivery();
                if (realmGet$estimatedConsumptionUntilNextDelivery != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedConsumptionUntilNextDeliveryIndex, rowIndex, realmGet$estimatedConsumptionUntilNextDelivery, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.estimatedConsumptionUntilNextDeliveryIndex, rowIndex, false);
                }
                Double realmGet$productIncreasePercent = ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercent();
                if (realmGet$productIncreasePercent != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentIndex, rowIndex, realmGet$productIncreasePercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIncreasePercentIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.productIncreasePercentQuantityIndex, rowIndex, ((OrderItemEntityRealmInterface)object).realmGet$productIncreasePercentQuantity(), false);
                Double realmGet$caseWeight = ((OrderItemEntityRealmInterface)object).realmGet$caseWeight();
                if (realmGet$caseWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, realmGet$caseWeight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseWeightIndex, rowIndex, false);
                }
                Double realmGet$estimatedDailyWeightUsed = ((OrderItemEntityRealmInterface)object).realmGet$estimatedDailyWeightUsed();
                if (realmGet$estimatedDailyWeightUsed != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.estimatedDailyWeightUsedIndex, rowIndex, realmGet$estimatedDailyWeightUsed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.estimatedDailyWeightUsedIndex, rowIndex, false);
                }
                Double realmGet$wasteTransferQuantitySinceLastInventory = ((OrderItemEntityRealmInterface)object).realmGet$wasteTransferQuantitySinceLastInventory();
                if (realmGet$wasteTransferQuantitySinceLastInventory != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.wasteTransferQuantitySinceLastInventoryIndex, rowIndex, realmGet$wasteTransferQuantitySinceLastInventory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wasteTransferQuantitySinceLastInventoryIndex, rowIndex, false);
                }
                OrderHistoryItem lastInventoryHistoryItemObj = ((OrderItemEntityRealmInterface)object).realmGet$lastInventoryHistoryItem();
                if (lastInventoryHistoryItemObj != null) {
                    Long cacheorderHistoryItemIndex = cache.get(lastInventoryHistoryItemObj);
                    if (cacheorderHistoryItemIndex == null) {
                        cacheorderHistoryItemIndex = OrderHistoryItemRealmProxy.insertOrUpdate(realm, lastInventoryHistoryItemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.lastInventoryHistoryItemIndex, rowIndex, cacheorderHistoryItemIndex, false);
                } else {
                    // A null link clears the stored link on a reused row, so the row ends up
                    // matching the source object.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.lastInventoryHistoryItemIndex, rowIndex);
                }
                Product productObj = ((OrderItemEntityRealmInterface)object).realmGet$product();
                if (productObj != null) {
                    Long cacheproductIndex = cache.get(productObj);
                    if (cacheproductIndex == null) {
                        cacheproductIndex = ProductRealmProxy.insertOrUpdate(realm, productObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cacheproductIndex, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.productIndex, rowIndex);
                }
                Order orderObj = ((OrderItemEntityRealmInterface)object).realmGet$order();
                if (orderObj != null) {
                    Long cacheorderIndex = cache.get(orderObj);
                    if (cacheorderIndex == null) {
                        cacheorderIndex = OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.orderIndex, rowIndex, cacheorderIndex, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.orderIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds a plain OrderItemEntity holding realmObject's values and, one level deeper, detached
     * copies of its three links. Example: called at currentDepth 2 with maxDepth 1 it returns null
     * at once; called at 1 with maxDepth 1 it copies the values and hands depth 2 to the three
     * link copies.
     */
    public static OrderItemEntity createDetachedCopy(OrderItemEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel2, RealmObjectProxy.CacheData<RealmModel2>> cache) {
        // A null input yields null, which is how an empty link in the source becomes a null link
        // in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its plain copy and the depth it was copied at, so
        // an object reached twice, or through a cycle, yields one shared plain instance.
        RealmObjectProxy.CacheData<RealmModel2> cachedObject = cache.get(realmObject);
        OrderItemEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new OrderItemEntity();
            // Registered before any field is filled, so a cycle leading back to realmObject at a
            // deeper level returns this same instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel2>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Example: first copied at depth 1, met again at depth 2, so the depth-1 copy is
                // returned unchanged.
                return (OrderItemEntity)cachedObject.b;
            }
            // Met again at a shallower depth, for example 0 after 1: the same instance is refilled
            // and its recorded depth lowered, so its links are copied one level further than
            // before.
            unmanagedObject = (OrderItemEntity)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$id(((OrderItemEntityRealmInterface) realmObject).realmGet$id());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$categoryIncreasePercentQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$categoryIncreasePercentQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$categoryPercent(((OrderItemEntityRealmInterface) realmObject).realmGet$categoryPercent());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$daysOpenSinceLastInventory(((OrderItemEntityRealmInterface) realmObject).realmGet$daysOpenSinceLastInventory());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$deliveredQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$deliveredQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$deliveryQuantitySinceLastInventory(((OrderItemEntityRealmInterface) realmObject).realmGet$deliveryQuantitySinceLastInventory());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$estimatedConsumptionUntilSecondDelivery(((OrderItemEntityRealmInterface) realmObject).realmGet$estimatedConsumptionUntilSecondDelivery());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$estimatedDailyConsumption(((OrderItemEntityRealmInterface) realmObject).realmGet$estimatedDailyConsumption());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$estimatedQuantityOnHand(((OrderItemEntityRealmInterface) realmObject).realmGet$estimatedQuantityOnHand());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$extendedPrice(((OrderItemEntityRealmInterface) realmObject).realmGet$extendedPrice());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$extraADUQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$extraADUQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$increasePercentQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$increasePercentQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$lastInventoryQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$lastInventoryQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$minimumSuggestedQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$minimumSuggestedQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$netPrice(((OrderItemEntityRealmInterface) realmObject).realmGet$netPrice());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$onHandQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$onHandQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$orderQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$orderQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productCategoryKey(((OrderItemEntityRealmInterface) realmObject).realmGet$productCategoryKey());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productId(((OrderItemEntityRealmInterface) realmObject).realmGet$productId());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productKey(((OrderItemEntityRealmInterface) realmObject).realmGet$productKey());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productLocationKey(((OrderItemEntityRealmInterface) realmObject).realmGet$productLocationKey());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productName(((OrderItemEntityRealmInterface) realmObject).realmGet$productName());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productStatus(((OrderItemEntityRealmInterface) realmObject).realmGet$productStatus());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productNoOrderSuggestion(((OrderItemEntityRealmInterface) realmObject).realmGet$productNoOrderSuggestion());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productCriticalForOrdering(((OrderItemEntityRealmInterface) realmObject).realmGet$productCriticalForOrdering());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$suggestedQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$suggestedQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$suggestedQuantityRaw(((OrderItemEntityRealmInterface) realmObject).realmGet$suggestedQuantityRaw());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$suggestionType(((OrderItemEntityRealmInterface) realmObject).realmGet$suggestionType());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productParLevel(((OrderItemEntityRealmInterface) realmObject).realmGet$productParLevel());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productCaseLimit(((OrderItemEntityRealmInterface) realmObject).realmGet$productCaseLimit());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$locationPercent(((OrderItemEntityRealmInterface) realmObject).realmGet$locationPercent());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$locationIncreasePercentQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$locationIncreasePercentQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$estimatedConsumptionUntilNextDelivery(((OrderItemEntityRealmInterface) realmObject).realmGet$estimatedConsumptionUntilNextDelivery());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productIncreasePercent(((OrderItemEntityRealmInterface) realmObject).realmGet$productIncreasePercent());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$productIncreasePercentQuantity(((OrderItemEntityRealmInterface) realmObject).realmGet$productIncreasePercentQuantity());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$caseWeight(((OrderItemEntityRealmInterface) realmObject).realmGet$caseWeight());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$estimatedDailyWeightUsed(((OrderItemEntityRealmInterface) realmObject).realmGet$estimatedDailyWeightUsed());
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$wasteTransferQuantitySinceLastInventory(((OrderItemEntityRealmInterface) realmObject).realmGet$wasteTransferQuantitySinceLastInventory());

        // Deep copy of lastInventoryHistoryItem
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$lastInventoryHistoryItem(OrderHistoryItemRealmProxy.createDetachedCopy(((OrderItemEntityRealmInterface) realmObject).realmGet$lastInventoryHistoryItem(), currentDepth + 1, maxDepth, cache));

        // Deep copy of product
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$product(ProductRealmProxy.createDetachedCopy(((OrderItemEntityRealmInterface) realmObject).realmGet$product(), currentDepth + 1, maxDepth, cache));

        // Deep copy of order
        ((OrderItemEntityRealmInterface) unmanagedObject).realmSet$order(OrderRealmProxy.createDetachedCopy(((OrderItemEntityRealmInterface) realmObject).realmGet$order(), currentDepth + 1, maxDepth, cache));

        // The result is not managed; its fields, link fields included, were set through
        // OrderItemEntityRealmInterface above, with links holding detached copies or null.
        return unmanagedObject;
    }

    /**
     * Renders every column as {name:value} pairs in schema order inside OrderItemEntity =
     * proxy[...]. Each getter runs checkIfValid on proxyState.e, and every nullable getter is
     * called twice, once for the null test and once for the value.
     */
    @Override
    public String toString() {
        // RealmObject.isValid is checked first, so for an invalid object none of the row-reading
        // getters below is reached.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The prefix is fixed text; the pairs that follow are joined by commas and closed with a
        // bracket at the end.
        StringBuilder stringBuilder = new StringBuilder("OrderItemEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryIncreasePercentQuantity:");
        // A null cell is printed as the text null rather than an empty value.
        stringBuilder.append(realmGet$categoryIncreasePercentQuantity() != null ? realmGet$categoryIncreasePercentQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryPercent:");
        stringBuilder.append(realmGet$categoryPercent() != null ? realmGet$categoryPercent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{daysOpenSinceLastInventory:");
        stringBuilder.append(realmGet$daysOpenSinceLastInventory() != null ? realmGet$daysOpenSinceLastInventory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveredQuantity:");
        // Required columns are appended directly as primitive doubles, for example 2.0 for a
        // stored 2.
        stringBuilder.append(realmGet$deliveredQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryQuantitySinceLastInventory:");
        stringBuilder.append(realmGet$deliveryQuantitySinceLastInventory() != null ? realmGet$deliveryQuantitySinceLastInventory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedConsumptionUntilSecondDelivery:");
        stringBuilder.append(realmGet$estimatedConsumptionUntilSecondDelivery() != null ? realmGet$estimatedConsumptionUntilSecondDelivery() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedDailyConsumption:");
        stringBuilder.append(realmGet$estimatedDailyConsumption() != null ? realmGet$estimatedDailyConsumption() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedQuantityOnHand:");
        stringBuilder.append(realmGet$estimatedQuantityOnHand() != null ? realmGet$estimatedQuantityOnHand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extendedPrice:");
        stringBuilder.append(realmGet$extendedPrice() != null ? realmGet$extendedPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extraADUQuantity:");
        stringBuilder.append(realmGet$extraADUQuantity() != null ? realmGet$extraADUQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{increasePercentQuantity:");
        stringBuilder.append(realmGet$increasePercentQuantity() != null ? realmGet$increasePercentQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastInventoryQuantity:");
        stringBuilder.append(realmGet$lastInventoryQuantity() != null ? realmGet$lastInventoryQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumSuggestedQuantity:");
        stringBuilder.append(realmGet$minimumSuggestedQuantity() != null ? realmGet$minimumSuggestedQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{netPrice:");
        stringBuilder.append(realmGet$netPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onHandQuantity:");
        stringBuilder.append(realmGet$onHandQuantity() != null ? realmGet$onHandQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderQuantity:");
        stringBuilder.append(realmGet$orderQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productCategoryKey:");
        stringBuilder.append(realmGet$productCategoryKey() != null ? realmGet$productCategoryKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productKey:");
        stringBuilder.append(realmGet$productKey() != null ? realmGet$productKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productLocationKey:");
        stringBuilder.append(realmGet$productLocationKey() != null ? realmGet$productLocationKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productName:");
        stringBuilder.append(realmGet$productName() != null ? realmGet$productName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productStatus:");
        stringBuilder.append(realmGet$productStatus() != null ? realmGet$productStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productNoOrderSuggestion:");
        stringBuilder.append(realmGet$productNoOrderSuggestion() != null ? realmGet$productNoOrderSuggestion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productCriticalForOrdering:");
        stringBuilder.append(realmGet$productCriticalForOrdering() != null ? realmGet$productCriticalForOrdering() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestedQuantity:");
        stringBuilder.append(realmGet$suggestedQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestedQuantityRaw:");
        stringBuilder.append(realmGet$suggestedQuantityRaw() != null ? realmGet$suggestedQuantityRaw() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestionType:");
        stringBuilder.append(realmGet$suggestionType() != null ? realmGet$suggestionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productParLevel:");
        stringBuilder.append(realmGet$productParLevel() != null ? realmGet$productParLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productCaseLimit:");
        stringBuilder.append(realmGet$productCaseLimit() != null ? realmGet$productCaseLimit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationPercent:");
        stringBuilder.append(realmGet$locationPercent() != null ? realmGet$locationPercent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationIncreasePercentQuantity:");
        stringBuilder.append(realmGet$locationIncreasePercentQuantity() != null ? realmGet$locationIncreasePercentQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedConsumptionUntilNextDelivery:");
        stringBuilder.append(realmGet$estimatedConsumptionUntilNextDelivery() != null ? realmGet$estimatedConsumptionUntilNextDelivery() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productIncreasePercent:");
        stringBuilder.append(realmGet$productIncreasePercent() != null ? realmGet$productIncreasePercent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productIncreasePercentQuantity:");
        stringBuilder.append(realmGet$productIncreasePercentQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseWeight:");
        stringBuilder.append(realmGet$caseWeight() != null ? realmGet$caseWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedDailyWeightUsed:");
        stringBuilder.append(realmGet$estimatedDailyWeightUsed() != null ? realmGet$estimatedDailyWeightUsed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wasteTransferQuantitySinceLastInventory:");
        stringBuilder.append(realmGet$wasteTransferQuantitySinceLastInventory() != null ? realmGet$wasteTransferQuantitySinceLastInventory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastInventoryHistoryItem:");
        // Links print only the target's class name or null, not its contents, so a cycle of links
        // cannot make this string recurse.
        stringBuilder.append(realmGet$lastInventoryHistoryItem() != null ? "OrderHistoryItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        stringBuilder.append(realmGet$product() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? "Order" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        // For an invalid object this point is not reached and the text Invalid object is returned
        // instead.
        return stringBuilder.toString();
    }
}
