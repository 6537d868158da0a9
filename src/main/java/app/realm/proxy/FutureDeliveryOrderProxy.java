/*
 * Backs the FutureDeliveryOrder model with a Realm proxy that reads and writes an integer primary
 * key "id" and two links to Order rows, using column indices held in a ColumnInfo.
 * realm$injectObjectContext reads the realm, row, column info and flags from the context object
 * returned by m.b.a.o.get(); copyOrUpdate fills that object around each proxy construction and
 * clears it afterward. copyOrUpdate, insert and insertOrUpdate move unmanaged objects into a
 * Realm, recursing into OrderRealmProxy for each link and sharing a cache map so a source object
 * maps to one result. createDetachedCopy goes the other way, building unmanaged copies down to a
 * depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.FutureDeliveryOrder;
import com.bridabex.inventoryapp.realm.pojos.Order;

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
import m.b.t7.m_2;
import m.b.t7.o_2;

public class FutureDeliveryOrderProxy extends FutureDeliveryOrder
    implements m_2, FutureDeliveryOrderRealmInterface {

  /**
   * Schema this class expects for its table, built once in the static block: the three flags
   * passed for id mark it primary key, indexed and required, and both links target the Order
   * class.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  /**
   * Assigned only in realm$injectObjectContext, so it stays null until injection runs.
   */
  public ColumnInfo columnInfo;
  /**
   * Stays null until realm$injectObjectContext creates it; that null check is what keeps injection
   * to a single run per object.
   */
  public u_2<FutureDeliveryOrder> proxyState;

  static {
    // Declares 3 persisted and 0 computed properties; the 3 has to match the three add calls that
    // follow.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FutureDeliveryOrder", 3, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedLinkProperty("futureDeliveryOrderFor", RealmFieldType.OBJECT, "Order");
    builder.addPersistedLinkProperty("order", RealmFieldType.OBJECT, "Order");
    expectedObjectSchemaInfo = builder.build();
  }

  public FutureDeliveryOrderProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Already injected: return early so the existing state and column info are never replaced.
    if (proxyState != null) {
      return;
    }
    // Context field c becomes columnInfo; a, b, d and e are copied into the proxy state's e, c, f
    // and g, so callers must fill them before construction.
    final m.b.a.c objectContext = m.b.a.o.get();
    columnInfo = (ColumnInfo) objectContext.c;
    proxyState = new u_2<FutureDeliveryOrder>(this);
    proxyState.e = objectContext.a;
    proxyState.c = objectContext.b;
    proxyState.f = objectContext.d;
    proxyState.g = objectContext.e;
  }

  @Override
  public int realmGet$id() {
    // Checks validity before touching the row; the column stores a long that is narrowed to int
    // here.
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.idColumn);
  }

  @Override
  public void realmSet$id(int value) {
    if (proxyState.b) {
      // default value of the primary key is always ignored.
      return;
    }
    // Outside that phase every call throws after the validity check, so a managed object's id is
    // fixed once its row exists; copyOrUpdate and insert set the id through OsObjectBuilder or
    // createRowWithPrimaryKey instead.
    proxyState.e.checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public Order realmGet$order() {
    proxyState.e.checkIfValid();
    // An empty link yields null instead of a proxy.
    if (proxyState.c.isNullLink(columnInfo.orderColumn)) {
      return null;
    }
    // Otherwise the linked row index is handed to proxyState.e.a with Order.class, false and an
    // empty list to produce the Order.
    return proxyState.e.a(Order.class, proxyState.c.getLink(columnInfo.orderColumn), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$order(Order value) {
    // While proxyState.b is set, the write goes through only if proxyState.f is true and "order"
    // is not among the names in proxyState.g; otherwise it is dropped silently.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      if (proxyState.g.contains("order")) {
        return;
      }
      // An unmanaged Order is copied into the realm first so the link can point at a real row;
      // managed values are used as they are.
      if (value != null && !e0.isManaged(value)) {
        value = ((v_2) proxyState.e).copyToRealm(value);
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.orderColumn);
      } else {
        proxyState.checkValidObject(value);
        // Links by row index through the table, passing both this row's index and the target's,
        // with true as the last argument.
        row.getTable().setLink(columnInfo.orderColumn, row.getIndex(), ((m_2) value).realmGet$proxyState().c.getIndex(), true);
      }
      return;
    }

    // Normal path: after the validity check, null clears the link, and any other value must pass
    // checkValidObject before its row index is stored.
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.orderColumn);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.orderColumn, ((m_2) value).realmGet$proxyState().c.getIndex());
  }

  @Override
  public Order realmGet$futureDeliveryOrderFor() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.futureDeliveryOrderForColumn)) {
      return null;
    }
    return proxyState.e.a(Order.class, proxyState.c.getLink(columnInfo.futureDeliveryOrderForColumn), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$futureDeliveryOrderFor(Order value) {
    // Same gates and steps as realmSet$order, but keyed on the name "futureDeliveryOrderFor" and
    // its own column.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      if (proxyState.g.contains("futureDeliveryOrderFor")) {
        return;
      }
      if (value != null && !e0.isManaged(value)) {
        value = ((v_2) proxyState.e).copyToRealm(value);
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.futureDeliveryOrderForColumn);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.futureDeliveryOrderForColumn, row.getIndex(), ((m_2) value).realmGet$proxyState().c.getIndex(), true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.futureDeliveryOrderForColumn);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.futureDeliveryOrderForColumn, ((m_2) value).realmGet$proxyState().c.getIndex());
  }

  /**
   * Each call builds a fresh ColumnInfo whose indices come from the given schema's
   * FutureDeliveryOrder entry.
   */
  public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ColumnInfo(schemaInfo);
  }

  @Override
  public String toString() {
    // Returns the fixed text before any getter could hit its validity check.
    if (!e0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("FutureDeliveryOrder = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{futureDeliveryOrderFor:");
    // Links print only as "Order" or "null", so the linked objects are never walked; e.g. id 7
    // with only order set gives FutureDeliveryOrder =
    // proxy[{id:7},{futureDeliveryOrderFor:null},{order:Order}].
    stringBuilder.append(realmGet$futureDeliveryOrderFor() != null ? "Order" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{order:");
    stringBuilder.append(realmGet$order() != null ? "Order" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public u_2<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Returns a managed FutureDeliveryOrder for the given object, either the object itself, a cached
   * result, a proxy over the row with the same id (update mode), or a newly created row.
   */
  public static FutureDeliveryOrder copyOrUpdate(v_2 realm, ColumnInfo columnInfo, FutureDeliveryOrder object, boolean update, Map<c0, m_2> cache, Set<ImportFlag> flags) {
    if (object instanceof m_2) {
      final m.b.a otherRealm = ((m_2) object).realmGet$proxyState().e;
      if (otherRealm != null) {
        // The g values are compared by reference; a mismatch refuses the copy with
        // IllegalArgumentException.
        if (otherRealm.g != realm.g) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Equal h.c values mean the object already lives in the target, so it is returned without
        // copying.
        if (otherRealm.h.c.equals(realm.h.c)) {
          return object;
        }
      }
    }

    final m.b.a.c objectContext = m.b.a.o.get();
    // A source object already handled earlier in this same operation comes back from the cache, so
    // repeated references to it share one result.
    m_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (FutureDeliveryOrder) cachedRealmObject;
    }

    FutureDeliveryOrder realmObject = null;
    boolean canUpdate = update;
    // In update mode the primary key decides: a row with the same id is wrapped in a proxy, and
    // when none exists the method falls back to creating a new object.
    if (canUpdate) {
      // Look for an existing row with the same primary key
      Table table = realm.p.b(FutureDeliveryOrder.class);
      long pkColumnIndex = columnInfo.idColumn;
      long rowIndex = table.findFirstLong(pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
      if (rowIndex != -1L) {
        try {
          // The context is filled just before the constructor and cleared in finally, so a failing
          // construction leaves no row or realm values behind for the next proxy.
          objectContext.a = realm;
          objectContext.b = table.getUncheckedRow(rowIndex);
          objectContext.c = columnInfo;
          objectContext.d = false;
          objectContext.e = Collections.<String>emptyList();
          realmObject = new FutureDeliveryOrderProxy();
          cache.put(object, (m_2) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    // Rewrites every column of the matched row from the source; each link is resolved through the
    // cache first, then by a recursive Order copyOrUpdate with update forced to true.
    if (canUpdate) {
      FutureDeliveryOrderRealmInterface realmObjectSource = (FutureDeliveryOrderRealmInterface) object;
      Table table = realm.p.b(FutureDeliveryOrder.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

      builder.addInteger(columnInfo.idColumn, realmObjectSource.realmGet$id());

      Order futureDeliveryOrderForObj = realmObjectSource.realmGet$futureDeliveryOrderFor();
      if (futureDeliveryOrderForObj == null) {
        // An explicit null is written so updating clears any link the row held before.
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.futureDeliveryOrderForColumn);
      } else {
        Order cachefuture_delivery_order_for = (Order) cache.get(futureDeliveryOrderForObj);
        if (cachefuture_delivery_order_for != null) {
          builder.addObject(columnInfo.futureDeliveryOrderForColumn, cachefuture_delivery_order_for);
        } else {
          i0 schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.futureDeliveryOrderForColumn, OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.ColumnInfo) schema.f.getColumnInfo(Order.class), futureDeliveryOrderForObj, true, cache, flags));
        }
      }

      Order orderObj = realmObjectSource.realmGet$order();
      if (orderObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.orderColumn);
      } else {
        Order cacheorder = (Order) cache.get(orderObj);
        if (cacheorder != null) {
          builder.addObject(columnInfo.orderColumn, cacheorder);
        } else {
          i0 schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.orderColumn, OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.ColumnInfo) schema.f.getColumnInfo(Order.class), orderObj, true, cache, flags));
        }
      }

      // Writes the collected values onto the existing row that has the same primary key.
      builder.updateExistingObject();
    } else {
      // Create path: a cache hit here returns the earlier copy.
      m_2 cachedCopy = cache.get(object);
      if (cachedCopy != null) {
        realmObject = (FutureDeliveryOrder) cachedCopy;
      } else {
        FutureDeliveryOrderRealmInterface realmObjectSource = (FutureDeliveryOrderRealmInterface) object;
        Table table = realm.p.b(FutureDeliveryOrder.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // Only the primary key goes into the builder; links are set afterward through the new
        // proxy's setters.
        builder.addInteger(columnInfo.idColumn, realmObjectSource.realmGet$id());
        UncheckedRow row = builder.createNewObject();

        // Wrap the new row in a managed proxy
        final m.b.a.c copyContext = m.b.a.o.get();
        i0 schema = realm.getSchema();
        schema.a();
        m.b.t7.c copyColumnInfo = schema.f.getColumnInfo(FutureDeliveryOrder.class);
        copyContext.a = realm;
        copyContext.b = row;
        copyContext.c = copyColumnInfo;
        copyContext.d = false;
        copyContext.e = Collections.<String>emptyList();
        FutureDeliveryOrderProxy realmObjectCopy = new FutureDeliveryOrderProxy();
        copyContext.clear();
        // Caching the new proxy before following links lets any lookup of this same source during
        // the recursive Order copies reuse it.
        cache.put(object, realmObjectCopy);

        Order futureDeliveryOrderForObj = realmObjectSource.realmGet$futureDeliveryOrderFor();
        if (futureDeliveryOrderForObj == null) {
          realmObjectCopy.realmSet$futureDeliveryOrderFor(null);
        } else {
          Order cachefuture_delivery_order_for = (Order) cache.get(futureDeliveryOrderForObj);
          if (cachefuture_delivery_order_for != null) {
            realmObjectCopy.realmSet$futureDeliveryOrderFor(cachefuture_delivery_order_for);
          } else {
            i0 orderSchema = realm.p;
            orderSchema.a();
            // Unlike the update branch, the caller's update flag is passed on to the Order copy.
            realmObjectCopy.realmSet$futureDeliveryOrderFor(OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.ColumnInfo) orderSchema.f.getColumnInfo(Order.class), futureDeliveryOrderForObj, update, cache, flags));
          }
        }

        Order orderObj = realmObjectSource.realmGet$order();
        if (orderObj == null) {
          realmObjectCopy.realmSet$order(null);
        } else {
          Order cacheorder = (Order) cache.get(orderObj);
          if (cacheorder != null) {
            realmObjectCopy.realmSet$order(cacheorder);
          } else {
            i0 orderSchema = realm.p;
            orderSchema.a();
            realmObjectCopy.realmSet$order(OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.ColumnInfo) orderSchema.f.getColumnInfo(Order.class), orderObj, update, cache, flags));
          }
        }

        realmObject = realmObjectCopy;
      }
    }
    return realmObject;
  }

  /**
   * Writes one object straight into the table without building a proxy and returns its row index;
   * an object already managed by a realm with equal h.c just returns its current row index.
   */
  public static long insert(v_2 realm, FutureDeliveryOrder object, Map<c0, Long> cache) {
    if (object instanceof m_2
        && ((m_2) object).realmGet$proxyState().e != null
        && ((m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((m_2) object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(FutureDeliveryOrder.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(FutureDeliveryOrder.class);
    long pkColumnIndex = columnInfo.idColumn;
    long rowIndex = -1L;
    Integer primaryKeyValue = ((FutureDeliveryOrderRealmInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
    }
    // Only a missing id creates the row; an existing row with the same id makes insert throw
    // through throwDuplicatePrimaryKeyException.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row index is cached before links are followed, so recursive Order inserts can find this
    // object's row.
    cache.put(object, rowIndex);

    Order futureDeliveryOrderForObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$futureDeliveryOrderFor();
    // A null link is skipped rather than cleared because the row was just created.
    if (futureDeliveryOrderForObj != null) {
      Long cache_future_delivery_order_for = cache.get(futureDeliveryOrderForObj);
      if (cache_future_delivery_order_for == null) {
        // An Order not yet in the cache is inserted first, and its returned row index becomes the
        // link target.
        cache_future_delivery_order_for = OrderRealmProxy.insert(realm, futureDeliveryOrderForObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.futureDeliveryOrderForColumn, rowIndex, cache_future_delivery_order_for, false);
    }

    Order orderObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$order();
    if (orderObj != null) {
      Long cacheorder = cache.get(orderObj);
      if (cacheorder == null) {
        cacheorder = OrderRealmProxy.insert(realm, orderObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert: column info is looked up once, then each object not already in the cache
   * goes through the single-object steps; objects repeated in the iterator are written only once.
   */
  public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
    Table table = realm.p.b(FutureDeliveryOrder.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(FutureDeliveryOrder.class);
    long pkColumnIndex = columnInfo.idColumn;
    FutureDeliveryOrder object = null;
    while (objects.hasNext()) {
      object = (FutureDeliveryOrder) objects.next();
      if (!cache.containsKey(object)) {
        if (object instanceof m_2
            && ((m_2) object).realmGet$proxyState().e != null
            && ((m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          // Already managed by a realm with equal h.c: only its existing row index is recorded.
          cache.put(object, ((m_2) object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = -1L;
        Integer primaryKeyValue = ((FutureDeliveryOrderRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
        } else {
          // A duplicate id throws and ends the loop at that object.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);

        Order futureDeliveryOrderForObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$futureDeliveryOrderFor();
        if (futureDeliveryOrderForObj != null) {
          Long cache_future_delivery_order_for = cache.get(futureDeliveryOrderForObj);
          if (cache_future_delivery_order_for == null) {
            cache_future_delivery_order_for = OrderRealmProxy.insert(realm, futureDeliveryOrderForObj, cache);
          }
          table.setLink(columnInfo.futureDeliveryOrderForColumn, rowIndex, cache_future_delivery_order_for, false);
        }

        Order orderObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$order();
        if (orderObj != null) {
          Long cacheorder = cache.get(orderObj);
          if (cacheorder == null) {
            cacheorder = OrderRealmProxy.insert(realm, orderObj, cache);
          }
          table.setLink(columnInfo.orderColumn, rowIndex, cacheorder, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with a matching id is reused and overwritten instead of raising a
   * duplicate-key error; e.g. with id 5 already present, that row's index is returned after its
   * links are rewritten.
   */
  public static long insertOrUpdate(v_2 realm, FutureDeliveryOrder object, Map<c0, Long> cache) {
    if (object instanceof m_2
        && ((m_2) object).realmGet$proxyState().e != null
        && ((m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((m_2) object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(FutureDeliveryOrder.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(FutureDeliveryOrder.class);
    long pkColumnIndex = columnInfo.idColumn;
    long rowIndex = -1L;
    Integer primaryKeyValue = ((FutureDeliveryOrderRealmInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
    }
    cache.put(object, rowIndex);

    Order futureDeliveryOrderForObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$futureDeliveryOrderFor();
    if (futureDeliveryOrderForObj != null) {
      Long cache_future_delivery_order_for = cache.get(futureDeliveryOrderForObj);
      if (cache_future_delivery_order_for == null) {
        // Recursion uses Order's insertOrUpdate so linked orders are upserted as well.
        cache_future_delivery_order_for = OrderRealmProxy.insertOrUpdate(realm, futureDeliveryOrderForObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.futureDeliveryOrderForColumn, rowIndex, cache_future_delivery_order_for, false);
    } else {
      // Null links are cleared explicitly because a reused row may still hold an old link.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.futureDeliveryOrderForColumn, rowIndex);
    }

    Order orderObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$order();
    if (orderObj != null) {
      Long cacheorder = cache.get(orderObj);
      if (cacheorder == null) {
        cacheorder = OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColumn, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch upsert: the same per-object steps as the single insertOrUpdate, with objects already in
   * the cache skipped.
   */
  public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
    Table table = realm.p.b(FutureDeliveryOrder.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(FutureDeliveryOrder.class);
    long pkColumnIndex = columnInfo.idColumn;
    FutureDeliveryOrder object = null;
    while (objects.hasNext()) {
      object = (FutureDeliveryOrder) objects.next();
      if (!cache.containsKey(object)) {
        if (object instanceof m_2
            && ((m_2) object).realmGet$proxyState().e != null
            && ((m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          cache.put(object, ((m_2) object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = -1L;
        Integer primaryKeyValue = ((FutureDeliveryOrderRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureDeliveryOrderRealmInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);

        Order futureDeliveryOrderForObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$futureDeliveryOrderFor();
        if (futureDeliveryOrderForObj != null) {
          Long cache_future_delivery_order_for = cache.get(futureDeliveryOrderForObj);
          if (cache_future_delivery_order_for == null) {
            cache_future_delivery_order_for = OrderRealmProxy.insertOrUpdate(realm, futureDeliveryOrderForObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.futureDeliveryOrderForColumn, rowIndex, cache_future_delivery_order_for, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.futureDeliveryOrderForColumn, rowIndex);
        }

        Order orderObj = ((FutureDeliveryOrderRealmInterface) object).realmGet$order();
        if (orderObj != null) {
          Long cacheorder = cache.get(orderObj);
          if (cacheorder == null) {
            cacheorder = OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColumn, rowIndex);
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy, following links down to maxDepth; past that depth or for null input
   * it returns null, which leaves that link empty in the parent copy.
   */
  public static FutureDeliveryOrder createDetachedCopy(FutureDeliveryOrder realmObject, int currentDepth, int maxDepth, Map<c0, m_2.a<c0>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    m_2.a<c0> cachedObject = cache.get(realmObject);
    FutureDeliveryOrder unmanagedObject;
    // First visit: create the copy and cache it together with currentDepth.
    if (cachedObject == null) {
      unmanagedObject = new FutureDeliveryOrder();
      cache.put(realmObject, new m_2.a<c0>(currentDepth, unmanagedObject));
    } else {
      // If the entry's a is at or below currentDepth the cached copy is returned unchanged;
      // otherwise the same copy is refilled here and a is lowered to currentDepth, so its links
      // get more depth budget. E.g. with maxDepth 2, a copy filled at depth 2 got null links
      // (depth 3 > 2); met again at depth 1, it is refilled and its links are copied at depth 2.
      if (currentDepth >= cachedObject.a) {
        return (FutureDeliveryOrder)cachedObject.b;
      }
      unmanagedObject = (FutureDeliveryOrder)cachedObject.b;
      cachedObject.a = currentDepth;
    }
    // Deep copy of id
    unmanagedObject.realmSet$id(realmObject.realmGet$id());

    // Deep copy of futureDeliveryOrderFor
    unmanagedObject.realmSet$futureDeliveryOrderFor(OrderRealmProxy.createDetachedCopy(realmObject.realmGet$futureDeliveryOrderFor(), currentDepth + 1, maxDepth, cache));

    // Deep copy of order
    unmanagedObject.realmSet$order(OrderRealmProxy.createDetachedCopy(realmObject.realmGet$order(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * Holds the column index of each of the three properties, resolved by name from the schema, plus
   * maxColumnIndex, which sizes the OsObjectBuilder in copyOrUpdate.
   */
  public static final class ColumnInfo extends m.b.t7.c {
    public long maxColumnIndex;

    public long idColumn;
    public long futureDeliveryOrderForColumn;
    public long orderColumn;

    public ColumnInfo(OsSchemaInfo schemaInfo) {
      // The 3 matches the three addColumnDetails calls below.
      super(3, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FutureDeliveryOrder");
      this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
      this.futureDeliveryOrderForColumn = addColumnDetails("futureDeliveryOrderFor", "futureDeliveryOrderFor", objectSchemaInfo);
      this.orderColumn = addColumnDetails("order", "order", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(m.b.t7.c src, m.b.t7.c dst) {
      final ColumnInfo srcInfo = (ColumnInfo) src;
      final ColumnInfo dstInfo = (ColumnInfo) dst;
      dstInfo.idColumn = srcInfo.idColumn;
      dstInfo.futureDeliveryOrderForColumn = srcInfo.futureDeliveryOrderForColumn;
      dstInfo.orderColumn = srcInfo.orderColumn;
      dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
    }
  }
}
