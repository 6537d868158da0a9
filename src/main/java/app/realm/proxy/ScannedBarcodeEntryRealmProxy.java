/*
 * Maps ScannedBarcodeEntry objects onto rows of a Realm table with four columns: an int primary
 * key id, an optional measureType string, a double quantity and a single link to ScannedBarcode.
 * The static block declares that table shape, ScannedBarcodeEntryColumnInfo resolves each column's
 * index from the live schema, and the accessors read or write proxyState.c at those indexes.
 * copyOrUpdate, insert and insertOrUpdate move unmanaged objects into a Realm. They follow the
 * scannedBarcode link into ScannedBarcodeRealmProxy and share one identity cache with it, so an
 * object reached twice is written once. createDetachedCopy goes the other way, building unmanaged
 * copies down to a chosen depth.
 */
package app.realm.proxy;

import app.inventory.util.InventoryUtils;

import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcodeEntry;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy for ScannedBarcodeEntry.
 */
public class ScannedBarcodeEntryRealmProxy extends ScannedBarcodeEntry
        implements RealmObjectProxy, ScannedBarcodeEntryRealmInterface {


    /**
     * Column indexes used by every accessor. The value comes from the context in
     * realm$injectObjectContext, so no accessor can run before injection has happened.
     */
    public ScannedBarcodeEntryColumnInfo columnInfo;
    /**
     * Carries the row (c), the BaseRealm (e), the flags b and f tested by the setters and the
     * excluded-field list g. It stays null until realm$injectObjectContext assigns it.
     */
    public ProxyState<ScannedBarcodeEntry> proxyState;
    /**
     * Built once in the static block. The four property names declared there must match the names
     * ScannedBarcodeEntryColumnInfo looks up.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Capacity 4 matches the four persisted properties added next, with no computed ones. The
        // booleans of addPersistedProperty are primary key, indexed and required: id sets all
        // three, measureType none so it may be null, and quantity only required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScannedBarcodeEntry", 4, 0);
        
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("measureType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        // scannedBarcode is a single object link into the ScannedBarcode table, so it may be null.
        // The rows it points to are written by ScannedBarcodeRealmProxy.
        builder.addPersistedLinkProperty("scannedBarcode", RealmFieldType.OBJECT, "ScannedBarcode");
        schemaInfo = builder.build();
    }

    /**
     * Two proxies are equal only when both are exactly this class and address the same row: the
     * same proxyState.e.h.c string, the same table name and the same row index. Field values are
     * never compared. A plain ScannedBarcodeEntry never equals a proxy because the class check
     * fails.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (ScannedBarcodeEntryRealmProxy.class != o.getClass()) {
            return false;
        }

        final ScannedBarcodeEntryRealmProxy that = (ScannedBarcodeEntryRealmProxy) o;

        if (proxyState.e.h.c == null ?
                that.proxyState.e.h.c != null :
                !proxyState.e.h.c.equals(that.proxyState.e.h.c)) {
            return false;
        }

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = that.proxyState.c.getTable().getName();

        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }

        if (proxyState.c.getIndex() != that.proxyState.c.getIndex()) {
                    return false;
                }

        return true;
    }

    /**
     * Combines the three values equals compares using the 17/31 scheme, so equal proxies hash
     * alike. The long row index is folded by XOR of its high and low 32 bits: row 5 contributes 5,
     * and row 2^32 contributes 1.
     */
    @Override
    public int hashCode() {
        final String realmPath = proxyState.e.h.c;
        final String tableName = proxyState.c.getTable().getName();
        final long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + (realmPath != null ? realmPath.hashCode() : 0);
        result = (int) (31 * result + (tableName != null ? tableName.hashCode() : 0));
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }


    /**
     * Caches each property's column index so the accessors never look columns up by name. copy
     * refreshes an existing instance in place from another one.
     */
    public static final class ScannedBarcodeEntryColumnInfo extends ColumnInfo {
                    
        public long idColumnIndex;

        public long measureTypeColumnIndex;

        public long quantityColumnIndex;

        public long scannedBarcodeColumnIndex;

        public long maxColumnIndex;

        /**
         * super(4, true) sizes the info for four columns. Each index is then found by property
         * name in the ScannedBarcodeEntry object schema, so these strings have to match the names
         * declared in the static schema block.
         */
        public ScannedBarcodeEntryColumnInfo(OsSchemaInfo schemaInfo) {
            super(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScannedBarcodeEntry");

            this.idColumnIndex =
                addColumnDetails("id", "id", objectSchemaInfo);
            
            this.measureTypeColumnIndex =
                addColumnDetails("measureType", "measureType", objectSchemaInfo);
            
            this.quantityColumnIndex =
                addColumnDetails("quantity", "quantity", objectSchemaInfo);
            
            this.scannedBarcodeColumnIndex =
                addColumnDetails("scannedBarcode", "scannedBarcode", objectSchemaInfo);
            
            // maxColumnIndex later sizes each OsObjectBuilder created in copyOrUpdate.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * All five indexes, including maxColumnIndex, are copied. A newly added column field must
         * be copied here too, or a refreshed instance keeps its old index for that column.
         */
        @Override
        public final void copy(final ColumnInfo rawSrc, final ColumnInfo rawDst) {
            final ScannedBarcodeEntryColumnInfo src = (ScannedBarcodeEntryColumnInfo) rawSrc;
            final ScannedBarcodeEntryColumnInfo dst = (ScannedBarcodeEntryColumnInfo) rawDst;
            
            dst.idColumnIndex = src.idColumnIndex;
            
            dst.measureTypeColumnIndex = src.measureTypeColumnIndex;
            
            dst.quantityColumnIndex = src.quantityColumnIndex;
            
            dst.scannedBarcodeColumnIndex = src.scannedBarcodeColumnIndex;
            
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public ScannedBarcodeEntryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes its binding from the context object returned by BaseRealm.o.get(). copyOrUpdate fills
     * that context just before constructing a proxy and clears it just after. Context a goes to
     * proxyState.e, b to the row c, c to columnInfo, d to flag f and e to the excluded list g. An
     * existing proxyState makes this return at once, so a second call keeps the first binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (ScannedBarcodeEntryColumnInfo) context.c;
        this.proxyState = new ProxyState<ScannedBarcodeEntry>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Validity is checked on each read. The column is read as a long and narrowed to int, matching
     * the int every write path stores.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
            return (int) proxyState.c.getLong(columnInfo.idColumnIndex);
    }

    /**
     * Outside the proxyState.b case this always throws, so a managed entry's id cannot be changed
     * through the proxy. copyOrUpdate and the insert methods supply the id when the row is created
     * instead.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is primary key and it has already been set
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }
    
    @Override
    public String realmGet$measureType() {
        proxyState.e.checkIfValid();
            return proxyState.c.getString(columnInfo.measureTypeColumnIndex);
    }

    /**
     * With proxyState.b set, the write goes straight to the table at this row and is skipped
     * unless proxyState.f is also set. Otherwise validity is checked and the row itself is
     * written. On both paths null clears the column, which the schema allows because measureType
     * is not required.
     */
    @Override
    public void realmSet$measureType(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.measureTypeColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.measureTypeColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.measureTypeColumnIndex);
        } else {
            proxyState.c.setString(columnInfo.measureTypeColumnIndex, value);
        }
    }
    
    @Override
    public double realmGet$quantity() {
        proxyState.e.checkIfValid();
            return proxyState.c.getDouble(columnInfo.quantityColumnIndex);
    }

    /**
     * Same two-path pattern as realmSet$measureType, but without a null case because quantity is a
     * primitive double.
     */
    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setDouble(columnInfo.quantityColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.quantityColumnIndex, value);
    }
    
    /**
     * A null link returns null before any lookup. Otherwise the linked row index from getLink is
     * passed to proxyState.e.a together with ScannedBarcode.class and an empty field list.
     */
    @Override
    public ScannedBarcode realmGet$scannedBarcode() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.scannedBarcodeColumnIndex)) {
            return null;
        }
        return proxyState.e.a(ScannedBarcode.class, proxyState.c.getLink(columnInfo.scannedBarcodeColumnIndex), false, Collections.<String>emptyList());
    }

    /**
     * On the proxyState.b path the write is skipped unless proxyState.f is set and
     * "scannedBarcode" is absent from proxyState.g, the excluded-field list that copyOrUpdate
     * supplies as excludeFields. An unmanaged value is first copied in with copyToRealm.
     */
    @Override
    public void realmSet$scannedBarcode(ScannedBarcode value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("scannedBarcode")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }

            final Row row = proxyState.c;

            if (value == null) {
                row.nullifyLink(columnInfo.scannedBarcodeColumnIndex);
            } else {
                // The stored link is the row index read from the target's own proxyState. That is
                // why an unmanaged value had to be copied in first.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.scannedBarcodeColumnIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        // This path makes no copyToRealm call, so a non-null value has to already be a
        // RealmObjectProxy, as the cast when linking requires.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.scannedBarcodeColumnIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.scannedBarcodeColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Returns a managed ScannedBarcodeEntry for object: object itself, a cached proxy, a proxy
     * over an updated existing row, or a proxy over a new row. cache maps each source object to
     * its managed result and is passed into ScannedBarcodeRealmProxy.copyOrUpdate, so an object
     * met twice in one graph yields one row.
     */
    public static ScannedBarcodeEntry copyOrUpdate(Realm realm, ScannedBarcodeEntryColumnInfo columnInfo, ScannedBarcodeEntry object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxyObject = (RealmObjectProxy) object;
            // An object already bound to a BaseRealm is checked first. A different g value throws.
            // A matching h.c string means no copy is needed, so object is returned unchanged.
            if (proxyObject.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = proxyObject.realmGet$proxyState().e;
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScannedBarcodeEntry) cachedRealmObject;
        }

        ScannedBarcodeEntry realmObject;
        boolean canUpdate;
        // With update set, an id that already has a row reuses that row: a proxy is bound to it
        // and cached before any field is written. For example, update true with id 7 absent gives
        // rowIndex -1, so canUpdate is false and a new row with id 7 is created in the else branch
        // below.
        if (update) {
            // Look up an existing row by primary key to update in place.
            Table table = realm.p.b(ScannedBarcodeEntry.class);
            long rowIndex = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new ScannedBarcodeEntryRealmProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    // clear runs in finally so that a failure while constructing the proxy does
                    // not leave the shared context pointing at this row.
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        // Update path: every field, including id, is staged in an OsObjectBuilder sized by
        // maxColumnIndex with the caller's flags. All of them are then applied together by
        // updateExistingObject.
        if (canUpdate) {
            Table table = realm.p.b(ScannedBarcodeEntry.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.measureTypeColumnIndex, object.realmGet$measureType());
            builder.addDouble(columnInfo.quantityColumnIndex, object.realmGet$quantity());

            // A null link is staged as an explicit null, which clears any old link. A barcode
            // already in cache is reused. Otherwise the barcode is copied or updated recursively
            // with update forced to true.
            ScannedBarcode scannedBarcodeObj = object.realmGet$scannedBarcode();
            if (scannedBarcodeObj == null) {
                long scannedBarcodeColumnIndex = columnInfo.scannedBarcodeColumnIndex;
                OsObjectBuilder.nativeAddNull(builder.i, scannedBarcodeColumnIndex);
            } else {
                ScannedBarcode cachescannedBarcode = (ScannedBarcode) cache.get(scannedBarcodeObj);
                if (cachescannedBarcode != null) {
                    builder.addObject(columnInfo.scannedBarcodeColumnIndex, cachescannedBarcode);
                } else {
                    long scannedBarcodeColumnIndex = columnInfo.scannedBarcodeColumnIndex;
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(scannedBarcodeColumnIndex,
                            ScannedBarcodeRealmProxy.copyOrUpdate(realm, (ScannedBarcodeRealmProxy.ScannedBarcodeColumnInfo) schema.f.getColumnInfo(ScannedBarcode.class), scannedBarcodeObj, true, cache, flags));
                }
            }
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedNewObject = cache.get(object);
            if (cachedNewObject != null) {
                realmObject = (ScannedBarcodeEntry) cachedNewObject;
            } else {
                // Insert path: the scalar fields are set as the row is created, and the link is
                // set afterwards through the new proxy's setter.
                Table table = realm.p.b(ScannedBarcodeEntry.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.measureTypeColumnIndex, object.realmGet$measureType());
                builder.addDouble(columnInfo.quantityColumnIndex, object.realmGet$quantity());
                UncheckedRow row = builder.createNewObject();

                // The new row's proxy is bound through the same context handoff as in the update
                // branch. Here the column info is fetched from the schema rather than taken from
                // the columnInfo argument.
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema realmSchema = realm.getSchema();
                realmSchema.a();
                ColumnInfo newColumnInfo = realmSchema.f.getColumnInfo(ScannedBarcodeEntry.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                ScannedBarcodeEntryRealmProxy managedCopy = new ScannedBarcodeEntryRealmProxy();
                newObjectContext.clear();
                // Caching before the link is followed means that a later copyOrUpdate call for
                // this same object within the graph returns this copy at the cache check. Without
                // this, the recursion would create a second row.
                cache.put(object, managedCopy);

                // Finally, update the relationship
                ScannedBarcode scannedBarcodeObj = object.realmGet$scannedBarcode();
                if (scannedBarcodeObj == null) {
                    // realmSet$scannedBarcode handles both null and a managed value. The recursive
                    // copy below passes the caller's update flag through unchanged.
                    managedCopy.realmSet$scannedBarcode(null);
                } else {
                    ScannedBarcode cachescannedBarcode = (ScannedBarcode) cache.get(scannedBarcodeObj);
                    if (cachescannedBarcode != null) {
                        managedCopy.realmSet$scannedBarcode(cachescannedBarcode);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        managedCopy.realmSet$scannedBarcode(ScannedBarcodeRealmProxy.copyOrUpdate(realm, (ScannedBarcodeRealmProxy.ScannedBarcodeColumnInfo) schema.f.getColumnInfo(ScannedBarcode.class),
                                scannedBarcodeObj, update, cache, flags));
                    }
                }
                realmObject = managedCopy;
            }
        }
        return realmObject;
    }

    public static ScannedBarcodeEntryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScannedBarcodeEntryColumnInfo(schemaInfo);
    }

    /**
     * Writes object as a new row through the native table calls, without building a proxy, and
     * returns its row index. An object already bound under the same h.c string just returns its
     * existing row index and nothing is written.
     */
    public static long insert(Realm realm, ScannedBarcodeEntry object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        final Table table = realm.p.b(ScannedBarcodeEntry.class);
        final long tableNativePtr = table.g;
        final RealmSchema schema = realm.p;
        schema.a();
        final ScannedBarcodeEntryColumnInfo columnInfo = (ScannedBarcodeEntryColumnInfo) schema.f.getColumnInfo(ScannedBarcodeEntry.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = ((ScannedBarcodeEntryRealmInterface) object).realmGet$id();
        // primaryKeyValue is boxed from an int, so it is never null and the id lookup always runs.
        // A match throws through throwDuplicatePrimaryKeyException, because insert never
        // overwrites an existing row.
        long rowIndex = (primaryKeyValue != null)?Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id()): -1;
        if (rowIndex != -1) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id());
        // The row is cached before the link is followed, so a recursive insert that reaches this
        // object again gets this row index.
        cache.put(object, rowIndex);
        
        String realmGet$measureType = ((ScannedBarcodeEntryRealmInterface) object).realmGet$measureType();
        // A null measureType is not written at all, leaving the column as createRowWithPrimaryKey
        // left it. insertOrUpdate, by contrast, writes the null explicitly.
        if (realmGet$measureType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumnIndex, rowIndex, realmGet$measureType, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumnIndex, rowIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$quantity(), false);

        ScannedBarcode scannedBarcodeObj = ((ScannedBarcodeEntryRealmInterface) object).realmGet$scannedBarcode();
        // A linked barcode already in cache reuses its row index. Otherwise it is inserted
        // recursively through ScannedBarcodeRealmProxy.insert, which shares this cache. A null
        // link is left unset.
        if (scannedBarcodeObj != null) {
            Long cacheItemIndexscannedBarcode = cache.get(scannedBarcodeObj);
            if (cacheItemIndexscannedBarcode == null) {
                cacheItemIndexscannedBarcode = ScannedBarcodeRealmProxy.insert(realm, scannedBarcodeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.scannedBarcodeColumnIndex, rowIndex, cacheItemIndexscannedBarcode, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, column info and primary key column are looked up once for
     * the whole iterator. Every element must be a ScannedBarcodeEntry because of the cast. Objects
     * already in cache are skipped entirely, and objects bound under the same h.c string only
     * record their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.b(ScannedBarcodeEntry.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ScannedBarcodeEntryColumnInfo columnInfo = (ScannedBarcodeEntryColumnInfo) schema.f.getColumnInfo(ScannedBarcodeEntry.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (ScannedBarcodeEntry) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
            Object primaryKeyValue = ((ScannedBarcodeEntryRealmInterface) object).realmGet$id();
            long rowIndex = (primaryKeyValue != null)?Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id()): -1;
            if (rowIndex != -1) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id());
            cache.put(object, rowIndex);

                String realmGet$measureType = ((ScannedBarcodeEntryRealmInterface) object).realmGet$measureType();
                if (realmGet$measureType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumnIndex, rowIndex, realmGet$measureType, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumnIndex, rowIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$quantity(), false);

                ScannedBarcode scannedBarcodeObj = ((ScannedBarcodeEntryRealmInterface) object).realmGet$scannedBarcode();
                if (scannedBarcodeObj != null) {
                    Long cacheItemIndexscannedBarcode = cache.get(scannedBarcodeObj);
                    if (cacheItemIndexscannedBarcode == null) {
                        cacheItemIndexscannedBarcode = ScannedBarcodeRealmProxy.insert(realm, scannedBarcodeObj, cache);
                    }
                    table.setLink(columnInfo.scannedBarcodeColumnIndex, rowIndex, cacheItemIndexscannedBarcode, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected. For
     * example, id 7 already at row 3 makes rowIndex 3 and every column of row 3 is overwritten,
     * while an absent id 8 gives -1 and a new row.
     */
    public static long insertOrUpdate(Realm realm, ScannedBarcodeEntry object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        final Table table = realm.p.b(ScannedBarcodeEntry.class);
        final long tableNativePtr = table.g;
        final RealmSchema schema = realm.p;
        schema.a();
        final ScannedBarcodeEntryColumnInfo columnInfo = (ScannedBarcodeEntryColumnInfo) schema.f.getColumnInfo(ScannedBarcodeEntry.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = ((ScannedBarcodeEntryRealmInterface) object).realmGet$id();
        long rowIndex = (primaryKeyValue != null)?Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id()): -1;
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        
        String realmGet$measureType = ((ScannedBarcodeEntryRealmInterface) object).realmGet$measureType();
        if (realmGet$measureType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumnIndex, rowIndex, realmGet$measureType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measureTypeColumnIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumnIndex, rowIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$quantity(), false);

        ScannedBarcode scannedBarcodeObj = ((ScannedBarcodeEntryRealmInterface) object).realmGet$scannedBarcode();
        if (scannedBarcodeObj != null) {
            Long cacheItemIndexscannedBarcode = cache.get(scannedBarcodeObj);
            if (cacheItemIndexscannedBarcode == null) {
                // Recursing through ScannedBarcodeRealmProxy.insertOrUpdate lets the linked
                // barcode also reuse its existing row instead of hitting the duplicate check.
                cacheItemIndexscannedBarcode = ScannedBarcodeRealmProxy.insertOrUpdate(realm, scannedBarcodeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.scannedBarcodeColumnIndex, rowIndex, cacheItemIndexscannedBarcode, false);
        } else {
            // Likewise, a null link explicitly clears whatever link the reused row held.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.scannedBarcodeColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It does the same once-per-batch lookups, skips cached objects
     * and records already-bound objects just as the batch insert does, but reuses rows and clears
     * null fields like the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.b(ScannedBarcodeEntry.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ScannedBarcodeEntryColumnInfo columnInfo = (ScannedBarcodeEntryColumnInfo) schema.f.getColumnInfo(ScannedBarcodeEntry.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (ScannedBarcodeEntry) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
            Object primaryKeyValue = ((ScannedBarcodeEntryRealmInterface) object).realmGet$id();
            long rowIndex = (primaryKeyValue != null)?Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id()): -1;
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);

                String realmGet$measureType = ((ScannedBarcodeEntryRealmInterface) object).realmGet$measureType();
                if (realmGet$measureType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumnIndex, rowIndex, realmGet$measureType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measureTypeColumnIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColumnIndex, rowIndex, ((ScannedBarcodeEntryRealmInterface) object).realmGet$quantity(), false);

                ScannedBarcode scannedBarcodeObj = ((ScannedBarcodeEntryRealmInterface) object).realmGet$scannedBarcode();
                if (scannedBarcodeObj != null) {
                    Long cacheItemIndexscannedBarcode = cache.get(scannedBarcodeObj);
                    if (cacheItemIndexscannedBarcode == null) {
                        cacheItemIndexscannedBarcode = ScannedBarcodeRealmProxy.insertOrUpdate(realm, scannedBarcodeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.scannedBarcodeColumnIndex, rowIndex, cacheItemIndexscannedBarcode, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.scannedBarcodeColumnIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged ScannedBarcodeEntry from realmObject by copying the three scalar fields
     * and then the scannedBarcode link one level deeper. An entry at depth 0 passes depth 1 to the
     * barcode copy. A null input, or a currentDepth greater than maxDepth, returns null. cache
     * maps each source to its copy, so repeated or cyclic references resolve to one standalone
     * instance.
     */
    public static ScannedBarcodeEntry createDetachedCopy(ScannedBarcodeEntry realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        final ScannedBarcodeEntry standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                //noinspection unchecked
                return (ScannedBarcodeEntry) cachedObject.b;
            }
            // For example, an entry first copied at depth 3 and later reached at depth 1 has 1 <
            // 3. The same instance is then refilled and cachedObject.a set to 1, so its link is
            // copied with more depth left.
            standaloneObject = (ScannedBarcodeEntry) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            standaloneObject = new ScannedBarcodeEntry();
            // The copy is cached before its fields and link are filled, so a cycle back to this
            // entry at an equal or greater depth returns this instance instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }

        ((ScannedBarcodeEntryRealmInterface) standaloneObject).realmSet$id(((ScannedBarcodeEntryRealmInterface) realmObject).realmGet$id());
        ((ScannedBarcodeEntryRealmInterface) standaloneObject).realmSet$measureType(((ScannedBarcodeEntryRealmInterface) realmObject).realmGet$measureType());
        ((ScannedBarcodeEntryRealmInterface) standaloneObject).realmSet$quantity(((ScannedBarcodeEntryRealmInterface) realmObject).realmGet$quantity());

        // Deep copy of scannedBarcode
        ((ScannedBarcodeEntryRealmInterface) standaloneObject).realmSet$scannedBarcode(ScannedBarcodeRealmProxy.createDetachedCopy(((ScannedBarcodeEntryRealmInterface) realmObject).realmGet$scannedBarcode(), currentDepth + 1, maxDepth, cache));

        return standaloneObject;
    }

    /**
     * An invalid object prints a fixed marker without reading any column. Otherwise id,
     * measureType and quantity are printed, and the link only as the literal ScannedBarcode or
     * null, so nothing linked is traversed.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScannedBarcodeEntry = proxy[");
            
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        
        stringBuilder.append("{measureType:");
        stringBuilder.append(realmGet$measureType() != null ? realmGet$measureType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        
        stringBuilder.append("{scannedBarcode:");
        stringBuilder.append(realmGet$scannedBarcode() != null ? "ScannedBarcode" : "null");
        stringBuilder.append("}");
        return stringBuilder.append("]").toString();
    }

}
