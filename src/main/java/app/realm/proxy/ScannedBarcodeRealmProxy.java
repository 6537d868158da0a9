/*
 * Maps ScannedBarcode objects onto rows of a Realm table with 16 columns: the static block
 * declares the schema, ScannedBarcodeColumnInfo resolves each property to a column index, and a
 * proxy instance reads and writes its bound row through the realmGet$ and realmSet$ overrides. The
 * static helpers move whole objects across the boundary: copyOrUpdate returns a managed proxy,
 * insert and insertOrUpdate write rows directly and return row indexes, and createDetachedCopy
 * copies a managed object out into plain objects down to a depth limit. The linked Store is
 * handled by the matching StoreRealmProxy helper, and both share one identity map, so each source
 * object is written once per call. A proxy is built in a fixed order: the caller fills the
 * thread-local object context, then constructs the proxy, realm$injectObjectContext copies the
 * context into proxyState, and the context is cleared.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.RealmRow;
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
 * Extends the plain model so a managed instance can stand wherever a ScannedBarcode is expected.
 * Each overridden accessor goes to the bound row instead of to Java fields, and the interface
 * implementations let the static helpers tell managed objects from plain ones.
 */
public class ScannedBarcodeRealmProxy extends ScannedBarcode implements RealmObjectProxy, ScannedBarcodeModel {
    /**
     * Built once in the static block. It lists the 16 persisted properties in the same order that
     * ScannedBarcodeColumnInfo later resolves them by name.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column indices of the bound table. realm$injectObjectContext sets them from the thread-local
     * context, and every accessor reads them to find its column.
     */
    public ScannedBarcodeColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags of this proxy. It stays null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    public ProxyState<ScannedBarcode> proxyState;

    /**
     * Marks construction finished, which moves every setter from the construction branch to the
     * branch that checks the realm and writes at once. The body dereferences proxyState, so the
     * object context must already have been injected when it runs; the helpers in this class fill
     * the context before each new and clear it afterwards.
     */
    public ScannedBarcodeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed ScannedBarcode for scannedBarcode. The checks run in this order: a proxy
     * already in this realm is returned unchanged, a proxy from another thread is rejected, and an
     * object handled earlier in this call is taken from map. After that, with z true, a row that
     * already holds the same id is overwritten in place; otherwise a new row is created. The Store
     * copy shares map, and set passes the import flags to every OsObjectBuilder.
     */
    public static ScannedBarcode copyOrUpdate(Realm realm, ScannedBarcodeColumnInfo columnInfo, ScannedBarcode scannedBarcode, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        ScannedBarcode scannedBarcode2;
        // Whether an existing row is updated; the caller's flag z is still needed for the linked store below.
        boolean update;
        // Only a proxy can already be managed. A plain ScannedBarcode skips straight to the map
        // lookup and is always copied.
        if (scannedBarcode instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) scannedBarcode;
            // A proxy whose realm is null is not bound to any file, so it falls through and is
            // copied like a plain object.
            if (realmObjectProxy.realmGet$proxyState().realm != null) {
                BaseRealm baseRealm = realmObjectProxy.realmGet$proxyState().realm;
                // A managed object belongs to the thread of its realm. Crossing threads is refused
                // here, before any row is looked up or written.
                if (baseRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (baseRealm.configuration.path.equals(realm.configuration.path)) {
                    return scannedBarcode;
                }
            }
        }
        // This thread-local context is how the proxy constructor receives its realm, row and
        // column info. On this path it is filled only when a proxy has to be built for an existing
        // row.
        BaseRealm.ObjectContext objectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
        // map holds the managed result for each source object already handled in this call. For
        // example, the same barcode instance listed twice in a batch comes back as one proxy and
        // is written once.
        RealmObjectProxy realmObjectProxy2 = map.get(scannedBarcode);
        if (realmObjectProxy2 != null) {
            return (ScannedBarcode) realmObjectProxy2;
        }
        // With z true the id column is searched first. For example, if id 42 is found at row 7, a
        // proxy bound to row 7 is built and all its columns are rewritten below. A result of -1
        // means no row holds the id, and the object goes to the create path.
        if (z) {
            Table table = realm.schema.getTable(ScannedBarcode.class);
            long j2 = columnInfo.idIndex;
            // The int id is widened to long to search the integer column. The widening keeps every
            // int value exactly.
            long findFirstLong = table.findFirstLong(j2, (long) scannedBarcode.realmGet$id());
            if (findFirstLong == -1) {
                update = false;
                scannedBarcode2 = null;
            } else {
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(findFirstLong);
                    // The context is filled with the found row and an empty exclude list. Because
                    // acceptDefaultValue is false, any setter that runs while this proxy is being
                    // built leaves the row unchanged.
                    List<String> list = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = uncheckedRow;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = list;
                    // The constructor and realm$injectObjectContext read the context filled just
                    // above, so the fields must be set before new, and not after it.
                    ScannedBarcodeRealmProxy scannedBarcodeRealmProxy = new ScannedBarcodeRealmProxy();
                    // The proxy is registered at once, so any later lookup of scannedBarcode in
                    // map during this call, including one from the Store copy, finds this proxy
                    // instead of starting a second write.
                    map.put(scannedBarcode, scannedBarcodeRealmProxy);
                    scannedBarcode2 = scannedBarcodeRealmProxy;
                } finally {
                    // Clearing in finally means that a failure while the proxy is built leaves no
                    // stale row in the thread-local context for the next proxy built on this
                    // thread.
                    objectContext.clear();
                }
                // update ends up true only when z was true and a row with this id was found.
                update = z;
            }
        } else {
            // With z false there is no lookup. update takes the false value of z, and the object
            // is always created as a new row.
            update = z;
            scannedBarcode2 = null;
        }
        // Update path. All 16 columns are collected in one builder and written to the found row
        // together by updateExistingObject. The proxy returned is the one bound above, so it
        // already reads the new values.
        if (update) {
            Table table2 = realm.schema.getTable(ScannedBarcode.class);
            // maxColumnIndex sizes the builder's column slots, and set passes the import flags
            // through to the write.
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table2, columnInfo.maxColumnIndex, set);
            // The id is written with the same value that was used to find this row, so the primary
            // key does not change.
            osObjectBuilder.addInteger(columnInfo.idIndex, Integer.valueOf(scannedBarcode.realmGet$id()));
            osObjectBuilder.addString(columnInfo.codeIndex, scannedBarcode.realmGet$code());
            osObjectBuilder.addDate(columnInfo.dateIndex, scannedBarcode.realmGet$date());
            osObjectBuilder.addInteger(columnInfo.inventoryTypeIndex, scannedBarcode.realmGet$inventoryType());
            osObjectBuilder.addString(columnInfo.locationKeyIndex, scannedBarcode.realmGet$locationKey());
            osObjectBuilder.addString(columnInfo.productKeyIndex, scannedBarcode.realmGet$productKey());
            osObjectBuilder.addString(columnInfo.purposeIndex, scannedBarcode.realmGet$purpose());
            osObjectBuilder.addString(columnInfo.referenceIdIndex, scannedBarcode.realmGet$referenceId());
            osObjectBuilder.addDouble(columnInfo.totalCaseQuantityIndex, scannedBarcode.realmGet$totalCaseQuantity());
            osObjectBuilder.addString(columnInfo.typeIndex, scannedBarcode.realmGet$type());
            // The Store link is settled in this order: a null store clears the link, a store
            // already handled in this call is taken from map, and any other store is first copied
            // with StoreRealmProxy.copyOrUpdate.
            Store realmGet$store = scannedBarcode.realmGet$store();
            if (realmGet$store == null) {
                long j3 = columnInfo.storeIndex;
                // nativeAddNull writes an explicit null into the link slot, so a store linked
                // earlier on the existing row is cleared rather than kept.
                OsObjectBuilder.nativeAddNull(osObjectBuilder.builderPtr, j3);
            } else {
                // The values in map are managed results, so a store reached earlier in the same
                // call is linked to its existing row instead of being copied a second time.
                Store store = (Store) map.get(realmGet$store);
                if (store != null) {
                    osObjectBuilder.addObject(columnInfo.storeIndex, store);
                } else {
                    long j4 = columnInfo.storeIndex;
                    RealmSchema realmSchema = realm.schema;
                    realmSchema.verifyNotClosed();
                    // This branch runs only when update is true, which needs z to be true, so
                    // passing true here matches what the caller asked for. The column info for
                    // Store is read from the schema only after verifyNotClosed has passed.
                    osObjectBuilder.addObject(j4, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realmSchema.proxyTypes.getColumnInfo(Store.class), realmGet$store, true, map, set));
                }
            }
            osObjectBuilder.addString(columnInfo.warningsIndex, scannedBarcode.realmGet$warnings());
            osObjectBuilder.addString(columnInfo.dcCodeIndex, scannedBarcode.realmGet$dcCode());
            osObjectBuilder.addString(columnInfo.dcProductIdIndex, scannedBarcode.realmGet$dcProductId());
            osObjectBuilder.addString(columnInfo.productDescriptionIndex, scannedBarcode.realmGet$productDescription());
            osObjectBuilder.addString(columnInfo.errorReasonIndex, scannedBarcode.realmGet$errorReason());
            // The write happens here. Until this call the builder only holds values, and the row
            // is unchanged.
            osObjectBuilder.updateExistingObject();
            return scannedBarcode2;
        }
        RealmObjectProxy realmObjectProxy3 = map.get(scannedBarcode);
        if (realmObjectProxy3 != null) {
            return (ScannedBarcode) realmObjectProxy3;
        }
        // Create path. Every column except store goes into the builder, and createNewObject adds
        // the row with these values in one step. The link is set afterwards through the new
        // proxy's setter.
        Table table3 = realm.schema.getTable(ScannedBarcode.class);
        OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table3, columnInfo.maxColumnIndex, set);
        // The id goes into the same builder, so the new row never exists without its primary key.
        osObjectBuilder2.addInteger(columnInfo.idIndex, Integer.valueOf(scannedBarcode.realmGet$id()));
        osObjectBuilder2.addString(columnInfo.codeIndex, scannedBarcode.realmGet$code());
        osObjectBuilder2.addDate(columnInfo.dateIndex, scannedBarcode.realmGet$date());
        osObjectBuilder2.addInteger(columnInfo.inventoryTypeIndex, scannedBarcode.realmGet$inventoryType());
        osObjectBuilder2.addString(columnInfo.locationKeyIndex, scannedBarcode.realmGet$locationKey());
        osObjectBuilder2.addString(columnInfo.productKeyIndex, scannedBarcode.realmGet$productKey());
        osObjectBuilder2.addString(columnInfo.purposeIndex, scannedBarcode.realmGet$purpose());
        osObjectBuilder2.addString(columnInfo.referenceIdIndex, scannedBarcode.realmGet$referenceId());
        osObjectBuilder2.addDouble(columnInfo.totalCaseQuantityIndex, scannedBarcode.realmGet$totalCaseQuantity());
        osObjectBuilder2.addString(columnInfo.typeIndex, scannedBarcode.realmGet$type());
        osObjectBuilder2.addString(columnInfo.warningsIndex, scannedBarcode.realmGet$warnings());
        osObjectBuilder2.addString(columnInfo.dcCodeIndex, scannedBarcode.realmGet$dcCode());
        osObjectBuilder2.addString(columnInfo.dcProductIdIndex, scannedBarcode.realmGet$dcProductId());
        osObjectBuilder2.addString(columnInfo.productDescriptionIndex, scannedBarcode.realmGet$productDescription());
        osObjectBuilder2.addString(columnInfo.errorReasonIndex, scannedBarcode.realmGet$errorReason());
        // createNewObject returns the new row, which is then bound to a proxy through the
        // thread-local context, the same way an existing row is bound above.
        UncheckedRow createNewObject = osObjectBuilder2.createNewObject();
        BaseRealm.ObjectContext objectContext3 = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
        RealmSchema schema = realm.getSchema();
        schema.verifyNotClosed();
        // Column info for the new proxy is read again from the schema once verifyNotClosed has
        // passed, rather than taken from the columnInfo parameter.
        ColumnInfo columnInfo2 = schema.proxyTypes.getColumnInfo(ScannedBarcode.class);
        List<String> list = Collections.emptyList();
        objectContext3.realm = realm;
        objectContext3.row = createNewObject;
        objectContext3.columnInfo = columnInfo2;
        // acceptDefaultValue is false here as well, so setters that run while the proxy is being
        // built do not overwrite the values just written by the builder.
        objectContext3.acceptDefaultValue = false;
        objectContext3.excludeFields = list;
        ScannedBarcodeRealmProxy scannedBarcodeRealmProxy2 = new ScannedBarcodeRealmProxy();
        // The context is cleared straight after construction, so it does not outlive the one proxy
        // it was filled for.
        objectContext3.clear();
        // The barcode is recorded before its store is copied. The Store copy receives the same
        // map, so if it reaches this barcode again it finds this proxy.
        map.put(scannedBarcode, scannedBarcodeRealmProxy2);
        // The link is set through realmSet$store after construction has finished, so it takes the
        // checked branch: the realm must be valid and the store must be a managed object of this
        // realm.
        Store realmGet$store2 = scannedBarcode.realmGet$store();
        if (realmGet$store2 == null) {
            // A null store only has to clear the link on the new row, and then the proxy is
            // returned.
            scannedBarcodeRealmProxy2.realmSet$store(null);
            return scannedBarcodeRealmProxy2;
        }
        // A store already handled in this call is linked directly, using the managed result from
        // map.
        Store realm$store = (Store) map.get(realmGet$store2);
        if (realm$store != null) {
            scannedBarcodeRealmProxy2.realmSet$store(realm$store);
            return scannedBarcodeRealmProxy2;
        }
        RealmSchema realmSchema2 = realm.schema;
        realmSchema2.verifyNotClosed();
        // z is passed on, so the store is updated or created by the same choice the caller made
        // for the barcode.
        realm$store = StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realmSchema2.proxyTypes.getColumnInfo(Store.class), realmGet$store2, z, map, set);
        scannedBarcodeRealmProxy2.realmSet$store(realm$store);
        return scannedBarcodeRealmProxy2;
    }

    /**
     * Resolves the column indices of the ScannedBarcode table from the given schema. The result is
     * what copyOrUpdate and every accessor read their indices from.
     */
    public static ScannedBarcodeColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new ScannedBarcodeColumnInfo(osSchemaInfo);
    }

    /**
     * Copies scannedBarcode into a plain ScannedBarcode. i is the current depth and i2 is the
     * deepest level to copy. For each source object, map holds its copy and the smallest depth at
     * which it was copied. For example, with i=0 and i2=0 the fields are copied, but the store
     * call runs at depth 1, which is greater than 0, so it returns null and the copy has no store.
     * With i2=1 the store is copied as well.
     */
    public static ScannedBarcode createDetachedCopy(ScannedBarcode scannedBarcode, int i, int i2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        ScannedBarcode scannedBarcode2;
        // Running past the depth limit, or a null source, gives null. This is how a link past the
        // limit ends up null in the copy.
        if (i > i2 || scannedBarcode == null) {
            return null;
        }
        RealmObjectProxy.CacheData cacheData = map.get(scannedBarcode);
        // On the first visit a new plain object is registered at depth i before its fields are
        // filled, so a link that leads back to this source object resolves to the same copy.
        if (cacheData == null) {
            scannedBarcode2 = new ScannedBarcode();
            map.put(scannedBarcode, new RealmObjectProxy.CacheData<>(i, scannedBarcode2));
        } else {
            // The object was already copied at this depth or a shallower one, so that copy reaches
            // at least as deep. It is returned unchanged; for example, copied at depth 1 and
            // reached again at depth 2.
            if (i >= cacheData.minDepth) {
                return (ScannedBarcode) cacheData.object;
            }
            // The object is reached at a shallower depth than before, so the same copy is filled
            // again and minDepth is lowered. For example, first reached at depth 2 with i2=2, its
            // store was cut off; reached again at depth 1, the store is copied at depth 2.
            scannedBarcode2 = (ScannedBarcode) cacheData.object;
            cacheData.minDepth = i;
        }
        // When the source is a proxy, each getter here reads its row, so the copy holds the values
        // as they are at this moment.
        scannedBarcode2.realmSet$id(scannedBarcode.realmGet$id());
        scannedBarcode2.realmSet$code(scannedBarcode.realmGet$code());
        scannedBarcode2.realmSet$date(scannedBarcode.realmGet$date());
        scannedBarcode2.realmSet$inventoryType(scannedBarcode.realmGet$inventoryType());
        scannedBarcode2.realmSet$locationKey(scannedBarcode.realmGet$locationKey());
        scannedBarcode2.realmSet$productKey(scannedBarcode.realmGet$productKey());
        scannedBarcode2.realmSet$purpose(scannedBarcode.realmGet$purpose());
        scannedBarcode2.realmSet$referenceId(scannedBarcode.realmGet$referenceId());
        scannedBarcode2.realmSet$totalCaseQuantity(scannedBarcode.realmGet$totalCaseQuantity());
        scannedBarcode2.realmSet$type(scannedBarcode.realmGet$type());
        // The store is copied one level deeper with the same map and limit, so copies of it are
        // shared across the whole call.
        scannedBarcode2.realmSet$store(StoreRealmProxy.createDetachedCopy(scannedBarcode.realmGet$store(), i + 1, i2, map));
        scannedBarcode2.realmSet$warnings(scannedBarcode.realmGet$warnings());
        scannedBarcode2.realmSet$dcCode(scannedBarcode.realmGet$dcCode());
        scannedBarcode2.realmSet$dcProductId(scannedBarcode.realmGet$dcProductId());
        scannedBarcode2.realmSet$productDescription(scannedBarcode.realmGet$productDescription());
        scannedBarcode2.realmSet$errorReason(scannedBarcode.realmGet$errorReason());
        return scannedBarcode2;
    }

    /**
     * Writes scannedBarcode as a new row and returns the row index without building any proxy. A
     * proxy already in this realm only returns its own row index and writes nothing. An id that
     * already exists in the table is rejected rather than overwritten. map records the row of each
     * object written, and the Store insert shares it.
     */
    public static long insert(Realm realm, ScannedBarcode scannedBarcode, Map<RealmModel, Long> map) {
        if ((scannedBarcode instanceof RealmObjectProxy) && ((RealmObjectProxy) scannedBarcode).realmGet$proxyState().realm != null && ((RealmObjectProxy) scannedBarcode).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) scannedBarcode).realmGet$proxyState().row.getIndex();
        }
        // The table and column info are looked up once. The native table pointer j is passed to
        // every static setter below.
        Table table = realm.schema.getTable(ScannedBarcode.class);
        long j = table.nativePtr;
        RealmSchema realmSchema = realm.schema;
        realmSchema.verifyNotClosed();
        ScannedBarcodeColumnInfo scannedBarcodeColumnInfo = (ScannedBarcodeColumnInfo) realmSchema.proxyTypes.getColumnInfo(ScannedBarcode.class);
        long j2 = scannedBarcodeColumnInfo.idIndex;
        Integer valueOf = Integer.valueOf(scannedBarcode.realmGet$id());
        // -1 means that no row holds this id. Any other result is an existing row, and insert
        // raises the duplicate primary key exception for that id instead of writing over it.
        long findFirstLong = valueOf != null ? Table.nativeFindFirstInt(j, j2, (long) scannedBarcode.realmGet$id()) : -1;
        if (findFirstLong != -1) {
            Table.throwDuplicatePrimaryKeyException(valueOf);
            throw null;
        }
        // The row is created with its id already set. Below, only non-null values are written, so
        // a null field leaves its column as the new row has it.
        long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, j2, (long) scannedBarcode.realmGet$id());
        // The row is recorded before the store is followed, so any later lookup of this barcode in
        // the same map gets this row index and does not insert it again.
        map.put(scannedBarcode, Long.valueOf(createRowWithPrimaryKey));
        String realmGet$code = scannedBarcode.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.codeIndex, createRowWithPrimaryKey, realmGet$code, false);
        }
        Date realmGet$date = scannedBarcode.realmGet$date();
        if (realmGet$date != null) {
            // The date is stored as its millisecond value from getTime.
            Table.nativeSetTimestamp(j, scannedBarcodeColumnInfo.dateIndex, createRowWithPrimaryKey, realmGet$date.getTime(), false);
        }
        Number realmGet$inventoryType = scannedBarcode.realmGet$inventoryType();
        if (realmGet$inventoryType != null) {
            // The Integer is read as a Number; longValue widens it without change.
            Table.nativeSetLong(j, scannedBarcodeColumnInfo.inventoryTypeIndex, createRowWithPrimaryKey, realmGet$inventoryType.longValue(), false);
        }
        String realmGet$locationKey = scannedBarcode.realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.locationKeyIndex, createRowWithPrimaryKey, realmGet$locationKey, false);
        }
        String realmGet$productKey = scannedBarcode.realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.productKeyIndex, createRowWithPrimaryKey, realmGet$productKey, false);
        }
        String realmGet$purpose = scannedBarcode.realmGet$purpose();
        if (realmGet$purpose != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.purposeIndex, createRowWithPrimaryKey, realmGet$purpose, false);
        }
        String realmGet$referenceId = scannedBarcode.realmGet$referenceId();
        if (realmGet$referenceId != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.referenceIdIndex, createRowWithPrimaryKey, realmGet$referenceId, false);
        }
        Double realmGet$totalCaseQuantity = scannedBarcode.realmGet$totalCaseQuantity();
        if (realmGet$totalCaseQuantity != null) {
            Table.nativeSetDouble(j, scannedBarcodeColumnInfo.totalCaseQuantityIndex, createRowWithPrimaryKey, realmGet$totalCaseQuantity, false);
        }
        String realmGet$type = scannedBarcode.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.typeIndex, createRowWithPrimaryKey, realmGet$type, false);
        }
        // A store already written in this batch has its row index in map. Otherwise
        // StoreRealmProxy.insert writes it and returns its row, so a store shared by many barcodes
        // is inserted only once.
        Store realmGet$store = scannedBarcode.realmGet$store();
        if (realmGet$store != null) {
            Long l = map.get(realmGet$store);
            if (l == null) {
                l = Long.valueOf(StoreRealmProxy.insert(realm, realmGet$store, map));
            }
            // The link cell holds the row index of the store.
            Table.nativeSetLink(j, scannedBarcodeColumnInfo.storeIndex, createRowWithPrimaryKey, l.longValue(), false);
        }
        String realmGet$warnings = scannedBarcode.realmGet$warnings();
        if (realmGet$warnings != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.warningsIndex, createRowWithPrimaryKey, realmGet$warnings, false);
        }
        String realmGet$dcCode = scannedBarcode.realmGet$dcCode();
        if (realmGet$dcCode != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.dcCodeIndex, createRowWithPrimaryKey, realmGet$dcCode, false);
        }
        String realmGet$dcProductId = scannedBarcode.realmGet$dcProductId();
        if (realmGet$dcProductId != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.dcProductIdIndex, createRowWithPrimaryKey, realmGet$dcProductId, false);
        }
        String realmGet$productDescription = scannedBarcode.realmGet$productDescription();
        if (realmGet$productDescription != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.productDescriptionIndex, createRowWithPrimaryKey, realmGet$productDescription, false);
        }
        String realmGet$errorReason = scannedBarcode.realmGet$errorReason();
        if (realmGet$errorReason != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.errorReasonIndex, createRowWithPrimaryKey, realmGet$errorReason, false);
        }
        return createRowWithPrimaryKey;
    }

    /**
     * Works like insert, except that an existing row with the same id is reused and every column
     * is written, nulls included. For example, if id 42 already sits at row 7, all columns of row
     * 7 are rewritten and 7 is returned. A proxy already in this realm only returns its own row
     * index.
     */
    public static long insertOrUpdate(Realm realm, ScannedBarcode scannedBarcode, Map<RealmModel, Long> map) {
        if ((scannedBarcode instanceof RealmObjectProxy) && ((RealmObjectProxy) scannedBarcode).realmGet$proxyState().realm != null && ((RealmObjectProxy) scannedBarcode).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) scannedBarcode).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(ScannedBarcode.class);
        long j = table.nativePtr;
        RealmSchema realmSchema = realm.schema;
        realmSchema.verifyNotClosed();
        ScannedBarcodeColumnInfo scannedBarcodeColumnInfo = (ScannedBarcodeColumnInfo) realmSchema.proxyTypes.getColumnInfo(ScannedBarcode.class);
        long j2 = scannedBarcodeColumnInfo.idIndex;
        // -1 from the lookup creates a new row with this id; any other value is the existing row,
        // which is then overwritten field by field.
        long nativeFindFirstInt = Integer.valueOf(scannedBarcode.realmGet$id()) != null ? Table.nativeFindFirstInt(j, j2, (long) scannedBarcode.realmGet$id()) : -1;
        if (nativeFindFirstInt == -1) {
            nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, j2, (long) scannedBarcode.realmGet$id());
        }
        // The row is recorded before any field is written, so the Store write, which shares map,
        // sees this barcode as already handled.
        map.put(scannedBarcode, Long.valueOf(nativeFindFirstInt));
        String realmGet$code = scannedBarcode.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.codeIndex, nativeFindFirstInt, realmGet$code, false);
        } else {
            // Nulls are written explicitly because the row may be an existing one, and a value
            // left from earlier data has to be cleared. insert can skip this step because its row
            // is always new.
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.codeIndex, nativeFindFirstInt, false);
        }
        Date realmGet$date = scannedBarcode.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(j, scannedBarcodeColumnInfo.dateIndex, nativeFindFirstInt, realmGet$date.getTime(), false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.dateIndex, nativeFindFirstInt, false);
        }
        Number realmGet$inventoryType = scannedBarcode.realmGet$inventoryType();
        if (realmGet$inventoryType != null) {
            Table.nativeSetLong(j, scannedBarcodeColumnInfo.inventoryTypeIndex, nativeFindFirstInt, realmGet$inventoryType.longValue(), false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.inventoryTypeIndex, nativeFindFirstInt, false);
        }
        String realmGet$locationKey = scannedBarcode.realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.locationKeyIndex, nativeFindFirstInt, realmGet$locationKey, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.locationKeyIndex, nativeFindFirstInt, false);
        }
        String realmGet$productKey = scannedBarcode.realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.productKeyIndex, nativeFindFirstInt, realmGet$productKey, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.productKeyIndex, nativeFindFirstInt, false);
        }
        String realmGet$purpose = scannedBarcode.realmGet$purpose();
        if (realmGet$purpose != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.purposeIndex, nativeFindFirstInt, realmGet$purpose, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.purposeIndex, nativeFindFirstInt, false);
        }
        String realmGet$referenceId = scannedBarcode.realmGet$referenceId();
        if (realmGet$referenceId != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.referenceIdIndex, nativeFindFirstInt, realmGet$referenceId, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.referenceIdIndex, nativeFindFirstInt, false);
        }
        Double realmGet$totalCaseQuantity = scannedBarcode.realmGet$totalCaseQuantity();
        if (realmGet$totalCaseQuantity != null) {
            Table.nativeSetDouble(j, scannedBarcodeColumnInfo.totalCaseQuantityIndex, nativeFindFirstInt, realmGet$totalCaseQuantity, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.totalCaseQuantityIndex, nativeFindFirstInt, false);
        }
        String realmGet$type = scannedBarcode.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.typeIndex, nativeFindFirstInt, realmGet$type, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.typeIndex, nativeFindFirstInt, false);
        }
        Store realmGet$store = scannedBarcode.realmGet$store();
        if (realmGet$store != null) {
            Long l = map.get(realmGet$store);
            if (l == null) {
                // The store follows the same rule: it is updated in place if it already exists,
                // and its row index is cached in map.
                l = Long.valueOf(StoreRealmProxy.insertOrUpdate(realm, realmGet$store, map));
            }
            Table.nativeSetLink(j, scannedBarcodeColumnInfo.storeIndex, nativeFindFirstInt, l.longValue(), false);
        } else {
            // Without a store, any link the existing row already had is removed.
            Table.nativeNullifyLink(j, scannedBarcodeColumnInfo.storeIndex, nativeFindFirstInt);
        }
        String realmGet$warnings = scannedBarcode.realmGet$warnings();
        if (realmGet$warnings != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.warningsIndex, nativeFindFirstInt, realmGet$warnings, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.warningsIndex, nativeFindFirstInt, false);
        }
        String realmGet$dcCode = scannedBarcode.realmGet$dcCode();
        if (realmGet$dcCode != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.dcCodeIndex, nativeFindFirstInt, realmGet$dcCode, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.dcCodeIndex, nativeFindFirstInt, false);
        }
        String realmGet$dcProductId = scannedBarcode.realmGet$dcProductId();
        if (realmGet$dcProductId != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.dcProductIdIndex, nativeFindFirstInt, realmGet$dcProductId, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.dcProductIdIndex, nativeFindFirstInt, false);
        }
        String realmGet$productDescription = scannedBarcode.realmGet$productDescription();
        if (realmGet$productDescription != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.productDescriptionIndex, nativeFindFirstInt, realmGet$productDescription, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.productDescriptionIndex, nativeFindFirstInt, false);
        }
        String realmGet$errorReason = scannedBarcode.realmGet$errorReason();
        if (realmGet$errorReason != null) {
            Table.nativeSetString(j, scannedBarcodeColumnInfo.errorReasonIndex, nativeFindFirstInt, realmGet$errorReason, false);
        } else {
            Table.nativeSetNull(j, scannedBarcodeColumnInfo.errorReasonIndex, nativeFindFirstInt, false);
        }
        // Returns the row index whether the row was found or created.
        return nativeFindFirstInt;
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.ObjectContext objectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
            this.columnInfo = (ScannedBarcodeColumnInfo) objectContext.columnInfo;
            ProxyState<ScannedBarcode> proxyState = new ProxyState<>(this);
            this.proxyState = proxyState;
            proxyState.realm = objectContext.realm;
            proxyState.row = objectContext.row;
            proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
            proxyState.excludeFields = objectContext.excludeFields;
        }
    }

    @Override
    public String realmGet$code() {
        // Each getter calls checkIfValid first, so a realm that can no longer be used fails here
        // instead of reading the row.
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.codeIndex);
    }

    @Override
    public Date realmGet$date() {
        this.proxyState.realm.checkIfValid();
        // Null is checked first so that an empty date cell comes back as null rather than as a
        // date.
        if (this.proxyState.row.isNull(this.columnInfo.dateIndex)) {
            return null;
        }
        return this.proxyState.row.getDate(this.columnInfo.dateIndex);
    }

    @Override
    public String realmGet$dcCode() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.dcCodeIndex);
    }

    @Override
    public String realmGet$dcProductId() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.dcProductIdIndex);
    }

    @Override
    public String realmGet$errorReason() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.errorReasonIndex);
    }

    /**
     * The id is stored as a long and cast back to int. The values written by this class come from
     * an int, so the cast keeps them.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.idIndex);
    }

    @Override
    public Integer realmGet$inventoryType() {
        this.proxyState.realm.checkIfValid();
        // An empty cell comes back as null; any other value is read as a long and narrowed to the
        // Integer type of the field.
        if (this.proxyState.row.isNull(this.columnInfo.inventoryTypeIndex)) {
            return null;
        }
        return Integer.valueOf((int) this.proxyState.row.getLong(this.columnInfo.inventoryTypeIndex));
    }

    @Override
    public String realmGet$locationKey() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.locationKeyIndex);
    }

    @Override
    public String realmGet$productDescription() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.productDescriptionIndex);
    }

    @Override
    public String realmGet$productKey() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.productKeyIndex);
    }

    /**
     * This getter makes no validity check, so the copy and insert helpers can inspect the realm
     * and row of any proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String realmGet$purpose() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.purposeIndex);
    }

    @Override
    public String realmGet$referenceId() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.referenceIdIndex);
    }

    @Override
    public Store realmGet$store() {
        this.proxyState.realm.checkIfValid();
        // An empty link gives null. Otherwise the linked row index is looked up as a Store in the
        // same realm, with no excluded fields.
        if (this.proxyState.row.isNullLink(this.columnInfo.storeIndex)) {
            return null;
        }
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        return proxyState.realm.getObject(Store.class, proxyState.row.getLink(this.columnInfo.storeIndex), false, Collections.emptyList());
    }

    @Override
    public Double realmGet$totalCaseQuantity() {
        this.proxyState.realm.checkIfValid();
        // Null is checked first so that an empty cell comes back as null rather than as a number.
        if (this.proxyState.row.isNull(this.columnInfo.totalCaseQuantityIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.row.getDouble(this.columnInfo.totalCaseQuantityIndex));
    }

    @Override
    public String realmGet$type() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.typeIndex);
    }

    @Override
    public String realmGet$warnings() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.warningsIndex);
    }

    /**
     * Every field setter follows the same three cases. Once construction has finished, the realm
     * is checked and the value is written at once. While the proxy is being built with
     * acceptDefaultValue set, the value is written through the table with the default flag set.
     * While it is being built without acceptDefaultValue, the call leaves the row unchanged; the
     * helpers in this class build proxies in that last mode.
     */
    @Override
    public void realmSet$code(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.codeIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.codeIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                // The final true marks the write as a default value, as opposed to the direct row
                // write in the first branch.
                realmRow.getTable().setNull(this.columnInfo.codeIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.codeIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code. A null date clears the cell rather than storing a time.
     */
    @Override
    public void realmSet$date(Date date) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (date == null) {
                this.proxyState.row.setNull(this.columnInfo.dateIndex);
            } else {
                this.proxyState.row.setDate(this.columnInfo.dateIndex, date);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (date == null) {
                realmRow.getTable().setNull(this.columnInfo.dateIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setDate(this.columnInfo.dateIndex, realmRow.getIndex(), date, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the dcCode column.
     */
    @Override
    public void realmSet$dcCode(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.dcCodeIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.dcCodeIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.dcCodeIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.dcCodeIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the dcProductId column.
     */
    @Override
    public void realmSet$dcProductId(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.dcProductIdIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.dcProductIdIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.dcProductIdIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.dcProductIdIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the errorReason column.
     */
    @Override
    public void realmSet$errorReason(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.errorReasonIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.errorReasonIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.errorReasonIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.errorReasonIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * After construction, changing the primary key throws the realm exception built by
     * InventoryUtils. During construction the call is ignored, because every row this class
     * creates already has its id set.
     */
    @Override
    public void realmSet$id(int i) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same three cases as realmSet$code. The Integer is stored as a long, and null clears the
     * cell.
     */
    @Override
    public void realmSet$inventoryType(Integer num) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (num == null) {
                this.proxyState.row.setNull(this.columnInfo.inventoryTypeIndex);
            } else {
                this.proxyState.row.setLong(this.columnInfo.inventoryTypeIndex, (long) num.intValue());
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (num == null) {
                realmRow.getTable().setNull(this.columnInfo.inventoryTypeIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setLong(this.columnInfo.inventoryTypeIndex, realmRow.getIndex(), (long) num.intValue(), true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the locationKey column.
     */
    @Override
    public void realmSet$locationKey(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.locationKeyIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.locationKeyIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.locationKeyIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.locationKeyIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the productDescription column.
     */
    @Override
    public void realmSet$productDescription(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.productDescriptionIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.productDescriptionIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.productDescriptionIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.productDescriptionIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the productKey column.
     */
    @Override
    public void realmSet$productKey(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.productKeyIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.productKeyIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.productKeyIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.productKeyIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the purpose column.
     */
    @Override
    public void realmSet$purpose(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.purposeIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.purposeIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.purposeIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.purposeIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the referenceId column.
     */
    @Override
    public void realmSet$referenceId(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.referenceIdIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.referenceIdIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.referenceIdIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.referenceIdIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * After construction, a null store removes the link. Otherwise checkValidObject must accept
     * the store as a managed object of this realm, and the link stores its row index. During
     * construction the link is set only when default values are accepted and store is not in
     * excludeFields.
     */
    @Override
    public void realmSet$store(Store store) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (store == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.storeIndex);
                return;
            }
            // The row index of the store is read only after checkValidObject has passed, so it
            // names a row in this realm.
            this.proxyState.checkValidObject(store);
            this.proxyState.row.setLink(this.columnInfo.storeIndex, ((RealmObjectProxy) store).realmGet$proxyState().row.getIndex());
        } else if (proxyState.acceptDefaultValue && !proxyState.excludeFields.contains("store")) {
            // Unmanaged stores are copied into the realm before linking.
            if (store != null && !RealmObjectHelper.isManaged(store)) {
                store = ((Realm) this.proxyState.realm).copyToRealm(store);
            }
            // From here on the store is either null or managed, so the same null check and
            // validation as in the first branch can follow.
            ProxyState<ScannedBarcode> proxyState2 = this.proxyState;
            RealmRow realmRow = proxyState2.row;
            if (store == null) {
                realmRow.nullifyLink(this.columnInfo.storeIndex);
                return;
            }
            proxyState2.checkValidObject(store);
            // The final true marks the link as a default value, like the field writes made during
            // construction.
            realmRow.getTable().setLink(this.columnInfo.storeIndex, realmRow.getIndex(), ((RealmObjectProxy) store).realmGet$proxyState().row.getIndex(), true);
        }
    }

    /**
     * Same three cases as realmSet$code. A null Double clears the cell, and any other value is
     * unboxed before the write.
     */
    @Override
    public void realmSet$totalCaseQuantity(Double d) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (d == null) {
                this.proxyState.row.setNull(this.columnInfo.totalCaseQuantityIndex);
            } else {
                this.proxyState.row.setDouble(this.columnInfo.totalCaseQuantityIndex, d.doubleValue());
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (d == null) {
                realmRow.getTable().setNull(this.columnInfo.totalCaseQuantityIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setDouble(this.columnInfo.totalCaseQuantityIndex, realmRow.getIndex(), d.doubleValue(), true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the type column.
     */
    @Override
    public void realmSet$type(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.typeIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.typeIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.typeIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.typeIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    /**
     * Same three cases as realmSet$code, applied to the warnings column.
     */
    @Override
    public void realmSet$warnings(String str) {
        ProxyState<ScannedBarcode> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.warningsIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.warningsIndex, str);
            }
        } else if (proxyState.acceptDefaultValue) {
            RealmRow realmRow = proxyState.row;
            if (str == null) {
                realmRow.getTable().setNull(this.columnInfo.warningsIndex, realmRow.getIndex(), true);
            } else {
                realmRow.getTable().setString(this.columnInfo.warningsIndex, realmRow.getIndex(), str, true);
            }
        }
    }

    @Override
    public String toString() {
        // The validity check comes first because every getter below calls checkIfValid and would
        // fail on an invalid object.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        // Fields are printed in schema order, each as a label, its value and a closing brace,
        // separated by commas. Each appendFourStrings call passes one value with the closing
        // brace, a comma and the next field's label.
        StringBuilder sb = InventoryUtils.newStringBuilderFromTwo("ScannedBarcode = proxy[", "{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{code:");
        // A null value is printed as the text null, so every field appears even when its cell is
        // empty.
        InventoryUtils.appendFourStrings(sb, realmGet$code() != null ? realmGet$code() : "null", "}", ",", "{date:");
        InventoryUtils.appendFourStrings(sb, realmGet$date() != null ? (Object) realmGet$date() : "null", "}", ",", "{inventoryType:");
        InventoryUtils.appendFourStrings(sb, realmGet$inventoryType() != null ? (Object) realmGet$inventoryType() : "null", "}", ",", "{locationKey:");
        InventoryUtils.appendFourStrings(sb, realmGet$locationKey() != null ? realmGet$locationKey() : "null", "}", ",", "{productKey:");
        InventoryUtils.appendFourStrings(sb, realmGet$productKey() != null ? realmGet$productKey() : "null", "}", ",", "{purpose:");
        InventoryUtils.appendFourStrings(sb, realmGet$purpose() != null ? realmGet$purpose() : "null", "}", ",", "{referenceId:");
        InventoryUtils.appendFourStrings(sb, realmGet$referenceId() != null ? realmGet$referenceId() : "null", "}", ",", "{totalCaseQuantity:");
        InventoryUtils.appendFourStrings(sb, realmGet$totalCaseQuantity() != null ? (Object) realmGet$totalCaseQuantity() : "null", "}", ",", "{type:");
        InventoryUtils.appendFourStrings(sb, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{store:");
        // The store is shown only as the word Store, or as null, so printing a barcode never
        // prints the linked object.
        InventoryUtils.appendFourStrings(sb, realmGet$store() != null ? "Store" : "null", "}", ",", "{warnings:");
        InventoryUtils.appendFourStrings(sb, realmGet$warnings() != null ? realmGet$warnings() : "null", "}", ",", "{dcCode:");
        InventoryUtils.appendFourStrings(sb, realmGet$dcCode() != null ? realmGet$dcCode() : "null", "}", ",", "{dcProductId:");
        InventoryUtils.appendFourStrings(sb, realmGet$dcProductId() != null ? realmGet$dcProductId() : "null", "}", ",", "{productDescription:");
        InventoryUtils.appendFourStrings(sb, realmGet$productDescription() != null ? realmGet$productDescription() : "null", "}", ",", "{errorReason:");
        // The last call closes the errorReason field and the outer bracket, then returns the
        // finished text.
        return InventoryUtils.appendThreeStrings(sb, realmGet$errorReason() != null ? realmGet$errorReason() : "null", "}", "]");
    }

    /**
     * Batch form of insert. The table and column info are looked up once for the whole iterator.
     * An object already in map is skipped. A proxy already in this realm only has its row index
     * recorded. Every other object is written as a new row with the same duplicate id check as the
     * single insert, so an id already in the table stops the batch at that object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.schema.getTable(ScannedBarcode.class);
        long j2 = table.nativePtr;
        RealmSchema realmSchema = realm.schema;
        realmSchema.verifyNotClosed();
        ScannedBarcodeColumnInfo scannedBarcodeColumnInfo = (ScannedBarcodeColumnInfo) realmSchema.proxyTypes.getColumnInfo(ScannedBarcode.class);
        long j3 = scannedBarcodeColumnInfo.idIndex;
        while (it.hasNext()) {
            ScannedBarcodeModel scannedBarcodeModel = (ScannedBarcode) it.next();
            // containsKey skips an object that appears twice in the iterator or was already
            // written through a link, so it is written once.
            if (!map.containsKey(scannedBarcodeModel)) {
                // This condition is the reverse of the same-realm test in the single insert: the
                // object goes through the write below unless it is a proxy already in this realm's
                // file.
                if (!(scannedBarcodeModel instanceof RealmObjectProxy) || ((RealmObjectProxy) scannedBarcodeModel).realmGet$proxyState().realm == null || !((RealmObjectProxy) scannedBarcodeModel).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    Integer valueOf = Integer.valueOf(scannedBarcodeModel.realmGet$id());
                    // -1 means that no row holds this id; any other value raises the duplicate
                    // primary key exception for that id.
                    long findFirstLong = valueOf != null ? Table.nativeFindFirstInt(j2, j3, (long) scannedBarcodeModel.realmGet$id()) : -1;
                    if (findFirstLong != -1) {
                        Table.throwDuplicatePrimaryKeyException(valueOf);
                        throw null;
                    }
                    // The row is created with its id, and the object is mapped to it before the
                    // store is followed.
                    long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, j3, (long) scannedBarcodeModel.realmGet$id());
                    ((Map) map).put(scannedBarcodeModel, Long.valueOf(createRowWithPrimaryKey));
                    String realmGet$code = scannedBarcodeModel.realmGet$code();
                    if (realmGet$code != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.codeIndex, createRowWithPrimaryKey, realmGet$code, false);
                    }
                    Date realmGet$date = scannedBarcodeModel.realmGet$date();
                    if (realmGet$date != null) {
                        Table.nativeSetTimestamp(j2, scannedBarcodeColumnInfo.dateIndex, createRowWithPrimaryKey, realmGet$date.getTime(), false);
                    }
                    Number realmGet$inventoryType = scannedBarcodeModel.realmGet$inventoryType();
                    if (realmGet$inventoryType != null) {
                        Table.nativeSetLong(j2, scannedBarcodeColumnInfo.inventoryTypeIndex, createRowWithPrimaryKey, realmGet$inventoryType.longValue(), false);
                    }
                    String realmGet$locationKey = scannedBarcodeModel.realmGet$locationKey();
                    if (realmGet$locationKey != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.locationKeyIndex, createRowWithPrimaryKey, realmGet$locationKey, false);
                    }
                    String realmGet$productKey = scannedBarcodeModel.realmGet$productKey();
                    if (realmGet$productKey != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.productKeyIndex, createRowWithPrimaryKey, realmGet$productKey, false);
                    }
                    String realmGet$purpose = scannedBarcodeModel.realmGet$purpose();
                    if (realmGet$purpose != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.purposeIndex, createRowWithPrimaryKey, realmGet$purpose, false);
                    }
                    String realmGet$referenceId = scannedBarcodeModel.realmGet$referenceId();
                    if (realmGet$referenceId != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.referenceIdIndex, createRowWithPrimaryKey, realmGet$referenceId, false);
                    }
                    Double realmGet$totalCaseQuantity = scannedBarcodeModel.realmGet$totalCaseQuantity();
                    if (realmGet$totalCaseQuantity != null) {
                        Table.nativeSetDouble(j2, scannedBarcodeColumnInfo.totalCaseQuantityIndex, createRowWithPrimaryKey, realmGet$totalCaseQuantity, false);
                    }
                    String realmGet$type = scannedBarcodeModel.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.typeIndex, createRowWithPrimaryKey, realmGet$type, false);
                    }
                    Store realmGet$store = scannedBarcodeModel.realmGet$store();
                    if (realmGet$store != null) {
                        // A store already written in this batch is taken from map. Otherwise
                        // StoreRealmProxy.insert writes it and adds it to the same map.
                        Long l = map.get(realmGet$store);
                        if (l == null) {
                            l = StoreRealmProxy.insert(realm, realmGet$store, map);
                        }
                        // The link is set through the table object here, where the other columns
                        // use the static native setters. Either way the row gets the store's row
                        // index.
                        table.setLink(scannedBarcodeColumnInfo.storeIndex, createRowWithPrimaryKey, l.longValue(), false);
                    }
                    String realmGet$warnings = scannedBarcodeModel.realmGet$warnings();
                    if (realmGet$warnings != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.warningsIndex, createRowWithPrimaryKey, realmGet$warnings, false);
                    }
                    String realmGet$dcCode = scannedBarcodeModel.realmGet$dcCode();
                    if (realmGet$dcCode != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.dcCodeIndex, createRowWithPrimaryKey, realmGet$dcCode, false);
                    }
                    String realmGet$dcProductId = scannedBarcodeModel.realmGet$dcProductId();
                    if (realmGet$dcProductId != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.dcProductIdIndex, createRowWithPrimaryKey, realmGet$dcProductId, false);
                    }
                    String realmGet$productDescription = scannedBarcodeModel.realmGet$productDescription();
                    if (realmGet$productDescription != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.productDescriptionIndex, createRowWithPrimaryKey, realmGet$productDescription, false);
                    }
                    String realmGet$errorReason = scannedBarcodeModel.realmGet$errorReason();
                    if (realmGet$errorReason != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.errorReasonIndex, createRowWithPrimaryKey, realmGet$errorReason, false);
                    }
                } else {
                    ((Map) map).put(scannedBarcodeModel, Long.valueOf(((RealmObjectProxy) scannedBarcodeModel).realmGet$proxyState().row.getIndex()));
                }
            }
        }
    }

    /**
     * Batch form of insertOrUpdate. Each object not already in map has its row found by id, or
     * created, and then gets every column written, nulls included. A proxy already in this realm
     * only has its row index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.schema.getTable(ScannedBarcode.class);
        long j2 = table.nativePtr;
        RealmSchema realmSchema = realm.schema;
        realmSchema.verifyNotClosed();
        ScannedBarcodeColumnInfo scannedBarcodeColumnInfo = (ScannedBarcodeColumnInfo) realmSchema.proxyTypes.getColumnInfo(ScannedBarcode.class);
        long j3 = scannedBarcodeColumnInfo.idIndex;
        while (it.hasNext()) {
            ScannedBarcodeModel scannedBarcodeModel = (ScannedBarcode) it.next();
            // containsKey keeps an object that is repeated in the iterator, or was already reached
            // through a link, from being written twice.
            if (!map.containsKey(scannedBarcodeModel)) {
                if (!(scannedBarcodeModel instanceof RealmObjectProxy) || ((RealmObjectProxy) scannedBarcodeModel).realmGet$proxyState().realm == null || !((RealmObjectProxy) scannedBarcodeModel).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    // -1 creates a new row with the id; any other value is the existing row to
                    // overwrite.
                    long nativeFindFirstInt = Integer.valueOf(scannedBarcodeModel.realmGet$id()) != null ? Table.nativeFindFirstInt(j2, j3, (long) scannedBarcodeModel.realmGet$id()) : -1;
                    if (nativeFindFirstInt == -1) {
                        nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, j3, (long) scannedBarcodeModel.realmGet$id());
                    }
                    ((Map) map).put(scannedBarcodeModel, Long.valueOf(nativeFindFirstInt));
                    String realmGet$code = scannedBarcodeModel.realmGet$code();
                    if (realmGet$code != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.codeIndex, nativeFindFirstInt, realmGet$code, false);
                    } else {
                        // The explicit null clears a value that an existing row may still hold;
                        // the columns below follow the same pattern.
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.codeIndex, nativeFindFirstInt, false);
                    }
                    Date realmGet$date = scannedBarcodeModel.realmGet$date();
                    if (realmGet$date != null) {
                        Table.nativeSetTimestamp(j2, scannedBarcodeColumnInfo.dateIndex, nativeFindFirstInt, realmGet$date.getTime(), false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.dateIndex, nativeFindFirstInt, false);
                    }
                    Number realmGet$inventoryType = scannedBarcodeModel.realmGet$inventoryType();
                    if (realmGet$inventoryType != null) {
                        Table.nativeSetLong(j2, scannedBarcodeColumnInfo.inventoryTypeIndex, nativeFindFirstInt, realmGet$inventoryType.longValue(), false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.inventoryTypeIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$locationKey = scannedBarcodeModel.realmGet$locationKey();
                    if (realmGet$locationKey != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.locationKeyIndex, nativeFindFirstInt, realmGet$locationKey, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.locationKeyIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$productKey = scannedBarcodeModel.realmGet$productKey();
                    if (realmGet$productKey != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.productKeyIndex, nativeFindFirstInt, realmGet$productKey, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.productKeyIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$purpose = scannedBarcodeModel.realmGet$purpose();
                    if (realmGet$purpose != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.purposeIndex, nativeFindFirstInt, realmGet$purpose, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.purposeIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$referenceId = scannedBarcodeModel.realmGet$referenceId();
                    if (realmGet$referenceId != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.referenceIdIndex, nativeFindFirstInt, realmGet$referenceId, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.referenceIdIndex, nativeFindFirstInt, false);
                    }
                    Double realmGet$totalCaseQuantity = scannedBarcodeModel.realmGet$totalCaseQuantity();
                    if (realmGet$totalCaseQuantity != null) {
                        Table.nativeSetDouble(j2, scannedBarcodeColumnInfo.totalCaseQuantityIndex, nativeFindFirstInt, realmGet$totalCaseQuantity, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.totalCaseQuantityIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$type = scannedBarcodeModel.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.typeIndex, nativeFindFirstInt, realmGet$type, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.typeIndex, nativeFindFirstInt, false);
                    }
                    Store realmGet$store = scannedBarcodeModel.realmGet$store();
                    if (realmGet$store != null) {
                        Long l = map.get(realmGet$store);
                        if (l == null) {
                            // The store is updated or created by the same rule, and its row index
                            // is cached in the shared map.
                            l = StoreRealmProxy.insertOrUpdate(realm, realmGet$store, map);
                        }
                        Table.nativeSetLink(j2, scannedBarcodeColumnInfo.storeIndex, nativeFindFirstInt, l.longValue(), false);
                    } else {
                        // Without a store, any link the existing row had is removed.
                        Table.nativeNullifyLink(j2, scannedBarcodeColumnInfo.storeIndex, nativeFindFirstInt);
                    }
                    String realmGet$warnings = scannedBarcodeModel.realmGet$warnings();
                    if (realmGet$warnings != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.warningsIndex, nativeFindFirstInt, realmGet$warnings, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.warningsIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$dcCode = scannedBarcodeModel.realmGet$dcCode();
                    if (realmGet$dcCode != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.dcCodeIndex, nativeFindFirstInt, realmGet$dcCode, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.dcCodeIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$dcProductId = scannedBarcodeModel.realmGet$dcProductId();
                    if (realmGet$dcProductId != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.dcProductIdIndex, nativeFindFirstInt, realmGet$dcProductId, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.dcProductIdIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$productDescription = scannedBarcodeModel.realmGet$productDescription();
                    if (realmGet$productDescription != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.productDescriptionIndex, nativeFindFirstInt, realmGet$productDescription, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.productDescriptionIndex, nativeFindFirstInt, false);
                    }
                    String realmGet$errorReason = scannedBarcodeModel.realmGet$errorReason();
                    if (realmGet$errorReason != null) {
                        Table.nativeSetString(j2, scannedBarcodeColumnInfo.errorReasonIndex, nativeFindFirstInt, realmGet$errorReason, false);
                    } else {
                        Table.nativeSetNull(j2, scannedBarcodeColumnInfo.errorReasonIndex, nativeFindFirstInt, false);
                    }
                } else {
                    ((Map) map).put(scannedBarcodeModel, Long.valueOf(((RealmObjectProxy) scannedBarcodeModel).realmGet$proxyState().row.getIndex()));
                }
            }
        }
    }

    static {
        // Declares 16 persisted properties and no computed ones; the 16 matches the properties
        // added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScannedBarcode", 16, 0);
        // id is the only property with the primary key, indexed and required flags set to true.
        // copyOrUpdate and insertOrUpdate rely on the primary key to find an existing row.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Each remaining plain property has all three flags false: it is not a key, not indexed,
        // and may hold null, which is why the setters and the write helpers accept null.
        builder.addPersistedProperty("code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("inventoryType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("locationKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("purpose", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("referenceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("totalCaseQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        // A link to the Store class, declared with no flags. The accessors treat an empty link as
        // null.
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedProperty("warnings", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dcCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dcProductId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("errorReason", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.build();
    }

    /**
     * Holds the column index of each property of the ScannedBarcode table, resolved by property
     * name from the schema in use, plus maxColumnIndex for sizing an OsObjectBuilder.
     */
    public static final class ScannedBarcodeColumnInfo extends ColumnInfo {
        public long codeIndex;
        public long dateIndex;
        public long dcCodeIndex;
        public long dcProductIdIndex;
        public long errorReasonIndex;
        public long idIndex;
        public long inventoryTypeIndex;
        public long locationKeyIndex;
        /**
         * Read from the object schema and passed to each OsObjectBuilder as the number of column
         * slots it needs.
         */
        public long maxColumnIndex;
        public long productDescriptionIndex;
        public long productKeyIndex;
        public long purposeIndex;
        public long referenceIdIndex;
        public long storeIndex;
        public long totalCaseQuantityIndex;
        public long typeIndex;
        public long warningsIndex;

        public ScannedBarcodeColumnInfo(OsSchemaInfo osSchemaInfo) {
            // Sized for the 16 columns that are resolved below.
            super(16, true);
            // Each index is looked up by property name, so the accessors find their columns by
            // name and not by the order in which the properties were declared.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("ScannedBarcode");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.inventoryTypeIndex = addColumnDetails("inventoryType", "inventoryType", objectSchemaInfo);
            this.locationKeyIndex = addColumnDetails("locationKey", "locationKey", objectSchemaInfo);
            this.productKeyIndex = addColumnDetails("productKey", "productKey", objectSchemaInfo);
            this.purposeIndex = addColumnDetails("purpose", "purpose", objectSchemaInfo);
            this.referenceIdIndex = addColumnDetails("referenceId", "referenceId", objectSchemaInfo);
            this.totalCaseQuantityIndex = addColumnDetails("totalCaseQuantity", "totalCaseQuantity", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.warningsIndex = addColumnDetails("warnings", "warnings", objectSchemaInfo);
            this.dcCodeIndex = addColumnDetails("dcCode", "dcCode", objectSchemaInfo);
            this.dcProductIdIndex = addColumnDetails("dcProductId", "dcProductId", objectSchemaInfo);
            this.productDescriptionIndex = addColumnDetails("productDescription", "productDescription", objectSchemaInfo);
            this.errorReasonIndex = addColumnDetails("errorReason", "errorReason", objectSchemaInfo);
            // Read after all the columns are registered, so it covers every property resolved
            // above.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            ScannedBarcodeColumnInfo scannedBarcodeColumnInfo = (ScannedBarcodeColumnInfo) columnInfo;
            ScannedBarcodeColumnInfo scannedBarcodeColumnInfo2 = (ScannedBarcodeColumnInfo) columnInfo2;
            scannedBarcodeColumnInfo2.idIndex = scannedBarcodeColumnInfo.idIndex;
            scannedBarcodeColumnInfo2.codeIndex = scannedBarcodeColumnInfo.codeIndex;
            scannedBarcodeColumnInfo2.dateIndex = scannedBarcodeColumnInfo.dateIndex;
            scannedBarcodeColumnInfo2.inventoryTypeIndex = scannedBarcodeColumnInfo.inventoryTypeIndex;
            scannedBarcodeColumnInfo2.locationKeyIndex = scannedBarcodeColumnInfo.locationKeyIndex;
            scannedBarcodeColumnInfo2.productKeyIndex = scannedBarcodeColumnInfo.productKeyIndex;
            scannedBarcodeColumnInfo2.purposeIndex = scannedBarcodeColumnInfo.purposeIndex;
            scannedBarcodeColumnInfo2.referenceIdIndex = scannedBarcodeColumnInfo.referenceIdIndex;
            scannedBarcodeColumnInfo2.totalCaseQuantityIndex = scannedBarcodeColumnInfo.totalCaseQuantityIndex;
            scannedBarcodeColumnInfo2.typeIndex = scannedBarcodeColumnInfo.typeIndex;
            scannedBarcodeColumnInfo2.storeIndex = scannedBarcodeColumnInfo.storeIndex;
            scannedBarcodeColumnInfo2.warningsIndex = scannedBarcodeColumnInfo.warningsIndex;
            scannedBarcodeColumnInfo2.dcCodeIndex = scannedBarcodeColumnInfo.dcCodeIndex;
            scannedBarcodeColumnInfo2.dcProductIdIndex = scannedBarcodeColumnInfo.dcProductIdIndex;
            scannedBarcodeColumnInfo2.productDescriptionIndex = scannedBarcodeColumnInfo.productDescriptionIndex;
            scannedBarcodeColumnInfo2.errorReasonIndex = scannedBarcodeColumnInfo.errorReasonIndex;
            scannedBarcodeColumnInfo2.maxColumnIndex = scannedBarcodeColumnInfo.maxColumnIndex;
        }
    }
}
