/*
 * Maps the InventoryItem model onto a Realm table row: every realmGet$ and realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column indexes resolved once
 * into InventoryItemColumnInfo from the schema declared in the static block. Static helpers move
 * plain objects into a Realm. copyOrUpdate builds proxies through OsObjectBuilder and the thread's
 * shared BaseRealm.o context, while insert and insertOrUpdate write columns directly by native
 * table pointer and return row indexes. Each of these recurses into LocationItemRealmProxy and
 * InventoryRealmProxy for the two object links, sharing one identity cache so that an object
 * reached twice maps to one row. createDetachedCopy goes the other way, building unmanaged copies
 * down to a depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;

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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of InventoryItem whose accessors ignore the inherited fields and go to the database row
 * instead. Every accessor dereferences proxyState and columnInfo, so both must be set by
 * realm$injectObjectContext before any accessor runs.
 */
@SuppressWarnings("all")
public class InventoryItemRealmProxy extends InventoryItem implements RealmObjectProxy, InventoryItemRealmInterface {

    /**
     * Column indexes for this object's table, taken from the shared context in
     * realm$injectObjectContext and read by every accessor to address one column of the row.
     */
    public InventoryItemColumnInfo columnInfo;
    /**
     * Per-instance link to the database: its e field is the BaseRealm checked before each access,
     * and its c field is the Row that is read and written. It is null until
     * realm$injectObjectContext runs, which is also how that method detects a repeat call.
     */
    public ProxyState<InventoryItem> proxyState;
    /**
     * Cached result of realmGet$linkingScanItems, built on the first call and returned unchanged
     * by later calls.
     */
    public RealmResults<ScanItem> linkingScanItems;

    public InventoryItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Holds the table column index of each persisted field of InventoryItem, plus the width used
     * to size object builders. copyOrUpdate and the insert methods fetch an instance from the
     * schema and address every column through it.
     */
    public static final class InventoryItemColumnInfo extends ColumnInfo {
        public long idIndex;
        public long aggregateIndex;
        public long dateCreatedIndex;
        public long quantityIndex;
        public long scannedQuantityIndex;
        public long productKeyIndex;
        public long locationKeyIndex;
        public long measureTypeIndex;
        public long productIdIndex;
        public long locationItemIdIndex;
        public long productMeasureIdIndex;
        public long locationItemIndex;
        public long inventoryIndex;
        public long totalWeightIndex;
        public long caseProductMeasureIdIndex;
        /**
         * Highest column index reported by the object schema; copyOrUpdate passes it to each new
         * OsObjectBuilder.
         */
        public long maxColumnIndex;

        /**
         * Resolves each field name to its column in the InventoryItem table of the given schema.
         * The 15 passed to super equals the number of addColumnDetails calls below, so adding a
         * persisted field means raising that count as well as adding a call and an index field.
         */
        public InventoryItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(15, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InventoryItem");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.aggregateIndex = addColumnDetails("aggregate", "aggregate", objectSchemaInfo);
            this.dateCreatedIndex = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.scannedQuantityIndex = addColumnDetails("scannedQuantity", "scannedQuantity", objectSchemaInfo);
            this.productKeyIndex = addColumnDetails("productKey", "productKey", objectSchemaInfo);
            this.locationKeyIndex = addColumnDetails("locationKey", "locationKey", objectSchemaInfo);
            this.measureTypeIndex = addColumnDetails("measureType", "measureType", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.locationItemIdIndex = addColumnDetails("locationItemId", "locationItemId", objectSchemaInfo);
            this.productMeasureIdIndex = addColumnDetails("productMeasureId", "productMeasureId", objectSchemaInfo);
            this.locationItemIndex = addColumnDetails("locationItem", "locationItem", objectSchemaInfo);
            this.inventoryIndex = addColumnDetails("inventory", "inventory", objectSchemaInfo);
            this.totalWeightIndex = addColumnDetails("totalWeight", "totalWeight", objectSchemaInfo);
            this.caseProductMeasureIdIndex = addColumnDetails("caseProductMeasureId", "caseProductMeasureId", objectSchemaInfo);
            // Registers the computed linkingScanItems field as the set of ScanItem rows whose
            // inventoryItem link points at this row. It has no stored column, so it gets no index
            // field.
            addBacklinkDetails(schemaInfo, "linkingScanItems", "ScanItem", "inventoryItem");

            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field, maxColumnIndex included, from src to dst. Both arguments are
         * cast to InventoryItemColumnInfo, so passing info for another class throws
         * ClassCastException. Any new index field must be copied here too, or dst keeps its stale
         * value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InventoryItemColumnInfo src = (InventoryItemColumnInfo) rawSrc;
            final InventoryItemColumnInfo dst = (InventoryItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.aggregateIndex = src.aggregateIndex;
            dst.dateCreatedIndex = src.dateCreatedIndex;
            dst.quantityIndex = src.quantityIndex;
            dst.scannedQuantityIndex = src.scannedQuantityIndex;
            dst.productKeyIndex = src.productKeyIndex;
            dst.locationKeyIndex = src.locationKeyIndex;
            dst.measureTypeIndex = src.measureTypeIndex;
            dst.productIdIndex = src.productIdIndex;
            dst.locationItemIdIndex = src.locationItemIdIndex;
            dst.productMeasureIdIndex = src.productMeasureIdIndex;
            dst.locationItemIndex = src.locationItemIndex;
            dst.inventoryIndex = src.inventoryIndex;
            dst.totalWeightIndex = src.totalWeightIndex;
            dst.caseProductMeasureIdIndex = src.caseProductMeasureIdIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Factory for this class's column info; each call resolves all indexes again from the given
     * schema.
     */
    public static InventoryItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InventoryItemColumnInfo(schemaInfo);
    }

    /**
     * Fills columnInfo and proxyState from the context stored in BaseRealm.o. copyOrUpdate sets
     * that context's a, b, c, d and e to the realm, row, column info, a false flag and an
     * excluded-field list just before constructing a proxy. Here proxyState.e receives the realm,
     * proxyState.c the row, proxyState.f the flag and proxyState.g the field list.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy whose state is already set keeps it, so a second call leaves the original row
        // and realm in place.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.c context = (BaseRealm.c) BaseRealm.o.get();
        this.columnInfo = (InventoryItemColumnInfo) context.c;
        this.proxyState = new ProxyState<InventoryItem>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Every getter validates the realm in proxyState.e before touching the row. Integer
        // columns come back as long and are narrowed to int, which keeps the value because every
        // writer in this class stores an int.
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * The call is accepted only while proxyState.b is true, and even then the value is ignored.
     * Otherwise the id of an existing row is fixed, and the call throws the exception built by
     * InventoryUtils.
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
    @SuppressWarnings("cast")
    public boolean realmGet$aggregate() {
        proxyState.e.checkIfValid();
        // aggregate is a required column, so the boolean is returned with no null check.
        return (boolean) proxyState.c.getBoolean(columnInfo.aggregateIndex);
    }

    /**
     * Setters follow one pattern. While proxyState.b is true they write only if proxyState.f is
     * also true, going through the row's table with the row index and a trailing true. Otherwise
     * they validate the realm and write straight to the row. A proxy whose f came from
     * copyOrUpdate's context has f set to false, so in the b case its writes are dropped.
     */
    @Override
    public void realmSet$aggregate(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.aggregateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.aggregateIndex, value);
    }

    @Override
    public Date realmGet$dateCreated() {
        proxyState.e.checkIfValid();
        // A null date column yields null rather than a Date; the schema block declares dateCreated
        // as not required.
        if (proxyState.c.isNull(columnInfo.dateCreatedIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.dateCreatedIndex);
    }

    /**
     * Null is written with setNull in both branches, and any other value with setDate; the
     * optional column declared in the schema is what lets it hold null.
     */
    @Override
    public void realmSet$dateCreated(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateCreatedIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateCreatedIndex, row.getIndex(), (Date) value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.dateCreatedIndex);
        } else {
            proxyState.c.setDate(columnInfo.dateCreatedIndex, (Date) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$quantity() {
        proxyState.e.checkIfValid();
        // quantity is required, so the stored double is returned directly with no null case.
        return (double) proxyState.c.getDouble(columnInfo.quantityIndex);
    }

    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.quantityIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$scannedQuantity() {
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.scannedQuantityIndex);
    }

    @Override
    public void realmSet$scannedQuantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.scannedQuantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.scannedQuantityIndex, value);
    }

    @Override
    public String realmGet$productKey() {
        proxyState.e.checkIfValid();
        // May return null, because the three string columns are declared optional in the schema.
        return (java.lang.String) proxyState.c.getString(columnInfo.productKeyIndex);
    }

    /**
     * Handles null the same way realmSet$dateCreated does, with setString for non-null values.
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
                row.getTable().setString(columnInfo.productKeyIndex, row.getIndex(), (String) value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productKeyIndex);
        } else {
            proxyState.c.setString(columnInfo.productKeyIndex, (String) value);
        }
    }

    @Override
    public String realmGet$locationKey() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.locationKeyIndex);
    }

    @Override
    public void realmSet$locationKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.locationKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.locationKeyIndex, row.getIndex(), (String) value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.locationKeyIndex);
        } else {
            proxyState.c.setString(columnInfo.locationKeyIndex, (String) value);
        }
    }

    @Override
    public String realmGet$measureType() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.measureTypeIndex);
    }

    @Override
    public void realmSet$measureType(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.measureTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.measureTypeIndex, row.getIndex(), (String) value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.measureTypeIndex);
        } else {
            proxyState.c.setString(columnInfo.measureTypeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$productId() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.productIdIndex);
    }

    /**
     * productId, locationItemId, productMeasureId and caseProductMeasureId all write the int
     * argument as a long, which widens without loss.
     */
    @Override
    public void realmSet$productId(int value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.productIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.productIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$locationItemId() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.locationItemIdIndex);
    }

    @Override
    public void realmSet$locationItemId(int value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.locationItemIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.locationItemIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$productMeasureId() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.productMeasureIdIndex);
    }

    @Override
    public void realmSet$productMeasureId(int value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.productMeasureIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.productMeasureIdIndex, value);
    }

    /**
     * Returns the ScanItem rows whose inventoryItem link points at this row. Besides the realm
     * check, the row must be attached, and this is verified before the result is built.
     */
    @Override
    public RealmResults<ScanItem> realmGet$linkingScanItems() {
        final BaseRealm realm = proxyState.e;
        realm.checkIfValid();
        proxyState.c.checkIfAttached();
        // Built once with RealmResults.a from this row, the ScanItem class and the link field
        // name, then held in linkingScanItems for later calls.
        if (linkingScanItems == null) {
            linkingScanItems = RealmResults.a(
                    realm,
                    proxyState.c,
                    ScanItem.class,
                    "inventoryItem");
        }
        return linkingScanItems;
    }

    @Override
    public LocationItem realmGet$locationItem() {
        proxyState.e.checkIfValid();
        // An empty link returns null. Otherwise the linked row index is handed to the a method of
        // proxyState.e, together with the LocationItem class, to obtain the object.
        if (proxyState.c.isNullLink(columnInfo.locationItemIndex)) {
            return null;
        }
        return proxyState.e.a(LocationItem.class, proxyState.c.getLink(columnInfo.locationItemIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter: what is stored is the target's row index, read from the target's own
     * proxyState, so the value has to be a managed object by the time it is linked.
     */
    @Override
    public void realmSet$locationItem(LocationItem value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // In the b case, a field named in proxyState.g is left untouched. copyOrUpdate passes
            // an empty list, so proxies it builds skip no field.
            if (proxyState.g.contains("locationItem")) {
                return;
            }
            // An unmanaged value is first copied into this realm with copyToRealm, so that it has
            // a row whose index can be stored; proxyState.e is cast to Realm for that call.
            if (value != null && !RealmObjectHelper.isManaged((RealmModel) value)) {
                Realm realm = (Realm) proxyState.e;
                final LocationItem $realmLocationItem = realm.copyToRealm(value);
                value = $realmLocationItem;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.locationItemIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.locationItemIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        // Outside the b case, null clears the link and returns early, which keeps the non-null
        // path below from reading proxy state off a null value.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.locationItemIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.locationItemIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    public Inventory realmGet$inventory() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.inventoryIndex)) {
            return null;
        }
        return proxyState.e.a(Inventory.class, proxyState.c.getLink(columnInfo.inventoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$locationItem for the inventory link, checking the field name inventory
     * against proxyState.g.
     */
    @Override
    public void realmSet$inventory(Inventory value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("inventory")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged((RealmModel) value)) {
                Realm realm = (Realm) proxyState.e;
                final Inventory $realmInventory = realm.copyToRealm(value);
                value = $realmInventory;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.inventoryIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.inventoryIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.inventoryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.inventoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    /**
     * totalWeight is the one optional double: a null column yields null, and otherwise the stored
     * double is boxed into a Double.
     */
    @Override
    public Double realmGet$totalWeight() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.totalWeightIndex)) {
            return null;
        }
        return (double) proxyState.c.getDouble(columnInfo.totalWeightIndex);
    }

    /**
     * Null goes to setNull in both branches, and a non-null Double is unboxed when written.
     */
    @Override
    public void realmSet$totalWeight(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.totalWeightIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.totalWeightIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.totalWeightIndex);
        } else {
            proxyState.c.setDouble(columnInfo.totalWeightIndex, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$caseProductMeasureId() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.caseProductMeasureIdIndex);
    }

    @Override
    public void realmSet$caseProductMeasureId(int value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.caseProductMeasureIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.caseProductMeasureIdIndex, value);
    }

    /**
     * Object schema built once in the static block below; its property names are the same strings
     * that InventoryItemColumnInfo passes to addColumnDetails.
     */
    public static final OsObjectSchemaInfo schema;

    static {
        // The 15 and the 1 match the counts of persisted and computed properties added below:
        // thirteen plain columns and two object links, plus the linkingScanItems backlink.
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("InventoryItem", 15, 1);
        // The three flags mark id as primary key, indexed and required. copyOrUpdate and the
        // insert methods look rows up by this column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("aggregate", RealmFieldType.BOOLEAN, false, false, true);
        // A false last flag makes a column optional. That holds for dateCreated, the three strings
        // and totalWeight, which are exactly the fields whose setters handle null.
        builder.addPersistedProperty("dateCreated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("scannedQuantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("locationKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("measureType", RealmFieldType.STRING, false, false, false);
        // productId and locationItemId are indexed without being primary keys.
        builder.addPersistedProperty("productId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("locationItemId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("productMeasureId", RealmFieldType.INTEGER, false, false, true);
        // Link columns point to rows of the LocationItem and Inventory tables. Their values are
        // row indexes, set by the link setters and the insert methods.
        builder.addPersistedLinkProperty("locationItem", RealmFieldType.OBJECT, "LocationItem");
        builder.addPersistedLinkProperty("inventory", RealmFieldType.OBJECT, "Inventory");
        builder.addPersistedProperty("totalWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("caseProductMeasureId", RealmFieldType.INTEGER, false, false, true);
        // Computed backlink with no stored column. It reads the inventoryItem field of ScanItem
        // rows, matching the backlink registered in InventoryItemColumnInfo.
        builder.addComputedLinkProperty("linkingScanItems", "ScanItem", "inventoryItem");
        schema = builder.build();
    }

    /**
     * Returns a managed InventoryItem for object. With update true and an existing row whose id
     * equals object's, that row's columns are overwritten; otherwise a new row is created. cache
     * maps each source object to its result across the recursive calls for the two links, and
     * flags go to every OsObjectBuilder.
     */
    public static InventoryItem copyOrUpdate(Realm realm, InventoryItemColumnInfo columnInfo, InventoryItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy already attached to a realm is handled first. A realm whose g differs from this
        // one's is rejected with a message about other threads, and one whose h.c equals this
        // one's needs no copy, so the same object comes back.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().e;
            if (otherRealm.g != realm.g) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.h.c.equals(realm.h.c)) {
                return object;
            }
        }
        // The thread's shared context from BaseRealm.o is reused to hand row and column info to
        // each new proxy.
        final BaseRealm.c objectContext = (BaseRealm.c) BaseRealm.o.get();
        // A source already copied in this operation, such as one reached again through a link,
        // returns its earlier result instead of getting a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InventoryItem) cachedRealmObject;
        }

        InventoryItem realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's update flag and is turned off when no row matches, so
        // the branch below picks update or create.
        if (canUpdate) {
            Table table = realm.p.b(InventoryItem.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks the id up in the primary key column, where -1 means no row has it. Example:
            // with rows for ids 3 and 7, id 7 finds a row and takes the update path, while id 9
            // yields -1 and turns canUpdate off, so a new row is created below.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String> emptyList();
                    // Context fields are set just before the proxy is constructed: a is the realm,
                    // b the found row, c the column info, d false and e an empty exclusion list.
                    objectContext.a = realm;
                    objectContext.b = uncheckedRow;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new InventoryItemRealmProxy();
                    // Cached right away, so a link chain leading back to object resolves to this
                    // proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally, so a failure during construction does not leave this row
                    // in the thread's context for the next proxy.
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // Update path: every column, the primary key and both links included, is collected in one
        // builder and written to the existing row by updateExistingObject.
        if (canUpdate) {
            Table table = realm.p.b(InventoryItem.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addBoolean(columnInfo.aggregateIndex, object.realmGet$aggregate());
            builder.addDate(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
            builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
            builder.addDouble(columnInfo.scannedQuantityIndex, object.realmGet$scannedQuantity());
            builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
            builder.addString(columnInfo.locationKeyIndex, object.realmGet$locationKey());
            builder.addString(columnInfo.measureTypeIndex, object.realmGet$measureType());
            builder.addInteger(columnInfo.productIdIndex, object.realmGet$productId());
            builder.addInteger(columnInfo.locationItemIdIndex, object.realmGet$locationItemId());
            builder.addInteger(columnInfo.productMeasureIdIndex, object.realmGet$productMeasureId());

            LocationItem locationItemObj = object.realmGet$locationItem();
            if (locationItemObj == null) {
                // A null link is written as an explicit null, so any link the row already has is
                // cleared.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.locationItemIndex);
            } else {
                LocationItem cacheinUpdatelocationItem = (LocationItem) cache.get(locationItemObj);
                if (cacheinUpdatelocationItem != null) {
                    builder.addObject(columnInfo.locationItemIndex, cacheinUpdatelocationItem);
                } else {
                    RealmSchema realmSchema = realm.p;
                    realmSchema.a();
                    // An uncached linked object is copied or updated first, with update forced to
                    // true, and the builder links to the managed LocationItem that results.
                    // realmSchema.a() is called before column info is read from its f, the same
                    // order every static method here keeps.
                    builder.addObject(columnInfo.locationItemIndex, LocationItemRealmProxy.copyOrUpdate(realm, (LocationItemRealmProxy.LocationItemColumnInfo) realmSchema.f.getColumnInfo(LocationItem.class), locationItemObj, true, cache, flags));
                }
            }

            Inventory inventoryObj = object.realmGet$inventory();
            if (inventoryObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.inventoryIndex);
            } else {
                Inventory cacheinUpdateinventory = (Inventory) cache.get(inventoryObj);
                if (cacheinUpdateinventory != null) {
                    builder.addObject(columnInfo.inventoryIndex, cacheinUpdateinventory);
                } else {
                    RealmSchema realmSchema = realm.p;
                    realmSchema.a();
                    builder.addObject(columnInfo.inventoryIndex, InventoryRealmProxy.copyOrUpdate(realm, (InventoryRealmProxy.InventoryColumnInfo) realmSchema.f.getColumnInfo(Inventory.class), inventoryObj, true, cache, flags));
                }
            }
            builder.addDouble(columnInfo.totalWeightIndex, object.realmGet$totalWeight());
            builder.addInteger(columnInfo.caseProductMeasureIdIndex, object.realmGet$caseProductMeasureId());

            // Writes all collected values at once. The value returned is realmObject, the proxy
            // made earlier on the same row.
            builder.updateExistingObject();
            return realmObject;
        } else {
            // Create path: scalar columns, id included, go into the builder. The links are set
            // only after the row exists, because the link setters write into this object's row.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                return (InventoryItem) cachedObject;
            } else {
                final Table table = realm.p.b(InventoryItem.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addBoolean(columnInfo.aggregateIndex, object.realmGet$aggregate());
                builder.addDate(columnInfo.dateCreatedIndex, object.realmGet$dateCreated());
                builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
                builder.addDouble(columnInfo.scannedQuantityIndex, object.realmGet$scannedQuantity());
                builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
                builder.addString(columnInfo.locationKeyIndex, object.realmGet$locationKey());
                builder.addString(columnInfo.measureTypeIndex, object.realmGet$measureType());
                builder.addInteger(columnInfo.productIdIndex, object.realmGet$productId());
                builder.addInteger(columnInfo.locationItemIdIndex, object.realmGet$locationItemId());
                builder.addInteger(columnInfo.productMeasureIdIndex, object.realmGet$productMeasureId());
                builder.addDouble(columnInfo.totalWeightIndex, object.realmGet$totalWeight());
                builder.addInteger(columnInfo.caseProductMeasureIdIndex, object.realmGet$caseProductMeasureId());

                // Create the underlying object and cache it before setting any object references
                UncheckedRow row = builder.createNewObject();
                // The new row is wrapped in a proxy through the same shared context used on the
                // update path; here the column info comes from realm.getSchema().
                final BaseRealm.c copyContext = (BaseRealm.c) BaseRealm.o.get();
                final RealmSchema realmSchema = realm.getSchema();
                realmSchema.a();
                ColumnInfo copyColumnInfo = realmSchema.f.getColumnInfo(InventoryItem.class);
                List<String> excludeFields = Collections.<String> emptyList();
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = copyColumnInfo;
                copyContext.d = false;
                copyContext.e = excludeFields;
                InventoryItemRealmProxy realmObjectCopy = new InventoryItemRealmProxy();
                copyContext.clear();
                // Caching before the links are set lets a linked object that links back to this
                // one find it, instead of creating a second row.
                cache.put(object, realmObjectCopy);

                // Finally add all fields that reference other Realm Objects
                LocationItem locationItemObj = object.realmGet$locationItem();
                if (locationItemObj == null) {
                    // Links are set through the proxy's own setters rather than the builder, so
                    // realmSet$locationItem handles null and stores the target's row index.
                    realmObjectCopy.realmSet$locationItem(null);
                } else {
                    LocationItem cachelocationItem = (LocationItem) cache.get(locationItemObj);
                    if (cachelocationItem != null) {
                        realmObjectCopy.realmSet$locationItem(cachelocationItem);
                    } else {
                        RealmSchema realmSchema1 = realm.p;
                        realmSchema1.a();
                        // Unlike the update path, the caller's update flag is passed on, so nested
                        // objects are updated only when this call asked for it.
                        realmObjectCopy.realmSet$locationItem(LocationItemRealmProxy.copyOrUpdate(realm, (LocationItemRealmProxy.LocationItemColumnInfo) realmSchema1.f.getColumnInfo(LocationItem.class), locationItemObj, update, cache, flags));
                    }
                }
                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj == null) {
                    realmObjectCopy.realmSet$inventory(null);
                } else {
                    Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                    if (cacheinventory != null) {
                        realmObjectCopy.realmSet$inventory(cacheinventory);
                    } else {
                        RealmSchema realmSchema1 = realm.p;
                        realmSchema1.a();
                        realmObjectCopy.realmSet$inventory(InventoryRealmProxy.copyOrUpdate(realm, (InventoryRealmProxy.InventoryColumnInfo) realmSchema1.f.getColumnInfo(Inventory.class), inventoryObj, update, cache, flags));
                    }
                }
                return realmObjectCopy;
            }
        }
    }

    /**
     * Writes object as a new row without building a proxy and returns its row index. An id that
     * already exists raises a duplicate primary key exception. Null fields are not written,
     * leaving those columns as the new row has them.
     */
    public static long insert(Realm realm, InventoryItem object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with equal h.c is not written again; its existing
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
            && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        // The table and its native pointer g are looked up once and reused for every column write
        // below.
        Table table = realm.p.b(InventoryItem.class);
        long tableNativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();
        InventoryItemColumnInfo columnInfo = (InventoryItemColumnInfo) realmSchema.f.getColumnInfo(InventoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // The lookup decides between creating the row and failing: -1 leads to
        // createRowWithPrimaryKey, and any other index to throwDuplicatePrimaryKeyException.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a nested insert that reaches this object again
        // reuses this row index.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.aggregateIndex, rowIndex, object.realmGet$aggregate(), false);
        Date date2 = object.realmGet$dateCreated();
        // Dates are stored as the millisecond value from getTime; a Date one second after the
        // epoch is stored as 1000.
        if (date2 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, date2.getTime(), false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.scannedQuantityIndex, rowIndex, object.realmGet$scannedQuantity(), false);
        String realmGet$productKey = object.realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        }
        String realmGet$locationKey = object.realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
        }
        String realmGet$measureType = object.realmGet$measureType();
        if (realmGet$measureType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureTypeIndex, rowIndex, realmGet$measureType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.locationItemIdIndex, rowIndex, object.realmGet$locationItemId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);

        LocationItem locationItemObj = object.realmGet$locationItem();
        if (locationItemObj != null) {
            // A LocationItem already written in this operation reuses its cached row index.
            // Otherwise LocationItemRealmProxy.insert writes it and returns the index that is
            // linked here.
            Long cacheLocationItem = cache.get(locationItemObj);
            if (cacheLocationItem == null) {
                cacheLocationItem = LocationItemRealmProxy.insert(realm, locationItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationItemIndex, rowIndex, cacheLocationItem, false);
        }

        Inventory inventoryObj = object.realmGet$inventory();
        if (inventoryObj != null) {
            Long cacheInventory = cache.get(inventoryObj);
            if (cacheInventory == null) {
                cacheInventory = InventoryRealmProxy.insert(realm, inventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheInventory, false);
        }

        Double totalWeight = object.realmGet$totalWeight();
        if (totalWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, totalWeight, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.caseProductMeasureIdIndex, rowIndex, object.realmGet$caseProductMeasureId(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: column info and the native table pointer are looked up once, then each
     * object is written as in the single-object insert, with the same duplicate id rule.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(InventoryItem.class);
        long tableNativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();
        InventoryItemColumnInfo columnInfo = (InventoryItemColumnInfo) realmSchema.f.getColumnInfo(InventoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        InventoryItem object = null;
        while (objects.hasNext()) {
            object = (InventoryItem) objects.next();
            // Objects already in cache are skipped, whether listed twice or written earlier as a
            // link target.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    // A managed object from a realm with equal h.c is only recorded with its row
                    // index, so later links can point to it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.aggregateIndex, rowIndex, object.realmGet$aggregate(), false);
                Date date2 = object.realmGet$dateCreated();
                if (date2 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, date2.getTime(), false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.scannedQuantityIndex, rowIndex, object.realmGet$scannedQuantity(), false);
                String realmGet$productKey = object.realmGet$productKey();
                if (realmGet$productKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
                }
                String realmGet$locationKey = object.realmGet$locationKey();
                if (realmGet$locationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
                }
                String realmGet$measureType = object.realmGet$measureType();
                if (realmGet$measureType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureTypeIndex, rowIndex, realmGet$measureType, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.locationItemIdIndex, rowIndex, object.realmGet$locationItemId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);

                LocationItem locationItemObj = object.realmGet$locationItem();
                if (locationItemObj != null) {
                    Long cacheLocationItem = cache.get(locationItemObj);
                    if (cacheLocationItem == null) {
                        cacheLocationItem = LocationItemRealmProxy.insert(realm, locationItemObj, cache);
                    }
                    table.setLink(columnInfo.locationItemIndex, rowIndex, cacheLocationItem, false);
                }

                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj != null) {
                    Long cacheInventory = cache.get(inventoryObj);
                    if (cacheInventory == null) {
                        cacheInventory = InventoryRealmProxy.insert(realm, inventoryObj, cache);
                    }
                    table.setLink(columnInfo.inventoryIndex, rowIndex, cacheInventory, false);
                }

                Double totalWeight = object.realmGet$totalWeight();
                if (totalWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, totalWeight, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.caseProductMeasureIdIndex, rowIndex, object.realmGet$caseProductMeasureId(), false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is overwritten instead of raising
     * an error, and every column is written, nulls included.
     */
    public static long insertOrUpdate(Realm realm, InventoryItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
            && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(InventoryItem.class);
        long tableNativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();
        InventoryItemColumnInfo columnInfo = (InventoryItemColumnInfo) realmSchema.f.getColumnInfo(InventoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Only a missing id creates a row; a found index is reused as the target of every write
        // below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.aggregateIndex, rowIndex, object.realmGet$aggregate(), false);
        Date date2 = object.realmGet$dateCreated();
        if (date2 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, date2.getTime(), false);
        } else {
            // The explicit null is needed because the row may already exist with an old date.
            // insert can skip this step because its row is either newly created or the call has
            // thrown.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.scannedQuantityIndex, rowIndex, object.realmGet$scannedQuantity(), false);
        String realmGet$productKey = object.realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
        }
        String realmGet$locationKey = object.realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, false);
        }
        String realmGet$measureType = object.realmGet$measureType();
        if (realmGet$measureType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureTypeIndex, rowIndex, realmGet$measureType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measureTypeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.locationItemIdIndex, rowIndex, object.realmGet$locationItemId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);

        LocationItem locationItemObj = object.realmGet$locationItem();
        if (locationItemObj != null) {
            Long cacheLocationItem = cache.get(locationItemObj);
            if (cacheLocationItem == null) {
                cacheLocationItem = LocationItemRealmProxy.insertOrUpdate(realm, locationItemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationItemIndex, rowIndex, cacheLocationItem, false);
        } else {
            // An absent link is cleared the same way, so an updated row does not keep pointing at
            // a previous LocationItem.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locationItemIndex, rowIndex);
        }

        Inventory inventoryObj = object.realmGet$inventory();
        if (inventoryObj != null) {
            Long cacheInventory = cache.get(inventoryObj);
            if (cacheInventory == null) {
                cacheInventory = InventoryRealmProxy.insertOrUpdate(realm, inventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheInventory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex);
        }

        Double totalWeight = object.realmGet$totalWeight();
        if (totalWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, totalWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.caseProductMeasureIdIndex, rowIndex, object.realmGet$caseProductMeasureId(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with a single schema lookup. Each object not yet in cache is
     * written exactly as the single-object version does, so two distinct objects with id 4 leave
     * one row holding the second object's values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(InventoryItem.class);
        long tableNativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();
        InventoryItemColumnInfo columnInfo = (InventoryItemColumnInfo) realmSchema.f.getColumnInfo(InventoryItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        InventoryItem object = null;
        while (objects.hasNext()) {
            object = (InventoryItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                if (Integer.valueOf(object.realmGet$id()) != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.aggregateIndex, rowIndex, object.realmGet$aggregate(), false);
                Date date2 = object.realmGet$dateCreated();
                if (date2 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, date2.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.scannedQuantityIndex, rowIndex, object.realmGet$scannedQuantity(), false);
                String realmGet$productKey = object.realmGet$productKey();
                if (realmGet$productKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
                }
                String realmGet$locationKey = object.realmGet$locationKey();
                if (realmGet$locationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, false);
                }
                String realmGet$measureType = object.realmGet$measureType();
                if (realmGet$measureType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureTypeIndex, rowIndex, realmGet$measureType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measureTypeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.locationItemIdIndex, rowIndex, object.realmGet$locationItemId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.productMeasureIdIndex, rowIndex, object.realmGet$productMeasureId(), false);

                LocationItem locationItemObj = object.realmGet$locationItem();
                if (locationItemObj != null) {
                    Long cacheLocationItem = cache.get(locationItemObj);
                    if (cacheLocationItem == null) {
                        cacheLocationItem = LocationItemRealmProxy.insertOrUpdate(realm, locationItemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.locationItemIndex, rowIndex, cacheLocationItem, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.locationItemIndex, rowIndex);
                }

                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj != null) {
                    Long cacheInventory = cache.get(inventoryObj);
                    if (cacheInventory == null) {
                        cacheInventory = InventoryRealmProxy.insertOrUpdate(realm, inventoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheInventory, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex);
                }

                Double totalWeight = object.realmGet$totalWeight();
                if (totalWeight != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, totalWeight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.caseProductMeasureIdIndex, rowIndex, object.realmGet$caseProductMeasureId(), false);
            }
        }
    }

    /**
     * Builds an unmanaged InventoryItem with the same field values, following links only while
     * currentDepth stays within maxDepth. cache maps each managed object to its copy and to the
     * shallowest depth it was copied at.
     */
    public static InventoryItem createDetachedCopy(InventoryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond the depth limit a link is left null. Example: with maxDepth 0 the root is copied
        // at depth 0, and its two links, requested at depth 1, come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InventoryItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InventoryItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object seen before at the same or a shallower depth is returned as it is. If it
            // was seen only deeper, its copy is reused but refilled from here, so its links go one
            // level further. For example, an object first met at depth 2 with maxDepth 2 had null
            // links; met again at depth 1, its links are copied at depth 2.
            if (currentDepth >= cachedObject.a) {
                return (InventoryItem)cachedObject.b;
            } else {
                unmanagedObject = (InventoryItem) cachedObject.b;
                cachedObject.a = currentDepth; // Reset current depth to lowest value
            }
        }
        // Scalar fields are copied through the plain setters of the unmanaged InventoryItem.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$aggregate(realmObject.realmGet$aggregate());
        unmanagedObject.realmSet$dateCreated(realmObject.realmGet$dateCreated());
        unmanagedObject.realmSet$quantity(realmObject.realmGet$quantity());
        unmanagedObject.realmSet$scannedQuantity(realmObject.realmGet$scannedQuantity());
        unmanagedObject.realmSet$productKey(realmObject.realmGet$productKey());
        unmanagedObject.realmSet$locationKey(realmObject.realmGet$locationKey());
        unmanagedObject.realmSet$measureType(realmObject.realmGet$measureType());
        unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
        unmanagedObject.realmSet$locationItemId(realmObject.realmGet$locationItemId());
        unmanagedObject.realmSet$productMeasureId(realmObject.realmGet$productMeasureId());

        // Deep copy of locationItem
        unmanagedObject.realmSet$locationItem(LocationItemRealmProxy.createDetachedCopy(realmObject.realmGet$locationItem(), currentDepth + 1, maxDepth, cache));

        // Deep copy of inventory
        unmanagedObject.realmSet$inventory(InventoryRealmProxy.createDetachedCopy(realmObject.realmGet$inventory(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$totalWeight(realmObject.realmGet$totalWeight());
        unmanagedObject.realmSet$caseProductMeasureId(realmObject.realmGet$caseProductMeasureId());
        return unmanagedObject;
    }

    /**
     * Describes the row field by field. A proxy whose object is not valid yields only the text
     * Invalid object, without touching any column.
     */
    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        // Each field is appended as its name and value inside braces, separated by commas. Each
        // InventoryUtils helper receives a value followed by the closing brace, the comma and the
        // next field's label.
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("InventoryItem = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aggregate:");
        stringBuilder.append(realmGet$aggregate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateCreated:");
        // Null values are written as the text null.
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$dateCreated() != null ? (Object) realmGet$dateCreated() : "null", "}", ",", "{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scannedQuantity:");
        stringBuilder.append(realmGet$scannedQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productKey:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$productKey() != null ? realmGet$productKey() : "null", "}", ",", "{locationKey:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$locationKey() != null ? realmGet$locationKey() : "null", "}", ",", "{measureType:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$measureType() != null ? realmGet$measureType() : "null", "}", ",", "{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationItemId:");
        stringBuilder.append(realmGet$locationItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productMeasureId:");
        stringBuilder.append(realmGet$productMeasureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationItem:");
        // Links print only their type name or null, so this method reads no fields of the linked
        // objects and does not recurse into them.
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$locationItem() != null ? "LocationItem" : "null", "}", ",", "{inventory:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$inventory() != null ? "Inventory" : "null", "}", ",", "{totalWeight:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$totalWeight() != null ? realmGet$totalWeight() : "null", "}", ",", "{caseProductMeasureId:");
        stringBuilder.append(realmGet$caseProductMeasureId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the per-instance state so that other code can read this object's row. The link
     * setters and copy methods here do this with realmGet$proxyState().c.getIndex().
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
