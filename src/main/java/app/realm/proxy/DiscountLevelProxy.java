/*
 * Maps one stored DiscountLevel record to a database row and moves whole objects into and out of
 * the database. Managed instances never hold field values: each getter and setter reads or writes
 * a row found through the ProxyState and the column indexes in DiscountLevelColumnInfo. The static
 * methods copy plain objects into the database, either by building a row (copyOrUpdate, copy,
 * update) or by writing straight to the native table (insert, insertOrUpdate). createDetachedCopy
 * goes the other way and builds plain objects from managed ones. Before a proxy is constructed,
 * callers must fill BaseRealm.objectContext and clear it afterwards, because
 * realm$injectObjectContext reads the row and column info from there.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DiscountLevel;
import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;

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
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses the plain model so that a managed object can stand anywhere a DiscountLevel is
 * expected, while every accessor is redirected to the backing row.
 */
public class DiscountLevelProxy extends DiscountLevel
    implements RealmObjectProxy, DiscountLevelProxyInterface {

  /**
   * The id column is the primary key and orderingFrequency is the only optional column, so it is
   * the only one that takes null; contract is a link to a DistCenterContract row.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column indexes for this table, taken from the object context on injection; every accessor
   * passes one of them to the row.
   */
  public DiscountLevelColumnInfo columnInfo;
  /**
   * Holds the owning database, the backing row, the default-value flag and the excluded field
   * names; it stays null until realm$injectObjectContext runs.
   */
  public ProxyState<DiscountLevel> proxyState;

  /**
   * Marking construction finished makes later setter calls take their write-through branch rather
   * than the under-construction branch.
   */
  public DiscountLevelProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the database, row, column info, default-value flag and excluded fields from the shared
   * object context into a new ProxyState.
   */
  @Override
  public void realm$injectObjectContext() {
    // Returns early once a ProxyState exists, so a second call never swaps the row under an object
    // that is already bound.
    if (proxyState != null) {
      return;
    }
    // The context must already have been filled by objectContext.set (as in copyOrUpdate and
    // copy); otherwise the row and column info read below are whatever the context held last.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (DiscountLevelColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<DiscountLevel>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Every getter first checks that the database is still valid, then reads the current value from
   * the row, so it never returns a value cached in the object.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    // The row stores integers as long; the cast keeps the low 32 bits, which is the full value for
    // anything written through the int setter.
    return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  /**
   * The primary key can only take a value when the row is created, so this setter ignores writes
   * during construction and throws on any later write.
   */
  @Override
  public void realmSet$id(int value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is a primary key and it has already a value. Value can be set only once.
      throw InventoryUtils.createRealmException(proxyState.getRealm$realm(), "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public boolean realmGet$isMaximum() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMaximumIndex);
  }

  /**
   * During construction the value is written only if the context accepts default values, and it
   * goes through the table with the default flag set; after construction it is written straight to
   * the row.
   */
  @Override
  public void realmSet$isMaximum(boolean value) {
    if (proxyState.isUnderConstruction()) {
      // When defaults are not accepted, values assigned by field initializers in the base class
      // are dropped and the value already in the row is kept.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isMaximumIndex, row.getIndex(), value, true);
      return;
    }
    // Writes after construction need a valid database; checkIfValid is expected to throw
    // otherwise, before the row is touched.
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isMaximumIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$minimumCaseCount() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.minimumCaseCountIndex);
  }

  /**
   * Follows the same two-branch pattern as realmSet$isMaximum, but for a double column.
   */
  @Override
  public void realmSet$minimumCaseCount(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.minimumCaseCountIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.minimumCaseCountIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$maximumCaseCount() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.maximumCaseCountIndex);
  }

  /**
   * Same pattern again: a default write during construction, a direct row write afterwards.
   */
  @Override
  public void realmSet$maximumCaseCount(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.maximumCaseCountIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.maximumCaseCountIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$priority() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.priorityIndex);
  }

  /**
   * The int is widened to long for storage, so realmGet$priority reads back the same value.
   */
  @Override
  public void realmSet$priority(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.priorityIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.priorityIndex, value);
  }

  /**
   * The boxed Double return type is what lets this column report an absent value, which the row
   * marks as null.
   */
  @Override
  @SuppressWarnings("cast")
  public Double realmGet$orderingFrequency() {
    proxyState.getRealm$realm().checkIfValid();
    // The null flag has to be checked first, because getDouble on a null cell would give a number
    // and not null.
    if (proxyState.getRow$realm().isNull(columnInfo.orderingFrequencyIndex)) {
      return null;
    }
    return (double) proxyState.getRow$realm().getDouble(columnInfo.orderingFrequencyIndex);
  }

  /**
   * A null value clears the cell and any other value stores a double; both branches follow the
   * construction rule used by the other setters.
   */
  @Override
  public void realmSet$orderingFrequency(Double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.orderingFrequencyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDouble(columnInfo.orderingFrequencyIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.orderingFrequencyIndex);
      return;
    }
    proxyState.getRow$realm().setDouble(columnInfo.orderingFrequencyIndex, value);
  }

  /**
   * discountPerCase is required, so a primitive double is used and the value can never be null.
   */
  @Override
  @SuppressWarnings("cast")
  public double realmGet$discountPerCase() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.discountPerCaseIndex);
  }

  @Override
  public void realmSet$discountPerCase(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.discountPerCaseIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.discountPerCaseIndex, value);
  }

  /**
   * A link is returned by asking the database for a DistCenterContract bound to the linked row, so
   * each call gives a new managed object.
   */
  @Override
  @SuppressWarnings("cast")
  public DistCenterContract realmGet$contract() {
    proxyState.getRealm$realm().checkIfValid();
    // An empty link yields null, not an object bound to a missing row.
    if (proxyState.getRow$realm().isNullLink(columnInfo.contractIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(DistCenterContract.class, proxyState.getRow$realm().getLink(columnInfo.contractIndex), false, Collections.<String>emptyList());
  }

  /**
   * Stores a link to the row that backs the given contract; a contract that is not yet managed is
   * first copied into the database during construction.
   */
  @Override
  public void realmSet$contract(DistCenterContract value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Fields that the context lists as excluded keep whatever the row already holds.
      if (proxyState.getExcludeFields$realm().contains("contract")) {
        return;
      }
      if (value != null) {
        final boolean isManaged = RealmObject.isManaged(value);
        // Only a managed object has a row to link to, so an unmanaged contract is copied into the
        // same database first; the cast assumes that database is a Realm.
        if (!isManaged) {
          value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
        }
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.contractIndex);
        return;
      }
      // checkValidObject runs before the link is written, so a contract that does not belong to
      // this database is refused.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.contractIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      return;
    }
    // After construction there is no auto-copy: a contract that is not managed here fails
    // checkValidObject and is never inserted.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.contractIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.contractIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * Describes the table the code expects: the class name, 8 persisted properties and 0 computed
   * ones.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DiscountLevel", 8, 0);
    // flags: primary key, indexed, required
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("isMaximum", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("minimumCaseCount", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("maximumCaseCount", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("priority", RealmFieldType.INTEGER, false, false, true);
    // orderingFrequency is the only property with the required flag false, which matches its
    // nullable Double accessor.
    builder.addPersistedProperty("orderingFrequency", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("discountPerCase", RealmFieldType.DOUBLE, false, false, true);
    // A link property stores a reference to a row in the DistCenterContract table, not a copy of
    // its values.
    builder.addPersistedLinkProperty("contract", RealmFieldType.OBJECT, "DistCenterContract");
    return builder.build();
  }

  /**
   * Resolves the column indexes of the DiscountLevel table from the schema the database actually
   * has.
   */
  public static DiscountLevelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new DiscountLevelColumnInfo(schemaInfo);
  }

  /**
   * Returns a managed object for the given one: an object already in this database is returned
   * unchanged, an object seen before in this call comes from the cache, and otherwise the matching
   * row is updated or a new row is copied.
   */
  public static DiscountLevel copyOrUpdate(Realm realm, DiscountLevelColumnInfo columnInfo, DiscountLevel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
        // Managed objects cannot cross threads, so an object from another thread's database
        // instance is refused outright.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching paths mean the object is already stored in this database, so there is nothing
        // to copy.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed copies across one whole copy run, so an
    // object reached twice (for example through links) is stored only once.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DiscountLevel) cachedRealmObject;
    }

    DiscountLevel realmObject = null;
    boolean canUpdate = update;
    // An update is only possible when a row with the same id exists; if none exists, canUpdate
    // drops to false and the object is copied as new.
    if (canUpdate) {
      Table table = realm.getTable(DiscountLevel.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.findFirstLong(pkColumnIndex, ((DiscountLevelProxyInterface) object).realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Binds a proxy to the existing row by filling the shared context just long enough to
          // construct it; the finally block clears the context even when construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
          realmObject = new DiscountLevelProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // For example, with update true and id 7 already stored, row 7 is rewritten by update; with id
    // 7 absent, copy creates a new row.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Overwrites every column of the existing row with the values of newObject and returns the proxy
   * already bound to that row.
   */
  private static DiscountLevel update(Realm realm, DiscountLevelColumnInfo columnInfo, DiscountLevel realmObject, DiscountLevel newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // The builder collects column values and writes them in one step; maxColumnIndexValue tells it
    // how many columns the table has.
    OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(DiscountLevel.class), columnInfo.maxColumnIndexValue, flags);

    // The id is written again with the same value that found the row, so the primary key does not
    // change.
    builder.addInteger(columnInfo.idIndex, ((DiscountLevelProxyInterface) newObject).realmGet$id());
    builder.addBoolean(columnInfo.isMaximumIndex, ((DiscountLevelProxyInterface) newObject).realmGet$isMaximum());
    builder.addDouble(columnInfo.minimumCaseCountIndex, ((DiscountLevelProxyInterface) newObject).realmGet$minimumCaseCount());
    builder.addDouble(columnInfo.maximumCaseCountIndex, ((DiscountLevelProxyInterface) newObject).realmGet$maximumCaseCount());
    builder.addInteger(columnInfo.priorityIndex, ((DiscountLevelProxyInterface) newObject).realmGet$priority());
    builder.addDouble(columnInfo.orderingFrequencyIndex, ((DiscountLevelProxyInterface) newObject).realmGet$orderingFrequency());
    builder.addDouble(columnInfo.discountPerCaseIndex, ((DiscountLevelProxyInterface) newObject).realmGet$discountPerCase());

    // A null contract clears the link; otherwise a cached managed copy is reused, or the contract
    // is itself copied or updated, always in update mode.
    DistCenterContract contractObj = ((DiscountLevelProxyInterface) newObject).realmGet$contract();
    if (contractObj == null) {
      builder.addNull(columnInfo.contractIndex);
    } else {
      DistCenterContract cachecontract = (DistCenterContract) cache.get(contractObj);
      if (cachecontract != null) {
        builder.addObject(columnInfo.contractIndex, cachecontract);
      } else {
        builder.addObject(columnInfo.contractIndex, DistCenterContractProxy.copyOrUpdate(realm, (DistCenterContractProxy.DistCenterContractColumnInfo) realm.getSchema().getColumnInfo(DistCenterContract.class), contractObj, true, cache, flags));
      }
    }

    // Nothing reaches the row until this call, so a failure while resolving the contract leaves
    // the row as it was.
    builder.updateExistingObject();
    return realmObject;
  }

  /**
   * Creates a new row from newObject's plain fields, wraps it in a proxy and then sets the
   * contract link through that proxy.
   */
  private static DiscountLevel copy(Realm realm, DiscountLevelColumnInfo columnInfo, DiscountLevel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A hit means this object was already copied earlier in the same run, so the earlier copy is
    // returned and no second row is created.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (DiscountLevel) cachedRealmObject;
    }

    OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(DiscountLevel.class), columnInfo.maxColumnIndexValue, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.idIndex, ((DiscountLevelProxyInterface) newObject).realmGet$id());
    builder.addBoolean(columnInfo.isMaximumIndex, ((DiscountLevelProxyInterface) newObject).realmGet$isMaximum());
    builder.addDouble(columnInfo.minimumCaseCountIndex, ((DiscountLevelProxyInterface) newObject).realmGet$minimumCaseCount());
    builder.addDouble(columnInfo.maximumCaseCountIndex, ((DiscountLevelProxyInterface) newObject).realmGet$maximumCaseCount());
    builder.addInteger(columnInfo.priorityIndex, ((DiscountLevelProxyInterface) newObject).realmGet$priority());
    builder.addDouble(columnInfo.orderingFrequencyIndex, ((DiscountLevelProxyInterface) newObject).realmGet$orderingFrequency());
    builder.addDouble(columnInfo.discountPerCaseIndex, ((DiscountLevelProxyInterface) newObject).realmGet$discountPerCase());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // The new row is bound through the same fill, construct and clear sequence as in copyOrUpdate,
    // but here the context is cleared without a finally block.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(DiscountLevel.class), false, Collections.emptyList());
    DiscountLevelProxy realmObjectCopy = new DiscountLevelProxy();
    objectContext.clear();
    // The object is cached before its links are followed, so a contract that leads back to this
    // object finds the copy and does not recurse forever.
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects
    DistCenterContract contractObj = ((DiscountLevelProxyInterface) newObject).realmGet$contract();
    // The proxy is already fully constructed, so these realmSet$contract calls take the
    // direct-write branch and need a contract managed by this database.
    if (contractObj == null) {
      realmObjectCopy.realmSet$contract(null);
    } else {
      DistCenterContract cachecontract = (DistCenterContract) cache.get(contractObj);
      if (cachecontract != null) {
        realmObjectCopy.realmSet$contract(cachecontract);
      } else {
        // The caller's update flag is passed on, so the contract is updated or copied under the
        // same rule as this object.
        realmObjectCopy.realmSet$contract(DistCenterContractProxy.copyOrUpdate(realm, (DistCenterContractProxy.DistCenterContractColumnInfo) realm.getSchema().getColumnInfo(DistCenterContract.class), contractObj, update, cache, flags));
      }
    }
    return realmObjectCopy;
  }

  /**
   * Writes one object straight to the native table and returns its row index; the table must not
   * already hold a row with the same id.
   */
  public static long insert(Realm realm, DiscountLevel object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objProxy = (RealmObjectProxy)object;
      // An object already stored in this database is not written again; its current row index is
      // returned.
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(DiscountLevel.class);
    long tableNativePtr = table.getNativePtr();
    DiscountLevelColumnInfo columnInfo = (DiscountLevelColumnInfo) realm.getSchema().getColumnInfo(DiscountLevel.class);
    long pkColumnIndex = columnInfo.idIndex;
    int primaryKeyValue = ((DiscountLevelProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    // Boxing an int never gives null, so this check always passes and the id lookup always runs.
    Object primaryKeyValue2 = (Object) primaryKeyValue;
    if (primaryKeyValue2 != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DiscountLevelProxyInterface) object).realmGet$id());
    }
    // A missing id gets a new row created with that key; an id that is already present throws, so
    // insert never overwrites a row.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue2);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue2);
    }
    // The row index is cached before links are written, so a contract that links back to this
    // object reuses this row.
    cache.put(object, rowIndex);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMaximumIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$isMaximum(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.minimumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$minimumCaseCount(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.maximumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$maximumCaseCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$priority(), false);

    // A null orderingFrequency is skipped, which leaves the column as it is in the newly created
    // row.
    Double realmGet$orderingFrequency = ((DiscountLevelProxyInterface) object).realmGet$orderingFrequency();
    if (realmGet$orderingFrequency != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.orderingFrequencyIndex, rowIndex, realmGet$orderingFrequency, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountPerCaseIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$discountPerCase(), false);

    // A null contract is skipped and the new row keeps an empty link; a contract not yet in the
    // cache is inserted first so that its row index can be linked.
    DistCenterContract contractObj = ((DiscountLevelProxyInterface) object).realmGet$contract();
    if (contractObj != null) {
      Long cachecontract = cache.get(contractObj);
      if (cachecontract == null) {
        cachecontract = DistCenterContractProxy.insert(realm, contractObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contractIndex, rowIndex, cachecontract, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert: it resolves the table, native pointer and column info once, then applies
   * the single-object steps to each element.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DiscountLevel.class);
    long tableNativePtr = table.getNativePtr();
    DiscountLevelColumnInfo columnInfo = (DiscountLevelColumnInfo) realm.getSchema().getColumnInfo(DiscountLevel.class);
    long pkColumnIndex = columnInfo.idIndex;
    RealmModel object = null;
    while (objects.hasNext()) {
      object = (DiscountLevel) objects.next();
      // Elements already in the cache were written earlier, either in this batch or through a
      // link, so they are skipped.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          RealmObjectProxy objProxy = (RealmObjectProxy)object;
          // An object already stored in this database only has its existing row index recorded in
          // the cache; no row is written.
          if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
            continue;
          }
        }
        int primaryKeyValue = ((DiscountLevelProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue2 = (Object) primaryKeyValue;
        if (primaryKeyValue2 != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DiscountLevelProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue2);
        } else {
          // A duplicate id throws partway through the loop, so elements processed before it have
          // already been written.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue2);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMaximumIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$isMaximum(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.minimumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$minimumCaseCount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.maximumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$maximumCaseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$priority(), false);

        Double realmGet$orderingFrequency = ((DiscountLevelProxyInterface) object).realmGet$orderingFrequency();
        if (realmGet$orderingFrequency != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.orderingFrequencyIndex, rowIndex, realmGet$orderingFrequency, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountPerCaseIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$discountPerCase(), false);

        DistCenterContract contractObj = ((DiscountLevelProxyInterface) object).realmGet$contract();
        if (contractObj != null) {
          Long cachecontract = cache.get(contractObj);
          if (cachecontract == null) {
            cachecontract = DistCenterContractProxy.insert(realm, contractObj, cache);
          }
          table.setLink(columnInfo.contractIndex, rowIndex, cachecontract, false);
        }
      }
    }
  }

  /**
   * Like insert, except that an existing row with the same id is overwritten and not refused, so
   * every column, including null ones, is written explicitly.
   */
  public static long insertOrUpdate(Realm realm, DiscountLevel object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objProxy = (RealmObjectProxy)object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(DiscountLevel.class);
    long tableNativePtr = table.getNativePtr();
    DiscountLevelColumnInfo columnInfo = (DiscountLevelColumnInfo) realm.getSchema().getColumnInfo(DiscountLevel.class);
    long pkColumnIndex = columnInfo.idIndex;
    int primaryKeyValue = ((DiscountLevelProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue2 = (Object) primaryKeyValue;
    if (primaryKeyValue2 != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DiscountLevelProxyInterface) object).realmGet$id());
    }
    // No duplicate check here: if the id is found, its row index is reused and its values are
    // replaced.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue2);
    }
    cache.put(object, rowIndex);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMaximumIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$isMaximum(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.minimumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$minimumCaseCount(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.maximumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$maximumCaseCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$priority(), false);

    // Unlike insert, a null is written explicitly, because a reused row may still hold an old
    // value that must be cleared.
    Double realmGet$orderingFrequency = ((DiscountLevelProxyInterface) object).realmGet$orderingFrequency();
    if (realmGet$orderingFrequency != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.orderingFrequencyIndex, rowIndex, realmGet$orderingFrequency, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.orderingFrequencyIndex, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountPerCaseIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$discountPerCase(), false);

    DistCenterContract contractObj = ((DiscountLevelProxyInterface) object).realmGet$contract();
    // The contract goes through insertOrUpdate as well, so an existing contract row with the same
    // key is updated and not refused.
    if (contractObj != null) {
      Long cachecontract = cache.get(contractObj);
      if (cachecontract == null) {
        cachecontract = DistCenterContractProxy.insertOrUpdate(realm, contractObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contractIndex, rowIndex, cachecontract, false);
    } else {
      // The link is cleared explicitly for the same reason: a reused row may still point at an old
      // contract.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.contractIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate, with the same cache skip and same-database shortcut as the batch
   * insert.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DiscountLevel.class);
    long tableNativePtr = table.getNativePtr();
    DiscountLevelColumnInfo columnInfo = (DiscountLevelColumnInfo) realm.getSchema().getColumnInfo(DiscountLevel.class);
    long pkColumnIndex = columnInfo.idIndex;
    RealmModel object = null;
    while (objects.hasNext()) {
      object = (DiscountLevel) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          RealmObjectProxy objProxy = (RealmObjectProxy)object;
          if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
            continue;
          }
        }
        int primaryKeyValue = ((DiscountLevelProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue2 = (Object) primaryKeyValue;
        if (primaryKeyValue2 != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DiscountLevelProxyInterface) object).realmGet$id());
        }
        // A found id reuses its row; only an unknown id creates one, so repeated ids in one batch
        // rewrite the same row.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue2);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMaximumIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$isMaximum(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.minimumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$minimumCaseCount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.maximumCaseCountIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$maximumCaseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$priority(), false);

        Double realmGet$orderingFrequency = ((DiscountLevelProxyInterface) object).realmGet$orderingFrequency();
        if (realmGet$orderingFrequency != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.orderingFrequencyIndex, rowIndex, realmGet$orderingFrequency, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.orderingFrequencyIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountPerCaseIndex, rowIndex, ((DiscountLevelProxyInterface) object).realmGet$discountPerCase(), false);

        DistCenterContract contractObj = ((DiscountLevelProxyInterface) object).realmGet$contract();
        if (contractObj != null) {
          Long cachecontract = cache.get(contractObj);
          if (cachecontract == null) {
            cachecontract = DistCenterContractProxy.insertOrUpdate(realm, contractObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.contractIndex, rowIndex, cachecontract, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.contractIndex, rowIndex);
        }
      }
    }
  }

  /**
   * Builds a plain, unmanaged copy, following links until maxDepth; for example with maxDepth 1,
   * this object is copied at depth 0, its contract at depth 1, and the contract's own links at
   * depth 2 come back null.
   */
  public static DiscountLevel createDetachedCopy(DiscountLevel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Stops past the depth limit or on a null link, which is how contract ends up null on copies
    // at the last level.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // The cache is keyed by the managed object, so one row reached along several paths gives a
    // single unmanaged object.
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    DiscountLevel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DiscountLevel();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Reached before at the same or a smaller depth, so the earlier copy already went at least
        // as deep and is reused as is.
        return (DiscountLevel)cachedObject.object;
      }
      // Reached now at a smaller depth than before, so the same object is filled again and its
      // minDepth lowered, letting its links be copied further down.
      unmanagedObject = (DiscountLevel)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$id(((DiscountLevelProxyInterface) realmObject).realmGet$id());
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$isMaximum(((DiscountLevelProxyInterface) realmObject).realmGet$isMaximum());
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$minimumCaseCount(((DiscountLevelProxyInterface) realmObject).realmGet$minimumCaseCount());
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$maximumCaseCount(((DiscountLevelProxyInterface) realmObject).realmGet$maximumCaseCount());
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$priority(((DiscountLevelProxyInterface) realmObject).realmGet$priority());
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$orderingFrequency(((DiscountLevelProxyInterface) realmObject).realmGet$orderingFrequency());
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$discountPerCase(((DiscountLevelProxyInterface) realmObject).realmGet$discountPerCase());

    // Deep copy of contract
    ((DiscountLevelProxyInterface) unmanagedObject).realmSet$contract(
        DistCenterContractProxy.createDetachedCopy(((DiscountLevelProxyInterface) realmObject).realmGet$contract(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * Reads every column through the getters, so the text shows the stored values at the time of the
   * call.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // A deleted object or closed database would fail on the getters, so a fixed string is returned
    // in that case.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("DiscountLevel = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isMaximum:");
    stringBuilder.append(realmGet$isMaximum());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{minimumCaseCount:");
    stringBuilder.append(realmGet$minimumCaseCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{maximumCaseCount:");
    stringBuilder.append(realmGet$maximumCaseCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priority:");
    stringBuilder.append(realmGet$priority());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{orderingFrequency:");
    stringBuilder.append(realmGet$orderingFrequency() != null ? realmGet$orderingFrequency() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discountPerCase:");
    stringBuilder.append(realmGet$discountPerCase());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contract:");
    // Only the type name of the linked contract is printed, not its contents, which keeps the
    // output short and avoids following links.
    stringBuilder.append(realmGet$contract() != null ? "DistCenterContract" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Gives the database copy routines access to the ProxyState, which is how they tell whether an
   * object is managed and by which database and row.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * The hash is built from the database path, table name and row index, so two proxies for the
   * same row hash the same way whatever their field values.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits; for row 5 the upper half is zero and the term adds
    // 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Proxies are equal when they share the class, database path, table name and row index, which
   * matches the values used by hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another DiscountLevelProxy can be equal, so a plain unmanaged DiscountLevel never
    // equals a managed one.
    if (o == null || getClass() != o.getClass()) return false;

    DiscountLevelProxy aDiscountLevel = (DiscountLevelProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aDiscountLevel.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aDiscountLevel.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aDiscountLevel.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * Holds the index of each DiscountLevel column in the live schema, filled once from the schema
   * and read by every accessor and copy routine.
   */
  public static final class DiscountLevelColumnInfo extends ColumnInfo {
    public long idIndex;
    public long isMaximumIndex;
    public long minimumCaseCountIndex;
    public long maximumCaseCountIndex;
    public long priorityIndex;
    public long orderingFrequencyIndex;
    public long discountPerCaseIndex;
    public long contractIndex;
    /**
     * The highest column index in the table, which OsObjectBuilder uses to size its set of column
     * values.
     */
    public long maxColumnIndexValue;

    /**
     * Each column is looked up by name in the DiscountLevel schema, so the indexes follow the
     * actual table layout and not the order of declaration.
     */
    public DiscountLevelColumnInfo(OsSchemaInfo schemaInfo) {
      // Space is reserved for exactly eight columns, one for each addColumnDetails call below.
      super(8, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DiscountLevel");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.isMaximumIndex = addColumnDetails("isMaximum", "isMaximum", objectSchemaInfo);
      this.minimumCaseCountIndex = addColumnDetails("minimumCaseCount", "minimumCaseCount", objectSchemaInfo);
      this.maximumCaseCountIndex = addColumnDetails("maximumCaseCount", "maximumCaseCount", objectSchemaInfo);
      this.priorityIndex = addColumnDetails("priority", "priority", objectSchemaInfo);
      this.orderingFrequencyIndex = addColumnDetails("orderingFrequency", "orderingFrequency", objectSchemaInfo);
      this.discountPerCaseIndex = addColumnDetails("discountPerCase", "discountPerCase", objectSchemaInfo);
      this.contractIndex = addColumnDetails("contract", "contract", objectSchemaInfo);
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Overwrites every index in dst with the one in src; both must be DiscountLevelColumnInfo, or
     * the casts throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final DiscountLevelColumnInfo src = (DiscountLevelColumnInfo) rawSrc;
      final DiscountLevelColumnInfo dst = (DiscountLevelColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.isMaximumIndex = src.isMaximumIndex;
      dst.minimumCaseCountIndex = src.minimumCaseCountIndex;
      dst.maximumCaseCountIndex = src.maximumCaseCountIndex;
      dst.priorityIndex = src.priorityIndex;
      dst.orderingFrequencyIndex = src.orderingFrequencyIndex;
      dst.discountPerCaseIndex = src.discountPerCaseIndex;
      dst.contractIndex = src.contractIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }
}
