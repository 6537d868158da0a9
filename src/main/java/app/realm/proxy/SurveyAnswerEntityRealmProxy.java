/*
 * Binds SurveyAnswerEntity to a Realm table row. A static block declares six persisted columns,
 * SurveyAnswerColumnInfo resolves their indices by name, and each proxy instance reads and writes
 * its row through proxyState using those indices. The static copyOrUpdate, insert and
 * insertOrUpdate methods move objects into a Realm, keyed by the integer id column, while
 * createDetachedCopy fills a plain SurveyAnswerEntity from a managed one. Before a proxy is
 * constructed, a per-thread object context is filled with the realm, row and column info, which
 * realm$injectObjectContext copies, and the context is cleared afterwards. Each getter checks that
 * the owning Realm is still valid before reading the row.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerEntity;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.RealmProxyTypes.ColumnInfo;
import app.realm.proxy.RealmProxyTypes.RealmObjectProxy;
import app.realm.proxy.RealmProxyTypes.RealmObjectProxy.CacheData;
import app.realm.proxy.RealmProxyTypes.RealmRow;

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

public class SurveyAnswerEntityRealmProxy extends SurveyAnswerEntity
    implements RealmProxyTypes.RealmObjectProxy, SurveyAnswerEntityRealmProxyInterface {

  /**
   * Built once when the class loads. The property names declared here must match the strings
   * SurveyAnswerColumnInfo looks up, because column indices are resolved by name.
   */
  public static final OsObjectSchemaInfo schemaInfo;

  static {
    // Six properties are added, each declared in this block. id is the only one whose three
    // boolean flags are all true, which lines up with its use as the lookup key in the copy and
    // insert methods.
    OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("SurveyAnswerEntity", 6, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("questionKey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("questionType", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("integerValue", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("stringValue", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("resultId", RealmFieldType.INTEGER, false, false, true);
    schemaInfo = builder.build();
  }

  public SurveyAnswerEntityRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Taken from the per-thread context in realm$injectObjectContext; it stays null until that
   * method has run.
   */
  public SurveyAnswerColumnInfo columnInfo;
  /**
   * Holds the realm, row and construction flags that every accessor consults; it is set in
   * realm$injectObjectContext.
   */
  public ProxyState<SurveyAnswerEntity> proxyState;

  /**
   * Returns a managed SurveyAnswerEntity for object. With update true, a row whose id matches is
   * overwritten in place; otherwise a new row is created. The cache maps source objects to the
   * proxies already produced, so an object reached twice yields the same proxy.
   */
  public static SurveyAnswerEntity copyOrUpdate(Realm realm, SurveyAnswerColumnInfo columnInfo, SurveyAnswerEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // An object already managed by a Realm on another thread is rejected. If it is managed in the
    // same file, it is returned unchanged. If it is managed in a different file on the same
    // thread, it falls through and is copied like an unmanaged object.
    if (object instanceof RealmProxyTypes.RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().realm != null) {
        BaseRealm realm1 = realmObjectProxy.realmGet$proxyState().realm;
        if (realm1.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (realm1.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    BaseRealm.ObjectContext objectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
    // A hit means this object was already copied earlier in the same operation, so the earlier
    // proxy is reused.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SurveyAnswerEntity) cachedRealmObject;
    } else {
      SurveyAnswerEntity realmObject = null;
      if (update) {
        Table table = realm.schema.getTable(SurveyAnswerEntity.class);
        // Finds the row holding this id; -1 means no such row exists.
        long pkColumnIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
        if (pkColumnIndex == -1L) {
          // No existing row, so the update request falls back to creating a new row below.
          update = false;
        } else {
          try {
            UncheckedRow uncheckedRow = table.getUncheckedRow(pkColumnIndex);
            List<String> excludeFields = Collections.emptyList();
            objectContext.realm = realm;
            objectContext.row = uncheckedRow;
            objectContext.columnInfo = columnInfo;
            objectContext.acceptDefaultValue = false;
            objectContext.excludeFields = excludeFields;
            realmObject = new SurveyAnswerEntityRealmProxy();
            // The proxy is cached before its columns are rewritten, so a later lookup of the same
            // object gets this proxy.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            // Clearing in finally keeps a stale row and column info from being picked up by the
            // next proxy made on this thread, even if construction throws.
            objectContext.clear();
          }
        }
      }
      // All six columns are written, nulls included, so fields left empty in object also clear the
      // stored values.
      if (update) {
        // Overwrite the existing row that has the same primary key.
        Table table = realm.schema.getTable(SurveyAnswerEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.questionKeyIndex, object.realmGet$questionKey());
        builder.addString(columnInfo.questionTypeIndex, object.realmGet$questionType());
        builder.addInteger(columnInfo.integerValueIndex, object.realmGet$integerValue());
        builder.addString(columnInfo.stringValueIndex, object.realmGet$stringValue());
        builder.addInteger(columnInfo.resultIdIndex, object.realmGet$resultId());

        builder.updateExistingObject();
      } else {
        // Checked again because the update branch may have fallen back here after no row was
        // found.
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
          realmObject = (SurveyAnswerEntity) cachedObject;
        } else {
          // Create a new row and wrap it in a managed proxy.
          Table table = realm.schema.getTable(SurveyAnswerEntity.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
          builder.addInteger(columnInfo.idIndex, object.realmGet$id());
          builder.addString(columnInfo.questionKeyIndex, object.realmGet$questionKey());
          builder.addString(columnInfo.questionTypeIndex, object.realmGet$questionType());
          builder.addInteger(columnInfo.integerValueIndex, object.realmGet$integerValue());
          builder.addString(columnInfo.stringValueIndex, object.realmGet$stringValue());
          builder.addInteger(columnInfo.resultIdIndex, object.realmGet$resultId());
          // The row exists once createNewObject returns. The proxy below is only a wrapper over
          // that row.
          UncheckedRow row = builder.createNewObject();
          BaseRealm.ObjectContext newObjectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
          RealmSchema schema = realm.getSchema();
          schema.checkIndices();
          // Column info for the new proxy is read from the schema instead of taken from the
          // columnInfo argument.
          ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(SurveyAnswerEntity.class);
          List<String> excludeFields = Collections.emptyList();
          newObjectContext.realm = realm;
          newObjectContext.row = row;
          newObjectContext.columnInfo = newColumnInfo;
          newObjectContext.acceptDefaultValue = false;
          newObjectContext.excludeFields = excludeFields;
          SurveyAnswerEntityRealmProxy proxy = new SurveyAnswerEntityRealmProxy();
          // Cleared straight after construction so the context does not leak into the next proxy
          // built on this thread.
          newObjectContext.clear();
          cache.put(object, proxy);
          realmObject = proxy;
        }
      }
      return realmObject;
    }
  }

  public static SurveyAnswerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new SurveyAnswerColumnInfo(schemaInfo);
  }

  /**
   * Copies a managed object into a new unmanaged SurveyAnswerEntity. It returns null for null
   * input or when currentDepth exceeds maxDepth. The cache records the shallowest depth at which
   * each object was copied.
   */
  public static SurveyAnswerEntity createDetachedCopy(SurveyAnswerEntity realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    SurveyAnswerEntity unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new SurveyAnswerEntity();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Example: an object first copied at depth 2 and met again at depth 3 returns the cached
      // copy, since 3 >= 2. If it is met again at depth 1, the same instance is refilled and
      // minDepth drops to 1.
      if (currentDepth >= cachedObject.minDepth) {
        return (SurveyAnswerEntity)cachedObject.object;
      }
      unmanagedObject = (SurveyAnswerEntity) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$questionKey(realmObject.realmGet$questionKey());
    unmanagedObject.realmSet$questionType(realmObject.realmGet$questionType());
    unmanagedObject.realmSet$integerValue(realmObject.realmGet$integerValue());
    unmanagedObject.realmSet$stringValue(realmObject.realmGet$stringValue());
    unmanagedObject.realmSet$resultId(realmObject.realmGet$resultId());
    return unmanagedObject;
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.ObjectContext objectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
    columnInfo = (SurveyAnswerColumnInfo) objectContext.columnInfo;

    this.proxyState = new ProxyState<SurveyAnswerEntity>(this);
    proxyState.realm = objectContext.realm;
    proxyState.row = objectContext.row;
    proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
    proxyState.excludeFields = objectContext.excludeFields;
  }

  @Override
  public int realmGet$id() {
      proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    // The primary key of a managed object cannot be changed.
    if (proxyState.underConstruction) {
      // During construction the call is silently ignored, so the row keeps the id it was created
      // with.
      return;
    }
    // Any later call throws, because the id locates the row in every lookup above.
    throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$questionKey() {
      proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.questionKeyIndex);
  }

  @Override
  public void realmSet$questionKey(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      RealmRow row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.questionKeyIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.questionKeyIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.questionKeyIndex);
    } else {
      proxyState.row.setString(columnInfo.questionKeyIndex, value);
    }
  }

  @Override
  public String realmGet$questionType() {
      proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.questionTypeIndex);
  }

  @Override
  public void realmSet$questionType(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      RealmRow row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.questionTypeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.questionTypeIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.questionTypeIndex);
    } else {
      proxyState.row.setString(columnInfo.questionTypeIndex, value);
    }
  }

  @Override
  public int realmGet$integerValue() {
      proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.integerValueIndex);
  }

  @Override
  public void realmSet$integerValue(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      RealmRow row = proxyState.row;
      row.getTable().setLong(columnInfo.integerValueIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.integerValueIndex, value);
  }

  @Override
  public String realmGet$stringValue() {
      proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.stringValueIndex);
  }

  @Override
  public void realmSet$stringValue(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      RealmRow row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.stringValueIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.stringValueIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.stringValueIndex);
    } else {
      proxyState.row.setString(columnInfo.stringValueIndex, value);
    }
  }

  @Override
  public int realmGet$resultId() {
      proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.resultIdIndex);
  }

  @Override
  public void realmSet$resultId(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      RealmRow row = proxyState.row;
      row.getTable().setLong(columnInfo.resultIdIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.resultIdIndex, value);
  }

  /**
   * Maps each property to its table column index. maxColumnIndex sizes the OsObjectBuilder in
   * copyOrUpdate.
   */
  public static final class SurveyAnswerColumnInfo extends RealmProxyTypes.ColumnInfo {
    public long idIndex;
    public long questionKeyIndex;
    public long questionTypeIndex;
    public long integerValueIndex;
    public long stringValueIndex;
    public long resultIdIndex;
    public long maxColumnIndex;

    /**
     * Each index is resolved by property name from the schema entry named SurveyAnswerEntity.
     * Those names must match the ones declared in the static schema block.
     */
    public SurveyAnswerColumnInfo(OsSchemaInfo schemaInfo) {
      super(6, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SurveyAnswerEntity");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.questionKeyIndex = addColumnDetails("questionKey", "questionKey", objectSchemaInfo);
      this.questionTypeIndex = addColumnDetails("questionType", "questionType", objectSchemaInfo);
      this.integerValueIndex = addColumnDetails("integerValue", "integerValue", objectSchemaInfo);
      this.stringValueIndex = addColumnDetails("stringValue", "stringValue", objectSchemaInfo);
      this.resultIdIndex = addColumnDetails("resultId", "resultId", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo src, ColumnInfo dst) {
      final SurveyAnswerColumnInfo src2 = (SurveyAnswerColumnInfo) src;
      final SurveyAnswerColumnInfo dst2 = (SurveyAnswerColumnInfo) dst;
      dst2.idIndex = src2.idIndex;
      dst2.questionKeyIndex = src2.questionKeyIndex;
      dst2.questionTypeIndex = src2.questionTypeIndex;
      dst2.integerValueIndex = src2.integerValueIndex;
      dst2.stringValueIndex = src2.stringValueIndex;
      dst2.resultIdIndex = src2.resultIdIndex;
      dst2.maxColumnIndex = src2.maxColumnIndex;
    }
  }

  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("SurveyAnswerEntity = proxy[", "{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",")
        .append("{questionKey:");
    InventoryUtils.appendAll(stringBuilder, realmGet$questionKey()!= null ? realmGet$questionKey() : "null", "}", ",", "{questionType:");
    InventoryUtils.appendAll(stringBuilder, realmGet$questionType()!= null ? realmGet$questionType() : "null", "}", ",", "{integerValue:");
    stringBuilder.append(realmGet$integerValue());
    stringBuilder.append("}");
    stringBuilder.append(",")
        .append("{stringValue:");
    InventoryUtils.appendAll(stringBuilder, realmGet$stringValue()!= null ? realmGet$stringValue() : "null", "}", ",", "{resultId:");
    stringBuilder.append(realmGet$resultId());
    stringBuilder.append("}");
    return stringBuilder.append("]").toString();
  }
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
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
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        if (this == o) return true;
      if (o == null || SurveyAnswerEntityRealmProxy.class != o.getClass()) return false;

        SurveyAnswerEntityRealmProxy aSurveyAnswerEntity = (SurveyAnswerEntityRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aSurveyAnswerEntity.proxyState.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aSurveyAnswerEntity.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aSurveyAnswerEntity.proxyState.row.getIndex()) return false;

        return true;
    }

  /**
   * Writes object as a new row and returns its row index. An object already managed in this Realm
   * just returns its existing row index. An id that is already present throws instead of
   * overwriting the row.
   */
  public static long insert(Realm realm, SurveyAnswerEntity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
        return realmObjectProxy.realmGet$proxyState().row.getIndex();
      }
    }
    Table table = realm.schema.getTable(SurveyAnswerEntity.class);
    long tableNativePtr = table.nativePtr;
    RealmSchema schema = realm.schema;
    schema.checkIndices();
    SurveyAnswerColumnInfo columnInfo = (SurveyAnswerColumnInfo) schema.columnIndices.getColumnInfo(SurveyAnswerEntity.class);
    long pkColumnIndex = columnInfo.idIndex;
    // realmGet$id returns an int, so the boxed value is never null and the lookup on the next line
    // always runs.
    Number primaryKeyValue = object.realmGet$id();
    long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id()) : -1L;
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id());
    } else {
      // A row with this id already exists, so the insert stops with a duplicate primary key error.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row index is cached before the columns are filled, so the caller can resolve this object
    // to its row.
    cache.put(object, rowIndex);
    String realmGet$questionKey = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionKey();
    // Null strings are skipped rather than written, leaving the fresh row's column at whatever the
    // table gives it on creation.
    if (realmGet$questionKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionKeyIndex, rowIndex, realmGet$questionKey, false);
    }
    String realmGet$questionType = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionType();
    if (realmGet$questionType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionTypeIndex, rowIndex, realmGet$questionType, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.integerValueIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$integerValue(), false);
    String realmGet$stringValue = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$stringValue();
    if (realmGet$stringValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.resultIdIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$resultId(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insert. Column info is resolved once for the whole batch, and every object is
   * handled the same way as in the single-object version.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.schema.getTable(SurveyAnswerEntity.class);
    long tableNativePtr = table.nativePtr;
    RealmSchema schema = realm.schema;
    schema.checkIndices();
    SurveyAnswerColumnInfo columnInfo = (SurveyAnswerColumnInfo) schema.columnIndices.getColumnInfo(SurveyAnswerEntity.class);
    long pkColumnIndex = columnInfo.idIndex;
    SurveyAnswerEntity object = null;
    while (objects.hasNext()) {
      object = (SurveyAnswerEntity) objects.next();
      // Objects already in the cache are skipped, so an object repeated in the iterator is written
      // only once.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
          if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            // A managed object from this Realm only has its row index recorded, and nothing is
            // written for it.
            cache.put(object, realmObjectProxy.realmGet$proxyState().row.getIndex());
            continue;
          }
        }
        Number primaryKeyValue = object.realmGet$id();
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id()) : -1L;
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id());
        } else {
          // As in the single-object insert, an existing id ends the batch with a duplicate primary
          // key error. Rows written before that point in the loop are not removed here.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$questionKey = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionKey();
        if (realmGet$questionKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.questionKeyIndex, rowIndex, realmGet$questionKey, false);
        }
        String realmGet$questionType = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionType();
        if (realmGet$questionType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.questionTypeIndex, rowIndex, realmGet$questionType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.integerValueIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$integerValue(), false);
        String realmGet$stringValue = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$stringValue();
        if (realmGet$stringValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.resultIdIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$resultId(), false);
      }
    }
  }

  /**
   * Like insert, but a row whose id already exists is overwritten instead of rejected. It returns
   * the index of the row written, or the existing row index for an object already managed in this
   * Realm.
   */
  public static long insertOrUpdate(Realm realm, SurveyAnswerEntity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
        return realmObjectProxy.realmGet$proxyState().row.getIndex();
      }
    }
    Table table = realm.schema.getTable(SurveyAnswerEntity.class);
    long tableNativePtr = table.nativePtr;
    RealmSchema schema = realm.schema;
    schema.checkIndices();
    SurveyAnswerColumnInfo columnInfo = (SurveyAnswerColumnInfo) schema.columnIndices.getColumnInfo(SurveyAnswerEntity.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Number primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id());
    }
    // A new row is created only when no row holds this id. Otherwise the found row is reused and
    // every column below replaces its old value.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$questionKey = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionKey();
    if (realmGet$questionKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionKeyIndex, rowIndex, realmGet$questionKey, false);
    } else {
      // An explicit null is written here, unlike in insert, so an old value on a reused row is
      // cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.questionKeyIndex, rowIndex, false);
    }
    String realmGet$questionType = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionType();
    if (realmGet$questionType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.questionTypeIndex, rowIndex, realmGet$questionType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.questionTypeIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.integerValueIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$integerValue(), false);
    String realmGet$stringValue = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$stringValue();
    if (realmGet$stringValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.stringValueIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.resultIdIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$resultId(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate. It skips objects already cached, records managed objects of this
   * Realm by row index, and creates or overwrites a row by id for every other object.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.schema.getTable(SurveyAnswerEntity.class);
    long tableNativePtr = table.nativePtr;
    RealmSchema schema = realm.schema;
    schema.checkIndices();
    SurveyAnswerColumnInfo columnInfo = (SurveyAnswerColumnInfo) schema.columnIndices.getColumnInfo(SurveyAnswerEntity.class);
    long pkColumnIndex = columnInfo.idIndex;
    SurveyAnswerEntity object = null;
    while (objects.hasNext()) {
      object = (SurveyAnswerEntity) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
          if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            cache.put(object, realmObjectProxy.realmGet$proxyState().row.getIndex());
            continue;
          }
        }
        long rowIndex = -1L;
        Number primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
          // Only ids not yet present get a new row. An id repeated by two different objects in one
          // batch ends with the later object's values in the shared row.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyAnswerEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$questionKey = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionKey();
        if (realmGet$questionKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.questionKeyIndex, rowIndex, realmGet$questionKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.questionKeyIndex, rowIndex, false);
        }
        String realmGet$questionType = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$questionType();
        if (realmGet$questionType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.questionTypeIndex, rowIndex, realmGet$questionType, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.questionTypeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.integerValueIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$integerValue(), false);
        String realmGet$stringValue = ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$stringValue();
        if (realmGet$stringValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.stringValueIndex, rowIndex, realmGet$stringValue, false);
        } else {
          // Null strings are written as explicit nulls so a reused row does not keep a stale
          // value.
          Table.nativeSetNull(tableNativePtr, columnInfo.stringValueIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.resultIdIndex, rowIndex, ((SurveyAnswerEntityRealmProxyInterface)object).realmGet$resultId(), false);
      }
    }
  }
}
