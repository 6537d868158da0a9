/*
 * Maps the LocationItem model onto a Realm table row, so that the proxy's realmGet$ and realmSet$
 * accessors read and write the bound row instead of Java fields. A nested holder resolves each
 * field's column index from the live schema, and expectedObjectSchemaInfo declares the 13
 * persisted properties that table must have. Static entry points move objects into a Realm:
 * copyOrUpdate builds or overwrites a row and returns a proxy, while insert and insertOrUpdate
 * write rows directly and record row indices. createDetachedCopy goes the other way and builds
 * unmanaged copies down to a depth limit. Each of these threads a cache keyed by source object
 * through the calls into LocationProxy and ProductProxy, so an object reached twice through the
 * location or product links maps to one row or one copy. A proxy takes its realm, row and column
 * info from the shared object context, which copyOrUpdate sets just before constructing one and
 * clears right after.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed form of LocationItem: after realm$injectObjectContext has run, every overridden accessor
 * goes through proxyState to one table row, looking up the column by the indices held in
 * columnInfo, and never touches the fields of the LocationItem superclass.
 */
public class LocationItemProxy extends LocationItem
    implements RealmObjectProxy, ProductLocationProxy {

    /**
     * Holds the column index of each LocationItem property, resolved by name from the schema at
     * runtime. The accessors and the static write paths read these indices instead of hard-coding
     * column positions, so they follow whatever layout the opened schema has.
     */
    public static final class LocationItemColumnInfo extends ColumnInfo {
        public long idIndex;
        public long positionIndex;
        public long isStoreConfiguredIndex;
        public long locationPositionIndex;
        public long locationIndex;
        public long isHiddenIndex;
        public long productIdIndex;
        public long productDisabledIndex;
        public long productInactiveIndex;
        public long categoryIdIndex;
        public long productLowerCaseNameIndex;
        public long defaultPositionIndex;
        public long productIndex;
        /**
         * Highest column index in the object schema. It is passed to OsObjectBuilder when rows are
         * built in copyOrUpdate, as the size of the column range the builder covers.
         */
        public long maxColumnIndexValue;

        /**
         * The 13 passed to super matches the 13 addColumnDetails calls below. Each call looks up a
         * property of the "LocationItem" object schema, passing the same string as field name and
         * column name, and stores the returned index in the matching field.
         */
        public LocationItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LocationItem");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.isStoreConfiguredIndex = addColumnDetails("isStoreConfigured", "isStoreConfigured", objectSchemaInfo);
            this.locationPositionIndex = addColumnDetails("locationPosition", "locationPosition", objectSchemaInfo);
            this.locationIndex = addColumnDetails("location", "location", objectSchemaInfo);
            this.isHiddenIndex = addColumnDetails("isHidden", "isHidden", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.productDisabledIndex = addColumnDetails("productDisabled", "productDisabled", objectSchemaInfo);
            this.productInactiveIndex = addColumnDetails("productInactive", "productInactive", objectSchemaInfo);
            this.categoryIdIndex = addColumnDetails("categoryId", "categoryId", objectSchemaInfo);
            this.productLowerCaseNameIndex = addColumnDetails("productLowerCaseName", "productLowerCaseName", objectSchemaInfo);
            this.defaultPositionIndex = addColumnDetails("defaultPosition", "defaultPosition", objectSchemaInfo);
            this.productIndex = addColumnDetails("product", "product", objectSchemaInfo);
            // Read only after every column has been registered, so it reflects the full schema of
            // the class.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field from src to dst, maxColumnIndexValue included. Both arguments
         * must be LocationItemColumnInfo instances, otherwise the casts throw ClassCastException;
         * a new column field must be added here too or dst keeps a stale index.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LocationItemColumnInfo src = (LocationItemColumnInfo) rawSrc;
            final LocationItemColumnInfo dst = (LocationItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.positionIndex = src.positionIndex;
            dst.isStoreConfiguredIndex = src.isStoreConfiguredIndex;
            dst.locationPositionIndex = src.locationPositionIndex;
            dst.locationIndex = src.locationIndex;
            dst.isHiddenIndex = src.isHiddenIndex;
            dst.productIdIndex = src.productIdIndex;
            dst.productDisabledIndex = src.productDisabledIndex;
            dst.productInactiveIndex = src.productInactiveIndex;
            dst.categoryIdIndex = src.categoryIdIndex;
            dst.productLowerCaseNameIndex = src.productLowerCaseNameIndex;
            dst.defaultPositionIndex = src.defaultPositionIndex;
            dst.productIndex = src.productIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once, when the class is initialised, and describes the table layout the code in this
     * file reads and writes.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 13 matches the 13 property declarations below; the third argument is 0 and no
        // computed properties are declared here.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LocationItem", 13, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Following the flag order noted above, position is a required double that is neither
        // primary key nor indexed.
        builder.addPersistedProperty("position", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("isStoreConfigured", RealmFieldType.BOOLEAN, false, false, true);
        // locationPosition and productId are the two indexed non-key columns; both are required
        // integers.
        builder.addPersistedProperty("locationPosition", RealmFieldType.INTEGER, false, true, true);
        // Link columns take no required flag, and the link accessors and write paths below all
        // handle a null location by storing or reading an empty link.
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "Location");
        builder.addPersistedProperty("isHidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("productId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("productDisabled", RealmFieldType.INTEGER, false, false, true);
        // productInactive, productLowerCaseName and defaultPosition are the only nullable scalar
        // columns, which is why their accessors use Boolean, String and Double and their write
        // paths check for null.
        builder.addPersistedProperty("productInactive", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("categoryId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("productLowerCaseName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("defaultPosition", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedLinkProperty("product", RealmFieldType.OBJECT, "Product");
        return builder.build();
    }

    /**
     * Column indices for the table this proxy's row belongs to; set by realm$injectObjectContext
     * from the object context.
     */
    public LocationItemColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row and tracks whether construction is still in progress.
     * It is null until realm$injectObjectContext runs.
     */
    public ProxyState<LocationItem> proxyState;

    /**
     * Expects proxyState to be set already, since it is dereferenced here. Marking construction
     * finished switches every setter from its under-construction branch to the normal branch that
     * validates the realm and writes the row.
     */
    public LocationItemProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed LocationItem for object inside realm, either by reusing an existing
     * managed instance, by overwriting the row whose id matches when update is true, or by
     * creating a new row. The cache maps source objects to proxies produced during the current
     * copy, so shared or cyclic references through location and product yield one row each.
     */
    public static LocationItem copyOrUpdate(Realm realm, LocationItemColumnInfo columnInfo, LocationItem object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object that already lives in a Realm file at the same path is returned
        // unchanged; a managed object from a different path on the same thread falls through and
        // is copied like an unmanaged one.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects bound to a Realm instance on another thread are rejected with
                // IllegalArgumentException before anything is read from them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The shared object context is what realm$injectObjectContext reads when a proxy is
        // constructed below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied during this pass returns the proxy made for it, which stops the
        // recursion through links from looping on cycles.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LocationItem) cachedRealmObject;
        }

        LocationItem realmObject = null;
        boolean canUpdate = update;
        // With update requested, the id column is searched for the object's id to decide between
        // overwrite and insert.
        if (canUpdate) {
            Table table = realm.getSchema().getTable(LocationItem.class);
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            // -1 marks that no row has this id. For example, with update true and id 42 absent,
            // canUpdate becomes false and a new row is created below instead.
            if (rowIndex != -1L) {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context must hold realm, row and column info while the proxy is
                    // constructed; the finally block clears it even if construction throws, so no
                    // later construction picks up this row.
                    objectContext.set(realm, row, columnInfo, false, excludeFields);
                    realmObject = new LocationItemProxy();
                    // The proxy for the existing row is cached before its columns are rewritten,
                    // so a link that leads back to this object resolves to it instead of
                    // recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row carries this id, so the object is inserted as new even though update was
                // requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            Table table = realm.getSchema().getTable(LocationItem.class);
            // All 13 columns are queued on the builder, links included, and written together by
            // updateExistingObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addDouble(columnInfo.positionIndex, object.realmGet$position());
            builder.addBoolean(columnInfo.isStoreConfiguredIndex, object.realmGet$isStoreConfigured());
            builder.addInteger(columnInfo.locationPositionIndex, object.realmGet$locationPosition());
            Location locationObj = object.realmGet$location();
            // A null location clears the link on the existing row rather than leaving the old
            // target in place.
            if (locationObj == null) {
                builder.addNull(columnInfo.locationIndex);
            } else {
                // A location already copied in this pass is linked through its cached proxy
                // instead of being copied again.
                Location cachedLocation = (Location) cache.get(locationObj);
                if (cachedLocation != null) {
                    builder.addObject(columnInfo.locationIndex, cachedLocation);
                } else {
                    // The linked Location is copied with update forced to true, so a Location
                    // whose primary key already exists is overwritten rather than duplicated.
                    builder.addObject(columnInfo.locationIndex,
                            LocationProxy.copyOrUpdate(realm, (LocationProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), locationObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.isHiddenIndex, object.realmGet$isHidden());
            builder.addInteger(columnInfo.productIdIndex, object.realmGet$productId());
            builder.addInteger(columnInfo.productDisabledIndex, object.realmGet$productDisabled());
            builder.addBoolean(columnInfo.productInactiveIndex, object.realmGet$productInactive());
            builder.addInteger(columnInfo.categoryIdIndex, object.realmGet$categoryId());
            builder.addString(columnInfo.productLowerCaseNameIndex, object.realmGet$productLowerCaseName());
            builder.addDouble(columnInfo.defaultPositionIndex, object.realmGet$defaultPosition());
            // The product link follows the same rules as location: null clears it, a cached proxy
            // is reused, otherwise it is copied with update true.
            Product productObj = object.realmGet$product();
            if (productObj == null) {
                builder.addNull(columnInfo.productIndex);
            } else {
                Product cachedProduct = (Product) cache.get(productObj);
                if (cachedProduct != null) {
                    builder.addObject(columnInfo.productIndex, cachedProduct);
                } else {
                    builder.addObject(columnInfo.productIndex,
                            ProductProxy.copyOrUpdate(realm, (ProductProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), productObj, true, cache, flags));
                }
            }
            // Writes the queued values onto the row matched through the primary key; realmObject
            // already points at the proxy created above, which is returned at the end.
            builder.updateExistingObject();
        } else {
            // The cache is looked up again in the create branch, so an object cached while links
            // were being copied is returned instead of being created twice.
            RealmObjectProxy cachedNewObject = cache.get(object);
            if (cachedNewObject != null) {
                realmObject = (LocationItem) cachedNewObject;
            } else {
                Table table = realm.getSchema().getTable(LocationItem.class);
                // Only scalar columns go through the builder here; links are written after the row
                // exists, through the proxy's setters.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addDouble(columnInfo.positionIndex, object.realmGet$position());
                builder.addBoolean(columnInfo.isStoreConfiguredIndex, object.realmGet$isStoreConfigured());
                builder.addInteger(columnInfo.locationPositionIndex, object.realmGet$locationPosition());
                builder.addBoolean(columnInfo.isHiddenIndex, object.realmGet$isHidden());
                builder.addInteger(columnInfo.productIdIndex, object.realmGet$productId());
                builder.addInteger(columnInfo.productDisabledIndex, object.realmGet$productDisabled());
                builder.addBoolean(columnInfo.productInactiveIndex, object.realmGet$productInactive());
                builder.addInteger(columnInfo.categoryIdIndex, object.realmGet$categoryId());
                builder.addString(columnInfo.productLowerCaseNameIndex, object.realmGet$productLowerCaseName());
                builder.addDouble(columnInfo.defaultPositionIndex, object.realmGet$defaultPosition());
                // createNewObject inserts the row with the queued values and returns it, giving
                // the new proxy a row to bind to.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                ColumnInfo newColumnInfo = realm.getSchema().getColumnInfo(LocationItem.class);
                List<String> excludeFields = Collections.emptyList();
                // The context is set so the proxy constructed on the next line binds to the new
                // row with the current schema's column info; the false argument is what the
                // setters later read as acceptDefaultValue.
                newObjectContext.set(realm, row, newColumnInfo, false, excludeFields);
                LocationItemProxy proxyObject = new LocationItemProxy();
                // Cleared right after construction so the context does not outlive this proxy.
                newObjectContext.clear();
                // Cached before the links are resolved, so a linked Location or Product that
                // points back to this object resolves to this proxy.
                cache.put(object, proxyObject);

                // Links are set after the row exists so that cyclic references resolve through the cache.
                Location locationObj = object.realmGet$location();
                if (locationObj == null) {
                    // The proxy's construction has finished, so these setter calls take the normal
                    // branch: they validate the realm and write the link straight to the row.
                    proxyObject.realmSet$location(null);
                } else {
                    Location cachedLocation = (Location) cache.get(locationObj);
                    if (cachedLocation != null) {
                        proxyObject.realmSet$location(cachedLocation);
                    } else {
                        // Here the caller's update flag is passed on unchanged, unlike the
                        // overwrite branch which always passes true for links.
                        proxyObject.realmSet$location(LocationProxy.copyOrUpdate(realm, (LocationProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), locationObj, update,
                                cache, flags));
                    }
                }
                Product productObj = object.realmGet$product();
                if (productObj == null) {
                    proxyObject.realmSet$product(null);
                } else {
                    Product cachedProduct = (Product) cache.get(productObj);
                    if (cachedProduct != null) {
                        proxyObject.realmSet$product(cachedProduct);
                    } else {
                        // Product links resolve the same way as location links: cached proxy
                        // first, otherwise a recursive copy with the caller's update flag.
                        proxyObject.realmSet$product(ProductProxy.copyOrUpdate(realm, (ProductProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), productObj, update,
                                cache, flags));
                    }
                }
                realmObject = proxyObject;
            }
        }
        // Either the proxy bound to an overwritten row or the proxy for the newly created row.
        return realmObject;
    }

    /**
     * Builds the column-index holder for the given schema; the constructor does the lookups.
     */
    public static LocationItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocationItemColumnInfo(schemaInfo);
    }

    /**
     * Builds an unmanaged LocationItem holding the values of realmObject, following links until
     * maxDepth. The cache maps each managed object to its copy and the smallest depth at which it
     * was copied, so shared and cyclic references give one copy per object.
     */
    public static LocationItem createDetachedCopy(LocationItem realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, the result is null. With maxDepth 1 and
        // currentDepth 0, this item is copied, its location and product are copied at depth 1, and
        // their own links at depth 2 come back null.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            LocationItem unmanagedObject;
            if (cachedObject == null) {
                // The new copy is cached with its depth before the links are followed, so a cycle
                // back to this object returns this copy.
                unmanagedObject = new LocationItem();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // Reuse the cached copy unless it was made at a greater depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return (LocationItem) cachedObject.object;
                }
                // The cached copy was made deeper than this call, so its links were cut off
                // earlier; it is refilled from here and its recorded depth lowered. For example, a
                // copy first made at depth 2 and met again at depth 1 gets one more level of
                // links.
                unmanagedObject = (LocationItem) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$position(realmObject.realmGet$position());
            unmanagedObject.realmSet$isStoreConfigured(realmObject.realmGet$isStoreConfigured());
            unmanagedObject.realmSet$locationPosition(realmObject.realmGet$locationPosition());
            Location locationObj = realmObject.realmGet$location();
            // Linked objects are copied one level deeper, so the depth limit bounds how far the
            // copy follows location and product.
            int nextDepth = currentDepth + 1;
            unmanagedObject.realmSet$location(LocationProxy.createDetachedCopy(locationObj, nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$isHidden(realmObject.realmGet$isHidden());
            unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
            unmanagedObject.realmSet$productDisabled(realmObject.realmGet$productDisabled());
            unmanagedObject.realmSet$productInactive(realmObject.realmGet$productInactive());
            unmanagedObject.realmSet$categoryId(realmObject.realmGet$categoryId());
            unmanagedObject.realmSet$productLowerCaseName(realmObject.realmGet$productLowerCaseName());
            unmanagedObject.realmSet$defaultPosition(realmObject.realmGet$defaultPosition());
            // The product link uses the same nextDepth as location, so both branches of the graph
            // are cut off at the same depth.
            unmanagedObject.realmSet$product(ProductProxy.createDetachedCopy(realmObject.realmGet$product(), nextDepth, maxDepth, cache));
            return unmanagedObject;
        }
        // Reached only when realmObject is null or currentDepth exceeds maxDepth.
        return null;
    }

    /**
     * Writes object as a new row through native table calls and returns its row index, without
     * building a proxy. A managed object from the same Realm path returns its existing row index
     * with nothing written. The cache maps source objects to row indices so linked objects are
     * inserted once.
     */
    public static long insert(Realm realm, LocationItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already stored in a Realm at this path needs no write; its row index is
            // returned as the result.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(LocationItem.class);
        long tableNativePtr = table.getNativePtr();
        LocationItemColumnInfo columnInfo = (LocationItemColumnInfo) realm.getSchema().getColumnInfo(LocationItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        // The id is boxed from an int, so the null check that follows does not skip the lookup for
        // any id.
        Integer primaryKeyValue = object.realmGet$id();
        long existingRowIndex = -1L;
        if (primaryKeyValue != null) {
            existingRowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // An existing row with the same id makes insert throw a duplicate primary key exception;
        // insertOrUpdate is the path that reuses such a row.
        if (existingRowIndex != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its primary key set, and the remaining columns are filled in one
        // by one below.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Cached before links are followed, so a linked Location or Product that refers back to
        // this object reuses this row instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.locationPositionIndex, rowIndex, object.realmGet$locationPosition(), false);
        Location locationObj = object.realmGet$location();
        // A null location leaves the link column of the fresh row untouched; unlike insertOrUpdate
        // there is no old value that needs clearing.
        if (locationObj != null) {
            Long cachedLocation = cache.get(locationObj);
            // An uncached Location is inserted recursively and its row index used for the link; a
            // cached one reuses the row index already recorded.
            Long locationRowIndex = cachedLocation == null ? Long.valueOf(LocationProxy.insert(realm, locationObj, cache)) : cachedLocation;
            Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, locationRowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenIndex, rowIndex, object.realmGet$isHidden(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productDisabledIndex, rowIndex, object.realmGet$productDisabled(), false);
        Boolean productInactive = object.realmGet$productInactive();
        // The nullable columns are written only when a value is present; for a null value the new
        // row keeps whatever the table gives a fresh row.
        if (productInactive != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.productInactiveIndex, rowIndex, productInactive, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, object.realmGet$categoryId(), false);
        String productLowerCaseName = object.realmGet$productLowerCaseName();
        if (productLowerCaseName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productLowerCaseNameIndex, rowIndex, productLowerCaseName, false);
        }
        Double defaultPosition = object.realmGet$defaultPosition();
        if (defaultPosition != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, defaultPosition, false);
        }
        Product productObj = object.realmGet$product();
        if (productObj != null) {
            Long cachedProduct = cache.get(productObj);
            // The product link is resolved like location: cached row index first, otherwise a
            // recursive insert.
            Long productRowIndex = cachedProduct == null ? Long.valueOf(ProductProxy.insert(realm, productObj, cache)) : cachedProduct;
            Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, productRowIndex, false);
        }
        // The row index of the new row.
        return rowIndex;
    }

    /**
     * Same as insert, except a row with a matching id is reused and overwritten instead of causing
     * an error. Because the row may hold earlier data, every column is written, including explicit
     * nulls for null values and cleared links.
     */
    public static long insertOrUpdate(Realm realm, LocationItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(LocationItem.class);
        long tableNativePtr = table.getNativePtr();
        LocationItemColumnInfo columnInfo = (LocationItemColumnInfo) realm.getSchema().getColumnInfo(LocationItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        // Integer.valueOf never returns null, so the id lookup runs for every object.
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        // No row with this id: one is created, and the column writes below fill it. For example,
        // id 9 found at row 3 makes rowIndex 3 and every column of row 3 is overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Cached before links are resolved, for the same cycle handling as in insert.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.locationPositionIndex, rowIndex, object.realmGet$locationPosition(), false);
        Location locationObj = object.realmGet$location();
        if (locationObj != null) {
            Long cachedLocation = cache.get(locationObj);
            // Linked Locations also go through insertOrUpdate, so an existing Location with the
            // same key is overwritten rather than reported as a duplicate.
            Long locationRowIndex = cachedLocation == null ? Long.valueOf(LocationProxy.insertOrUpdate(realm, locationObj, cache)) : cachedLocation;
            Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, locationRowIndex, false);
        } else {
            // Clears any link an existing row already held; without this, a reused row would keep
            // pointing at its old Location.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locationIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenIndex, rowIndex, object.realmGet$isHidden(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productDisabledIndex, rowIndex, object.realmGet$productDisabled(), false);
        Boolean productInactive = object.realmGet$productInactive();
        if (productInactive != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.productInactiveIndex, rowIndex, productInactive, false);
        } else {
            // Writing null explicitly overwrites a stale value on a reused row, e.g. a previous
            // true in productInactive becomes null.
            Table.nativeSetNull(tableNativePtr, columnInfo.productInactiveIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, object.realmGet$categoryId(), false);
        String productLowerCaseName = object.realmGet$productLowerCaseName();
        if (productLowerCaseName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productLowerCaseNameIndex, rowIndex, productLowerCaseName, false);
        } else {
            // The same explicit null write applies to productLowerCaseName.
            Table.nativeSetNull(tableNativePtr, columnInfo.productLowerCaseNameIndex, rowIndex, false);
        }
        Double defaultPosition = object.realmGet$defaultPosition();
        if (defaultPosition != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, defaultPosition, false);
        } else {
            // And to defaultPosition, so a null on the source object always ends up as null in the
            // row.
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, false);
        }
        Product productObj = object.realmGet$product();
        if (productObj != null) {
            Long cachedProduct = cache.get(productObj);
            Long productRowIndex = cachedProduct == null ? Long.valueOf(ProductProxy.insertOrUpdate(realm, productObj, cache)) : cachedProduct;
            Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, productRowIndex, false);
        } else {
            // A null product clears the link for the same reason as location above.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.productIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Binds this proxy to the realm, row, column info, default-value flag and excluded fields held
     * in the shared object context. copyOrUpdate sets that context just before constructing a
     * proxy, which is the only moment it holds this object's row.
     */
    @SuppressWarnings("unused")
    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy: once proxyState exists, later calls leave the binding
        // unchanged.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context must carry column info for LocationItem, or this cast throws
        // ClassCastException.
        this.columnInfo = (LocationItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LocationItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first checks that the realm is still usable, then reads the column by its
     * index; the id is stored as a long and narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key cannot be changed through the proxy: during construction any value is
     * ignored, and afterwards every call fails.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The realm validity check runs before the exception, so a closed realm reports that
        // problem first.
        proxyState.getRealm$realm().checkIfValid();
        // This is the real object, we need to throw an exception when changing the primary key.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public double realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.positionIndex);
    }

    /**
     * Each scalar setter has two paths. During construction it applies field defaults only when
     * the context allowed them, writing through the table at the row's index; afterwards it
     * validates the realm and writes to the row directly.
     */
    public void realmSet$position(double value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as copyOrUpdate sets it, values assigned while the
            // object is being constructed are dropped, so they do not overwrite the row's columns.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.positionIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction, writes happen only after the realm has been checked as usable.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.positionIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isStoreConfigured() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isStoreConfiguredIndex);
    }

    /**
     * Same two-path pattern as realmSet$position, writing a boolean column.
     */
    public void realmSet$isStoreConfigured(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isStoreConfiguredIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isStoreConfiguredIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$locationPosition() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.locationPositionIndex);
    }

    /**
     * Same pattern for the int column, stored as a long in the row.
     */
    public void realmSet$locationPosition(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.locationPositionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.locationPositionIndex, value);
    }

    /**
     * A null link yields null; otherwise the Location at the linked row index is fetched from the
     * same realm and returned as a managed object.
     */
    public Location realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.locationIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Location.class, proxyState.getRow$realm().getLink(columnInfo.locationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Stores a reference to another managed object as the row index of that object's row in the
     * Location table.
     */
    public void realmSet$location(Location value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A link named in the excluded fields is left untouched during construction.
            if (proxyState.getExcludeFields$realm().contains("location")) {
                return;
            }
            // During construction an unmanaged Location is first copied into this realm, so a row
            // index exists to link to; outside construction no copy is made.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.locationIndex);
                } else {
                    // The target is validated before its row index is read and stored.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.locationIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        // Outside construction, a null value clears the link and returns before any validation.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.locationIndex);
            return;
        }
        proxyState.checkValidObject(value);

        // The link stores the target's row index, so the value must be a managed proxy whose row
        // belongs to this realm.
        proxyState.getRow$realm().setLink(columnInfo.locationIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isHidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isHiddenIndex);
    }

    /**
     * Same two-path pattern as the other boolean setters.
     */
    public void realmSet$isHidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isHiddenIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isHiddenIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$productId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.productIdIndex);
    }

    /**
     * Same pattern for productId, another required int column.
     */
    public void realmSet$productId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productIdIndex, value);
    }

    /**
     * The column holds a long and is narrowed to short; values written through the short setter
     * fit, so they come back unchanged.
     */
    @SuppressWarnings("cast")
    public short realmGet$productDisabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (short) proxyState.getRow$realm().getLong(columnInfo.productDisabledIndex);
    }

    /**
     * The short value widens to long without loss when stored.
     */
    public void realmSet$productDisabled(short value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productDisabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productDisabledIndex, value);
    }

    /**
     * The column is nullable, so an explicit null test comes before reading the boolean; without
     * it a null cell would not map to a null Boolean.
     */
    public Boolean realmGet$productInactive() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.productInactiveIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.productInactiveIndex);
    }

    /**
     * A null value is written as a null cell on both paths rather than as false.
     */
    public void realmSet$productInactive(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productInactiveIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.productInactiveIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productInactiveIndex);
        } else {
            // The unboxing cast is reached only after the null case has been handled above.
            proxyState.getRow$realm().setBoolean(columnInfo.productInactiveIndex, (boolean)value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$categoryId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.categoryIdIndex);
    }

    /**
     * Same pattern for categoryId.
     */
    public void realmSet$categoryId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.categoryIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.categoryIdIndex, value);
    }

    /**
     * Returns the string column as stored; the column is nullable, so callers must handle null.
     */
    public String realmGet$productLowerCaseName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productLowerCaseNameIndex);
    }

    /**
     * Null is written as a null cell; any other string is stored as given.
     */
    public void realmSet$productLowerCaseName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productLowerCaseNameIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.productLowerCaseNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productLowerCaseNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productLowerCaseNameIndex, value);
        }
    }

    /**
     * Like productInactive, the null test decides between returning null and reading the double.
     */
    public Double realmGet$defaultPosition() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.defaultPositionIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.defaultPositionIndex);
    }

    /**
     * Null and non-null values take separate writes on both paths, mirroring
     * realmSet$productInactive.
     */
    public void realmSet$defaultPosition(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.defaultPositionIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setDouble(columnInfo.defaultPositionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.defaultPositionIndex);
        } else {
            // The value is unboxed only on the non-null path.
            proxyState.getRow$realm().setDouble(columnInfo.defaultPositionIndex, (double)value);
        }
    }

    /**
     * Same lookup as realmGet$location, against the Product table.
     */
    public Product realmGet$product() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.productIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Product.class, proxyState.getRow$realm().getLink(columnInfo.productIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$location: excluded or default-disallowed values are skipped during
     * construction, unmanaged values are copied in first, and afterwards the value must already be
     * managed.
     */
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
                    row.nullifyLink(columnInfo.productIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.productIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.productIndex);
            return;
        }
        proxyState.checkValidObject(value);

        proxyState.getRow$realm().setLink(columnInfo.productIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Produces one brace group per field, such as "LocationItem =
     * proxy[{id:5},{position:1.0},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is reported without touching its row, since every getter would check
        // the realm first and fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStoreConfigured:");
        stringBuilder.append(realmGet$isStoreConfigured());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationPosition:");
        stringBuilder.append(realmGet$locationPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        // Links are shown only as the target class name or "null", which keeps the output from
        // walking the linked objects.
        stringBuilder.append(realmGet$location() != null ? "Location" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHidden:");
        stringBuilder.append(realmGet$isHidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productDisabled:");
        stringBuilder.append(realmGet$productDisabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productInactive:");
        // Nullable fields print "null" for a missing value; otherwise the value itself is
        // appended.
        stringBuilder.append(realmGet$productInactive() != null ? realmGet$productInactive() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryId:");
        stringBuilder.append(realmGet$categoryId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productLowerCaseName:");
        stringBuilder.append(realmGet$productLowerCaseName() != null ? realmGet$productLowerCaseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultPosition:");
        stringBuilder.append(realmGet$defaultPosition() != null ? realmGet$defaultPosition() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        stringBuilder.append(realmGet$product() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other code reach the realm and row behind this proxy; copyOrUpdate and insert use it to
     * test whether an object is already managed and to read its row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Bulk form of insert: each object from the iterator is written as a new row, sharing one
     * table lookup and one column info for the whole batch. An id already in the table stops the
     * batch with a duplicate primary key exception, leaving the rows written before it in place.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(LocationItem.class);
        long tableNativePtr = table.getNativePtr();
        LocationItemColumnInfo columnInfo = (LocationItemColumnInfo) realm.getSchema().getColumnInfo(LocationItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            LocationItem object = (LocationItem) objects.next();
            // Objects already inserted, for example as the link target of an earlier item, are
            // skipped so they are not written twice.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object from this Realm path is recorded with its existing row index
                // and skipped, so later links to it resolve to that row.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            long existingRowIndex = -1L;
            if (primaryKeyValue != null) {
                existingRowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            // As in the single insert, an existing id causes an exception instead of an overwrite.
            if (existingRowIndex != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            // Cached before links are followed, so cycles through location or product end at this
            // row.
            cache.put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.locationPositionIndex, rowIndex, object.realmGet$locationPosition(), false);
            Location locationObj = object.realmGet$location();
            if (locationObj != null) {
                Long cachedLocation = cache.get(locationObj);
                if (cachedLocation == null) {
                    cachedLocation = LocationProxy.insert(realm, locationObj, cache);
                }
                // Here the link is set through the Table object instead of the native call used by
                // the single-object insert.
                table.setLink(columnInfo.locationIndex, rowIndex, cachedLocation, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenIndex, rowIndex, object.realmGet$isHidden(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productDisabledIndex, rowIndex, object.realmGet$productDisabled(), false);
            Boolean productInactive = object.realmGet$productInactive();
            // Nullable columns are skipped when null, leaving the new row's initial value.
            if (productInactive != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.productInactiveIndex, rowIndex, productInactive, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, object.realmGet$categoryId(), false);
            String productLowerCaseName = object.realmGet$productLowerCaseName();
            if (productLowerCaseName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productLowerCaseNameIndex, rowIndex, productLowerCaseName, false);
            }
            Double defaultPosition = object.realmGet$defaultPosition();
            if (defaultPosition != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, defaultPosition, false);
            }
            Product productObj = object.realmGet$product();
            if (productObj != null) {
                Long cachedProduct = cache.get(productObj);
                if (cachedProduct == null) {
                    cachedProduct = ProductProxy.insert(realm, productObj, cache);
                }
                // The product link is set in the same way as the location link above.
                table.setLink(columnInfo.productIndex, rowIndex, cachedProduct, false);
            }
        }
    }

    /**
     * Bulk form of insertOrUpdate: rows with a matching id are reused and fully overwritten, other
     * objects get new rows, and null values and links are written explicitly so nothing stale
     * survives on a reused row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(LocationItem.class);
        long tableNativePtr = table.getNativePtr();
        LocationItemColumnInfo columnInfo = (LocationItemColumnInfo) realm.getSchema().getColumnInfo(LocationItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            LocationItem object = (LocationItem) objects.next();
            // Objects already handled earlier in the batch or through a link are skipped.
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
            long rowIndex;
            // The id is always present, so each object's id is looked up; -1 from the search leads
            // to a new row.
            if (Integer.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            // Recorded before link resolution, so a later object or a linked one that points back
            // here reuses this row index.
            cache.put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.locationPositionIndex, rowIndex, object.realmGet$locationPosition(), false);
            Location locationObj = object.realmGet$location();
            if (locationObj != null) {
                Long cachedLocation = cache.get(locationObj);
                if (cachedLocation == null) {
                    cachedLocation = LocationProxy.insertOrUpdate(realm, locationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachedLocation, false);
            } else {
                // Clears a link a reused row may still hold.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.locationIndex, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isHiddenIndex, rowIndex, object.realmGet$isHidden(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdIndex, rowIndex, object.realmGet$productId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productDisabledIndex, rowIndex, object.realmGet$productDisabled(), false);
            Boolean productInactive = object.realmGet$productInactive();
            if (productInactive != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.productInactiveIndex, rowIndex, productInactive, false);
            } else {
                // Null values overwrite what a reused row held, keeping the row an exact image of
                // the source object.
                Table.nativeSetNull(tableNativePtr, columnInfo.productInactiveIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, object.realmGet$categoryId(), false);
            String productLowerCaseName = object.realmGet$productLowerCaseName();
            if (productLowerCaseName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productLowerCaseNameIndex, rowIndex, productLowerCaseName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productLowerCaseNameIndex, rowIndex, false);
            }
            Double defaultPosition = object.realmGet$defaultPosition();
            if (defaultPosition != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, defaultPosition, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.defaultPositionIndex, rowIndex, false);
            }
            Product productObj = object.realmGet$product();
            if (productObj != null) {
                Long cachedProduct = cache.get(productObj);
                if (cachedProduct == null) {
                    cachedProduct = ProductProxy.insertOrUpdate(realm, productObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cachedProduct, false);
            } else {
                // As with location, a null product clears any existing link on a reused row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.productIndex, rowIndex);
            }
        }
    }
}
