/*
 * Backs a record of three integer fields (id as primary key, productId and distCenterItemId) with
 * a row in a Realm table, reading and writing each field through the row's column indices instead
 * of Java fields. The static block declares the expected table schema.
 * ProductDistCenterItemColumnInfo resolves the actual column indices from an opened schema, and
 * the getters, setters and static helpers all read those indices. A proxy binds to its realm and
 * row through a thread-local object context, which copyOrUpdate sets just before building a proxy
 * and clears after. The static helpers move plain objects into a realm (copyOrUpdate, insert,
 * insertOrUpdate) or out of it (createDetachedCopy), using identity caches so that an object met
 * twice maps to one row or one copy.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem;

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
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Proxy class for {@link ProductDistCenterItem}, backing its fields with a Realm row.
 */
public class ProductDistCenterItemProxy
        extends  com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem
        implements RealmObjectProxy, ProductDistCenterItemProxyInterface {

    /**
     * Holds the column index of each of the three persisted fields as resolved in an opened
     * realm's schema, plus the largest column index, which copyOrUpdate passes to OsObjectBuilder;
     * getters and setters read these indices on every access instead of caching row values.
     */
    public static final class ProductDistCenterItemColumnInfo extends ColumnInfo {
        public long maxColumnIndexValue;
        public long idIndex;
        public long productIdIndex;
        public long distCenterItemIdIndex;

        public ProductDistCenterItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(3, true);
            // Looks up the table schema under the literal name "ProductDistCenterItem"; the three
            // column names below must match those declared in the static block.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProductDistCenterItem");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.distCenterItemIdIndex = addColumnDetails("distCenterItemId", "distCenterItemId", objectSchemaInfo);
            // Read only after all three columns are registered; copyOrUpdate sizes its
            // OsObjectBuilder with this value.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProductDistCenterItemColumnInfo src = (ProductDistCenterItemColumnInfo) rawSrc;
            final ProductDistCenterItemColumnInfo dst = (ProductDistCenterItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.productIdIndex = src.productIdIndex;
            dst.distCenterItemIdIndex = src.distCenterItemIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Schema the table is expected to have, built once in the static block below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Both stay null until realm$injectObjectContext runs, and every getter and setter
     * dereferences them, so a proxy must be injected before any field access.
     */
    public ProductDistCenterItemColumnInfo columnInfo;
    public ProxyState<com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem> proxyState;

    static {
        // Declares three persisted properties and no computed ones, matching the three
        // addPersistedProperty calls.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProductDistCenterItem", 3, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Neither foreign id is a primary key or indexed, but both are required, so these columns
        // cannot hold null.
        builder.addPersistedProperty("productId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("distCenterItemId", RealmFieldType.INTEGER, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Once construction is marked finished, setters write straight to the row and realmSet$id
     * throws.
     */
    public ProductDistCenterItemProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns early on a second call, so a proxy stays bound to the first realm and row it was
        // given.
        if (this.proxyState != null) {
            return;
        }

        // Everything the proxy needs comes from this thread-local context, which callers such as
        // copyOrUpdate set just before building a proxy; a context set on another thread is not
        // seen here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProductDistCenterItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag read back by the setters decides whether values assigned during
        // construction reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Validates the owning realm before each read; the stored long is narrowed to int, which
        // loses nothing for values written through the int setters here.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // While under construction any default assigned to id is dropped, since the row's primary
        // key was fixed when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction this always throws after the validity check; e.g. setting 5 on an
        // object created with id 4 fails rather than re-keying the row.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$productId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.productIdIndex);
    }

    @Override
    public void realmSet$productId(int value) {
        if (proxyState.isUnderConstruction()) {
            // When the context did not accept defaults, initializer values are discarded so they
            // cannot overwrite the value already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes go through the table by the row's index rather than through
            // the row object.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction each call writes directly to this proxy's row, so the change is
        // visible to every other proxy of the same row.
        proxyState.getRow$realm().setLong(columnInfo.productIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$distCenterItemId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.distCenterItemIdIndex);
    }

    @Override
    public void realmSet$distCenterItemId(int value) {
        // Follows the same construction rules as realmSet$productId.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.distCenterItemIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.distCenterItemIdIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run.
        return proxyState;
    }

    /**
     * Resolves indices anew from the given schema on each call, so each opened realm gets its own
     * instance.
     */
    public static ProductDistCenterItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProductDistCenterItemColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed ProductDistCenterItem for object. A proxy already in a realm at the same
     * path on the same thread is returned unchanged, and one from another thread is rejected. With
     * update set, an existing row with the same id is overwritten; otherwise, or when no such row
     * exists, a new row is created. cache maps source objects to their managed results so a
     * repeated object yields one result.
     */
    public static com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem copyOrUpdate(Realm realm, ProductDistCenterItemColumnInfo columnInfo, com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so an object from the same file but another
                // thread is rejected too.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        app.realm.proxy.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied during this operation returns the same managed proxy instead of
        // producing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem) cachedRealmObject;
        } else {
            com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = Table.NO_MATCH;
                // Finds the row by primary key; e.g. for id 12 with no row holding 12, canUpdate
                // turns false and the object is inserted as new below.
                rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The context must be set before the proxy is built so that it binds to
                        // the found row; the finally block clears it even if construction throws,
                        // so the row cannot leak into the next proxy built on this thread.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new ProductDistCenterItemProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
                // The builder writes all three columns, id included, onto the row matching the id;
                // realmObject already points at that row, so it is what gets returned.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addInteger(columnInfo.productIdIndex, object.realmGet$productId());
                builder.addInteger(columnInfo.distCenterItemIdIndex, object.realmGet$distCenterItemId());
                builder.updateExistingObject();
            } else {
                RealmObjectProxy cachedCopy = cache.get(object);
                if (cachedCopy != null) {
                    realmObject = (com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem) cachedCopy;
                } else {
                    Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                    builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                    builder.addInteger(columnInfo.productIdIndex, object.realmGet$productId());
                    builder.addInteger(columnInfo.distCenterItemIdIndex, object.realmGet$distCenterItemId());
                    // createNewObject inserts a row carrying these values; the proxy is then bound
                    // to it through the context, using the column info from the realm's own
                    // schema.
                    UncheckedRow row = builder.createNewObject();

                    app.realm.proxy.BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                    newObjectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class), false, Collections.<String> emptyList());
                    ProductDistCenterItemProxy proxy = new ProductDistCenterItemProxy();
                    newObjectContext.clear();
                    // Cached so a later occurrence of object in the same operation returns this
                    // proxy.
                    cache.put(object, proxy);
                    realmObject = proxy;
                }
            }
            return realmObject;
        }
    }

    /**
     * Builds a plain copy of realmObject with values read from its row. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth, e.g. depth 2 with maxDepth 1.
     */
    public static com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem createDetachedCopy(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // Reuse the copy unless this occurrence is shallower than the cached one
                if (currentDepth >= cachedObject.minDepth) {
                    // E.g. an object cached at depth 2 and met again at depth 3 is returned as is;
                    // met at depth 1 it is refilled below and its minDepth drops to 1.
                    return (com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem) cachedObject.object;
                }
                unmanagedObject = (com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            // All three values are read from the managed row and copied onto the plain instance.
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
            unmanagedObject.realmSet$distCenterItemId(realmObject.realmGet$distCenterItemId());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Adds object as a new row and returns its row index without building a proxy. A proxy already
     * managed by a realm at the same path returns its row index with no write. An existing row
     * with the same id makes it throw through throwDuplicatePrimaryKeyException, so this never
     * overwrites.
     */
    public static long insert(Realm realm, com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long tableNativePtr = table.getNativePtr();
        ProductDistCenterItemColumnInfo columnInfo = (ProductDistCenterItemColumnInfo) realm.getSchema().getColumnInfo(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : Table.NO_MATCH) != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its primary key already set; the other two columns are then
        // written by row index through the native table pointer.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Records the new row index for object before the remaining columns are written.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdIndex, rowIndex, object.realmGet$distCenterItemId(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: resolves the table, pointer and column info once, then handles each
     * element in iteration order. Each element must be a ProductDistCenterItem or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long tableNativePtr = table.getNativePtr();
        ProductDistCenterItemColumnInfo columnInfo = (ProductDistCenterItemColumnInfo) realm.getSchema().getColumnInfo(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            ProductDistCenterItemProxyInterface object = (com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem) objects.next();
            // Objects already in cache, from an earlier element or from the caller, are skipped,
            // so an object listed twice is inserted once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is recorded with its current row index and is
                    // not written.
                    cache.put((RealmModel) object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            // A duplicate id throws part-way through; this method leaves the rows already inserted
            // for earlier elements in the table and in cache.
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : Table.NO_MATCH) != Table.NO_MATCH) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            cache.put((RealmModel) object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdIndex, rowIndex, object.realmGet$distCenterItemId(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected: e.g. a row
     * with id 7 and productId 3 becomes productId 5 when object has id 7 and productId 5, and no
     * new row is added.
     */
    public static long insertOrUpdate(Realm realm, com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long tableNativePtr = table.getNativePtr();
        ProductDistCenterItemColumnInfo columnInfo = (ProductDistCenterItemColumnInfo) realm.getSchema().getColumnInfo(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = Table.NO_MATCH;
        }
        // A new row is created only when no row holds this id.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        // Both non-key columns are written whether the row was found or created, so the stored
        // values end up equal to object's.
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdIndex, rowIndex, object.realmGet$distCenterItemId(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, skipping cached and already-managed elements the same way the
     * bulk insert does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long tableNativePtr = table.getNativePtr();
        ProductDistCenterItemColumnInfo columnInfo = (ProductDistCenterItemColumnInfo) realm.getSchema().getColumnInfo(com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            ProductDistCenterItemProxyInterface object = (com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put((RealmModel) object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex;
            if (Integer.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            } else {
                rowIndex = Table.NO_MATCH;
            }
            if (rowIndex == Table.NO_MATCH) {
                // Each remaining element either updates the row found by its id or gets a newly
                // created one.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put((RealmModel) object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdIndex, rowIndex, object.realmGet$distCenterItemId(), false);
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed realm makes the proxy invalid; the placeholder avoids
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces e.g. "ProductDistCenterItem =
        // proxy[{id:1},{productId:20},{distCenterItemId:300}]" for those three values.
        StringBuilder stringBuilder = new StringBuilder("ProductDistCenterItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distCenterItemId:");
        stringBuilder.append(realmGet$distCenterItemId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
