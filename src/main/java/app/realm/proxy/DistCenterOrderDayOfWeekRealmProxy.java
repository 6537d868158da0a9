/*
 * Binds the DistCenterOrderDayOfWeek model to a Realm table with an integer primary key id, a link
 * to StoreDCEntity and two required integers, orderDay and deliveryDay. Column positions are
 * resolved once into DistCenterOrderDayOfWeekColumnInfo. Each proxy instance reads and writes its
 * row through a ProxyState, which realm$injectObjectContext fills from the thread-local
 * BaseRealm.objectContext. The static copyOrUpdate, insert and insertOrUpdate methods move
 * unmanaged objects into a Realm and share a cache map, so an object reached twice or through a
 * cycle maps to one row; linked StoreDCEntity values go through StoreDcEntityProxy the same way.
 * createDetachedCopy goes the other way and builds unmanaged copies up to a depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenterOrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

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
import app.realm.proxy.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DistCenterOrderDayOfWeekRealmProxy extends DistCenterOrderDayOfWeek
    implements RealmObjectProxy, OrderDayRealmInterface {

    /**
     * Holds the column indices of the four persisted fields, looked up by name in the live schema,
     * so the accessors below index the row directly instead of searching by name.
     */
    public static final class DistCenterOrderDayOfWeekColumnInfo extends ColumnInfo {
        /**
         * Largest column index the schema reports; OsObjectBuilder receives it as the bound for
         * the columns it may fill.
         */
        public long maxColumnIndex;
        public long idColumnIndex;
        public long storeDistCenterColumnIndex;
        public long orderDayColumnIndex;
        public long deliveryDayColumnIndex;

        public DistCenterOrderDayOfWeekColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the four columns registered below, and each name serves as both the
            // Java field name and the column name.
            super(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DistCenterOrderDayOfWeek");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.storeDistCenterColumnIndex = addColumnDetails("storeDistCenter", "storeDistCenter", objectSchemaInfo);
            this.orderDayColumnIndex = addColumnDetails("orderDay", "orderDay", objectSchemaInfo);
            this.deliveryDayColumnIndex = addColumnDetails("deliveryDay", "deliveryDay", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DistCenterOrderDayOfWeekColumnInfo src = (DistCenterOrderDayOfWeekColumnInfo) rawSrc;
            final DistCenterOrderDayOfWeekColumnInfo dst = (DistCenterOrderDayOfWeekColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.storeDistCenterColumnIndex = src.storeDistCenterColumnIndex;
            dst.orderDayColumnIndex = src.orderDayColumnIndex;
            dst.deliveryDayColumnIndex = src.deliveryDayColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and describes the table shape this proxy expects the schema
     * to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs, and every accessor below dereferences
     * them.
     */
    public DistCenterOrderDayOfWeekColumnInfo columnInfo;
    public ProxyState<DistCenterOrderDayOfWeek> proxyState;

    /**
     * Marks construction finished; after that the realmSet$ methods write straight to the row
     * instead of taking the default-value path.
     */
    public DistCenterOrderDayOfWeekRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DistCenterOrderDayOfWeekColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int realmGet$id() {
        // Every getter first checks that the Realm is still valid. Integer columns are read as
        // long and narrowed to int, so a stored value outside the int range would wrap.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // The primary key is fixed when the row is created, by OsObjectBuilder or
        // createRowWithPrimaryKey. A write during construction is dropped silently, and any later
        // write throws.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        throw InventoryUtils.createRealmException(proxyState.getRealm$realm(), "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public StoreDCEntity realmGet$storeDistCenter() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link reads back as null; otherwise the target row index is resolved to a
        // StoreDCEntity object of the same Realm.
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeDistCenterColumnIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(StoreDCEntity.class, proxyState.getRow$realm().getLink(columnInfo.storeDistCenterColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$storeDistCenter(StoreDCEntity value) {
        // Path for a finished proxy: null clears the link; otherwise checkValidObject must accept
        // the value as a managed object of this Realm, and its row index is stored.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.storeDistCenterColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.storeDistCenterColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }

        // Construction path, used only when default values are accepted and the field is not
        // excluded. An unmanaged value is first copied into the Realm so there is a row to link
        // to, and the link is then written with the default flag set.
        if (proxyState.getAcceptDefaultValue$realm()) {
            if (!proxyState.getExcludeFields$realm().contains("storeDistCenter")) {
                StoreDCEntity storeDistCenterObj = value;
                if (storeDistCenterObj != null && !RealmObject.isManaged(storeDistCenterObj)) {
                    storeDistCenterObj = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                Row row = proxyState.getRow$realm();
                if (storeDistCenterObj == null) {
                    row.nullifyLink(columnInfo.storeDistCenterColumnIndex);
                } else {
                    proxyState.checkValidObject(storeDistCenterObj);
                    row.getTable().setLink(columnInfo.storeDistCenterColumnIndex, row.getIndex(), ((RealmObjectProxy) storeDistCenterObj).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
        }
    }

    @Override
    public int realmGet$orderDay() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderDayColumnIndex);
    }

    @Override
    public void realmSet$orderDay(int value) {
        // Same two paths as the link setter: a direct write once the proxy is built, or a
        // default-flagged write during construction when that is allowed.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.orderDayColumnIndex, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.orderDayColumnIndex, row.getIndex(), value, true);
        }
    }

    @Override
    public int realmGet$deliveryDay() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.deliveryDayColumnIndex);
    }

    @Override
    public void realmSet$deliveryDay(int value) {
        // Identical handling to orderDay, on the deliveryDay column.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.deliveryDayColumnIndex, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.deliveryDayColumnIndex, row.getIndex(), value, true);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 4 persisted and 0 computed properties. id is the primary key, indexed and
        // required; the two day columns are required but not indexed; the link points at the
        // StoreDCEntity class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DistCenterOrderDayOfWeek", 4, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedLinkProperty("storeDistCenter", RealmFieldType.OBJECT, "StoreDCEntity");
        builder.addPersistedProperty("orderDay", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("deliveryDay", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static DistCenterOrderDayOfWeekColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DistCenterOrderDayOfWeekColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static DistCenterOrderDayOfWeek copyOrUpdate(Realm realm, DistCenterOrderDayOfWeekColumnInfo columnInfo, DistCenterOrderDayOfWeek newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            BaseRealm realmObjectContext = proxy.realmGet$proxyState().getRealm$realm();
            if (realmObjectContext != null) {
                // A managed object from another thread is rejected before anything is written.
                if (realmObjectContext.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realmObjectContext.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the proxies already produced in this call tree, so shared
        // or cyclic references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DistCenterOrderDayOfWeek) cachedRealmObject;
        }

        DistCenterOrderDayOfWeek realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            final Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
            // Example: newObject has id 7 and a row with id 7 exists, so that row is wrapped and
            // later overwritten. With no such row, canUpdate drops to false and a new row is made.
            long rowIndex = table.findFirstLong(columnInfo.idColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy constructor takes its row from the thread-local context. The
                    // context is therefore set just before construction and cleared in finally,
                    // even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new DistCenterOrderDayOfWeekRealmProxy();
                    // Cached before any field is written, so a link that leads back to newObject
                    // finds this proxy.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$id());

            StoreDCEntity storeDistCenterObj = ((OrderDayRealmInterface) newObject).realmGet$storeDistCenter();
            if (storeDistCenterObj == null) {
                // Adding null for a missing link clears any link the existing row held.
                builder.addNull(columnInfo.storeDistCenterColumnIndex);
            } else {
                StoreDCEntity linkedObject = (StoreDCEntity) cache.get(storeDistCenterObj);
                if (linkedObject != null) {
                    builder.addObject(columnInfo.storeDistCenterColumnIndex, linkedObject);
                } else {
                    // A link target that is not cached is copied or updated through its own proxy,
                    // with update forced to true.
                    builder.addObject(columnInfo.storeDistCenterColumnIndex, StoreDcEntityProxy.copyOrUpdate(realm, (StoreDcEntityProxy.StoreDcEntityColumnInfo) realm.getSchema().getColumnInfo(StoreDCEntity.class), storeDistCenterObj, true, cache, flags));
                }
            }
            builder.addInteger(columnInfo.orderDayColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$orderDay());
            builder.addInteger(columnInfo.deliveryDayColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$deliveryDay());
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedCopy = cache.get(newObject);
            if (cachedCopy != null) {
                realmObject = (DistCenterOrderDayOfWeek) cachedCopy;
            } else {
                // Create a new row, then wrap it in a proxy and copy the link.
                Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
                // The new row gets id and both integers here. The link is set afterwards through
                // the proxy because its target may need copying first.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$id());
                builder.addInteger(columnInfo.orderDayColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$orderDay());
                builder.addInteger(columnInfo.deliveryDayColumnIndex, ((OrderDayRealmInterface) newObject).realmGet$deliveryDay());
                UncheckedRow row = builder.createNewObject();

                BaseRealm.ObjectContext copyContext = BaseRealm.objectContext.get();
                copyContext.set(realm, row, realm.getSchema().getColumnInfo(DistCenterOrderDayOfWeek.class), false, Collections.<String>emptyList());
                DistCenterOrderDayOfWeekRealmProxy proxyObject = new DistCenterOrderDayOfWeekRealmProxy();
                // Cleared right after construction, so a later proxy built on this thread cannot
                // pick up this row.
                copyContext.clear();
                // Cached before the link is resolved, so a cycle back to newObject reuses this
                // proxy instead of creating another row.
                cache.put(newObject, proxyObject);

                StoreDCEntity storeDistCenterObj = ((OrderDayRealmInterface) newObject).realmGet$storeDistCenter();
                if (storeDistCenterObj == null) {
                    proxyObject.realmSet$storeDistCenter(null);
                } else {
                    StoreDCEntity cachestoreDistCenter = (StoreDCEntity) cache.get(storeDistCenterObj);
                    if (cachestoreDistCenter != null) {
                        proxyObject.realmSet$storeDistCenter(cachestoreDistCenter);
                    } else {
                        // The caller's update flag is passed on here, unlike the update branch
                        // above, which forces true.
                        proxyObject.realmSet$storeDistCenter(StoreDcEntityProxy.copyOrUpdate(realm, (StoreDcEntityProxy.StoreDcEntityColumnInfo) realm.getSchema().getColumnInfo(StoreDCEntity.class), storeDistCenterObj, update, cache, flags));
                    }
                }
                realmObject = proxyObject;
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a row through native table calls, without building proxies, and returns its
     * row index. A managed object of the same Realm path just returns its existing index. Column
     * info comes from the schema, not from a parameter.
     */
    public static long insert(Realm realm, DistCenterOrderDayOfWeek object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterOrderDayOfWeekColumnInfo columnInfo = (DistCenterOrderDayOfWeekColumnInfo) realm.getSchema().getColumnInfo(DistCenterOrderDayOfWeek.class);
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValueObj = ((OrderDayRealmInterface) object).realmGet$id();
        if (primaryKeyValueObj != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
        }
        // An existing row with the same id makes insert fail through
        // throwDuplicatePrimaryKeyException. Example: inserting id 7 when id 7 is already stored
        // throws instead of writing.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValueObj);
        }
        // Recorded before the link is followed, so a reference back to this object reuses the row
        // instead of inserting it again.
        cache.put(object, rowIndex);

        StoreDCEntity storeDistCenterObj = ((OrderDayRealmInterface)object).realmGet$storeDistCenter();
        // A null link is left unset on the fresh row. A non-null target is inserted via
        // StoreDcEntityProxy unless the cache already holds its row index.
        if (storeDistCenterObj != null) {
            Long cachestoreDistCenter = cache.get(storeDistCenterObj);
            if (cachestoreDistCenter == null) {
                cachestoreDistCenter = StoreDcEntityProxy.insert(realm, storeDistCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterColumnIndex, rowIndex, cachestoreDistCenter, false);
        }
        // The two day integers are written last, with the default flag false.
        Table.nativeSetLong(tableNativePtr, columnInfo.orderDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$orderDay(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deliveryDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$deliveryDay(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert, fetching column info and the native table pointer once for the whole
     * iterator. Objects already in cache are skipped, and managed objects of this Realm path are
     * recorded with their own row index. The rest follow the single-object steps, including the
     * duplicate-id failure.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterOrderDayOfWeekColumnInfo columnInfo = (DistCenterOrderDayOfWeekColumnInfo) realm.getSchema().getColumnInfo(DistCenterOrderDayOfWeek.class);
        Object primaryKeyValueObj = null;
        while (objects.hasNext()) {
            DistCenterOrderDayOfWeek object = (DistCenterOrderDayOfWeek) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, (((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            primaryKeyValueObj = ((OrderDayRealmInterface) object).realmGet$id();
            if (primaryKeyValueObj != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValueObj);
            }
            cache.put(object, rowIndex);

            StoreDCEntity storeDistCenterObj = ((OrderDayRealmInterface)object).realmGet$storeDistCenter();
            if (storeDistCenterObj != null) {
                Long cachestoreDistCenter = cache.get(storeDistCenterObj);
                if (cachestoreDistCenter == null) {
                    cachestoreDistCenter = StoreDcEntityProxy.insert(realm, storeDistCenterObj, cache);
                }
                table.setLink(columnInfo.storeDistCenterColumnIndex, rowIndex, cachestoreDistCenter, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.orderDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$orderDay(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.deliveryDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$deliveryDay(), false);
        }
    }

    /**
     * Like insert, but a row that already has the same id is reused and overwritten instead of
     * raising an error.
     */
    public static long insertOrUpdate(Realm realm, DistCenterOrderDayOfWeek object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterOrderDayOfWeekColumnInfo columnInfo = (DistCenterOrderDayOfWeekColumnInfo) realm.getSchema().getColumnInfo(DistCenterOrderDayOfWeek.class);
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValueObj = ((OrderDayRealmInterface) object).realmGet$id();
        if (primaryKeyValueObj != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);

        StoreDCEntity storeDistCenterObj = ((OrderDayRealmInterface)object).realmGet$storeDistCenter();
        if (storeDistCenterObj != null) {
            Long cachestoreDistCenter = cache.get(storeDistCenterObj);
            if (cachestoreDistCenter == null) {
                cachestoreDistCenter = StoreDcEntityProxy.insertOrUpdate(realm, storeDistCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterColumnIndex, rowIndex, cachestoreDistCenter, false);
        } else {
            // Unlike insert, a null link is cleared explicitly, because the reused row may still
            // hold an older link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeDistCenterColumnIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$orderDay(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deliveryDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$deliveryDay(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert. Each object's
     * link is either set or cleared, so reused rows keep no stale link.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DistCenterOrderDayOfWeek.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterOrderDayOfWeekColumnInfo columnInfo = (DistCenterOrderDayOfWeekColumnInfo) realm.getSchema().getColumnInfo(DistCenterOrderDayOfWeek.class);
        Object primaryKeyValueObj = null;
        while (objects.hasNext()) {
            DistCenterOrderDayOfWeek object = (DistCenterOrderDayOfWeek) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, (((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            primaryKeyValueObj = ((OrderDayRealmInterface) object).realmGet$id();
            if (primaryKeyValueObj != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumnIndex, ((OrderDayRealmInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);

            StoreDCEntity storeDistCenterObj = ((OrderDayRealmInterface)object).realmGet$storeDistCenter();
            if (storeDistCenterObj != null) {
                Long cachestoreDistCenter = cache.get(storeDistCenterObj);
                if (cachestoreDistCenter == null) {
                    cachestoreDistCenter = StoreDcEntityProxy.insertOrUpdate(realm, storeDistCenterObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterColumnIndex, rowIndex, cachestoreDistCenter, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeDistCenterColumnIndex, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.orderDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$orderDay(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.deliveryDayColumnIndex, rowIndex, ((OrderDayRealmInterface)object).realmGet$deliveryDay(), false);
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, going one level deeper at each link and returning
     * null past maxDepth. cache maps each managed object to its copy and the shallowest depth at
     * which it was copied, so repeated or cyclic references share one copy.
     */
    public static DistCenterOrderDayOfWeek createDetachedCopy(DistCenterOrderDayOfWeek realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the scalars are copied, but the link copy runs at depth 1,
        // which exceeds 0, so storeDistCenter comes back null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DistCenterOrderDayOfWeek unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DistCenterOrderDayOfWeek();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DistCenterOrderDayOfWeek) cachedObject.object;
            }
            // The same instance is refilled from the shallower depth so its link can reach
            // further. Example: first reached at depth 2 with maxDepth 2, its link was cut to
            // null; reached again at depth 0, it is refilled and its link copied at depth 1.
            unmanagedObject = (DistCenterOrderDayOfWeek) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        OrderDayRealmInterface unmanagedCopy = (OrderDayRealmInterface) unmanagedObject;
        OrderDayRealmInterface realmSource = (OrderDayRealmInterface) realmObject;
        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of storeDistCenter
        unmanagedCopy.realmSet$storeDistCenter(StoreDcEntityProxy.createDetachedCopy(realmSource.realmGet$storeDistCenter(), currentDepth + 1, maxDepth, cache));

        // Deep copy of orderDay
        unmanagedCopy.realmSet$orderDay(realmSource.realmGet$orderDay());

        // Deep copy of deliveryDay
        unmanagedCopy.realmSet$deliveryDay(realmSource.realmGet$deliveryDay());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints a fixed text without touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("DistCenterOrderDayOfWeek = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeDistCenter:");
        // The link is shown only as its type name or as null, so printing never follows into the
        // linked object.
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$storeDistCenter() != null ? "StoreDCEntity" : "null", "}", ",", "{orderDay:");
        stringBuilder.append(realmGet$orderDay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryDay:");
        stringBuilder.append(realmGet$deliveryDay());
        return InventoryUtils.appendTwoStrings(stringBuilder, "}", "]");
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DistCenterOrderDayOfWeekRealmProxy.class != o.getClass()) return false;

        DistCenterOrderDayOfWeekRealmProxy aDistCenterOrderDayOfWeek = (DistCenterOrderDayOfWeekRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDistCenterOrderDayOfWeek.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDistCenterOrderDayOfWeek.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.getRow$realm().getIndex() == aDistCenterOrderDayOfWeek.proxyState.getRow$realm().getIndex();
    }

}
