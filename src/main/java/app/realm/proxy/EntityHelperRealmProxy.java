/*
 * Backs the EntityHelper model with a managed proxy whose only field, the integer primary key id,
 * is read directly from a table row. A nested column-info holder resolves the id column from the
 * schema, and a static block builds the schema the table is expected to have. The copy and insert
 * helpers either reuse an object already bound to a database with the same path, find a row by id,
 * or create one. Each result is recorded in a caller-owned cache map, so an object seen twice maps
 * to one row or proxy. realm$injectObjectContext copies the database, row and column info from the
 * object context that copyOrUpdate fills before constructing a proxy and clears afterwards.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.EntityHelper;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm.proxy.c0;
import app.realm.proxy.e0;
import app.realm.proxy.i0;
import app.realm.proxy.u_2;
import app.realm.proxy.v_2;

public class EntityHelperRealmProxy extends EntityHelper
        implements m.b.t7.m_2, EntityHelperRealmProxyInterface {

    /**
     * Holds the resolved column index of id and the schema's maximum column index; the latter is
     * passed to every OsObjectBuilder made here.
     */
    public static final class EntityHelperColumnInfo extends m.b.t7.c {
        public long idIndex;
        public long maxColumnIndexValue;

        public EntityHelperColumnInfo(OsSchemaInfo schemaInfo) {
            super(1, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EntityHelper");
            // Maps property "id" to column "id" in the "EntityHelper" object schema and keeps the
            // returned column index.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
            final EntityHelperColumnInfo src = (EntityHelperColumnInfo) rawSrc;
            final EntityHelperColumnInfo dst = (EntityHelperColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    // Schema with a single required integer primary key "id".
    static {
        long[] persistedProperties = new long[1];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("EntityHelper"));
        OsObjectSchemaInfo.nativeAddProperties(info.g, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * below dereferences them.
     */
    public EntityHelperColumnInfo columnInfo;
    public u_2<EntityHelper> proxyState;

    public EntityHelperRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns early, so an already bound proxy keeps its original row and
        // database.
        if (this.proxyState != null) {
            return;
        }

        // The caller must have filled the context first, as copyOrUpdate does; its c slot must
        // hold an EntityHelperColumnInfo, or the cast fails.
        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        this.columnInfo = (EntityHelperColumnInfo) objectContext.c;

        this.proxyState = new u_2<EntityHelper>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        // Validity of the owning database object is checked before the row is read; the stored
        // long is narrowed to int, so values outside int range would be truncated.
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // The primary key may only be set while the object is under construction.
            return;
        }
        // Outside construction, every call ends in an exception, from checkIfValid or from the
        // RealmException below, so id cannot change once the row exists.
        proxyState.e.checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    public static EntityHelperColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EntityHelperColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed EntityHelper for object: the object itself if it is bound to a database
     * with the same path, a cached proxy, a proxy over the existing row with the same id when
     * update is true, or a proxy over a new row. Example: with update true and id 7 at row 3, id
     * is rewritten on row 3; with id 7 absent, canUpdate turns false and a new row is created.
     */
    public static EntityHelper copyOrUpdate(v_2 realm, EntityHelperColumnInfo columnInfo, EntityHelper object, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            if (proxy.realmGet$proxyState().e != null) {
                m.b.a otherRealm = proxy.realmGet$proxyState().e;
                // A proxy whose database g value differs from realm.g is rejected with
                // IllegalArgumentException before any lookup.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Matching h.c strings (the value equals() compares as the path) mean the object
                // already lives in this database, so it is returned without copying.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // The cache is keyed by the source object, so an object met earlier in the same copy
        // returns the proxy made for it.
        m.b.t7.m_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EntityHelper) cachedRealmObject;
        }

        EntityHelper realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(EntityHelper.class);
            long pkColumnIndex = columnInfo.idIndex;
            // findFirstLong gives -1 when no row holds this id, which turns the update into a
            // create.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String>emptyList();
                    // The context is filled just before the proxy is constructed and cleared in
                    // finally, so a failure during construction still leaves it empty.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new EntityHelperRealmProxy();
                    // Caching before the fields are written lets later lookups of the same object
                    // return this proxy.
                    cache.put(object, (m.b.t7.m_2) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Write the object's fields over the existing row.
            Table table = realm.p.b(EntityHelper.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            // Only id is written, so the update rewrites the matching row with the key value it
            // already holds.
            builder.updateExistingObject();
        } else {
            m.b.t7.m_2 realmObjectProxy = cache.get(object);
            if (realmObjectProxy != null) {
                realmObject = (EntityHelper) realmObjectProxy;
            } else {
                // Create a new row and wrap it in a managed proxy.
                Table table = realm.p.b(EntityHelper.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                UncheckedRow row = builder.createNewObject();
                m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
                i0 schema = realm.getSchema();
                schema.a();
                // Column info for the new proxy comes from the schema, read after schema.a(),
                // rather than from the columnInfo argument.
                m.b.t7.c newColumnInfo = schema.f.getColumnInfo(EntityHelper.class);
                List<String> excludeFields = Collections.<String>emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                EntityHelperRealmProxy newProxy = new EntityHelperRealmProxy();
                // The context is cleared once the proxy exists so the next construction starts
                // from an empty context.
                newObjectContext.clear();
                cache.put(object, newProxy);
                realmObject = newProxy;
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged EntityHelper holding the same id, or returns null when realmObject is
     * null or currentDepth exceeds maxDepth; the cache stores each copy with the depth it was made
     * at. Example: with maxDepth 2, currentDepth 3 returns null; a copy cached at depth 1 is
     * returned unchanged for depth 2, while one cached at depth 2 is reused and refreshed for
     * depth 1.
     */
    public static EntityHelper createDetachedCopy(EntityHelper realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        EntityHelper unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EntityHelper();
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (EntityHelper) cachedObject.b;
            }
            unmanagedObject = (EntityHelper) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // When e0.isValid reports false, no field is read and a fixed text is returned instead.
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        // For id 5 this produces EntityHelper = proxy[{id:5}].
        StringBuilder stringBuilder = new StringBuilder("EntityHelper = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EntityHelperRealmProxy.class != o.getClass()) {
            return false;
        }
        EntityHelperRealmProxy other = (EntityHelperRealmProxy) o;

        String path = proxyState.e.h.c;
        String otherPath = other.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = other.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        return proxyState.c.getIndex() == other.proxyState.c.getIndex();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        // Combines the same three values as equals with the 17/31 scheme, folding the long row
        // index into an int by XOR of its halves, so equal proxies hash alike; row index 5
        // contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Creates object's row and returns its index, recording it in cache. An object bound to a
     * database with this path returns its current row index, and the cache is left untouched. An
     * existing row with the same id goes to throwDuplicatePrimaryKeyException.
     */
    public static long insert(v_2 realm, EntityHelper object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(EntityHelper.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        long pkColumnIndex = ((EntityHelperColumnInfo) schema.f.getColumnInfo(EntityHelper.class)).idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1;
        if (rowIndex == -1) {
            // createRowWithPrimaryKey makes a row whose key column holds id; that row's index is
            // the return value.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Works like insert, except that a row already holding the id is reused instead of raising an
     * error; id 4 found at row 9 returns 9 and caches it.
     */
    public static long insertOrUpdate(v_2 realm, EntityHelper object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(EntityHelper.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        long pkColumnIndex = ((EntityHelperColumnInfo) schema.f.getColumnInfo(EntityHelper.class)).idIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and key column are resolved once before the
     * loop. Objects bound to this database's path are cached with their existing row index, and
     * any duplicate id throws partway through the iteration.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(EntityHelper.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        long pkColumnIndex = ((EntityHelperColumnInfo) schema.f.getColumnInfo(EntityHelper.class)).idIndex;
        EntityHelper object = null;
        while (objects.hasNext()) {
            object = (EntityHelper) objects.next();
            // The containsKey check means an object appearing twice in the iterator is handled
            // only once.
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1;
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
            }
        }
    }

    /**
     * Batch form of insertOrUpdate with the same once-per-call lookups and per-object cache
     * skipping; an existing id reuses its row instead of throwing.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(EntityHelper.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        long pkColumnIndex = ((EntityHelperColumnInfo) schema.f.getColumnInfo(EntityHelper.class)).idIndex;
        EntityHelper object = null;
        while (objects.hasNext()) {
            object = (EntityHelper) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex = -1;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
            }
        }
    }
}
