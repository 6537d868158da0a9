/*
 * Maps InventoryEvent objects onto rows of a Realm table with seven columns: an int primary key
 * `id`, two nullable dates, two nullable strings, a required int `type` and a link to a Store row.
 * InventoryEventColumnInfo resolves each column's index from the schema, and the proxy's accessors
 * read and write the row held in `proxyState` at those indices. The static helpers move objects
 * into the Realm. copyOrUpdate returns managed proxies built with OsObjectBuilder, while insert
 * and insertOrUpdate write cells through native Table calls and return row indices. Each helper
 * keeps a cache that it shares with StoreRealmProxy, so an object reached twice is written once. A
 * proxy may only be constructed while BaseRealm.objectContext holds its realm, row and column
 * info, which copyOrUpdate sets before each `new InventoryEventProxy()` and clears after it.
 */
package realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryEvent;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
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
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Managed form of InventoryEvent: every realmGet$/realmSet$ goes to the row in `proxyState` using
 * indices from `columnInfo`, so both fields must be filled by realm$injectObjectContext before any
 * accessor runs.
 */
@SuppressWarnings("all")
public class InventoryEventProxy extends InventoryEvent
   implements RealmObjectProxy, InventoryEventRealmInterface {

  /**
   * Holds the table column index of each persisted property, looked up by property name in the
   * "InventoryEvent" object schema.
   */
  public static final class InventoryEventColumnInfo extends ColumnInfo {

     public long idColumn;
     public long effectiveDateColumn;
     public long deadlineDateColumn;
     public long referenceKeyColumn;
     public long templateKeyColumn;
     public long typeColumn;
     public long storeColumn;
     /**
      * Read from the schema after all columns are registered, and passed to each OsObjectBuilder
      * created in copyOrUpdate.
      */
     public long maxColumnIndex;

    public InventoryEventColumnInfo(OsSchemaInfo schemaInfo) {
      // The 7 matches the seven addColumnDetails calls below; adding a property means raising it
      // and adding a line here, in copy and in the static schema block.
      super(7, true);
      // The class name looked up here must match the name given to OsObjectSchemaInfo.Builder at
      // the end of the class.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InventoryEvent");
       this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
       this.effectiveDateColumn = addColumnDetails("effectiveDate", "effectiveDate", objectSchemaInfo);
       this.deadlineDateColumn = addColumnDetails("deadlineDate", "deadlineDate", objectSchemaInfo);
       this.referenceKeyColumn = addColumnDetails("referenceKey", "referenceKey", objectSchemaInfo);
       this.templateKeyColumn = addColumnDetails("templateKey", "templateKey", objectSchemaInfo);
       this.typeColumn = addColumnDetails("type", "type", objectSchemaInfo);
       this.storeColumn = addColumnDetails("store", "store", objectSchemaInfo);
       this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final InventoryEventColumnInfo src = (InventoryEventColumnInfo) rawSrc;
      final InventoryEventColumnInfo dst = (InventoryEventColumnInfo) rawDst;
      dst.idColumn = src.idColumn;
      dst.effectiveDateColumn = src.effectiveDateColumn;
      dst.deadlineDateColumn = src.deadlineDateColumn;
      dst.referenceKeyColumn = src.referenceKeyColumn;
      dst.templateKeyColumn = src.templateKeyColumn;
      dst.typeColumn = src.typeColumn;
      dst.storeColumn = src.storeColumn;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Set only by realm$injectObjectContext; all accessors dereference it without a null check.
   */
  public InventoryEventColumnInfo columnInfo;
  public ProxyState<InventoryEvent> proxyState;

  /**
   * Marks construction as finished, after which setters stop taking the default-value path and
   * write through the live row. It dereferences `proxyState`, so realm$injectObjectContext must
   * already have run with the thread's object context set.
   */
  public InventoryEventProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (InventoryEventColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<InventoryEvent>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludedFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.idColumn);
  }

  @Override
  public void realmSet$id(int value) {
    // While under construction the id is skipped, because the row already received its primary key
    // when it was created by createRowWithPrimaryKey or OsObjectBuilder.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary key fields are not allowed to be changed.
    proxyState.getRealm$realm().checkIfValid();
    // Any call after construction throws, even one that passes the current id; the realm check
    // runs first, so an invalid realm fails with that check's error instead.
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$effectiveDate() {
    proxyState.getRealm$realm().checkIfValid();
    // The column is nullable (isRequired false in the schema), so a null cell is reported as null
    // rather than read as a date.
    if (proxyState.getRow$realm().isNull(columnInfo.effectiveDateColumn)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.effectiveDateColumn);
  }

  @Override
  public void realmSet$effectiveDate(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.effectiveDateColumn, row.getIndex(), true);
      } else {
        row.getTable().setDate(columnInfo.effectiveDateColumn, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.effectiveDateColumn);
    } else {
      proxyState.getRow$realm().setDate(columnInfo.effectiveDateColumn, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$deadlineDate() {
    // Same null-aware read as the effective date, against the deadline column.
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.deadlineDateColumn)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.deadlineDateColumn);
  }

  @Override
  public void realmSet$deadlineDate(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.deadlineDateColumn, row.getIndex(), true);
      } else {
        row.getTable().setDate(columnInfo.deadlineDateColumn, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.deadlineDateColumn);
    } else {
      proxyState.getRow$realm().setDate(columnInfo.deadlineDateColumn, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$referenceKey() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns the row's string as is; unlike the date getters, there is no isNull check before the
    // read.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.referenceKeyColumn);
  }

  @Override
  public void realmSet$referenceKey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.referenceKeyColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.referenceKeyColumn, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.referenceKeyColumn);
    } else {
      proxyState.getRow$realm().setString(columnInfo.referenceKeyColumn, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$templateKey() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.templateKeyColumn);
  }

  @Override
  public void realmSet$templateKey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.templateKeyColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.templateKeyColumn, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.templateKeyColumn);
    } else {
      proxyState.getRow$realm().setString(columnInfo.templateKeyColumn, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$type() {
    proxyState.getRealm$realm().checkIfValid();
    // `type` is a required column, so there is no null check; the long cell is narrowed to int, as
    // in realmGet$id.
    return (int) proxyState.getRow$realm().getLong(columnInfo.typeColumn);
  }

  @Override
  public void realmSet$type(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.typeColumn, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.typeColumn, value);
  }

  @Override
  public Store realmGet$store() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.storeColumn)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Store.class, proxyState.getRow$realm().getLink(columnInfo.storeColumn), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$store(Store value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("store")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.storeColumn);
      } else {
        proxyState.checkValidObject(value);
        // The link stores the target's row index, read through its proxy state after
        // checkValidObject has accepted it.
        row.getTable().setLink(columnInfo.storeColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    // After construction, null clears the link. Unlike the construction path, an unmanaged Store
    // is not copied in here; it goes straight to checkValidObject.
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.storeColumn);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.storeColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || InventoryEventProxy.class != o.getClass()) return false;

      InventoryEventProxy aInventoryEvent = (InventoryEventProxy)o;

      String path = proxyState.getRealm$realm().getPath();
      String otherPath = aInventoryEvent.proxyState.getRealm$realm().getPath();
      if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

      String tableName = proxyState.getRow$realm().getTable().getName();
      String otherTableName = aInventoryEvent.proxyState.getRow$realm().getTable().getName();
      if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

      if (proxyState.getRow$realm().getIndex() != aInventoryEvent.proxyState.getRow$realm().getIndex()) return false;

      return true;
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

  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("InventoryEvent = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{effectiveDate:");
    stringBuilder.append(realmGet$effectiveDate() != null ? realmGet$effectiveDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deadlineDate:");
    stringBuilder.append(realmGet$deadlineDate() != null ? realmGet$deadlineDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{referenceKey:");
    stringBuilder.append(realmGet$referenceKey() != null ? realmGet$referenceKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{templateKey:");
    stringBuilder.append(realmGet$templateKey() != null ? realmGet$templateKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{type:");
    stringBuilder.append(realmGet$type());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{store:");
    // Each nullable getter is called twice, once for the null test and once for the value; only
    // the null test is made for the store.
    stringBuilder.append(realmGet$store() != null ? "Store" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  public static InventoryEventColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new InventoryEventColumnInfo(schemaInfo);
  }

  /**
   * Returns the managed counterpart of `object`. If `update` is set and a row with the same id
   * exists, that row is overwritten with every field of `object`. Otherwise a new row is created,
   * and its Store link is filled once the proxy exists. `imports` maps source objects to the
   * proxies already produced in this run and is shared with StoreRealmProxy.copyOrUpdate.
   */
  public static InventoryEvent copyOrUpdate(Realm realm, InventoryEventColumnInfo columnInfo, InventoryEvent object, boolean update, Map<RealmModel,RealmObjectProxy> imports, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null) {
        // A managed object from another thread's Realm can't be read here, so the copy is refused
        // with an exception.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already stored in a Realm file with the same path is returned as is; one from
        // a different file on the same thread falls through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A hit means this object was already copied in this run; returning it stops repeated copies
    // and endless recursion through links that loop back.
    RealmObjectProxy cachedRealmObject = imports.get(object);
    if (cachedRealmObject != null) {
      return (InventoryEvent) cachedRealmObject;
    }

    InventoryEvent realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(InventoryEvent.class);
      long pkColumnIndex = columnInfo.idColumn;
      // Searches the primary key column for the object's id. NO_MATCH switches to creating a new
      // row, even though the caller asked for an update.
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // The context must hold the found row while the constructor runs, so injection binds the
          // proxy to it; the finally block clears it even if construction throws, so later
          // constructions on this thread don't pick it up.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new InventoryEventProxy();
          // Registered before any field is written, so a Store whose links lead back to this
          // object resolves to this proxy instead of copying it again.
          imports.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (canUpdate) {
      // Overwrite every field of the existing row with the values of the given object.
      Table table = realm.getTable(InventoryEvent.class);
      // Every column is added, nulls included, so updateExistingObject leaves the row matching
      // `object` exactly; for example, a null referenceKey clears a stored one.
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addInteger(columnInfo.idColumn, object.realmGet$id());
      builder.addDate(columnInfo.effectiveDateColumn, object.realmGet$effectiveDate());
      builder.addDate(columnInfo.deadlineDateColumn, object.realmGet$deadlineDate());
      builder.addString(columnInfo.referenceKeyColumn, object.realmGet$referenceKey());
      builder.addString(columnInfo.templateKeyColumn, object.realmGet$templateKey());
      builder.addInteger(columnInfo.typeColumn, object.realmGet$type());

      Store storeObj = object.realmGet$store();
      if (storeObj == null) {
        builder.addNull(columnInfo.storeColumn);
      } else {
        // A Store already copied in this run is reused; otherwise it is copied recursively with
        // update forced to true, sharing `imports` and `flags`.
        Store storeCache = (Store) imports.get(storeObj);
        if (storeCache != null) {
          builder.addObject(columnInfo.storeColumn, storeCache);
        } else {
          StoreRealmProxy.StoreColumnInfo storeColumnInfo = (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class);
          builder.addObject(columnInfo.storeColumn, StoreRealmProxy.copyOrUpdate(realm, storeColumnInfo, storeObj, true, imports, flags));
        }
      }
      // Writes the collected values onto the row whose primary key equals the builder's id value.
      builder.updateExistingObject();
    } else {
      // Checks `imports` again before creating a row; a hit returns the stored proxy without
      // writing anything.
      RealmObjectProxy cachedCopy = imports.get(object);
      if (cachedCopy != null) {
        realmObject = (InventoryEvent) cachedCopy;
      } else {
        Table table = realm.getTable(InventoryEvent.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idColumn, object.realmGet$id());
        builder.addDate(columnInfo.effectiveDateColumn, object.realmGet$effectiveDate());
        builder.addDate(columnInfo.deadlineDateColumn, object.realmGet$deadlineDate());
        builder.addString(columnInfo.referenceKeyColumn, object.realmGet$referenceKey());
        builder.addString(columnInfo.templateKeyColumn, object.realmGet$templateKey());
        builder.addInteger(columnInfo.typeColumn, object.realmGet$type());
        // Creates the row with all scalar columns. The Store link is left out of the builder and
        // set through the proxy below.
        UncheckedRow row = builder.createNewObject();

        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        ColumnInfo newColumnInfo = realm.getSchema().getColumnInfo(InventoryEvent.class);
        // Column info comes from the realm's schema here, not from the `columnInfo` parameter; the
        // context is cleared straight after construction, so it applies to this one proxy.
        newObjectContext.set(realm, row, newColumnInfo, false, Collections.<String> emptyList());
        InventoryEventProxy newProxy = new InventoryEventProxy();
        newObjectContext.clear();
        // Recorded before the Store is handled, so a link cycle back to this object finds the new
        // proxy.
        imports.put(object, newProxy);

        Store storeObj = object.realmGet$store();
        if (storeObj == null) {
          // Construction has finished at this point, so realmSet$store takes the checked path that
          // writes the row link directly.
          newProxy.realmSet$store(null);
        } else {
          Store storeCache = (Store) imports.get(storeObj);
          if (storeCache != null) {
            newProxy.realmSet$store(storeCache);
          } else {
            StoreRealmProxy.StoreColumnInfo storeColumnInfo = (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class);
            // Passes the caller's `update` flag on, so an existing Store row is updated only if
            // the caller asked for updates.
            newProxy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, storeColumnInfo, storeObj, update, imports, flags));
          }
        }
        realmObject = newProxy;
      }
    }

    return realmObject;
  }

  /**
   * Writes `object` straight into the table and returns its row index without creating a proxy. An
   * object already stored in a file with the same path just returns its own row index, and an
   * existing row with the same id makes throwDuplicatePrimaryKeyException throw. Null dates and
   * strings are not written, so the new row keeps its initial cell values for them. `cache` maps
   * objects to row indices and is shared with StoreRealmProxy.insert.
   */
  public static long insert(Realm realm, InventoryEvent object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(InventoryEvent.class);
    long tableNativePtr = table.getNativePtr();
    InventoryEventColumnInfo columnInfo = (InventoryEventColumnInfo) realm.getSchema().getColumnInfo(InventoryEvent.class);
    long pkColumnIndex = columnInfo.idColumn;
    Object primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex != Table.NO_MATCH) {
        // For a taken id, this call throws, so createRowWithPrimaryKey below is never reached.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    // Cached before the link is resolved, so a Store that leads back here reuses this row instead
    // of inserting a second one.
    cache.put(object, rowIndex);
    java.util.Date realmGet$effectiveDate = object.realmGet$effectiveDate();
    if (realmGet$effectiveDate != null) {
      // Dates are stored as millisecond timestamps from getTime; the trailing false differs from
      // the true that the setters pass under construction.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateColumn, rowIndex, realmGet$effectiveDate.getTime(), false);
    }
    java.util.Date realmGet$deadlineDate = object.realmGet$deadlineDate();
    if (realmGet$deadlineDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateColumn, rowIndex, realmGet$deadlineDate.getTime(), false);
    }
    String realmGet$referenceKey = object.realmGet$referenceKey();
    if (realmGet$referenceKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.referenceKeyColumn, rowIndex, realmGet$referenceKey, false);
    }
    String realmGet$templateKey = object.realmGet$templateKey();
    if (realmGet$templateKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.templateKeyColumn, rowIndex, realmGet$templateKey, false);
    }
    // `type` is required, so it is always written, even when the object holds 0.
    Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.realmGet$type(), false);

    Store storeObj = object.realmGet$store();
    if (storeObj != null) {
      // A Store already written in this run is linked by its cached row index; otherwise it is
      // inserted first and linked by the returned index.
      Long cacheitemIndexstore = cache.get(storeObj);
      if (cacheitemIndexstore == null) {
        cacheitemIndexstore = StoreRealmProxy.insert(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cacheitemIndexstore, false);
    }
    return rowIndex;
  }

  /**
   * Applies the single-object insert to each element, but looks up the table, native pointer and
   * column info once before the loop. An element already in `cache` is skipped, so one that
   * appears twice is written once. A managed element from the same file is only recorded with its
   * row index, and any element that isn't an InventoryEvent fails the cast.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(InventoryEvent.class);
    long tableNativePtr = table.getNativePtr();
    InventoryEventColumnInfo columnInfo = (InventoryEventColumnInfo) realm.getSchema().getColumnInfo(InventoryEvent.class);
    long pkColumnIndex = columnInfo.idColumn;
    InventoryEvent object = null;
    while (objects.hasNext()) {
      object = (InventoryEvent) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
          if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
            cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InventoryEventRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryEventRealmInterface) object).realmGet$id());
        }
        if (rowIndex != Table.NO_MATCH) {
            // As in the single insert, a taken id throws and stops the loop; rows written for
            // earlier elements are left as they are.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryEventRealmInterface) object).realmGet$id());
        cache.put(object, rowIndex);
        java.util.Date realmGet$effectiveDate = ((InventoryEventRealmInterface) object).realmGet$effectiveDate();
        if (realmGet$effectiveDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateColumn, rowIndex, realmGet$effectiveDate.getTime(), false);
        }
        java.util.Date realmGet$deadlineDate = ((InventoryEventRealmInterface) object).realmGet$deadlineDate();
        if (realmGet$deadlineDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateColumn, rowIndex, realmGet$deadlineDate.getTime(), false);
        }
        String realmGet$referenceKey = ((InventoryEventRealmInterface) object).realmGet$referenceKey();
        if (realmGet$referenceKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.referenceKeyColumn, rowIndex, realmGet$referenceKey, false);
        }
        String realmGet$templateKey = ((InventoryEventRealmInterface) object).realmGet$templateKey();
        if (realmGet$templateKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.templateKeyColumn, rowIndex, realmGet$templateKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, ((InventoryEventRealmInterface) object).realmGet$type(), false);

        Store storeObj = ((InventoryEventRealmInterface) object).realmGet$store();
        if (storeObj != null) {
          Long cacheitemIndexstore = cache.get(storeObj);
          if (cacheitemIndexstore == null) {
            cacheitemIndexstore = StoreRealmProxy.insert(realm, storeObj, cache);
          }
          // The link is set through the Table object rather than nativeSetLink, with the same
          // column, row and target index.
          table.setLink(columnInfo.storeColumn, rowIndex, cacheitemIndexstore, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with the same id is reused instead of raising an error. Every column is
   * then written, with null dates and strings cleared through nativeSetNull and a null store
   * unlinked. For example, if row id 4 holds templateKey "x" and the object's templateKey is null,
   * the cell ends up null.
   */
  public static long insertOrUpdate(Realm realm, InventoryEvent object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(InventoryEvent.class);
    long tableNativePtr = table.getNativePtr();
    InventoryEventColumnInfo columnInfo = (InventoryEventColumnInfo) realm.getSchema().getColumnInfo(InventoryEvent.class);
    long pkColumnIndex = columnInfo.idColumn;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    // Only a missing id creates a row, so the same id given twice updates one row instead of
    // adding a second.
    if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    java.util.Date realmGet$effectiveDate = object.realmGet$effectiveDate();
    if (realmGet$effectiveDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateColumn, rowIndex, realmGet$effectiveDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.effectiveDateColumn, rowIndex, false);
    }
    java.util.Date realmGet$deadlineDate = object.realmGet$deadlineDate();
    if (realmGet$deadlineDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateColumn, rowIndex, realmGet$deadlineDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deadlineDateColumn, rowIndex, false);
    }
    String realmGet$referenceKey = object.realmGet$referenceKey();
    if (realmGet$referenceKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.referenceKeyColumn, rowIndex, realmGet$referenceKey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.referenceKeyColumn, rowIndex, false);
    }
    String realmGet$templateKey = object.realmGet$templateKey();
    if (realmGet$templateKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.templateKeyColumn, rowIndex, realmGet$templateKey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.templateKeyColumn, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.realmGet$type(), false);

    Store storeObj = object.realmGet$store();
    if (storeObj != null) {
      Long cacheitemIndexstore = cache.get(storeObj);
      if (cacheitemIndexstore == null) {
        // Linked stores are written through StoreRealmProxy.insertOrUpdate, so an existing Store
        // row with the same key is updated instead of rejected.
        cacheitemIndexstore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cacheitemIndexstore, false);
    } else {
      // Clearing the link keeps an update from leaving a stale Store on the row.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate with the same per-element rules as the batch insert: objects
   * already in `cache` are skipped and same-file managed ones are only recorded. Existing ids are
   * updated, not rejected, and nulls clear cells and links.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(InventoryEvent.class);
    long tableNativePtr = table.getNativePtr();
    InventoryEventColumnInfo columnInfo = (InventoryEventColumnInfo) realm.getSchema().getColumnInfo(InventoryEvent.class);
    long pkColumnIndex = columnInfo.idColumn;
    InventoryEvent object = null;
    while (objects.hasNext()) {
      object = (InventoryEvent) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
          if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
            cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InventoryEventRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryEventRealmInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryEventRealmInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$effectiveDate = ((InventoryEventRealmInterface) object).realmGet$effectiveDate();
        if (realmGet$effectiveDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.effectiveDateColumn, rowIndex, realmGet$effectiveDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.effectiveDateColumn, rowIndex, false);
        }
        java.util.Date realmGet$deadlineDate = ((InventoryEventRealmInterface) object).realmGet$deadlineDate();
        if (realmGet$deadlineDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateColumn, rowIndex, realmGet$deadlineDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.deadlineDateColumn, rowIndex, false);
        }
        String realmGet$referenceKey = ((InventoryEventRealmInterface) object).realmGet$referenceKey();
        if (realmGet$referenceKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.referenceKeyColumn, rowIndex, realmGet$referenceKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.referenceKeyColumn, rowIndex, false);
        }
        String realmGet$templateKey = ((InventoryEventRealmInterface) object).realmGet$templateKey();
        if (realmGet$templateKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.templateKeyColumn, rowIndex, realmGet$templateKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.templateKeyColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, ((InventoryEventRealmInterface) object).realmGet$type(), false);

        Store storeObj = ((InventoryEventRealmInterface) object).realmGet$store();
        if (storeObj != null) {
          Long cacheitemIndexstore = cache.get(storeObj);
          if (cacheitemIndexstore == null) {
            cacheitemIndexstore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cacheitemIndexstore, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy of a managed InventoryEvent, following links down to `maxDepth`. With
   * maxDepth 0, the event is copied at depth 0 and the Store call at depth 1 returns null, so the
   * copy has no store. `cache` is keyed by managed object and records the smallest depth at which
   * each one was copied, so each object yields a single unmanaged instance.
   */
  public static InventoryEvent createDetachedCopy(InventoryEvent realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // A null source, or a depth past the limit, yields null; that is how links beyond maxDepth end
    // up empty.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    InventoryEvent unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new InventoryEvent();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (InventoryEvent)cachedObject.object;
      }
      // For example, an object first copied at depth 2 and then reached again at depth 1 keeps the
      // same instance; its fields are rewritten and its store is copied from depth 2 instead of 3.
      unmanagedObject = (InventoryEvent)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // These setters run on the plain unmanaged class, so the values are simply stored in the new
    // object.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$effectiveDate(realmObject.realmGet$effectiveDate());
    unmanagedObject.realmSet$deadlineDate(realmObject.realmGet$deadlineDate());
    unmanagedObject.realmSet$referenceKey(realmObject.realmGet$referenceKey());
    unmanagedObject.realmSet$templateKey(realmObject.realmGet$templateKey());
    unmanagedObject.realmSet$type(realmObject.realmGet$type());

    // Deep copy of store
    unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * Describes the table this class expects; its property names, types and flags must agree with
   * the columns looked up in InventoryEventColumnInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // The 7 matches the seven properties added below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InventoryEvent", 7, 0);
    // Arguments: isPrimaryKey, isIndexed, isRequired
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // Dates and strings are not required, which matches the null handling in the getters, setters
    // and insert methods.
    builder.addPersistedProperty("effectiveDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("deadlineDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("referenceKey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("templateKey", RealmFieldType.STRING, false, false, false);
    // `type` is required, so it has no null cell, which is why its accessors have no null branch.
    builder.addPersistedProperty("type", RealmFieldType.INTEGER, false, false, true);
    // Links to the "Store" table; the link may be empty, which realmGet$store reports as null.
    builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
    expectedObjectSchemaInfo = builder.build();
  }

}
