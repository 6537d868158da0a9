/*
 * Maps SurveyEntity objects onto rows of a Realm table and moves them between managed and
 * unmanaged form. A static schema description and a per-schema set of column indices give every
 * accessor its column. Each getter and setter checks that the Realm is valid, then reads or writes
 * the row held in proxyState. The static helpers copy in both directions: createDetachedCopy
 * builds plain objects up to a depth limit, while copyOrUpdate, insert and insertOrUpdate write
 * plain objects into a Realm keyed by the primary key id and recurse into the store and result
 * links. Each recursive path shares a cache keyed by source object, so shared or cyclic links are
 * written once, and equals and hashCode identify a proxy by Realm path, table name and row index.
 */
package app.realm.proxy;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity;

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
import java.util.Map;
import java.util.Set;

public class SurveyEntityProxy extends SurveyEntity
    implements RealmObjectProxy, SurveyEntityRealmProxyInterface {

  /**
   * Describes the table this proxy expects: ten scalar columns and two object links, built once
   * when the class loads. The builder is given 12, which matches the properties added below, so
   * adding or removing a field means changing that count and SurveyEntityColumnInfo together.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SurveyEntity", 12, 0);
    // In Realm's addPersistedProperty the three flags are primary key, indexed and required. So id
    // is the indexed, non-null primary key. The strings and dates below pass false for required
    // and may hold null, while version, isMandatory and position are required and map to Java
    // primitives.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("introduction", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("version", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("isMandatory", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("triggers", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("startDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("endDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
    // The two links are OBJECT links, not lists, so each holds at most one target row; the
    // accessors and copy helpers below treat each as single-valued and nullable.
    builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
    builder.addPersistedLinkProperty("result", RealmFieldType.OBJECT, "SurveyResultEntity");
    expectedObjectSchemaInfo = builder.build();
  }

  /**
   * Holds the column index the opened schema assigned to each SurveyEntity property, so accessors
   * never look up a column by name. One instance is built per schema by createColumnInfo and
   * reaches proxies through the object context's c slot in realm$injectObjectContext.
   */
  public static final class SurveyEntityColumnInfo extends ColumnInfo {
    public long idIndex;
    public long keyIndex;
    public long titleIndex;
    public long introductionIndex;
    public long versionIndex;
    public long isMandatoryIndex;
    public long triggersIndex;
    public long startDateIndex;
    public long endDateIndex;
    public long positionIndex;
    public long storeIndex;
    public long resultIndex;
    /**
     * Highest column index in the SurveyEntity table, read from the schema; copyOrUpdate passes it
     * to OsObjectBuilder when building a row.
     */
    public long maxColumnIndex;

    public SurveyEntityColumnInfo(OsSchemaInfo schemaInfo) {
      // 12 matches the number of addColumnDetails calls below.
      super(12, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SurveyEntity");
      // Each call resolves a property name in the opened schema to its column index; the Java name
      // and the schema name are identical for every property here.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
      this.introductionIndex = addColumnDetails("introduction", "introduction", objectSchemaInfo);
      this.versionIndex = addColumnDetails("version", "version", objectSchemaInfo);
      this.isMandatoryIndex = addColumnDetails("isMandatory", "isMandatory", objectSchemaInfo);
      this.triggersIndex = addColumnDetails("triggers", "triggers", objectSchemaInfo);
      this.startDateIndex = addColumnDetails("startDate", "startDate", objectSchemaInfo);
      this.endDateIndex = addColumnDetails("endDate", "endDate", objectSchemaInfo);
      this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
      this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
      this.resultIndex = addColumnDetails("result", "result", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Overwrites every index in dst with the one from src. Both arguments must be
     * SurveyEntityColumnInfo or the casts throw ClassCastException. Any index field added to the
     * class must also be copied here, or dst keeps a stale value for it.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final SurveyEntityColumnInfo src = (SurveyEntityColumnInfo) rawSrc;
      final SurveyEntityColumnInfo dst = (SurveyEntityColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.keyIndex = src.keyIndex;
      dst.titleIndex = src.titleIndex;
      dst.introductionIndex = src.introductionIndex;
      dst.versionIndex = src.versionIndex;
      dst.isMandatoryIndex = src.isMandatoryIndex;
      dst.triggersIndex = src.triggersIndex;
      dst.startDateIndex = src.startDateIndex;
      dst.endDateIndex = src.endDateIndex;
      dst.positionIndex = src.positionIndex;
      dst.storeIndex = src.storeIndex;
      dst.resultIndex = src.resultIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Column indices used by every getter and setter; in the shown code only
   * realm$injectObjectContext assigns it.
   */
  public SurveyEntityColumnInfo columnInfo;
  // b: under construction, c: row, e: realm, f: accept default values, g: excluded fields
  public ProxyState<SurveyEntity> proxyState;

  /**
   * proxyState has no field initializer, so it must already be non-null when this body runs or the
   * call throws NullPointerException. realm$injectObjectContext is the only shown code that
   * assigns it.
   */
  public SurveyEntityProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the realm, row, column info and two further settings from the shared object context
   * into a new ProxyState. The early return makes a second call a no-op, so an already-bound proxy
   * is never rebound. copyOrUpdate fills the context just before it constructs a proxy and clears
   * it right after, so this only sees those values inside that window.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    this.columnInfo = (SurveyEntityColumnInfo) context.c;
    this.proxyState = new ProxyState<SurveyEntity>(this);
    // The context's a, b, d and e slots land in proxyState.e, c, f and g. The accessors below
    // treat e as the Realm (the link setters cast it to Realm) and c as the row.
    proxyState.e = context.a;
    proxyState.c = context.b;
    proxyState.f = context.d;
    proxyState.g = context.e;
  }

  /**
   * Validates the Realm before every read. The column holds a long, so the cast keeps only its low
   * 32 bits; for example, a stored 4294967297 comes back as 1.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.idIndex);
  }

  /**
   * Writes to the primary key never take effect. While proxyState.b is set the value is dropped
   * silently. Otherwise the Realm is validated and a RealmException is thrown for any value, even
   * one equal to the current id.
   */
  @Override
  public void realmSet$id(int value) {
    if (proxyState.b) {
      // default value of the primary key is always ignored.
      return;
    }

    proxyState.e.checkIfValid();
    // the primary key might not be modified after object creation.
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$key() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.keyIndex);
  }

  /**
   * There are two write paths. While proxyState.b is set, nothing is written unless proxyState.f
   * is also set; when it is, the value goes through the table with true as the final argument.
   * Otherwise the Realm is validated and the row is written directly. On either path a null value
   * clears the column with setNull, which the schema allows because key is not required.
   */
  @Override
  public void realmSet$key(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
      return;
    }
    // The direct path validates first, so a write through an invalid Realm fails before touching
    // the row.
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.keyIndex);
      return;
    }
    proxyState.c.setString(columnInfo.keyIndex, value);
  }

  @Override
  public String realmGet$title() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.titleIndex);
  }

  /**
   * Same two-path pattern as realmSet$key; a null clears the nullable title column.
   */
  @Override
  public void realmSet$title(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.titleIndex);
      return;
    }
    proxyState.c.setString(columnInfo.titleIndex, value);
  }

  @Override
  public String realmGet$introduction() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.introductionIndex);
  }

  /**
   * Same two-path pattern as realmSet$key, applied to the introduction column.
   */
  @Override
  public void realmSet$introduction(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.introductionIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.introductionIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.introductionIndex);
      return;
    }
    proxyState.c.setString(columnInfo.introductionIndex, value);
  }

  /**
   * As with id, the stored long is narrowed to int on read.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$version() {
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.versionIndex);
  }

  /**
   * A primitive int has no null case, so both paths call setLong directly. The b path still writes
   * nothing unless proxyState.f is set.
   */
  @Override
  public void realmSet$version(int value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      row.getTable().setLong(columnInfo.versionIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    proxyState.c.setLong(columnInfo.versionIndex, value);
  }

  /**
   * The boolean column is required, so it always holds a value to return.
   */
  @Override
  public boolean realmGet$isMandatory() {
    proxyState.e.checkIfValid();
    return (boolean) proxyState.c.getBoolean(columnInfo.isMandatoryIndex);
  }

  /**
   * A primitive boolean has no null case; the same b and f gating as the other setters applies.
   */
  @Override
  public void realmSet$isMandatory(boolean value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      row.getTable().setBoolean(columnInfo.isMandatoryIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    proxyState.c.setBoolean(columnInfo.isMandatoryIndex, value);
  }

  @Override
  public String realmGet$triggers() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.triggersIndex);
  }

  /**
   * Same two-path pattern as realmSet$key; a null clears the nullable triggers column.
   */
  @Override
  public void realmSet$triggers(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.triggersIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.triggersIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.triggersIndex);
      return;
    }
    proxyState.c.setString(columnInfo.triggersIndex, value);
  }

  /**
   * Checks isNull before getDate, so an empty column is returned as null without calling getDate.
   */
  @Override
  public Date realmGet$startDate() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.startDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.startDateIndex);
  }

  /**
   * Same two-path pattern as the string setters, using setDate for values and setNull for null.
   */
  @Override
  public void realmSet$startDate(Date value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.startDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.startDateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.startDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.startDateIndex, value);
  }

  /**
   * Same null-first read as realmGet$startDate.
   */
  @Override
  public Date realmGet$endDate() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.endDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.endDateIndex);
  }

  /**
   * Same two-path pattern as realmSet$startDate, applied to the endDate column.
   */
  @Override
  public void realmSet$endDate(Date value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.endDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.endDateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.endDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.endDateIndex, value);
  }

  /**
   * The stored long is narrowed to int on read, like version.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$position() {
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.positionIndex);
  }

  /**
   * Same gating as realmSet$version; the value is written with setLong on either path.
   */
  @Override
  public void realmSet$position(int value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      row.getTable().setLong(columnInfo.positionIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    proxyState.c.setLong(columnInfo.positionIndex, value);
  }

  /**
   * Returns null when the link column is empty. Otherwise it passes Store.class, the linked row
   * index from getLink, false and an empty list to proxyState.e.a and returns that result.
   */
  @Override
  public Store realmGet$store() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.storeIndex)) {
      return null;
    }
    return proxyState.e.a(Store.class, proxyState.c.getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
  }

  /**
   * On the b path the write is skipped unless proxyState.f is set and "store" is absent from
   * proxyState.g. An unmanaged Store is first copied in with copyToRealm, because the link stores
   * the target's row index, which only a managed object has. The direct path does no copying:
   * after checkValidObject the value is cast to RealmObjectProxy, so the caller must pass one.
   */
  @Override
  public void realmSet$store(Store value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      if (proxyState.g.contains("store")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.e).copyToRealm(value);
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.storeIndex);
        return;
      }
      proxyState.checkValidObject(value);
      // The link column receives the row index taken from the target's own proxyState row.
      row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.storeIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
  }

  /**
   * Same as realmGet$store, but resolves the linked row as a SurveyResultEntity.
   */
  @Override
  public SurveyResultEntity realmGet$result() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.resultIndex)) {
      return null;
    }
    return proxyState.e.a(SurveyResultEntity.class, proxyState.c.getLink(columnInfo.resultIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same rules as realmSet$store: the b path honours proxyState.f and a "result" entry in
   * proxyState.g, and copies an unmanaged value in first; the direct path expects a proxy.
   */
  @Override
  public void realmSet$result(SurveyResultEntity value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      if (proxyState.g.contains("result")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.e).copyToRealm(value);
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.resultIndex);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.resultIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.resultIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.resultIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
  }

  /**
   * Builds fresh column indices for the given schema; each call returns a new instance.
   */
  public static SurveyEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new SurveyEntityColumnInfo(schemaInfo);
  }

  /**
   * Produces a plain SurveyEntity filled from realmObject, following links until currentDepth
   * exceeds maxDepth. The cache maps each source to its copy and the depth it was made at, so an
   * object reached twice is copied once and cycles end. Example with maxDepth 1: the survey is
   * copied at depth 0, its store at depth 1, and the store's own links are requested at depth 2,
   * which returns null.
   */
  public static SurveyEntity createDetachedCopy(SurveyEntity realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    final SurveyEntity unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new SurveyEntity();
      // A new copy is registered before any field is read, so a link cycle back to this object
      // finds the entry instead of recursing again.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (SurveyEntity) cachedObject.b;
      }
      // The object was reached again at a shallower depth, so the same instance is refilled and
      // its recorded depth lowered, letting its links be followed further. For example, an object
      // first seen at depth 2 with maxDepth 2 had its links cut; seen again at depth 1, its links
      // are now copied down to depth 2.
      unmanagedObject = (SurveyEntity) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$key(realmObject.realmGet$key());
    unmanagedObject.realmSet$title(realmObject.realmGet$title());
    unmanagedObject.realmSet$introduction(realmObject.realmGet$introduction());
    unmanagedObject.realmSet$version(realmObject.realmGet$version());
    unmanagedObject.realmSet$isMandatory(realmObject.realmGet$isMandatory());
    unmanagedObject.realmSet$triggers(realmObject.realmGet$triggers());
    unmanagedObject.realmSet$startDate(realmObject.realmGet$startDate());
    unmanagedObject.realmSet$endDate(realmObject.realmGet$endDate());
    unmanagedObject.realmSet$position(realmObject.realmGet$position());
    // Links recurse through the Store and SurveyResultEntity helpers with currentDepth + 1 and the
    // same cache.
    unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$result(SurveyResultEntityRealmProxy.createDetachedCopy(realmObject.realmGet$result(), currentDepth + 1, maxDepth, cache));
    return unmanagedObject;
  }

  /**
   * Returns a managed SurveyEntity for object in realm. A proxy already in a Realm with the same
   * path is returned as is, and one whose Realm has a different g throws IllegalArgumentException.
   * With update set, a row with a matching id is overwritten in place; otherwise, or when no row
   * matches, a new row is created. The cache maps source objects to managed copies across the
   * whole recursive call, so shared links and cycles resolve to one row.
   */
  public static SurveyEntity copyOrUpdate(Realm realm, SurveyEntityColumnInfo columnInfo,
      SurveyEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().e != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().e;
        if (otherRealm.g != realm.g) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching h.c means the object already lives in a Realm with this path, so no copy is
        // made.
        if (otherRealm.h.c.equals(realm.h.c)) {
          return object;
        }
      }
    }
    // This is the same object context that realm$injectObjectContext reads; it is filled only
    // around each proxy construction below.
    final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    // A source already copied earlier in this call returns its earlier managed copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SurveyEntity) cachedRealmObject;
    }

    SurveyEntity realmObject = null;
    // canUpdate starts as update and drops to false when no row holds object's id, which sends the
    // object down the create branch instead.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.p.b(SurveyEntity.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
      if (rowIndex != -1L) {
        // The existing row is wrapped in a proxy and cached before any field is written, so a
        // linked object that points back to this survey resolves to this row. The clear in finally
        // empties the context even if construction throws.
        try {
          objectContext.a = realm;
          objectContext.b = table.getUncheckedRow(rowIndex);
          objectContext.c = columnInfo;
          objectContext.d = false;
          objectContext.e = Collections.<String> emptyList();
          realmObject = new SurveyEntityProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    if (canUpdate) {
      Table table = realm.p.b(SurveyEntity.class);
      // All scalar columns and both links are collected in the builder and written together by
      // updateExistingObject. A missing link is added with nativeAddNull, so a link absent on
      // object clears the stored link.
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addInteger(columnInfo.idIndex, object.realmGet$id());
      builder.addString(columnInfo.keyIndex, object.realmGet$key());
      builder.addString(columnInfo.titleIndex, object.realmGet$title());
      builder.addString(columnInfo.introductionIndex, object.realmGet$introduction());
      builder.addInteger(columnInfo.versionIndex, object.realmGet$version());
      builder.addBoolean(columnInfo.isMandatoryIndex, object.realmGet$isMandatory());
      builder.addString(columnInfo.triggersIndex, object.realmGet$triggers());
      builder.addDate(columnInfo.startDateIndex, object.realmGet$startDate());
      builder.addDate(columnInfo.endDateIndex, object.realmGet$endDate());
      builder.addInteger(columnInfo.positionIndex, object.realmGet$position());

      Store storeObj = object.realmGet$store();
      if (storeObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
      } else {
        // A Store already copied in this call is reused. Otherwise it is copied or updated
        // recursively with update fixed to true; this branch is only reached when update was true.
        Store cachestore = (Store) cache.get(storeObj);
        if (cachestore != null) {
          builder.addObject(columnInfo.storeIndex, cachestore);
        } else {
          RealmSchema schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
        }
      }
      SurveyResultEntity resultObj = object.realmGet$result();
      if (resultObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.resultIndex);
      } else {
        SurveyResultEntity cacheresult = (SurveyResultEntity) cache.get(resultObj);
        if (cacheresult != null) {
          builder.addObject(columnInfo.resultIndex, cacheresult);
        } else {
          RealmSchema schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.resultIndex, SurveyResultEntityRealmProxy.copyOrUpdate(realm, (SurveyResultEntityRealmProxy.SurveyResultEntityColumnInfo) schema.f.getColumnInfo(SurveyResultEntity.class), resultObj, true, cache, flags));
        }
      }
      // Returns the proxy created before the write; it wraps the same row, so reads through it see
      // the updated values.
      builder.updateExistingObject();
      return realmObject;
    } else {
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
        return (SurveyEntity) cachedObject;
      }

      // Only scalar columns go into the builder. Links are set afterwards through the new proxy's
      // setters, because the linked objects may need copying first.
      Table table = realm.p.b(SurveyEntity.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addInteger(columnInfo.idIndex, object.realmGet$id());
      builder.addString(columnInfo.keyIndex, object.realmGet$key());
      builder.addString(columnInfo.titleIndex, object.realmGet$title());
      builder.addString(columnInfo.introductionIndex, object.realmGet$introduction());
      builder.addInteger(columnInfo.versionIndex, object.realmGet$version());
      builder.addBoolean(columnInfo.isMandatoryIndex, object.realmGet$isMandatory());
      builder.addString(columnInfo.triggersIndex, object.realmGet$triggers());
      builder.addDate(columnInfo.startDateIndex, object.realmGet$startDate());
      builder.addDate(columnInfo.endDateIndex, object.realmGet$endDate());
      builder.addInteger(columnInfo.positionIndex, object.realmGet$position());

      UncheckedRow row = builder.createNewObject();
      // The context is filled, a proxy constructed and the context cleared again. The column info
      // here is fetched from the schema rather than taken from the columnInfo argument.
      BaseRealm.RealmObjectContext objectContext1 = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
      RealmSchema schema = realm.getSchema();
      schema.a();
      ColumnInfo objectColumnInfo = schema.f.getColumnInfo(SurveyEntity.class);
      objectContext1.a = realm;
      objectContext1.b = row;
      objectContext1.c = objectColumnInfo;
      objectContext1.d = false;
      objectContext1.e = Collections.<String> emptyList();
      SurveyEntityProxy realmObjectCopy = new SurveyEntityProxy();
      objectContext1.clear();

      // Cached before links are processed, so a cycle leading back here reuses this copy instead
      // of creating a second row with the same id.
      cache.put(object, realmObjectCopy);

      // Finally handle relationships
      Store storeObj = object.realmGet$store();
      // Links go through the managed proxy's setters, so a missing store nulls the link. A Store
      // not yet copied is passed to StoreRealmProxy.copyOrUpdate with the caller's update flag.
      if (storeObj == null) {
        realmObjectCopy.realmSet$store(null);
      } else {
        Store cachestore = (Store) cache.get(storeObj);
        if (cachestore != null) {
          realmObjectCopy.realmSet$store(cachestore);
        } else {
          RealmSchema schema1 = realm.p;
          schema1.a();
          realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema1.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
        }
      }
      // Same handling as store, for the result link.
      SurveyResultEntity resultObj = object.realmGet$result();
      if (resultObj == null) {
        realmObjectCopy.realmSet$result(null);
      } else {
        SurveyResultEntity cacheresult = (SurveyResultEntity) cache.get(resultObj);
        if (cacheresult != null) {
          realmObjectCopy.realmSet$result(cacheresult);
        } else {
          RealmSchema schema2 = realm.p;
          schema2.a();
          realmObjectCopy.realmSet$result(SurveyResultEntityRealmProxy.copyOrUpdate(realm, (SurveyResultEntityRealmProxy.SurveyResultEntityColumnInfo) schema2.f.getColumnInfo(SurveyResultEntity.class), resultObj, update, cache, flags));
        }
      }
      return realmObjectCopy;
    }
  }

  /**
   * Writes object as a new row and returns its row index, without creating a proxy. A proxy
   * already in a Realm with the same path returns its own row index. An id already present raises
   * a duplicate-key error through throwDuplicatePrimaryKeyException. Linked objects are inserted
   * recursively unless the cache already holds their row index.
   */
  public static long insert(Realm realm, SurveyEntity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
        return proxy.realmGet$proxyState().c.getIndex();
      }
    }
    Table table = realm.p.b(SurveyEntity.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    // Column indices are looked up from the schema here rather than passed in; schema.a() runs
    // before schema.f is read, as it does in each helper.
    SurveyEntityColumnInfo columnInfo = (SurveyEntityColumnInfo) schema.f.getColumnInfo(SurveyEntity.class);
    long rowIndex = -1L;
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, object.realmGet$id());
    }
    // -1 means no row has this id, so a row keyed by it is created; any other index is a duplicate
    // and throws.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, object.realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before links are written, so a link back to this object finds its row index in the
    // cache rather than inserting it again.
    cache.put(object, rowIndex);
    // Null strings and dates are skipped rather than written as null, leaving those columns of the
    // new row as created.
    String realmGet$key = object.realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    }
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
    }
    String realmGet$introduction = object.realmGet$introduction();
    if (realmGet$introduction != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.introductionIndex, rowIndex, realmGet$introduction, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
    String realmGet$triggers = object.realmGet$triggers();
    if (realmGet$triggers != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.triggersIndex, rowIndex, realmGet$triggers, false);
    }
    Date realmGet$startDate = object.realmGet$startDate();
    if (realmGet$startDate != null) {
      // Dates are stored as Date.getTime() milliseconds; for example, new Date(1500) is written as
      // 1500.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
    }
    Date realmGet$endDate = object.realmGet$endDate();
    if (realmGet$endDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);

    // A cached Long is the linked object's row from earlier in this call. Otherwise the Store is
    // inserted first and its returned row index is linked.
    Store storeObj = object.realmGet$store();
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    }

    // Same cache-or-insert handling as store, for the result link.
    SurveyResultEntity resultObj = object.realmGet$result();
    if (resultObj != null) {
      Long cacheresult = cache.get(resultObj);
      if (cacheresult == null) {
        cacheresult = SurveyResultEntityRealmProxy.insert(realm, resultObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.resultIndex, rowIndex, cacheresult, false);
    }
    return rowIndex;
  }

  /**
   * Inserts each SurveyEntity from the iterator, with one table and column-info lookup for the
   * whole batch. Objects already in the cache, including ones inserted as links of earlier items,
   * are skipped. Proxies from a Realm with the same path are recorded with their existing row
   * index and not written. Every element must be a SurveyEntity or the cast throws
   * ClassCastException. A duplicate id throws as soon as that element is reached.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.p.b(SurveyEntity.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    SurveyEntityColumnInfo columnInfo = (SurveyEntityColumnInfo) schema.f.getColumnInfo(SurveyEntity.class);
    SurveyEntity object = null;
    while (objects.hasNext()) {
      object = (SurveyEntity) objects.next();
      if (cache.containsKey(object)) {
          continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          cache.put(object, proxy.realmGet$proxyState().c.getIndex());
          continue;
        }
      }
      long rowIndex = -1L;
      Object primaryKeyValue = object.realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, object.realmGet$id());
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, object.realmGet$id());
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$key = object.realmGet$key();
      if (realmGet$key != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
      }
      String realmGet$title = object.realmGet$title();
      if (realmGet$title != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
      }
      String realmGet$introduction = object.realmGet$introduction();
      if (realmGet$introduction != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.introductionIndex, rowIndex, realmGet$introduction, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
      String realmGet$triggers = object.realmGet$triggers();
      if (realmGet$triggers != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.triggersIndex, rowIndex, realmGet$triggers, false);
      }
      Date realmGet$startDate = object.realmGet$startDate();
      if (realmGet$startDate != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
      }
      Date realmGet$endDate = object.realmGet$endDate();
      if (realmGet$endDate != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);

      Store storeObj = object.realmGet$store();
      if (storeObj != null) {
        Long cachestore = cache.get(storeObj);
        if (cachestore == null) {
          cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
        }
        table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
      }

      SurveyResultEntity resultObj = object.realmGet$result();
      if (resultObj != null) {
        Long cacheresult = cache.get(resultObj);
        if (cacheresult == null) {
          cacheresult = SurveyResultEntityRealmProxy.insert(realm, resultObj, cache);
        }
        table.setLink(columnInfo.resultIndex, rowIndex, cacheresult, false);
      }
    }
  }

  /**
   * Like insert, but a row whose id already exists is reused and overwritten instead of raising an
   * error. Because the row may hold old data, every nullable column is set to null when object's
   * value is null, and a missing link is nullified. Example: a stored row with title "A" and a
   * linked store, given an object with the same id, a null title and no store, ends with both
   * cleared.
   */
  public static long insertOrUpdate(Realm realm, SurveyEntity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
        return proxy.realmGet$proxyState().c.getIndex();
      }
    }
    Table table = realm.p.b(SurveyEntity.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    SurveyEntityColumnInfo columnInfo = (SurveyEntityColumnInfo) schema.f.getColumnInfo(SurveyEntity.class);
    long rowIndex = -1L;
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, object.realmGet$id());
    }
    // No match creates a row keyed by the id; a match is reused as is.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$key = object.realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
    }
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
    }
    String realmGet$introduction = object.realmGet$introduction();
    if (realmGet$introduction != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.introductionIndex, rowIndex, realmGet$introduction, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.introductionIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
    String realmGet$triggers = object.realmGet$triggers();
    if (realmGet$triggers != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.triggersIndex, rowIndex, realmGet$triggers, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.triggersIndex, rowIndex, false);
    }
    Date realmGet$startDate = object.realmGet$startDate();
    if (realmGet$startDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.startDateIndex, rowIndex, false);
    }
    Date realmGet$endDate = object.realmGet$endDate();
    if (realmGet$endDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.endDateIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);

    Store storeObj = object.realmGet$store();
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        // Linked objects are themselves inserted or updated, so their existing rows are
        // overwritten too.
        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    } else {
      // nativeNullifyLink removes any link the reused row already held.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
    }

    SurveyResultEntity resultObj = object.realmGet$result();
    if (resultObj != null) {
      Long cacheresult = cache.get(resultObj);
      if (cacheresult == null) {
        cacheresult = SurveyResultEntityRealmProxy.insertOrUpdate(realm, resultObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.resultIndex, rowIndex, cacheresult, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.resultIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: one table and column-info lookup, with cached or same-path proxy
   * elements skipped. Each remaining element is upserted by id, with nulls and missing links
   * written explicitly. Two distinct elements with the same id land on one row, and the later
   * element's values win.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.p.b(SurveyEntity.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    SurveyEntityColumnInfo columnInfo = (SurveyEntityColumnInfo) schema.f.getColumnInfo(SurveyEntity.class);
    SurveyEntity object = null;
    while (objects.hasNext()) {
      object = (SurveyEntity) objects.next();
      if (cache.containsKey(object)) {
          continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          cache.put(object, proxy.realmGet$proxyState().c.getIndex());
          continue;
        }
      }
      long rowIndex = -1L;
      Object primaryKeyValue = object.realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, object.realmGet$id());
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, object.realmGet$id());
      }
      cache.put(object, rowIndex);
      String realmGet$key = object.realmGet$key();
      if (realmGet$key != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
      }
      String realmGet$title = object.realmGet$title();
      if (realmGet$title != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
      }
      String realmGet$introduction = object.realmGet$introduction();
      if (realmGet$introduction != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.introductionIndex, rowIndex, realmGet$introduction, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.introductionIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object.realmGet$version(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
      String realmGet$triggers = object.realmGet$triggers();
      if (realmGet$triggers != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.triggersIndex, rowIndex, realmGet$triggers, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.triggersIndex, rowIndex, false);
      }
      Date realmGet$startDate = object.realmGet$startDate();
      if (realmGet$startDate != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.startDateIndex, rowIndex, false);
      }
      Date realmGet$endDate = object.realmGet$endDate();
      if (realmGet$endDate != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.endDateIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);

      Store storeObj = object.realmGet$store();
      if (storeObj != null) {
        Long cachestore = cache.get(storeObj);
        if (cachestore == null) {
          cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
      }

      SurveyResultEntity resultObj = object.realmGet$result();
      if (resultObj != null) {
        Long cacheresult = cache.get(resultObj);
        if (cacheresult == null) {
          cacheresult = SurveyResultEntityRealmProxy.insertOrUpdate(realm, resultObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.resultIndex, rowIndex, cacheresult, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.resultIndex, rowIndex);
      }
    }
  }

  /**
   * Exposes proxyState so other code can reach this object's row, as the link setters and copy
   * helpers do through realmGet$proxyState().c.getIndex().
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid fails, before any getter runs its Realm
   * check. Otherwise it lists each field as {name:value}. Links print only their type name or
   * null, so a link cycle cannot recurse. For example, id 3 with only the title "Intro" set starts
   * "SurveyEntity = proxy[{id:3},{key:null},{title:Intro},".
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("SurveyEntity = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{key:");
    stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{introduction:");
    stringBuilder.append(realmGet$introduction() != null ? realmGet$introduction() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{version:");
    stringBuilder.append(realmGet$version());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isMandatory:");
    stringBuilder.append(realmGet$isMandatory());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{triggers:");
    stringBuilder.append(realmGet$triggers() != null ? realmGet$triggers() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{startDate:");
    stringBuilder.append(realmGet$startDate() != null ? realmGet$startDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{endDate:");
    stringBuilder.append(realmGet$endDate() != null ? realmGet$endDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{position:");
    stringBuilder.append(realmGet$position());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{store:");
    // Only the link's presence is tested; the linked object itself is not printed.
    stringBuilder.append(realmGet$store() != null ? "Store" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{result:");
    stringBuilder.append(realmGet$result() != null ? "SurveyResultEntity" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Combines Realm path, table name and row index with the usual 17 and 31 multipliers. These are
   * the same three values equals compares, so equal proxies hash alike and field contents play no
   * part. The row index is folded to an int by XOR with its upper half: index 5 contributes 5,
   * while 4294967297 becomes 4294967296 after the XOR and contributes 0 once cast.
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

  /**
   * Two proxies are equal when they sit in Realms with the same path, in tables with the same
   * name, at the same row index; field values are not compared. The exact-class test means a plain
   * SurveyEntity never equals a proxy, even with identical fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || SurveyEntityProxy.class != o.getClass()) return false;

    SurveyEntityProxy aSurveyEntity = (SurveyEntityProxy) o;

    String path = proxyState.e.h.c;
    String otherPath = aSurveyEntity.proxyState.e.h.c;
    // Two null paths count as equal; a null path and a non-null path do not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.c.getTable().getName();
    String otherTableName = aSurveyEntity.proxyState.c.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // With path and table matching, the row index alone decides equality.
    if (proxyState.c.getIndex() != aSurveyEntity.proxyState.c.getIndex()) return false;

    return true;
  }

}
