/*
 * Maps OrderAnalyticsInformation objects onto a Realm table with five columns: an int primary key
 * id, a nullable key string, two booleans and a double. The static block declares these columns,
 * and OrderAnalyticsInformationColumnInfo resolves their indices, which the accessors and static
 * writers use to address a row. copyOrUpdate binds a proxy to a row, insert and insertOrUpdate
 * write straight into the native table and return row indices, and createDetachedCopy copies a row
 * back into a plain object. A proxy's accessors work only after realm$injectObjectContext has
 * filled proxyState and columnInfo from the shared context object that copyOrUpdate fills just
 * before constructing it.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderAnalyticsInformation;

import app.inventory.util.InventoryUtils;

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

import app.realm.proxy.c0;
import app.realm.proxy.e0;
import app.realm.proxy.i0;
import app.realm.proxy.u_2;
import app.realm.proxy.v_2;

/** Realm proxy backing managed OrderAnalyticsInformation objects. */
public class OrderAnalyticsInformationProxy extends OrderAnalyticsInformation implements m.b.t7.m_2, RealmOrderAnalyticsInterface {

    /**
     * Schema description shared by every instance, built once when the class loads and never
     * reassigned afterwards.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;

    static {
        // Names the class and declares five persisted properties and zero computed ones; the count
        // must match the five addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder schemaBuilder =
                new OsObjectSchemaInfo.Builder("OrderAnalyticsInformation", 5, 0);
        // The three flags after the type are primary key, indexed and required, so id is the
        // required, indexed primary key, and key is the only column declared nullable.
        schemaBuilder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        schemaBuilder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        schemaBuilder.addPersistedProperty("discountMessageShown", RealmFieldType.BOOLEAN, false, false, true);
        schemaBuilder.addPersistedProperty("discountAcquiredAfterMessageShown", RealmFieldType.BOOLEAN, false, false, true);
        schemaBuilder.addPersistedProperty("minimumQuantityForDiscountMessage", RealmFieldType.DOUBLE, false, false, true);
        SCHEMA_INFO = schemaBuilder.build();
    }

    /**
     * Column indices for this class, copied from the context's c field by
     * realm$injectObjectContext; null until that runs.
     */
    public OrderAnalyticsInformationColumnInfo columnInfo;
    /**
     * Holds the row and flags that every accessor dereferences, so any getter or setter throws a
     * NullPointerException if it is called before injection.
     */
    public u_2<OrderAnalyticsInformation> proxyState;

    public OrderAnalyticsInformationProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed object for realmObject in one of four ways: realmObject itself if it
     * already belongs to this Realm, a proxy already cached during this copy, a proxy over the
     * existing row with the same id when update is true, or a proxy over a newly created row. The
     * cache maps each source object to its proxy, so an object met twice in one copy is bound to a
     * single row.
     */
    public static OrderAnalyticsInformation copyOrUpdate(v_2 realm, OrderAnalyticsInformationColumnInfo columnInfo, OrderAnalyticsInformation realmObject, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        if (realmObject instanceof m.b.t7.m_2) {
            m.b.t7.m_2 existingRealmObjectProxy = (m.b.t7.m_2) realmObject;
            // Only proxies with a non-null e field are checked: different g fields cause a
            // rejection, and equal h.c strings mean the object is already stored here, so it is
            // returned without copying.
            if (existingRealmObjectProxy.realmGet$proxyState().e != null) {
                m.b.a otherRealm = existingRealmObjectProxy.realmGet$proxyState().e;
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.h.c.equals(realm.h.c)) {
                    return realmObject;
                }
            }
        }
        // The proxy built below reads this shared context through realm$injectObjectContext, so
        // its fields must be set before the constructor runs and cleared afterwards.
        m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        m.b.t7.m_2 cachedRealmObjectProxy = cache.get(realmObject);
        if (cachedRealmObjectProxy != null) {
            return (OrderAnalyticsInformation) cachedRealmObjectProxy;
        } else {
            OrderAnalyticsInformation realmObject2 = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.p.b(OrderAnalyticsInformation.class);
                long pkColumnIndex = columnInfo.idIndex;
                // Finds the row whose id column equals the object's id; -1 means there is no such
                // row, and the method falls back to creating one instead of updating.
                long rowIndex = table.findFirstLong(pkColumnIndex, realmObject.realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // The finally block clears the context even if construction throws, so a later
                    // proxy never picks up this row or column info.
                    try {
                        UncheckedRow existingRow = table.getUncheckedRow(rowIndex);
                        objectContext.a = realm;
                        objectContext.b = existingRow;
                        objectContext.c = columnInfo;
                        objectContext.d = false;
                        objectContext.e = Collections.<String>emptyList();
                        realmObject2 = new OrderAnalyticsInformationProxy();
                        cache.put(realmObject, (m.b.t7.m_2) realmObject2);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // Writes all five values, id included, onto the row that was found; the returned proxy
            // already points at that row, so it reads the new values.
            if (canUpdate) {
                Table table = realm.p.b(OrderAnalyticsInformation.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, realmObject.realmGet$id());
                builder.addString(columnInfo.keyIndex, realmObject.realmGet$key());
                builder.addBoolean(columnInfo.discountMessageShownIndex, realmObject.realmGet$discountMessageShown());
                builder.addBoolean(columnInfo.discountAcquiredAfterMessageShownIndex, realmObject.realmGet$discountAcquiredAfterMessageShown());
                builder.addDouble(columnInfo.minimumQuantityForDiscountMessageIndex, realmObject.realmGet$minimumQuantityForDiscountMessage());

                builder.updateExistingObject();
                return realmObject2;
            } else {
                // A second cache check before creating a row; a hit returns the earlier proxy and
                // no new row is created.
                m.b.t7.m_2 cachedCopy = cache.get(realmObject);
                if (cachedCopy != null) {
                    return (OrderAnalyticsInformation) cachedCopy;
                }
                Table table = realm.p.b(OrderAnalyticsInformation.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, realmObject.realmGet$id());
                builder.addString(columnInfo.keyIndex, realmObject.realmGet$key());
                builder.addBoolean(columnInfo.discountMessageShownIndex, realmObject.realmGet$discountMessageShown());
                builder.addBoolean(columnInfo.discountAcquiredAfterMessageShownIndex, realmObject.realmGet$discountAcquiredAfterMessageShown());
                builder.addDouble(columnInfo.minimumQuantityForDiscountMessageIndex, realmObject.realmGet$minimumQuantityForDiscountMessage());

                // createNewObject inserts the row with all five values at once; the proxy for it
                // then takes its column info from the schema instead of from the columnInfo
                // argument.
                UncheckedRow row = builder.createNewObject();
                m.b.a.c copyContext = (m.b.a.c) m.b.a.o.get();
                i0 schema = realm.getSchema();
                schema.a();
                m.b.t7.c copyColumnInfo = schema.f.getColumnInfo(OrderAnalyticsInformation.class);
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = copyColumnInfo;
                copyContext.d = false;
                copyContext.e = Collections.<String>emptyList();
                OrderAnalyticsInformationProxy realmObjectCopy = new OrderAnalyticsInformationProxy();
                // Cleared right after construction, so the next proxy built from the context does
                // not bind to this row.
                copyContext.clear();
                cache.put(realmObject, realmObjectCopy);

                return realmObjectCopy;
            }
        }
    }

    /**
     * Writes object through native table calls and returns its row index without building a proxy.
     * If object is already a proxy in this same Realm (equal h.c strings), its row index is
     * returned and nothing is written. An id that already exists triggers the duplicate primary
     * key exception, so insert never overwrites a row.
     */
    public static long insert(v_2 realm, OrderAnalyticsInformation object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex();
        } else {
            Table table = realm.p.b(OrderAnalyticsInformation.class);
            long tableNativePtr = table.g;
            i0 schema = realm.p;
            schema.a();
            OrderAnalyticsInformationColumnInfo columnInfo = (OrderAnalyticsInformationColumnInfo) schema.f.getColumnInfo(OrderAnalyticsInformation.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            // id is an int, so the boxed value is never null and the lookup always runs.
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                // Reached only when a row with this id already exists; for example, inserting id 4
                // twice fails on the second call.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Maps the source object to its row index so callers holding the cache can find the
            // row afterwards.
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            // A null key is skipped, so the new row keeps whatever key value it received when it
            // was created.
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.discountMessageShownIndex, rowIndex, ((OrderAnalyticsInformation)object).realmGet$discountMessageShown(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.discountAcquiredAfterMessageShownIndex, rowIndex, ((OrderAnalyticsInformation)object).realmGet$discountAcquiredAfterMessageShown(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityForDiscountMessageIndex, rowIndex, ((OrderAnalyticsInformation)object).realmGet$minimumQuantityForDiscountMessage(), false);
            return rowIndex;
        }
    }

    /**
     * Works like the single-object insert except in two ways. A row that already has the same id
     * is reused and overwritten. A null key is written as null. For example, a stored row with id
     * 4 and key "a", updated from an object with id 4 and a null key, ends up with a null key.
     */
    public static long insertOrUpdate(v_2 realm, OrderAnalyticsInformation object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex();
        } else {
            Table table = realm.p.b(OrderAnalyticsInformation.class);
            long tableNativePtr = table.g;
            i0 schema = realm.p;
            schema.a();
            OrderAnalyticsInformationColumnInfo columnInfo = (OrderAnalyticsInformationColumnInfo) schema.f.getColumnInfo(OrderAnalyticsInformation.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                // Needed here, unlike in insert, because a reused row may still hold an earlier
                // key that must be cleared.
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.discountMessageShownIndex, rowIndex, ((OrderAnalyticsInformation)object).realmGet$discountMessageShown(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.discountAcquiredAfterMessageShownIndex, rowIndex, ((OrderAnalyticsInformation)object).realmGet$discountAcquiredAfterMessageShown(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityForDiscountMessageIndex, rowIndex, ((OrderAnalyticsInformation)object).realmGet$minimumQuantityForDiscountMessage(), false);
            return rowIndex;
        }
    }

    /**
     * Looks up the table, native pointer and column info once, then writes each object from the
     * iterator using the rules of the single-object insert. Objects already in the cache are
     * skipped, so an object that appears twice is written once. A proxy already in this Realm only
     * records its existing row index. A second distinct object whose id is already stored raises
     * the duplicate key exception.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderAnalyticsInformation.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderAnalyticsInformationColumnInfo columnInfo = (OrderAnalyticsInformationColumnInfo) schema.f.getColumnInfo(OrderAnalyticsInformation.class);
        long pkColumnIndex = columnInfo.idIndex;
        OrderAnalyticsInformation object = null;
        while (objects.hasNext()) {
            // The cast throws a ClassCastException if the iterator yields any other type.
            object = (OrderAnalyticsInformation) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((RealmOrderAnalyticsInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmOrderAnalyticsInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmOrderAnalyticsInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((RealmOrderAnalyticsInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.discountMessageShownIndex, rowIndex, ((RealmOrderAnalyticsInterface)object).realmGet$discountMessageShown(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.discountAcquiredAfterMessageShownIndex, rowIndex, ((RealmOrderAnalyticsInterface)object).realmGet$discountAcquiredAfterMessageShown(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityForDiscountMessageIndex, rowIndex, ((RealmOrderAnalyticsInterface)object).realmGet$minimumQuantityForDiscountMessage(), false);
            }
        }
    }

    /**
     * Batch form of insertOrUpdate: the setup is the same as the batch insert, but a matching id
     * reuses the stored row, and a null key clears the column.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderAnalyticsInformation.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderAnalyticsInformationColumnInfo columnInfo = (OrderAnalyticsInformationColumnInfo) schema.f.getColumnInfo(OrderAnalyticsInformation.class);
        long pkColumnIndex = columnInfo.idIndex;
        OrderAnalyticsInformation object = null;
        while (objects.hasNext()) {
            object = (OrderAnalyticsInformation) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2)object).realmGet$proxyState().e != null && ((m.b.t7.m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((RealmOrderAnalyticsInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmOrderAnalyticsInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmOrderAnalyticsInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((RealmOrderAnalyticsInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.discountMessageShownIndex, rowIndex, ((RealmOrderAnalyticsInterface)object).realmGet$discountMessageShown(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.discountAcquiredAfterMessageShownIndex, rowIndex, ((RealmOrderAnalyticsInterface)object).realmGet$discountAcquiredAfterMessageShown(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.minimumQuantityForDiscountMessageIndex, rowIndex, ((RealmOrderAnalyticsInterface)object).realmGet$minimumQuantityForDiscountMessage(), false);
            }
        }
    }

    /**
     * Builds an unmanaged OrderAnalyticsInformation that holds realmObject's five values. It
     * returns null when realmObject is null or currentDepth exceeds maxDepth. The cache records
     * each copy with the depth at which it was made, so repeated visits share one copy.
     */
    public static OrderAnalyticsInformation createDetachedCopy(OrderAnalyticsInformation realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        OrderAnalyticsInformation unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (OrderAnalyticsInformation)cachedObject.b;
            } else {
                unmanagedObject = (OrderAnalyticsInformation)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new OrderAnalyticsInformation();
            cache.put(realmObject, new m.b.t7.m_2.a<>(currentDepth, unmanagedObject));
        }
        // All five fields are plain values, so the copy needs no recursion and does not use
        // maxDepth beyond the check at the top.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$discountMessageShown(realmObject.realmGet$discountMessageShown());
        unmanagedObject.realmSet$discountAcquiredAfterMessageShown(realmObject.realmGet$discountAcquiredAfterMessageShown());
        unmanagedObject.realmSet$minimumQuantityForDiscountMessage(realmObject.realmGet$minimumQuantityForDiscountMessage());
        return unmanagedObject;
    }

    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values that equals compares (the h.c string, the
        // table name and the row index), so equal proxies always hash alike.
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 stays 5, while 2^32 + 1 gives (2^32 + 1) ^
        // 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance or an unmanaged
        // OrderAnalyticsInformation never equals a proxy.
        if (o == null || OrderAnalyticsInformationProxy.class != o.getClass()) return false;
        OrderAnalyticsInformationProxy aOrderAnalyticsInformation = (OrderAnalyticsInformationProxy)o;

        String path = proxyState.e.h.c;
        String otherPath = aOrderAnalyticsInformation.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aOrderAnalyticsInformation.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.getIndex() != aOrderAnalyticsInformation.proxyState.c.getIndex()) return false;

        return true;
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        this.columnInfo = (OrderAnalyticsInformationColumnInfo) context.c;
        this.proxyState = new u_2<OrderAnalyticsInformation>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // When proxyState's b field is set the call is silently ignored; otherwise the
        // InventoryUtils exception is thrown, so a bound row's id never changes through this
        // setter.
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once an object is managed.
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // When b is set, the value is written only if f is also set, and then through the row's
        // table with the final flag true; if f is clear the call does nothing. When b is clear,
        // the Realm is checked for validity and the row is written directly.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            // A null value clears the column, which the schema allows because key is declared
            // nullable.
            proxyState.c.setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.c.setString(columnInfo.keyIndex, value);
    }

    @Override
    public boolean realmGet$discountMessageShown() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.discountMessageShownIndex);
    }

    @Override
    public void realmSet$discountMessageShown(boolean value) {
        // Follows the same b-then-f pattern as realmSet$key, but without a null branch, because
        // the column is a required boolean.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(columnInfo.discountMessageShownIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.discountMessageShownIndex, (boolean) value);
    }

    @Override
    public boolean realmGet$discountAcquiredAfterMessageShown() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.discountAcquiredAfterMessageShownIndex);
    }

    @Override
    public void realmSet$discountAcquiredAfterMessageShown(boolean value) {
        // Same pattern as the other boolean setter, applied to its own column index.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(columnInfo.discountAcquiredAfterMessageShownIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.discountAcquiredAfterMessageShownIndex, (boolean) value);
    }

    @Override
    public double realmGet$minimumQuantityForDiscountMessage() {
        // Every getter calls checkIfValid before reading, so a read through a proxy whose Realm is
        // no longer valid fails instead of returning row data.
        proxyState.e.checkIfValid();
        return (double) proxyState.c.getDouble(columnInfo.minimumQuantityForDiscountMessageIndex);
    }

    @Override
    public void realmSet$minimumQuantityForDiscountMessage(double value) {
        // Same b-then-f pattern as the boolean setters, writing a double to its own column.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setDouble(columnInfo.minimumQuantityForDiscountMessageIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.minimumQuantityForDiscountMessageIndex, (double) value);
    }

    @Override
    public String toString() {
        // Returns the fixed text "Invalid object" when e0.isValid reports false, before any getter
        // can run checkIfValid.
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Example result: OrderAnalyticsInformation =
        // proxy[{id:7},{key:null},{discountMessageShown:true},{discountAcquiredAfterMessageShown:false},{minimumQuantityForDiscountMessage:2.5}].
        stringBuilder.append("OrderAnalyticsInformation = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        // Reads key twice: once for the null test and once for the value; a null key prints as the
        // text null.
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountMessageShown:");
        stringBuilder.append(realmGet$discountMessageShown());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountAcquiredAfterMessageShown:");
        stringBuilder.append(realmGet$discountAcquiredAfterMessageShown());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumQuantityForDiscountMessage:");
        stringBuilder.append(realmGet$minimumQuantityForDiscountMessage());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Called with the schema info to build the column indices for this class; the result has the
     * type that the insert methods cast to.
     */
    public static OrderAnalyticsInformationProxy.OrderAnalyticsInformationColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new OrderAnalyticsInformationProxy.OrderAnalyticsInformationColumnInfo(osSchemaInfo);
    }

    /**
     * Holds the column index of each of the five fields, plus maxColumnIndex, which the
     * OsObjectBuilder calls in copyOrUpdate receive.
     */
    public static final class OrderAnalyticsInformationColumnInfo extends m.b.t7.c {
        public long idIndex;
        public long keyIndex;
        public long discountMessageShownIndex;
        public long discountAcquiredAfterMessageShownIndex;
        public long minimumQuantityForDiscountMessageIndex;
        public long maxColumnIndex;

        public OrderAnalyticsInformationColumnInfo(OsSchemaInfo schemaInfo) {
            super(5, true);
            // Looks up the schema by the class name "OrderAnalyticsInformation", the same name
            // used in the static block, and passes each field's name twice to addColumnDetails.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderAnalyticsInformation");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.discountMessageShownIndex = addColumnDetails("discountMessageShown", "discountMessageShown", objectSchemaInfo);
            this.discountAcquiredAfterMessageShownIndex = addColumnDetails("discountAcquiredAfterMessageShown", "discountAcquiredAfterMessageShown", objectSchemaInfo);
            this.minimumQuantityForDiscountMessageIndex = addColumnDetails("minimumQuantityForDiscountMessage", "minimumQuantityForDiscountMessage", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
            final OrderAnalyticsInformationColumnInfo src = (OrderAnalyticsInformationColumnInfo) rawSrc;
            final OrderAnalyticsInformationColumnInfo dst = (OrderAnalyticsInformationColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.discountMessageShownIndex = src.discountMessageShownIndex;
            dst.discountAcquiredAfterMessageShownIndex = src.discountAcquiredAfterMessageShownIndex;
            dst.minimumQuantityForDiscountMessageIndex = src.minimumQuantityForDiscountMessageIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}
