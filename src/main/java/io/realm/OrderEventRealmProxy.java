/*
 * Maps OrderEvent objects onto rows of the OrderEvent table, through a proxy subclass whose
 * getters and setters read and write one row held in proxyState, and through static helpers that
 * copy plain OrderEvent objects into a realm. copyOrUpdate, insert and insertOrUpdate find or
 * create a row by the primary key id, write the scalar columns, and handle the single Order link.
 * For that link they consult a shared cache map before delegating to t3, and they fill the cache
 * before following the link, so an object reached twice or through a cycle maps to one row. Column
 * indexes live in nested class a, built against the schema that createExpectedObjectSchemaInfo
 * declares. Each proxy receives its column info and row through realm$injectObjectContext, from a
 * context object that callers fill just before construction and clear right after.
 * createDetachedCopy works in the other direction, producing plain copies down to a depth limit.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderEvent;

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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.realm.proxy.OrderCallbackRealmInterface;

/**
 * Extends OrderEvent so a proxy can stand wherever an OrderEvent is expected. The static helpers
 * cast objects to m.b.t7.m_2 to reach realmGet$proxyState, which is how they tell objects already
 * stored in a realm from plain ones.
 */
public class OrderEventRealmProxy extends OrderEvent
        implements m.b.t7.m_2, OrderCallbackRealmInterface {

    /**
     * Built once when the class loads, from createExpectedObjectSchemaInfo, and describes the nine
     * persisted properties.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();
    /**
     * Column indexes for this proxy's table, assigned in realm$injectObjectContext from the
     * context's c field. Every accessor takes its column index from here.
     */
    public OrderEventRealmProxy.a columnInfo;
    /**
     * Holds the row and realm this proxy works on. It is set by realm$injectObjectContext and read
     * by every accessor, by equals and by hashCode.
     */
    public u_2<OrderEvent> proxyState;

    /**
     * Only marks construction finished on proxyState. copyOrUpdate fills the shared context right
     * before each call to this constructor and clears it right after.
     */
    public OrderEventRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns an OrderEvent stored in this realm that mirrors object. It is either object itself,
     * a copy made earlier in the same call tree, the proxy for an existing row with the same id
     * when update is true, or the proxy for a newly created row.
     */
    public static OrderEvent copyOrUpdate(v_2 realm, OrderEventRealmProxy.a columnInfo, OrderEvent object, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        // An object already stored in a realm on another thread (g differs) is rejected. An object
        // in a realm with the same h.c string is returned as is, with no copy.
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            if (proxy.realmGet$proxyState().e != null) {
                m.b.a otherRealm = proxy.realmGet$proxyState().e;
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // Fetched once here and reused only for the proxy built on the update path.
        m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // A hit means this object was already copied in the current call tree, as happens when two
        // events share an Order or when links loop back. Returning the earlier copy keeps one row
        // per object.
        m.b.t7.m_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrderEvent) cachedRealmObject;
        }

        OrderEvent realmObject;
        boolean canUpdate;
        if (update) {
            // Look for an existing row with the same primary key.
            Table table = realm.p.b(OrderEvent.class);
            // findFirstLong returns -1 when no row holds this id. For example, update=true with id
            // 7 absent leaves canUpdate false, so the call falls through to the create path below.
            long rowIndex = table.findFirstLong(columnInfo.idColumn, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // These fields must be filled before new OrderEventRealmProxy(), because
                    // realm$injectObjectContext copies them into the new proxy's state. The
                    // finally block clears them even if construction throws, so a later proxy
                    // never picks up this row.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new OrderEventRealmProxy();
                    // Cached before any link is followed, so a cycle that returns to this event
                    // reuses this proxy.
                    cache.put(object, (m.b.t7.m_2) realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        // Update path: the id and the seven other scalar columns are staged in one builder, the
        // Order link is added, and updateExistingObject writes them all into the row found above.
        if (canUpdate) {
            Table table = realm.p.b(OrderEvent.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumn, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.typeColumn, object.realmGet$type());
            builder.addString(columnInfo.statusColumn, object.realmGet$status());
            builder.addDate(columnInfo.dateColumn, object.realmGet$date());
            builder.addString(columnInfo.nameColumn, object.realmGet$name());
            builder.addString(columnInfo.urlColumn, object.realmGet$url());
            builder.addString(columnInfo.commentColumn, object.realmGet$comment());
            builder.addString(columnInfo.callbackPhoneNumberColumn, object.realmGet$callbackPhoneNumber());

            // A cached copy of the Order is linked directly. Otherwise the Order goes to
            // t3.copyOrUpdate with update forced to true, and the result is linked.
            Order orderObj = object.realmGet$order();
            if (orderObj == null) {
                // A null Order is staged as a null for the link column.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.orderColumn);
            } else {
                Order cacheorder = (Order) cache.get(orderObj);
                if (cacheorder != null) {
                    builder.addObject(columnInfo.orderColumn, cacheorder);
                } else {
                    i0 schema = realm.p;
                    // schema.a() runs before schema.f is read, here and in every other helper in
                    // this class that reads column info.
                    schema.a();
                    builder.addObject(columnInfo.orderColumn, t3.copyOrUpdate(realm, (t3.a) schema.f.getColumnInfo(Order.class), orderObj, true, cache, flags));
                }
            }
            builder.updateExistingObject();
        } else {
            // Create path, used when update is false or when no row holds this id.
            m.b.t7.m_2 cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (OrderEvent) cachedCopy;
            } else {
                Table table = realm.p.b(OrderEvent.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idColumn, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.typeColumn, object.realmGet$type());
                builder.addString(columnInfo.statusColumn, object.realmGet$status());
                builder.addDate(columnInfo.dateColumn, object.realmGet$date());
                builder.addString(columnInfo.nameColumn, object.realmGet$name());
                builder.addString(columnInfo.urlColumn, object.realmGet$url());
                builder.addString(columnInfo.commentColumn, object.realmGet$comment());
                builder.addString(columnInfo.callbackPhoneNumberColumn, object.realmGet$callbackPhoneNumber());
                // createNewObject makes a row carrying the id and the seven other scalar values.
                // The Order link is set afterwards through the new proxy, because the linked row
                // may not exist yet.
                UncheckedRow row = builder.createNewObject();

                m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
                i0 schema = realm.getSchema();
                schema.a();
                // Here the column info comes from the schema, not from the columnInfo argument.
                m.b.t7.c eventColumnInfo = schema.f.getColumnInfo(OrderEvent.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = eventColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                OrderEventRealmProxy realmObjectCopy = new OrderEventRealmProxy();
                // Cleared right after construction, so a later proxy never picks up this row.
                newObjectContext.clear();
                // Cached before the Order is copied, so if the Order links back to this event the
                // nested copy finds this proxy.
                cache.put(object, realmObjectCopy);

                Order orderObj = object.realmGet$order();
                if (orderObj == null) {
                    realmObjectCopy.realmSet$order(null);
                } else {
                    Order cacheorder = (Order) cache.get(orderObj);
                    if (cacheorder != null) {
                        realmObjectCopy.realmSet$order(cacheorder);
                    } else {
                        i0 realmSchema = realm.p;
                        realmSchema.a();
                        // The caller's update flag is passed on here, whereas the update path
                        // always passes true.
                        realmObjectCopy.realmSet$order(t3.copyOrUpdate(realm, (t3.a) realmSchema.f.getColumnInfo(Order.class), orderObj, update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        // Every path reaching this line has assigned either a new proxy or a cached copy.
        return realmObject;
    }

    /**
     * Builds a fresh column-index holder from the given schema; see class a.
     */
    public static OrderEventRealmProxy.a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderEventRealmProxy.a(schemaInfo);
    }

    /**
     * Returns a plain, unmanaged OrderEvent mirroring realmObject, or null for a null input or
     * when currentDepth exceeds maxDepth. For example, currentDepth 2 with maxDepth 1 returns null
     * at once.
     */
    public static OrderEvent createDetachedCopy(OrderEvent realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        OrderEvent unmanagedObject;
        // On the first visit, a new plain object is cached with its depth before its fields are
        // filled, so a link cycle back here returns it instead of recursing without end.
        if (cachedObject == null) {
            unmanagedObject = new OrderEvent();
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (OrderEvent) cachedObject.b;
            } else {
                unmanagedObject = (OrderEvent) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        OrderEvent unmanagedCopy = unmanagedObject;
        OrderEvent realmSource = realmObject;
        // Scalar fields are copied one by one onto the plain object, where setting id is allowed.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());
        unmanagedCopy.realmSet$callbackPhoneNumber(realmSource.realmGet$callbackPhoneNumber());

        // Deep copy of order
        unmanagedCopy.realmSet$order(t3.createDetachedCopy(realmSource.realmGet$order(), currentDepth + 1, maxDepth, cache));
        // The returned instance is the one held in the cache, whether it was just made or
        // refilled.
        return unmanagedObject;
    }

    /**
     * Writes a plain OrderEvent straight into the table and returns its row index. An object
     * already stored in this realm is not written again; its own row index is returned.
     */
    public static long insert(v_2 realm, OrderEvent object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(OrderEvent.class);
        // table.g is read once and passed to each static native setter below.
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderEventRealmProxy.a columnInfo = (OrderEventRealmProxy.a) schema.f.getColumnInfo(OrderEvent.class);
        long pkColumnIndex = columnInfo.idColumn;
        // The int id is boxed here, so primaryKeyValue is never null and the lookup by id always
        // runs.
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // insert never overwrites. An id already present, such as a second event with id 5, ends
        // in throwDuplicatePrimaryKeyException; otherwise a new row is created with that key.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the Order is followed, so recursion that reaches this event again reuses
        // rowIndex instead of inserting twice.
        cache.put(object, rowIndex);
        // Null scalar fields are skipped, leaving the new row's column as createRowWithPrimaryKey
        // made it.
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumn, rowIndex, realmGet$type, false);
        }
        String realmGet$status = object.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColumn, rowIndex, realmGet$status, false);
        }
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColumn, rowIndex, realmGet$url, false);
        }
        String realmGet$comment = object.realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColumn, rowIndex, realmGet$comment, false);
        }
        String realmGet$callbackPhoneNumber = object.realmGet$callbackPhoneNumber();
        if (realmGet$callbackPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callbackPhoneNumberColumn, rowIndex, realmGet$callbackPhoneNumber, false);
        }

        // A linked Order already in the cache reuses its row index; otherwise t3.insert writes it
        // with the same cache and returns its index. A null Order leaves the link untouched.
        Order orderObj = object.realmGet$order();
        if (orderObj != null) {
            Long cacheorder = cache.get(orderObj);
            if (cacheorder == null) {
                cacheorder = t3.insert(realm, orderObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, table.g and column info are fetched once, then each object
     * follows the same rules as the single insert, including the duplicate-id exception.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderEvent.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderEventRealmProxy.a columnInfo = (OrderEventRealmProxy.a) schema.f.getColumnInfo(OrderEvent.class);
        long pkColumnIndex = columnInfo.idColumn;
        OrderEvent object = null;
        while (objects.hasNext()) {
            object = (OrderEvent) objects.next();
            // Objects already in the cache, whether from earlier in this batch or reached through
            // a nested link, are skipped entirely.
            if (!cache.containsKey(object)) {
                // An object already stored in this realm only has its existing row index recorded;
                // nothing is written.
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColumn, rowIndex, realmGet$type, false);
                }
                String realmGet$status = object.realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusColumn, rowIndex, realmGet$status, false);
                }
                java.util.Date realmGet$date = object.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                }
                String realmGet$url = object.realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColumn, rowIndex, realmGet$url, false);
                }
                String realmGet$comment = object.realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColumn, rowIndex, realmGet$comment, false);
                }
                String realmGet$callbackPhoneNumber = object.realmGet$callbackPhoneNumber();
                if (realmGet$callbackPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.callbackPhoneNumberColumn, rowIndex, realmGet$callbackPhoneNumber, false);
                }

                Order orderObj = object.realmGet$order();
                if (orderObj != null) {
                    Long cacheorder = cache.get(orderObj);
                    if (cacheorder == null) {
                        cacheorder = t3.insert(realm, orderObj, cache);
                    }
                    // In the batch form the link is set through table.setLink rather than the
                    // static native call.
                    table.setLink(columnInfo.orderColumn, rowIndex, cacheorder, false);
                }

            }
        }
    }

    /**
     * Upsert version of insert. An existing row with this id is reused, not rejected, and every
     * column is written, nulls included, so the row ends up matching the object. Returns the row
     * index.
     */
    public static long insertOrUpdate(v_2 realm, OrderEvent object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(OrderEvent.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderEventRealmProxy.a columnInfo = (OrderEventRealmProxy.a) schema.f.getColumnInfo(OrderEvent.class);
        long pkColumnIndex = columnInfo.idColumn;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // For example, with id 5 present its row index is kept and overwritten below; with id 5
        // absent a new row is created.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumn, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColumn, rowIndex, false);
        }
        String realmGet$status = object.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColumn, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusColumn, rowIndex, false);
        }
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColumn, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColumn, rowIndex, false);
        }
        String realmGet$comment = object.realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColumn, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentColumn, rowIndex, false);
        }
        String realmGet$callbackPhoneNumber = object.realmGet$callbackPhoneNumber();
        if (realmGet$callbackPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callbackPhoneNumberColumn, rowIndex, realmGet$callbackPhoneNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.callbackPhoneNumberColumn, rowIndex, false);
        }

        // Orders missing from the cache go through t3.insertOrUpdate, so linked Orders are
        // upserted as well.
        Order orderObj = object.realmGet$order();
        if (orderObj != null) {
            Long cacheorder = cache.get(orderObj);
            if (cacheorder == null) {
                cacheorder = t3.insertOrUpdate(realm, orderObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
        } else {
            // A null Order clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColumn, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It does one table and column-info lookup, then upserts each
     * uncached object with the same null-clearing and link rules.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderEvent.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderEventRealmProxy.a columnInfo = (OrderEventRealmProxy.a) schema.f.getColumnInfo(OrderEvent.class);
        long pkColumnIndex = columnInfo.idColumn;
        OrderEvent object = null;
        while (objects.hasNext()) {
            object = (OrderEvent) objects.next();
            // Already-cached objects are skipped, and objects stored in this realm only get their
            // row index recorded, as in the batch insert.
            if (!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColumn, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColumn, rowIndex, false);
                }
                String realmGet$status = object.realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusColumn, rowIndex, realmGet$status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusColumn, rowIndex, false);
                }
                java.util.Date realmGet$date = object.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                }
                String realmGet$url = object.realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColumn, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlColumn, rowIndex, false);
                }
                String realmGet$comment = object.realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColumn, rowIndex, realmGet$comment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentColumn, rowIndex, false);
                }
                String realmGet$callbackPhoneNumber = object.realmGet$callbackPhoneNumber();
                if (realmGet$callbackPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.callbackPhoneNumberColumn, rowIndex, realmGet$callbackPhoneNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.callbackPhoneNumberColumn, rowIndex, false);
                }

                Order orderObj = object.realmGet$order();
                if (orderObj != null) {
                    Long cacheorder = cache.get(orderObj);
                    if (cacheorder == null) {
                        cacheorder = t3.insertOrUpdate(realm, orderObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColumn, rowIndex);
                }

            }
        }
    }

    /**
     * Gives the static helpers access to this proxy's state through the m.b.t7.m_2 cast.
     */
    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares the expected OrderEvent schema with room for nine persisted properties and no
     * computed ones. id is an INTEGER marked primary key, indexed and required; the six strings
     * and the date are optional; order links to the Order class. The property names here must
     * match those looked up in class a.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderEvent", 9, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("comment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("callbackPhoneNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("order", RealmFieldType.OBJECT, "Order");
        return builder.build();
    }

    /**
     * checkIfValid runs before every read, here and in each getter below. The stored long is then
     * narrowed to int.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idColumn);
    }

    /**
     * When proxyState.b is set, the call is ignored. Otherwise any attempt to change id throws an
     * exception built by InventoryUtils.createException, because the primary key is fixed once the
     * row exists.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        throw InventoryUtils.createException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the string stored in the type column of the row held in proxyState.c.
     */
    @Override
    public String realmGet$type() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.typeColumn);
    }

    /**
     * When proxyState.b is false, the value is written straight to the row after a validity check,
     * with null written through setNull. When it is true, the write goes through the row's table
     * with a final true argument, and only if proxyState.f is set. Every setter below follows this
     * pattern.
     */
    @Override
    public void realmSet$type(String value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.typeColumn);
                return;
            }
            proxyState.c.setString(columnInfo.typeColumn, value);
            return;
        }

        // copyOrUpdate puts false in the context's d, which injection copies into f, so for
        // proxies built there this branch returns without writing.
        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.typeColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setString(columnInfo.typeColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * Same read pattern as realmGet$type, on the status column.
     */
    @Override
    public String realmGet$status() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.statusColumn);
    }

    /**
     * Same two-branch write pattern as realmSet$type, on the status column.
     */
    @Override
    public void realmSet$status(String value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.statusColumn);
                return;
            }
            proxyState.c.setString(columnInfo.statusColumn, value);
            return;
        }

        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.statusColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setString(columnInfo.statusColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * isNull is checked before getDate, so a null timestamp comes back as null.
     */
    @Override
    public java.util.Date realmGet$date() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.dateColumn)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.dateColumn);
    }

    /**
     * Same two-branch write pattern, with Date values written by setDate.
     */
    @Override
    public void realmSet$date(java.util.Date value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.dateColumn);
                return;
            }
            proxyState.c.setDate(columnInfo.dateColumn, value);
            return;
        }

        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.dateColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setDate(columnInfo.dateColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * Same read pattern, on the name column.
     */
    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.nameColumn);
    }

    /**
     * Same two-branch write pattern, on the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.nameColumn);
                return;
            }
            proxyState.c.setString(columnInfo.nameColumn, value);
            return;
        }

        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.nameColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setString(columnInfo.nameColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * Same read pattern, on the url column.
     */
    @Override
    public String realmGet$url() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.urlColumn);
    }

    /**
     * Same two-branch write pattern, on the url column.
     */
    @Override
    public void realmSet$url(String value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.urlColumn);
                return;
            }
            proxyState.c.setString(columnInfo.urlColumn, value);
            return;
        }

        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.urlColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setString(columnInfo.urlColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * Same read pattern, on the comment column.
     */
    @Override
    public String realmGet$comment() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.commentColumn);
    }

    /**
     * Same two-branch write pattern, on the comment column.
     */
    @Override
    public void realmSet$comment(String value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.commentColumn);
                return;
            }
            proxyState.c.setString(columnInfo.commentColumn, value);
            return;
        }

        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.commentColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setString(columnInfo.commentColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * Same read pattern, on the callbackPhoneNumber column.
     */
    @Override
    public String realmGet$callbackPhoneNumber() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.callbackPhoneNumberColumn);
    }

    /**
     * Same two-branch write pattern, on the callbackPhoneNumber column.
     */
    @Override
    public void realmSet$callbackPhoneNumber(String value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.callbackPhoneNumberColumn);
                return;
            }
            proxyState.c.setString(columnInfo.callbackPhoneNumberColumn, value);
            return;
        }

        if (!proxyState.f) {
            return;
        }

        if (value == null) {
            proxyState.c.getTable().setNull(columnInfo.callbackPhoneNumberColumn, proxyState.c.getIndex(), true);
            return;
        }
        proxyState.c.getTable().setString(columnInfo.callbackPhoneNumberColumn, proxyState.c.getIndex(), value, true);
    }

    /**
     * A null link returns null. Otherwise proxyState.e.a is called with Order.class, the linked
     * row index, false and an empty list, and its result is returned.
     */
    @Override
    public Order realmGet$order() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.orderColumn)) {
            return null;
        }
        return proxyState.e.a(Order.class, proxyState.c.getLink(columnInfo.orderColumn), false, Collections.<String>emptyList());
    }

    /**
     * In the direct branch, null nullifies the link; otherwise checkValidObject runs on value
     * before its row index is stored in the link column.
     */
    @Override
    public void realmSet$order(Order value) {
        if (!proxyState.b) {

            proxyState.e.checkIfValid();

            if (value == null) {
                proxyState.c.nullifyLink(columnInfo.orderColumn);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.orderColumn, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
            return;
        }

        if (!proxyState.f) {
            return;
        }

        // Skipped when "order" is in proxyState.g, the list copied from the context's e field.
        // copyOrUpdate always puts an empty list there.
        if (proxyState.g.contains("order")) {
            return;
        }

        // A value that fails e0.isManaged is first copied in with copyToRealm, so the link can
        // point at an existing row index.
        if (value != null && !e0.isManaged(value)) {
            value = ((v_2) proxyState.e).copyToRealm(value);
        }

        m.b.t7.o_2 row = proxyState.c;
        if (value == null) {
            row.nullifyLink(columnInfo.orderColumn);
            return;
        }
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.orderColumn, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
    }

    /**
     * The pieces appended in order spell OrderEvent = proxy[{id:..},{type:..},...,{order:..}].
     * Null fields print as the text null, and order prints only as Order or null, so a link cycle
     * never makes the text recurse.
     */
    @Override
    public String toString() {
        // A proxy that fails e0.isValid prints a fixed text and reads no columns.
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("OrderEvent = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{status:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$status() != null ? realmGet$status() : "null", "}", ",", "{date:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$date() != null ? realmGet$date() : "null", "}", ",", "{name:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{url:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$url() != null ? realmGet$url() : "null", "}", ",", "{comment:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$comment() != null ? realmGet$comment() : "null", "}", ",", "{callbackPhoneNumber:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$callbackPhoneNumber() != null ? realmGet$callbackPhoneNumber() : "null", "}", ",", "{order:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$order() != null ? "Order" : "null", "}", "]");
    }

    /**
     * Mixes the realm's h.c string, the table name and the row index with the 17/31 scheme. These
     * are the same three values equals compares, so equal proxies hash alike. The long index is
     * folded into an int by XORing its two halves: index 5 gives 5, and index 2^32 gives 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another OrderEventRealmProxy can be equal, so an unmanaged OrderEvent with the same id never is. Two
        // distinct OrderEventRealmProxy instances on the same row are equal.
        if (o == null || getClass() != o.getClass()) return false;

        OrderEventRealmProxy aOrderEvent = (OrderEventRealmProxy) o;

        // Both proxies must belong to realms with the same h.c string, where null matches only
        // null.
        String path = proxyState.e.h.c;
        String otherPath = aOrderEvent.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // They must then share a table name, again with null matching only null, and a row index.
        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aOrderEvent.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.getIndex() != aOrderEvent.proxyState.c.getIndex())
            return false;

        return true;
    }

    /**
     * Runs once: a proxy that already has state keeps it. Otherwise the context, filled by the
     * caller just before construction, supplies everything. Its c becomes columnInfo, a goes to
     * proxyState.e, b to proxyState.c, d to proxyState.f and e to proxyState.g.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        this.columnInfo = (OrderEventRealmProxy.a) objectContext.c;
        this.proxyState = new u_2<OrderEvent>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    /**
     * Holds the table column index of each OrderEvent property, plus the schema's maxColumnIndex.
     * Indexes are looked up by name in the "OrderEvent" object schema, so the names must match
     * createExpectedObjectSchemaInfo.
     */
    public static final class a extends m.b.t7.c {
        public long idColumn;
        public long typeColumn;
        public long statusColumn;
        public long dateColumn;
        public long nameColumn;
        public long urlColumn;
        public long commentColumn;
        public long callbackPhoneNumberColumn;
        public long orderColumn;
        /**
         * Read by copyOrUpdate when it creates each OsObjectBuilder.
         */
        public long maxColumnIndex;

        public a(OsSchemaInfo schemaInfo) {
            // 9 matches the nine addColumnDetails calls below.
            super(9, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderEvent");
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeColumn = addColumnDetails("type", "type", objectSchemaInfo);
            this.statusColumn = addColumnDetails("status", "status", objectSchemaInfo);
            this.dateColumn = addColumnDetails("date", "date", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.urlColumn = addColumnDetails("url", "url", objectSchemaInfo);
            this.commentColumn = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.callbackPhoneNumberColumn = addColumnDetails("callbackPhoneNumber", "callbackPhoneNumber", objectSchemaInfo);
            this.orderColumn = addColumnDetails("order", "order", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field, maxColumnIndex included, from src to dst. Both must be
         * instances of a or the casts throw ClassCastException. A column field added to this class
         * must be copied here too, or dst keeps a stale index.
         */
        @Override
        public final void copy(m.b.t7.c src, m.b.t7.c dst) {
            final OrderEventRealmProxy.a srcInfo = (OrderEventRealmProxy.a) src;
            final OrderEventRealmProxy.a dstInfo = (OrderEventRealmProxy.a) dst;
            dstInfo.idColumn = srcInfo.idColumn;
            dstInfo.typeColumn = srcInfo.typeColumn;
            dstInfo.statusColumn = srcInfo.statusColumn;
            dstInfo.dateColumn = srcInfo.dateColumn;
            dstInfo.nameColumn = srcInfo.nameColumn;
            dstInfo.urlColumn = srcInfo.urlColumn;
            dstInfo.commentColumn = srcInfo.commentColumn;
            dstInfo.callbackPhoneNumberColumn = srcInfo.callbackPhoneNumberColumn;
            dstInfo.orderColumn = srcInfo.orderColumn;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }
}
