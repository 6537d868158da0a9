/*
 * Maps the OrderTemplateItemSplitInfo model onto one Realm table row. A column-index holder
 * resolves the positions of six persisted columns from the live schema, and the proxy's accessors
 * read and write the bound row through those indices. Static helpers move data in and out:
 * copyOrUpdate builds rows through an OsObjectBuilder, insert and insertOrUpdate write cells with
 * native table calls, and createDetachedCopy copies back out to plain objects up to a depth limit.
 * Each helper shares a cache keyed by source object, so a linked OrderTemplateItem reached twice,
 * or a link cycle, maps to one row or one copy. A proxy needs its realm, row and column info
 * injected before any accessor runs, and while under construction its setters follow default-value
 * rules instead of writing normally.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItemSplitInfo;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;
import app.shared.util.outline.Outline;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy for {@link OrderTemplateItemSplitInfo}.
 */
public class OrderTemplateItemSplitInfoProxy extends OrderTemplateItemSplitInfo
    implements RealmObjectProxy, OrderTemplateItemSplitInfoProxyInterface {

  /**
   * Holds the table column index of each persisted property, looked up by property name in the
   * live schema, so accessors do not depend on the order in which columns were declared.
   */
  public static final class OrderTemplateItemSplitInfoColumnInfo extends ColumnInfo {
    public long idIndex;
    public long nameIndex;
    public long typeIndex;
    public long quantityIndex;
    public long caseFactorIndex;
    public long orderTemplateItemIndex;
    /**
     * Highest column index reported by the schema; copyOrUpdate passes it to every OsObjectBuilder
     * it creates.
     */
    public long maxColumnIndex;

    public OrderTemplateItemSplitInfoColumnInfo(OsSchemaInfo schemaInfo) {
      // The 6 matches both the number of addColumnDetails calls below and the number of properties
      // registered in the expected schema, so the three must change together.
      super(6, true);
      // The lookup uses the same class name as the static schema builder; if the two names differ,
      // the columns cannot be resolved.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderTemplateItemSplitInfo");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
      this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
      this.caseFactorIndex = addColumnDetails("caseFactor", "caseFactor", objectSchemaInfo);
      this.orderTemplateItemIndex = addColumnDetails("orderTemplateItem", "orderTemplateItem", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must be this exact subclass or the casts throw ClassCastException; every
      // index is overwritten, so an existing holder can take another holder's indices without
      // being replaced.
      final OrderTemplateItemSplitInfoColumnInfo src = (OrderTemplateItemSplitInfoColumnInfo) rawSrc;
      final OrderTemplateItemSplitInfoColumnInfo dst = (OrderTemplateItemSplitInfoColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.nameIndex = src.nameIndex;
      dst.typeIndex = src.typeIndex;
      dst.quantityIndex = src.quantityIndex;
      dst.caseFactorIndex = src.caseFactorIndex;
      dst.orderTemplateItemIndex = src.orderTemplateItemIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Schema this class expects for its table, built once by the static initializer below.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
  /**
   * Null until realm$injectObjectContext runs; every accessor dereferences it, so a proxy used
   * before injection throws NullPointerException.
   */
  public OrderTemplateItemSplitInfoColumnInfo columnInfo;
  public ProxyState<OrderTemplateItemSplitInfo> proxyState;

  static {
    // Six persisted properties and no computed ones. The three flags on addPersistedProperty are
    // primary key, indexed and required: id is all three, the two strings are optional, and the
    // two doubles are required.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderTemplateItemSplitInfo", 6, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("caseFactor", RealmFieldType.DOUBLE, false, false, true);
    // The link targets the OrderTemplateItem table; a link column may be null, which the accessors
    // below handle as an absent item.
    builder.addPersistedLinkProperty("orderTemplateItem", RealmFieldType.OBJECT, "OrderTemplateItem");
    expectedObjectSchemaInfo = builder.build();
  }

  /**
   * The superclass constructor runs first, and proxyState must already be set through
   * realm$injectObjectContext by the time this line runs. Until this call, the setters treat
   * writes as construction-time default values.
   */
  public OrderTemplateItemSplitInfoProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Injection happens only once; a second call keeps the first context instead of rebinding the
    // proxy to another row.
    if (this.proxyState != null) {
      return;
    }

    // Reads the shared context that copyOrUpdate fills just before calling the constructor. The
    // values are copied into this proxy, which lets the caller clear the context right after
    // construction.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (OrderTemplateItemSplitInfoColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<OrderTemplateItemSplitInfo>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  public int realmGet$id() {
    // Every getter checks the realm first, so a read from a closed or invalid realm fails here
    // instead of reaching the row.
    proxyState.realm.checkIfValid();
    // The column stores a long and is narrowed back to the int the model declares; every write in
    // this class comes from an int id.
    return (int) proxyState.row.getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    // During construction the id has already been written by the builder or by
    // createRowWithPrimaryKey, so a model default for id is dropped here.
    if (proxyState.underConstruction) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary key fields are not allowed to be changed after they have been set the first time.
    throw Outline.realmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$name() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    // While under construction, a write goes through only when acceptDefaultValue is set. Both
    // construction paths in copyOrUpdate clear it, so a model default never overwrites copied
    // values.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
        return;
      }
      // The trailing true marks this write as a default value on the table, unlike the ordinary
      // managed write below.
      row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
      return;
    }

    // Managed path: the realm must be valid, and a null value clears the column, which the schema
    // allows because name is optional.
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.nameIndex);
      return;
    }
    proxyState.row.setString(columnInfo.nameIndex, value);
  }

  @Override
  public String realmGet$type() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.typeIndex);
  }

  @Override
  public void realmSet$type(String value) {
    // Same construction rules as name: writes are skipped unless defaults are accepted, and null
    // becomes an explicit null cell.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
      return;
    }

    // Managed write: after the validity check, null clears the optional type column and any other
    // value is stored as is.
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.typeIndex);
      return;
    }
    proxyState.row.setString(columnInfo.typeIndex, value);
  }

  @Override
  public double realmGet$quantity() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getDouble(columnInfo.quantityIndex);
  }

  @Override
  public void realmSet$quantity(double value) {
    // quantity is a primitive, so there is no null branch; under construction the value is stored
    // only when defaults are accepted.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
      return;
    }

    // The validity check comes before the write so a closed realm throws instead of changing a
    // stale row.
    proxyState.realm.checkIfValid();
    proxyState.row.setDouble(columnInfo.quantityIndex, value);
  }

  @Override
  public double realmGet$caseFactor() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getDouble(columnInfo.caseFactorIndex);
  }

  @Override
  public void realmSet$caseFactor(double value) {
    // Same default-value rule as quantity; the required double column always receives a number.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.caseFactorIndex, row.getIndex(), value, true);
      return;
    }

    // Managed write of caseFactor after the realm check, with no null handling needed for a
    // primitive.
    proxyState.realm.checkIfValid();
    proxyState.row.setDouble(columnInfo.caseFactorIndex, value);
  }

  @Override
  public OrderTemplateItem realmGet$orderTemplateItem() {
    proxyState.realm.checkIfValid();
    // A null link returns null instead of resolving a row, so callers must handle an absent item.
    if (proxyState.row.isNullLink(columnInfo.orderTemplateItemIndex)) {
      return null;
    }
    // The link is stored as a target row index and resolved into a managed OrderTemplateItem of
    // the same realm, with no excluded fields.
    return proxyState.realm.get(OrderTemplateItem.class, proxyState.row.getLink(columnInfo.orderTemplateItemIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$orderTemplateItem(OrderTemplateItem value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      // A field listed in excludeFields keeps whatever the row already holds during construction.
      if (proxyState.excludeFields.contains("orderTemplateItem")) {
        return;
      }
      // Try to convert value to Realm instance if it is not already.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.realm).copyToRealm(value);
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.nullifyLink(columnInfo.orderTemplateItemIndex);
        return;
      }
      // checkValidObject guards the value before its proxy state and row index are read for the
      // link.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.orderTemplateItemIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.nullifyLink(columnInfo.orderTemplateItemIndex);
      return;
    }
    proxyState.checkValidObject(value);
    // Unlike the construction path, the managed path does not copy an unmanaged value in; the
    // value must already be a proxy, because its row index is taken directly.
    proxyState.row.setLink(columnInfo.orderTemplateItemIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Builds the column-index holder for a schema; the returned holder is what copyOrUpdate and the
   * accessors expect as their column info.
   */
  public static OrderTemplateItemSplitInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new OrderTemplateItemSplitInfoColumnInfo(schemaInfo);
  }

  /**
   * Returns a managed copy of object. When update is set and a row with the same id exists, that
   * row is overwritten; otherwise a new row is created. The cache maps each source object to its
   * proxy across the whole copy, including linked items.
   */
  public static OrderTemplateItemSplitInfo copyOrUpdate(Realm realm, OrderTemplateItemSplitInfoColumnInfo columnInfo, OrderTemplateItemSplitInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
        // A managed object from a realm on another thread is rejected before any row is touched.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same canonical path means the same file, so the object already lives here and is
        // returned as is; a managed object from another file falls through and is copied.
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A hit means this object was already copied earlier in the same operation. Returning that
    // proxy avoids a duplicate row and stops recursion on link cycles.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (OrderTemplateItemSplitInfo) cachedRealmObject;
    }
    OrderTemplateItemSplitInfo realmObject;
    boolean canUpdate;
    if (update) {
      Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
      // Looks up the row by primary key; -1 means no such row. For example, id 7 with no row 7
      // gives -1, so canUpdate becomes false and a new row is created below.
      long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        realmObject = null;
        canUpdate = false;
      } else {
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.emptyList();
          // The shared context is filled just before the constructor reads it, with
          // acceptDefaultValue false so the model's defaults cannot overwrite the existing row.
          objectContext.realm = realm;
          objectContext.row = row;
          objectContext.columnInfo = columnInfo;
          objectContext.acceptDefaultValue = false;
          objectContext.excludeFields = excludeFields;
          realmObject = new OrderTemplateItemSplitInfoProxy();
          // The proxy is cached before the link is followed, so a cycle back to this object reuses
          // this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          // Clearing in finally keeps a stale row from leaking into the next construction, even
          // when the constructor throws.
          objectContext.clear();
        }
        canUpdate = update;
      }
    } else {
      canUpdate = update;
      realmObject = null;
    }
    // True only when update was requested and the id lookup found a row.
    if (canUpdate) {
      // Overwrite the existing row with the values of the given object.
      Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
      builder.addString(columnInfo.nameIndex, object.realmGet$name());
      builder.addString(columnInfo.typeIndex, object.realmGet$type());
      builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
      builder.addDouble(columnInfo.caseFactorIndex, object.realmGet$caseFactor());
      OrderTemplateItem orderTemplateItemObj = object.realmGet$orderTemplateItem();
      if (orderTemplateItemObj == null) {
        long orderTemplateItemIndex = columnInfo.orderTemplateItemIndex;
        // The link is written as an explicit null, so an update clears a link the existing row had
        // before.
        OsObjectBuilder.nativeAddNull(builder.i, orderTemplateItemIndex);
      } else {
        OrderTemplateItem cacheorderTemplateItem = (OrderTemplateItem) cache.get(orderTemplateItemObj);
        if (cacheorderTemplateItem != null) {
          builder.addObject(columnInfo.orderTemplateItemIndex, cacheorderTemplateItem);
        } else {
          long orderTemplateItemIndex = columnInfo.orderTemplateItemIndex;
          RealmSchema schema = realm.schema;
          // checkColumnInfo runs before columnIndices is read for the linked class.
          schema.checkColumnInfo();
          // The linked item is copied or updated with update set to true, since this branch is
          // reached only when the caller asked for an update.
          builder.addObject(orderTemplateItemIndex,
              OrderTemplateItemRealmProxy.copyOrUpdate(realm, (OrderTemplateItemRealmProxy.OrderTemplateItemColumnInfo) schema.columnIndices.getColumnInfo(OrderTemplateItem.class), orderTemplateItemObj, true, cache, flags));
        }
      }
      // Writes every collected value into the row whose id matches, replacing its previous
      // contents.
      builder.updateExistingObject();
    } else {
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
        realmObject = (OrderTemplateItemSplitInfo) cachedObject;
      } else {
        Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
        builder.addString(columnInfo.nameIndex, object.realmGet$name());
        builder.addString(columnInfo.typeIndex, object.realmGet$type());
        builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
        builder.addDouble(columnInfo.caseFactorIndex, object.realmGet$caseFactor());
        // Creates the row with its id and scalar values; the link is set afterwards through the
        // setter, because its target may first need copying.
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        RealmSchema schema = realm.getSchema();
        schema.checkColumnInfo();
        // Column info for the new proxy comes fresh from the schema, after checkColumnInfo has
        // run.
        ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(OrderTemplateItemSplitInfo.class);
        List<String> excludeFields = Collections.emptyList();
        newObjectContext.realm = realm;
        newObjectContext.row = row;
        newObjectContext.columnInfo = newColumnInfo;
        newObjectContext.acceptDefaultValue = false;
        newObjectContext.excludeFields = excludeFields;
        OrderTemplateItemSplitInfoProxy newProxy = new OrderTemplateItemSplitInfoProxy();
        // The context is cleared right after construction, since the proxy has already copied its
        // values. Construction is finished, so the link setters below take the managed path.
        newObjectContext.clear();
        // The proxy is cached before the link is followed, so a cycle that reaches this object
        // links to newProxy instead of creating another row.
        cache.put(object, newProxy);
        OrderTemplateItem orderTemplateItemObj = object.realmGet$orderTemplateItem();
        if (orderTemplateItemObj == null) {
          newProxy.realmSet$orderTemplateItem(null);
        } else {
          OrderTemplateItem cacheorderTemplateItem = (OrderTemplateItem) cache.get(orderTemplateItemObj);
          if (cacheorderTemplateItem != null) {
            newProxy.realmSet$orderTemplateItem(cacheorderTemplateItem);
          } else {
            RealmSchema linkSchema = realm.schema;
            linkSchema.checkColumnInfo();
            // The caller's update flag is passed through; it can be true here when the id lookup
            // found no row.
            newProxy.realmSet$orderTemplateItem(OrderTemplateItemRealmProxy.copyOrUpdate(realm,
                (OrderTemplateItemRealmProxy.OrderTemplateItemColumnInfo) linkSchema.columnIndices.getColumnInfo(OrderTemplateItem.class), orderTemplateItemObj, update, cache, flags));
          }
        }
        realmObject = newProxy;
      }
    }
    return realmObject;
  }

  /**
   * Writes object straight into table cells without creating a proxy and returns its row index. An
   * existing row with the same id makes it throw, and the cache maps each written object to its
   * row index.
   */
  public static long insert(Realm realm, OrderTemplateItemSplitInfo object, Map<RealmModel,Long> cache) {
    // An object already managed by this file is not written again; its current row index is
    // returned.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
      return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
    }
    Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.schema;
    schema.checkColumnInfo();
    OrderTemplateItemSplitInfoColumnInfo columnInfo = (OrderTemplateItemSplitInfoColumnInfo) schema.columnIndices.getColumnInfo(OrderTemplateItemSplitInfo.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      // Searches the id column for an existing row; -1 means the id is free.
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
    } else {
      // insert never overwrites. For example, inserting two separate objects with id 5 creates a
      // row for the first and throws on the second.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before the link is written, so a recursive insert that reaches this object again
    // reuses this row.
    cache.put(object, rowIndex);
    String realmGet$name = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$name();
    // A null name is skipped, so the new row keeps the value it was created with; insertOrUpdate
    // writes the null explicitly instead.
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    String realmGet$type = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    }
    // Both doubles are always written, because the required columns have no null state; the false
    // flag marks these as ordinary writes, not defaults.
    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$quantity(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$caseFactor(), false);

    OrderTemplateItem orderTemplateItemObj = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$orderTemplateItem();
    // A linked item reuses its cached row index or is inserted recursively; a null item leaves the
    // link unset.
    if (orderTemplateItemObj != null) {
      Long cacheorderTemplateItem = cache.get(orderTemplateItemObj);
      if (cacheorderTemplateItem == null) {
        cacheorderTemplateItem = OrderTemplateItemRealmProxy.insert(realm, orderTemplateItemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.orderTemplateItemIndex, rowIndex, cacheorderTemplateItem, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert. Table and column info are resolved once for the whole iterator, objects
   * already in the cache are skipped, and same-file managed objects are only recorded by row
   * index.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.schema;
    schema.checkColumnInfo();
    OrderTemplateItemSplitInfoColumnInfo columnInfo = (OrderTemplateItemSplitInfoColumnInfo) schema.columnIndices.getColumnInfo(OrderTemplateItemSplitInfo.class);
    long pkColumnIndex = columnInfo.idIndex;
    OrderTemplateItemSplitInfo object = null;
    while (objects.hasNext()) {
      object = (OrderTemplateItemSplitInfo) objects.next();
      // An object already present in the cache is skipped, so an instance repeated in the iterator
      // produces one row and no duplicate-key exception.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
          continue;
        }
        long rowIndex = -1L;
        Object primaryKeyValue = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
        } else {
          // As in single insert, an id that already has a row throws, which stops the batch
          // partway through with earlier rows already written.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$type = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$quantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$caseFactor(), false);

        OrderTemplateItem orderTemplateItemObj = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$orderTemplateItem();
        if (orderTemplateItemObj != null) {
          Long cacheorderTemplateItem = cache.get(orderTemplateItemObj);
          if (cacheorderTemplateItem == null) {
            cacheorderTemplateItem = OrderTemplateItemRealmProxy.insert(realm, orderTemplateItemObj, cache);
          }
          table.setLink(columnInfo.orderTemplateItemIndex, rowIndex, cacheorderTemplateItem, false);
        }
      }
    }
  }

  /**
   * Like insert, except that an existing row with the same id is reused and overwritten. Nulls are
   * written explicitly so that every column matches the object. For example, row 3 with name "A"
   * and an object with id 3 and name null ends with a null name.
   */
  public static long insertOrUpdate(Realm realm, OrderTemplateItemSplitInfo object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
      return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
    }
    Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.schema;
    schema.checkColumnInfo();
    OrderTemplateItemSplitInfoColumnInfo columnInfo = (OrderTemplateItemSplitInfoColumnInfo) schema.columnIndices.getColumnInfo(OrderTemplateItemSplitInfo.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
    }
    // The row is created only when the id is missing; a found row is reused, so no duplicate-key
    // exception can occur here.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$name = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      // Writing the null explicitly clears a name left from the row's earlier contents.
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    String realmGet$type = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$quantity(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$caseFactor(), false);

    OrderTemplateItem orderTemplateItemObj = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$orderTemplateItem();
    if (orderTemplateItemObj != null) {
      Long cacheorderTemplateItem = cache.get(orderTemplateItemObj);
      if (cacheorderTemplateItem == null) {
        // The linked item is upserted as well, so its existing row is updated instead of rejected.
        cacheorderTemplateItem = OrderTemplateItemRealmProxy.insertOrUpdate(realm, orderTemplateItemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.orderTemplateItemIndex, rowIndex, cacheorderTemplateItem, false);
    } else {
      // A null item clears any link the reused row still held.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.orderTemplateItemIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. It shares one table lookup and one column-info lookup, skips
   * objects already in the cache, and records same-file managed objects without writing them.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.schema.getTable(OrderTemplateItemSplitInfo.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.schema;
    schema.checkColumnInfo();
    OrderTemplateItemSplitInfoColumnInfo columnInfo = (OrderTemplateItemSplitInfoColumnInfo) schema.columnIndices.getColumnInfo(OrderTemplateItemSplitInfo.class);
    long pkColumnIndex = columnInfo.idIndex;
    OrderTemplateItemSplitInfo object = null;
    while (objects.hasNext()) {
      object = (OrderTemplateItemSplitInfo) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
          continue;
        }
        long rowIndex = -1L;
        Object primaryKeyValue = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$id());
        }
        // Cached before the link is followed, so a later object or a link cycle reaching this one
        // reuses the row instead of upserting again.
        cache.put(object, rowIndex);
        String realmGet$name = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$type = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$quantity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.caseFactorIndex, rowIndex, ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$caseFactor(), false);

        OrderTemplateItem orderTemplateItemObj = ((OrderTemplateItemSplitInfoProxyInterface) object).realmGet$orderTemplateItem();
        if (orderTemplateItemObj != null) {
          Long cacheorderTemplateItem = cache.get(orderTemplateItemObj);
          if (cacheorderTemplateItem == null) {
            cacheorderTemplateItem = OrderTemplateItemRealmProxy.insertOrUpdate(realm, orderTemplateItemObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.orderTemplateItemIndex, rowIndex, cacheorderTemplateItem, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.orderTemplateItemIndex, rowIndex);
        }
      }
    }
  }

  /**
   * Returns an unmanaged copy, following links until maxDepth; anything deeper becomes null. For
   * example, with maxDepth 1 this object is copied at depth 0, its item at depth 1, and links
   * below that item are left null.
   */
  public static OrderTemplateItemSplitInfo createDetachedCopy(OrderTemplateItemSplitInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // The cache records, for each source object, its copy and the shallowest depth at which it was
    // filled.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    OrderTemplateItemSplitInfo unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new OrderTemplateItemSplitInfo();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // A copy already filled at this depth or shallower is reused as is. A copy reached now at
        // a shallower depth is refilled so its links get the larger remaining depth. For example,
        // with maxDepth 2, a copy first reached at depth 2 has a null link; reached again at depth
        // 1, it is refilled and its link is copied at depth 2.
        return (OrderTemplateItemSplitInfo) cachedObject.object;
      }
      unmanagedObject = (OrderTemplateItemSplitInfo) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ((OrderTemplateItemSplitInfoProxyInterface) unmanagedObject).realmSet$id(((OrderTemplateItemSplitInfoProxyInterface) realmObject).realmGet$id());
    ((OrderTemplateItemSplitInfoProxyInterface) unmanagedObject).realmSet$name(((OrderTemplateItemSplitInfoProxyInterface) realmObject).realmGet$name());
    ((OrderTemplateItemSplitInfoProxyInterface) unmanagedObject).realmSet$type(((OrderTemplateItemSplitInfoProxyInterface) realmObject).realmGet$type());
    ((OrderTemplateItemSplitInfoProxyInterface) unmanagedObject).realmSet$quantity(((OrderTemplateItemSplitInfoProxyInterface) realmObject).realmGet$quantity());
    ((OrderTemplateItemSplitInfoProxyInterface) unmanagedObject).realmSet$caseFactor(((OrderTemplateItemSplitInfoProxyInterface) realmObject).realmGet$caseFactor());

    // Deep copy of orderTemplateItem
    ((OrderTemplateItemSplitInfoProxyInterface) unmanagedObject).realmSet$orderTemplateItem(OrderTemplateItemRealmProxy.createDetachedCopy(((OrderTemplateItemSplitInfoProxyInterface) realmObject).realmGet$orderTemplateItem(), currentDepth + 1, maxDepth, cache));

    // The linked item was copied one level deeper with the same cache, so repeated or cyclic links
    // resolve to the same copy.
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object returns a fixed text without reading its row, which would otherwise fail
    // the realm check.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = Outline.newBuilder("OrderTemplateItemSplitInfo = proxy[", "{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    Outline.append(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{type:");
    Outline.append(stringBuilder, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{quantity:");
    stringBuilder.append(realmGet$quantity());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{caseFactor:");
    stringBuilder.append(realmGet$caseFactor());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{orderTemplateItem:");
    // The linked item is shown only by its class name or "null", never by its contents, so a link
    // cycle cannot make toString recurse.
    return Outline.appendToString(stringBuilder, realmGet$orderTemplateItem() != null ? "OrderTemplateItem" : "null", "}", "]");
  }

  @Override
  public int hashCode() {
    // The hash comes from row identity (file path, table name and row index), not from field
    // values, so it agrees with equals and changes if the object moves to another row.
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by xoring its high and low halves; for row 5 the high
    // half is zero, so the term is 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only this exact proxy class compares equal; a plain model instance or another subclass
    // returns false.
    if (o == null || OrderTemplateItemSplitInfoProxy.class != o.getClass()) return false;

    OrderTemplateItemSplitInfoProxy aOrderTemplateItemSplitInfo = (OrderTemplateItemSplitInfoProxy)o;

    String path = proxyState.realm.configuration.canonicalPath;
    String otherPath = aOrderTemplateItemSplitInfo.proxyState.realm.configuration.canonicalPath;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aOrderTemplateItemSplitInfo.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Two distinct proxy instances are equal when they point at the same row of the same table in
    // the same file, whatever their field values.
    if (proxyState.row.getIndex() != aOrderTemplateItemSplitInfo.proxyState.row.getIndex()) return false;

    return true;
  }

}
