/*
 * Maps the Container model onto a Realm table with three columns: a required int primary key id
 * and two nullable strings, key and name. The static block declares that schema.
 * ContainerColumnInfo resolves each column's index from it, and every proxy instance reads and
 * writes its bound row through proxyState using those indices. copyOrUpdate fills the thread-local
 * object context before building a proxy and clears it afterwards, so the new proxy binds to the
 * right row. The static insert helpers write rows directly through native table calls, and
 * createDetachedCopy copies a managed object back into a plain Container.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Container;

import io.realm.exceptions.RealmException;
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

public class ContainerRealmProxy extends Container implements RealmObjectProxy, KeyedNamedEntity {
    /**
     * Built once at class load. Each addPersistedProperty call below matches one of the three
     * persisted slots the builder is sized for.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Null until realm$injectObjectContext copies it from the object context; every accessor
     * depends on it.
     */
    public ContainerColumnInfo columnInfo;
    public ProxyState<Container> proxyState;

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Container", 3, 0);
        // The flags are primary key, indexed and required, so id cannot be null, while key and
        // name below accept null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.build();
    }

    /**
     * Caches each field's column index for one schema, so accessors never look columns up by name.
     */
    public static final class ContainerColumnInfo extends ColumnInfo {
        public long idIndex;
        public long keyIndex;
        public long maxColumnIndex;
        public long nameIndex;

        public ContainerColumnInfo(OsSchemaInfo schemaInfo) {
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Container");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            // copyOrUpdate passes this to OsObjectBuilder to size the builder's column range.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments must be ContainerColumnInfo, or these casts throw ClassCastException.
            ContainerColumnInfo srcInfo = (ContainerColumnInfo) src;
            ContainerColumnInfo dstInfo = (ContainerColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    public ContainerRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call binds the proxy; later calls keep the row it already has.
        if (this.proxyState == null) {
            // Reads whatever the caller put in the thread-local context, as copyOrUpdate does just
            // before constructing a proxy.
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (ContainerColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    @Override
    public int realmGet$id() {
        // Every getter checks the Realm first, so a row is never read through an unusable Realm.
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, which is narrowed to int.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // The primary key may only be written while the object is under construction.
        if (!this.proxyState.isUnderConstruction()) {
            // Outside construction every write fails. Validity is checked first, so an unusable
            // Realm reports that error instead of the primary-key one. During construction the
            // call returns without writing; the id reaches the row through createRowWithPrimaryKey
            // or OsObjectBuilder.
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$key() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // During construction the value is written only when the context accepts default values.
        // It goes through the table with the default flag set; otherwise the value is dropped.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.keyIndex, row.getIndex(), true);
                    return;
                } else {
                    row.getTable().setString(this.columnInfo.keyIndex, row.getIndex(), value, true);
                    return;
                }
            }
            return;
        }
        // After construction a null value clears the column, and any other value replaces it.
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.keyIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.keyIndex, value);
        }
    }

    @Override
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Same rules as realmSet$key, applied to the name column.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.nameIndex, row.getIndex(), true);
                    return;
                } else {
                    row.getTable().setString(this.columnInfo.nameIndex, row.getIndex(), value, true);
                    return;
                }
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, value);
        }
    }

    public static ContainerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ContainerColumnInfo(schemaInfo);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // A deleted or detached row yields fixed text instead of failing on the reads below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id 7, key null and name "Box" the result is Container =
        // proxy[{id:7},{key:null},{name:Box}].
        StringBuilder sb = new StringBuilder("Container = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{key:");
        sb.append(realmGet$key() != null ? realmGet$key() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{name:");
        sb.append(realmGet$name() != null ? realmGet$name() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    public static Container copyOrUpdate(Realm realm, ContainerColumnInfo columnInfo, Container object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by another thread's Realm is rejected. One managed by a Realm
        // at the same path is returned unchanged; a managed object from a different path is copied
        // like an unmanaged one.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already made in this pass, so one source object
        // is never copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Container) cachedRealmObject;
        }
        Container realmObject = null;
        // With update set, the id is looked up first. For example, if id 5 has a row, a proxy is
        // bound to that row and its fields are overwritten below; if it has none, update drops to
        // false and a new row is created.
        if (update) {
            Table table = realm.getSchema().getTable(Container.class);
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.set(realm, row, columnInfo, false, excludeFields);
                    realmObject = new ContainerRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // shared context.
                    objectContext.clear();
                }
            }
        }
        if (update) {
            Table table = realm.getSchema().getTable(Container.class);
            // Writes all three fields, including nulls, onto the row that already holds this id.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.updateExistingObject();
        } else {
            // The cache is checked again because the update branch may have found no row and
            // fallen through here.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (Container) cachedObject;
            } else {
                Table table = realm.getSchema().getTable(Container.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addString(columnInfo.nameIndex, object.realmGet$name());
                // Creates the row with the id and both strings set in one step.
                UncheckedRow row = builder.createNewObject();
                BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                ColumnInfo newColumnInfo = realm.getSchema().getColumnInfo(Container.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.set(realm, row, newColumnInfo, false, excludeFields);
                ContainerRealmProxy proxyObject = new ContainerRealmProxy();
                newObjectContext.clear();
                // Caching the new proxy lets later references to the same source object reuse this
                // row.
                cache.put(object, proxyObject);
                realmObject = proxyObject;
            }
        }
        return realmObject;
    }

    /**
     * Returns the row index used for the object. An object already managed by a Realm at the same
     * path is not written; its current row index is returned.
     */
    public static long insert(Realm realm, Container object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(Container.class);
        long tableNativePtr = table.getNativePtr();
        ContainerColumnInfo columnInfo = (ContainerColumnInfo) realm.getSchema().getColumnInfo(Container.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        // An existing row with the same id makes the insert fail through
        // throwDuplicatePrimaryKeyException.
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        String keyValue = object.realmGet$key();
        // Null strings are skipped, so those columns keep the new row's initial value.
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
        }
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
        }
        return rowIndex;
    }

    /**
     * Unlike insert, an existing row with the same id is reused instead of rejected. Both strings
     * are then always written, and a null clears the old value. For example, a stored id 3 with
     * name "A", written again with name null, ends with a null name.
     */
    public static long insertOrUpdate(Realm realm, Container object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(Container.class);
        long tableNativePtr = table.getNativePtr();
        ContainerColumnInfo columnInfo = (ContainerColumnInfo) realm.getSchema().getColumnInfo(Container.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, native pointer and column indices are resolved once for the whole batch rather
        // than per object.
        Table table = realm.getSchema().getTable(Container.class);
        long tableNativePtr = table.getNativePtr();
        ContainerColumnInfo columnInfo = (ContainerColumnInfo) realm.getSchema().getColumnInfo(Container.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Each element must be a Container; any other model type throws ClassCastException.
            KeyedNamedEntity object = (Container) objects.next();
            // Objects already mapped to a row, earlier in this batch or by the caller, are
            // skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null
                        && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) cache).put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            // A duplicate id stops the batch with an exception. Rows created before it are not
            // removed here.
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            ((Map) cache).put(object, rowIndex);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
            }
            String nameValue = object.realmGet$name();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
            }
        }
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Per object this follows single insertOrUpdate: find or create the row by id, then write
        // both strings with nulls cleared.
        Table table = realm.getSchema().getTable(Container.class);
        long tableNativePtr = table.getNativePtr();
        ContainerColumnInfo columnInfo = (ContainerColumnInfo) realm.getSchema().getColumnInfo(Container.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            KeyedNamedEntity object = (Container) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null
                        && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) cache).put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex;
            if (Integer.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            ((Map) cache).put(object, rowIndex);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String nameValue = object.realmGet$name();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
                // Skips the null write below once a name has been set.
                continue;
            }
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
    }

    /**
     * Copies at most to maxDepth, and the cache keeps one plain copy per managed object.
     */
    public static Container createDetachedCopy(Container realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            Container unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new Container();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // A copy made at the same or a shallower depth is reused as it is. If the object
                // is met again higher up, for example first at depth 2 and then at depth 1, its
                // fields are copied again and minDepth drops to 1.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Container) cachedObject.object;
                }
                unmanagedObject = (Container) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$key(realmObject.realmGet$key());
            unmanagedObject.realmSet$name(realmObject.realmGet$name());
            return unmanagedObject;
        }
        // Returns null when the input is null or currentDepth exceeds maxDepth.
        return null;
    }
}
