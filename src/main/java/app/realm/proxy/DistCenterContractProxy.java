/*
 * Backs the DistCenterContract model with a database row so that each property read or write goes
 * straight to the underlying table. A column-index holder maps the three persisted properties (an
 * integer primary key, a nullable string and a link to StoreDCEntity) to column positions, and a
 * static schema describes the same table. Static helpers move plain objects into the database in
 * two ways: building managed proxies (copyOrUpdate), or writing rows directly and returning row
 * indices (insert, insertOrUpdate). Every path uses an identity cache, so an object reached twice,
 * including through cycles, maps to one row. createDetachedCopy does the reverse and builds plain
 * objects down to a chosen link depth.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.RealmObjectProxy.CacheData;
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

/**
 * Instances are managed views: getters and setters act on the bound row rather than on fields
 * inherited from DistCenterContract, and they only work after the object context has been
 * injected.
 */
public class DistCenterContractProxy extends DistCenterContract
        implements RealmObjectProxy, StoreDistCenterRealmFields {

    /**
     * Holds the column index of each persisted property, resolved by name against the live schema,
     * so accessors never search for columns at runtime.
     */
    public static final class DistCenterContractColumnInfo extends ColumnInfo {
        public long idIndex;
        public long identifierIndex;
        public long storeDistCenterIndex;
        public long maxColumnIndex;

        /**
         * Each addColumnDetails call resolves one property name to its column in the
         * DistCenterContract object schema; the schema must already contain that class, or the
         * lookup has nothing to resolve.
         */
        public DistCenterContractColumnInfo(OsSchemaInfo schemaInfo) {
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DistCenterContract");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.identifierIndex = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.storeDistCenterIndex = addColumnDetails("storeDistCenter", "storeDistCenter", objectSchemaInfo);
            // Kept so that OsObjectBuilder can be sized to cover every column of the table when
            // rows are built in copyOrUpdate.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DistCenterContractColumnInfo src = (DistCenterContractColumnInfo) rawSrc;
            final DistCenterContractColumnInfo dst = (DistCenterContractColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.identifierIndex = src.identifierIndex;
            dst.storeDistCenterIndex = src.storeDistCenterIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Set only by realm$injectObjectContext; every accessor reads column positions from here.
     */
    public DistCenterContractColumnInfo columnInfo;
    /**
     * Links this proxy to its realm, row and construction flags; it stays null until context
     * injection runs, and injection checks that null to avoid running twice.
     */
    public ProxyState<DistCenterContract> proxyState;
    /**
     * Describes the persisted shape of the table; built once when the class loads.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Capacity is three persisted properties and zero computed ones, which matches the three
        // add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DistCenterContract", 3, 0);
        // The flags mark id as the primary key, indexed and required, so the column cannot hold
        // null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // identifier is neither key nor indexed and is not required, so rows may store null here.
        builder.addPersistedProperty("identifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("storeDistCenter", RealmFieldType.OBJECT, "StoreDCEntity");
        schemaInfo = builder.build();
    }

    /**
     * Marks construction as finished; from then on, setters write through to the row instead of
     * taking the construction-time branch.
     */
    public DistCenterContractProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DistCenterContractColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<DistCenterContract>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field can't be changed after the object is managed.
        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$identifier() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.identifierIndex);
    }

    @Override
    public void realmSet$identifier(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.identifierIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.identifierIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.identifierIndex);
            return;
        }
        proxyState.row.setString(columnInfo.identifierIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public StoreDCEntity realmGet$storeDistCenter() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.storeDistCenterIndex)) {
            return null;
        }
        return (StoreDCEntity) proxyState.realm.get(StoreDCEntity.class, proxyState.row.getLink(columnInfo.storeDistCenterIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$storeDistCenter(StoreDCEntity value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Fields listed as excluded keep their row values during construction.
            if (proxyState.excludeFields.contains("storeDistCenter")) {
                return;
            }
            // During construction, an unmanaged StoreDCEntity is first copied into the realm so
            // that it has a row to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.storeDistCenterIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeDistCenterIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        // Outside construction there is no automatic copy: checkValidObject must accept the value
        // before its row index is used.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.storeDistCenterIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.storeDistCenterIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @SuppressWarnings("cast")
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Called when the schema's column indices are built; the result is what the static helpers
     * later fetch through schema.columnIndices.
     */
    public static DistCenterContractColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DistCenterContractColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for the given one. When update is true and a row with the same id
     * exists, that row is overwritten; otherwise a new row is created. The cache maps source
     * objects to their proxies, so each source object is copied only once in a single call tree.
     */
    public static DistCenterContract copyOrUpdate(Realm realm, DistCenterContractColumnInfo columnInfo, DistCenterContract object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().realm;
            // An object managed on another thread is rejected. One already managed by a realm at
            // the same canonical path is returned as it is, with nothing copied.
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied earlier in the same call tree, so that
        // proxy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DistCenterContract) cachedRealmObject;
        }

        DistCenterContract realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(DistCenterContract.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up the id in the primary-key column; NO_MATCH turns the update into a create.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow existingRow = table.getUncheckedRow(rowIndex);
                    // The context is filled just before the proxy is constructed so that injection
                    // binds the proxy to the existing row, with default values refused.
                    objectContext.realm = realm;
                    objectContext.row = existingRow;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = Collections.<String>emptyList();
                    realmObject = new app.realm.proxy.DistCenterContractProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Clearing in finally keeps the thread-local context from carrying this row
                    // into a later construction, even if construction throws.
                    objectContext.clear();
                }
            }
        }

        // Overwrites every column of the matched row, including id with the same value.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(DistCenterContract.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.identifierIndex, object.realmGet$identifier());

            StoreDCEntity storeDistCenterObj = object.realmGet$storeDistCenter();
            if (storeDistCenterObj == null) {
                // Null is written explicitly so that an existing link on the row is cleared, not
                // kept.
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.storeDistCenterIndex);
            } else {
                StoreDCEntity cachestoreDistCenter = (StoreDCEntity) cache.get(storeDistCenterObj);
                if (cachestoreDistCenter != null) {
                    builder.addObject(columnInfo.storeDistCenterIndex, cachestoreDistCenter);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    // Nested objects on this path are always copied with update set to true,
                    // whatever the outer call's flag was.
                    builder.addObject(columnInfo.storeDistCenterIndex, app.realm.proxy.StoreDcEntityProxy.copyOrUpdate(realm, (StoreDcEntityProxy.StoreDcEntityColumnInfo) schema.columnIndices.getColumnInfo(StoreDCEntity.class), storeDistCenterObj, true, cache, flags));
                }
            }

            // Writes the collected values into the row that already has this primary key.
            builder.updateExistingObject();
        } else {
            // The cache is checked a second time here.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (DistCenterContract) cachedCopy;
            } else {
                // Create a new row and a managed proxy bound to it
                Table table = realm.schema.getTable(DistCenterContract.class);
                // Only id and identifier go into the builder; the link is set later through the
                // proxy, because the target may first need to be copied itself.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.identifierIndex, object.realmGet$identifier());
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                // The column info is fetched from the schema again rather than taken from the
                // parameter, and it is bound into the new proxy's context.
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(DistCenterContract.class);
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = Collections.<String>emptyList();
                DistCenterContractProxy proxyObject = new DistCenterContractProxy();
                // Cleared right after construction, once injection has read the context.
                newObjectContext.clear();
                // The proxy is cached before the link is followed, so a StoreDCEntity that leads
                // back to this object resolves to this proxy instead of copying it again.
                cache.put(object, proxyObject);

                StoreDCEntity storeDistCenterObj = object.realmGet$storeDistCenter();
                if (storeDistCenterObj == null) {
                    // This setter call runs after construction has finished, so it takes the
                    // write-through branch and clears the link.
                    proxyObject.realmSet$storeDistCenter(null);
                } else {
                    StoreDCEntity cachestoreDistCenter = (StoreDCEntity) cache.get(storeDistCenterObj);
                    if (cachestoreDistCenter != null) {
                        proxyObject.realmSet$storeDistCenter(cachestoreDistCenter);
                    } else {
                        RealmSchema entitySchema = realm.schema;
                        entitySchema.checkIndices();
                        // On the create path, the nested copy gets the caller's update flag.
                        proxyObject.realmSet$storeDistCenter(app.realm.proxy.StoreDcEntityProxy.copyOrUpdate(realm, (StoreDcEntityProxy.StoreDcEntityColumnInfo) entitySchema.columnIndices.getColumnInfo(StoreDCEntity.class), storeDistCenterObj, update, cache, flags));
                    }
                }
                realmObject = proxyObject;
            }
        }
        return realmObject;
    }

    /**
     * Writes the object as a new row and returns its row index, without building a proxy. An
     * object already managed in the same realm simply returns its current row index. If a row with
     * the same id already exists, throwDuplicatePrimaryKeyException is called. A null identifier
     * is skipped, so the new row keeps its default for that column.
     */
    public static long insert(Realm realm, DistCenterContract object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(DistCenterContract.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        DistCenterContractColumnInfo columnInfo = (DistCenterContractColumnInfo) schema.columnIndices.getColumnInfo(DistCenterContract.class);
        long pkColumnIndex = columnInfo.idIndex;
        Number primaryKeyValue = object.realmGet$id();
        // -1 means that no row has this id yet, so a row keyed by it is created; for example, id 7
        // with no match creates a row with id 7.
        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1;
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the link is followed, so cycles reaching this object
        // return this row.
        cache.put(object, rowIndex);
        String realmGet$identifier = object.realmGet$identifier();
        if (realmGet$identifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identifierIndex, rowIndex, realmGet$identifier, false);
        }

        StoreDCEntity storeDistCenterObj = object.realmGet$storeDistCenter();
        if (storeDistCenterObj != null) {
            // A cached target was already written earlier in this call tree; otherwise it is
            // inserted now, and its row index comes back.
            Long cacheStoreDistCenter = cache.get(storeDistCenterObj);
            if (cacheStoreDistCenter == null) {
                cacheStoreDistCenter = app.realm.proxy.StoreDcEntityProxy.insert(realm, storeDistCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex, cacheStoreDistCenter, false);
        }
        return rowIndex;
    }

    /**
     * Same row writing as the single insert, for every element of the iterator, with the table and
     * column info resolved once for the whole batch. Every element must be a DistCenterContract,
     * or the cast fails.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(DistCenterContract.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        DistCenterContractColumnInfo columnInfo = (DistCenterContractColumnInfo) schema.columnIndices.getColumnInfo(DistCenterContract.class);
        long pkColumnIndex = columnInfo.idIndex;
        DistCenterContract object = null;
        while (objects.hasNext()) {
            object = (DistCenterContract) objects.next();
            // Elements already written earlier, directly or as link targets of earlier elements,
            // are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                // Objects already managed in this realm are recorded with their row index but not
                // written again.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                continue;
            }
            Number primaryKeyValue = object.realmGet$id();
            long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1;
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$identifier = object.realmGet$identifier();
            if (realmGet$identifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.identifierIndex, rowIndex, realmGet$identifier, false);
            }

            StoreDCEntity storeDistCenterObj = object.realmGet$storeDistCenter();
            if (storeDistCenterObj != null) {
                Long cacheStoreDistCenter = cache.get(storeDistCenterObj);
                if (cacheStoreDistCenter == null) {
                    cacheStoreDistCenter = app.realm.proxy.StoreDcEntityProxy.insert(realm, storeDistCenterObj, cache);
                }
                // Sets the link through the Table instance here, where the single-object insert
                // uses the static native call.
                table.setLink(columnInfo.storeDistCenterIndex, rowIndex, cacheStoreDistCenter, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of rejected, and every column is
     * written. Nulls are stored explicitly, so values left over from the old row do not survive.
     */
    public static long insertOrUpdate(Realm realm, DistCenterContract object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(DistCenterContract.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        DistCenterContractColumnInfo columnInfo = (DistCenterContractColumnInfo) schema.columnIndices.getColumnInfo(DistCenterContract.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Number primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$identifier = object.realmGet$identifier();
        if (realmGet$identifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identifierIndex, rowIndex, realmGet$identifier, false);
        } else {
            // Clears identifier on a reused row when the source value is null; insert skips this
            // step.
            Table.nativeSetNull(tableNativePtr, columnInfo.identifierIndex, rowIndex, false);
        }

        StoreDCEntity storeDistCenterObj = object.realmGet$storeDistCenter();
        if (storeDistCenterObj != null) {
            Long cacheStoreDistCenter = cache.get(storeDistCenterObj);
            if (cacheStoreDistCenter == null) {
                // Nested objects are also inserted or updated, so a linked StoreDCEntity with an
                // existing key is overwritten rather than rejected.
                cacheStoreDistCenter = app.realm.proxy.StoreDcEntityProxy.insertOrUpdate(realm, storeDistCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex, cacheStoreDistCenter, false);
        } else {
            // A null source link removes any link already on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same skip rules as the batch insert, followed by the same
     * overwrite-or-create logic for each element.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(DistCenterContract.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        DistCenterContractColumnInfo columnInfo = (DistCenterContractColumnInfo) schema.columnIndices.getColumnInfo(DistCenterContract.class);
        long pkColumnIndex = columnInfo.idIndex;
        DistCenterContract object = null;
        while (objects.hasNext()) {
            object = (DistCenterContract) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Number primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$identifier = object.realmGet$identifier();
            if (realmGet$identifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.identifierIndex, rowIndex, realmGet$identifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.identifierIndex, rowIndex, false);
            }

            StoreDCEntity storeDistCenterObj = object.realmGet$storeDistCenter();
            if (storeDistCenterObj != null) {
                Long cacheStoreDistCenter = cache.get(storeDistCenterObj);
                if (cacheStoreDistCenter == null) {
                    cacheStoreDistCenter = app.realm.proxy.StoreDcEntityProxy.insertOrUpdate(realm, storeDistCenterObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex, cacheStoreDistCenter, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy, following links at most maxDepth levels below the starting depth.
     * For example, with currentDepth 0 and maxDepth 0 the contract is copied, but the
     * StoreDCEntity request at depth 1 exceeds 0 and returns null, so the copy's link is null. A
     * null source also returns null.
     */
    public static DistCenterContract createDetachedCopy(DistCenterContract realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        DistCenterContract unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new DistCenterContract();
            // The cache records the depth at which each copy was made, so shared or cyclic
            // references map to a single unmanaged object.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DistCenterContract) cachedObject.object;
            }
            // Reached when the object now appears at a shallower depth than before; the same
            // instance is filled again so that its links can reach further down.
            unmanagedObject = (DistCenterContract) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Deep copy of id
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Deep copy of identifier
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        // Deep copy of storeDistCenter
        unmanagedObject.realmSet$storeDistCenter(app.realm.proxy.StoreDcEntityProxy.createDetachedCopy(realmObject.realmGet$storeDistCenter(), currentDepth + 1, maxDepth, cache));
        // The setters on the unmanaged copy are those of DistCenterContract itself and act on the
        // plain object, not on a row.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DistCenterContract = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier() != null ? realmGet$identifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeDistCenter:");
        stringBuilder.append(realmGet$storeDistCenter() != null ? "StoreDCEntity" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DistCenterContractProxy.class != o.getClass()) return false;

        app.realm.proxy.DistCenterContractProxy aDistCenterContract = (app.realm.proxy.DistCenterContractProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aDistCenterContract.proxyState.realm.configuration.canonicalPath;
        // Null paths count as equal only to each other.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aDistCenterContract.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aDistCenterContract.proxyState.row.getIndex()) return false;

        return true;
    }

}
