/*
 * Maps one OrderTemplate record onto a row of the "OrderTemplate" table of a Realm database, with
 * twelve columns that include a single Store link and a list of OrderTemplateItem rows. ColumnInfo
 * resolves the column index of each property once from the schema, and every accessor then reads
 * or writes the row through proxyState at those indices. The static methods copyOrUpdate, insert
 * and insertOrUpdate push a plain OrderTemplate into a Realm, recursing into the linked store and
 * items through their own proxies. createDetachedCopy goes the other way and builds plain objects
 * down to a depth limit. Each of these recursions shares a cache map keyed by source object, so a
 * reference met twice, or a cycle, maps to one row.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.realm.proxy.a0;
import app.realm.proxy.c0;
import app.realm.proxy.e0;
import app.realm.proxy.i0;
import app.realm.proxy.u_2;
import app.realm.proxy.v_2;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each accessor below reads or writes the database row through proxyState, using the column
 * indices held in columnInfo, and ignores the fields inherited from OrderTemplate; every getter
 * first calls checkIfValid on the realm, so it fails on a closed or invalid realm rather than
 * returning stale data.
 */
public class OrderTemplateRealmProxy extends OrderTemplate
    implements m.b.t7.m_2, OrderTemplateRealmProxyInterface {

  /**
   * Holds the column index of each of the twelve OrderTemplate properties, resolved by name from
   * the schema, so that accessors can address columns by number rather than looking names up on
   * every read or write.
   */
  public static final class ColumnInfo extends m.b.t7.c {
    public long idIndex;
    public long keyIndex;
    public long nameIndex;
    public long descriptionIndex;
    public long storeKeyIndex;
    public long dcCodeIndex;
    public long isDisabledIndex;
    public long isDraftIndex;
    public long createdDateIndex;
    public long updatedDateIndex;
    public long storeIndex;
    public long itemsIndex;
    /**
     * Highest column index in the object schema; both OsObjectBuilder constructions in
     * copyOrUpdate receive it together with the table.
     */
    public long maxColumnIndexValue;

    public ColumnInfo(OsSchemaInfo schemaInfo) {
      // The 12 equals the number of addColumnDetails calls below and the property count given in
      // createExpectedObjectSchemaInfo, so adding or removing a property means changing all three
      // places.
      super(12, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderTemplate");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
      this.storeKeyIndex = addColumnDetails("storeKey", "storeKey", objectSchemaInfo);
      this.dcCodeIndex = addColumnDetails("dcCode", "dcCode", objectSchemaInfo);
      this.isDisabledIndex = addColumnDetails("isDisabled", "isDisabled", objectSchemaInfo);
      this.isDraftIndex = addColumnDetails("isDraft", "isDraft", objectSchemaInfo);
      this.createdDateIndex = addColumnDetails("createdDate", "createdDate", objectSchemaInfo);
      this.updatedDateIndex = addColumnDetails("updatedDate", "updatedDate", objectSchemaInfo);
      this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
      this.itemsIndex = addColumnDetails("items", "items", objectSchemaInfo);
      // Read last, after every column has been registered from the same objectSchemaInfo.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
      final ColumnInfo src = (ColumnInfo) rawSrc;
      final ColumnInfo dst = (ColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.keyIndex = src.keyIndex;
      dst.nameIndex = src.nameIndex;
      dst.descriptionIndex = src.descriptionIndex;
      dst.storeKeyIndex = src.storeKeyIndex;
      dst.dcCodeIndex = src.dcCodeIndex;
      dst.isDisabledIndex = src.isDisabledIndex;
      dst.isDraftIndex = src.isDraftIndex;
      dst.createdDateIndex = src.createdDateIndex;
      dst.updatedDateIndex = src.updatedDateIndex;
      dst.storeIndex = src.storeIndex;
      dst.itemsIndex = src.itemsIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }
  /**
   * Column indices used by every accessor; set from the object context in
   * realm$injectObjectContext.
   */
  public ColumnInfo columnInfo;
  /**
   * Per-object state shared by all accessors: its e, c, f and g fields are filled from the object
   * context, and the getters reach the realm and row through it.
   */
  public u_2<OrderTemplate> proxyState;
  /**
   * Lazily filled by realmGet$items so that repeated calls return the same list wrapper over the
   * row's list column.
   */
  public a0<OrderTemplateItem> itemsCache;

  public OrderTemplateRealmProxy() {
    // Dereferences proxyState, so proxyState must already hold a value when this constructor body
    // runs.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call leaves the first state in place, so the context is read at most once per
    // proxy.
    if (this.proxyState != null) {
      return;
    }
    // Reads the context object held by m.b.a.o; its c field must be this class's ColumnInfo, or
    // the cast below throws.
    final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
    this.columnInfo = (ColumnInfo) context.c;
    this.proxyState = new u_2<OrderTemplate>(this);
    proxyState.e = context.a;
    proxyState.c = context.b;
    proxyState.f = context.d;
    proxyState.g = context.e;
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    // The row stores the id as a long; the cast to int keeps only the low 32 bits.
    return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    // The primary key may only be written while the object is under construction.
    if (!proxyState.b) {
      throw InventoryUtils.createRealmException(
          proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$key() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
  }

  @Override
  public void realmSet$key(String value) {
    if (proxyState.b) {
      // With proxyState.f false the value is dropped without any error, so the row keeps its
      // previous key.
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        // The table call takes the column and row index explicitly, because this path works from
        // proxyState.c rather than from getRow$realm().
        row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
      return;
    }
    // The validity check comes before the write, so writing to an object from a closed realm fails
    // instead of touching the row.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.keyIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
  }

  @Override
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.nameIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
  }

  @Override
  public String realmGet$description() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
  }

  @Override
  public void realmSet$description(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
  }

  @Override
  public String realmGet$storeKey() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeKeyIndex);
  }

  @Override
  public void realmSet$storeKey(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.storeKeyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.storeKeyIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.storeKeyIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.storeKeyIndex, value);
  }

  @Override
  public String realmGet$dcCode() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dcCodeIndex);
  }

  @Override
  public void realmSet$dcCode(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.dcCodeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.dcCodeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dcCodeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.dcCodeIndex, value);
  }

  @Override
  public boolean realmGet$isDisabled() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDisabledIndex);
  }

  @Override
  public void realmSet$isDisabled(boolean value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      row.getTable().setBoolean(columnInfo.isDisabledIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isDisabledIndex, value);
  }

  @Override
  public boolean realmGet$isDraft() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDraftIndex);
  }

  @Override
  public void realmSet$isDraft(boolean value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      row.getTable().setBoolean(columnInfo.isDraftIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isDraftIndex, value);
  }

  @Override
  public java.util.Date realmGet$createdDate() {
    proxyState.getRealm$realm().checkIfValid();
    // The date column is nullable, so the null flag is tested first and an unset date is returned
    // as null instead of being read by getDate.
    if (proxyState.getRow$realm().isNull(columnInfo.createdDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdDateIndex);
  }

  @Override
  public void realmSet$createdDate(java.util.Date value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.createdDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.createdDateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.createdDateIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.createdDateIndex, value);
  }

  @Override
  public java.util.Date realmGet$updatedDate() {
    proxyState.getRealm$realm().checkIfValid();
    // Same null test as realmGet$createdDate, for the updatedDate column.
    if (proxyState.getRow$realm().isNull(columnInfo.updatedDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedDateIndex);
  }

  @Override
  public void realmSet$updatedDate(java.util.Date value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.updatedDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.updatedDateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.updatedDateIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.updatedDateIndex, value);
  }

  @Override
  public Store realmGet$store() {
    proxyState.getRealm$realm().checkIfValid();
    // An unset link returns null; otherwise the linked row index from getLink is passed, with
    // Store.class, to the realm's method a, which returns the result.
    if (proxyState.getRow$realm().isNullLink(columnInfo.storeIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().a(Store.class, proxyState.getRow$realm().getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$store(Store value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      // When the field list in proxyState.g names "store", the value is ignored on this path.
      if (proxyState.g.contains("store")) {
        return;
      }
      // Unmanaged objects are copied into the Realm before they are linked.
      if (value != null && !e0.isManaged(value)) {
        // After the copy, value is the managed result of copyToRealm, so its proxy state can
        // supply a row index below.
        value = ((v_2) proxyState.e).copyToRealm(value);
      }
      final m.b.t7.o_2 row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.storeIndex);
        return;
      }
      // Validated before its proxy state is read for the target row index.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.storeIndex);
      return;
    }
    proxyState.checkValidObject(value);
    // The target is identified only by its row index, taken from the proxy state of the given
    // Store; checkValidObject runs first.
    proxyState.getRow$realm().setLink(columnInfo.storeIndex, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
  }

  @Override
  public a0<OrderTemplateItem> realmGet$items() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (itemsCache != null) {
      return itemsCache;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemsIndex);
      itemsCache = new a0<OrderTemplateItem>(OrderTemplateItem.class, osList, proxyState.getRealm$realm());
      return itemsCache;
    }
  }

  @Override
  public void realmSet$items(a0<OrderTemplateItem> value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      // As in realmSet$store, a field list in proxyState.g that names "items" makes the call a
      // no-op on this path.
      if (proxyState.g.contains("items")) {
        return;
      }
      // An unmanaged list is rebuilt into a fresh list: null and already managed elements are kept
      // as they are, and every other element is replaced by its copyToRealm result. For example,
      // [managed A, plain B] becomes [A, copy of B].
      if (value != null && !value.isManaged()) {
        final v_2 realm = (v_2) proxyState.e;
        final a0<OrderTemplateItem> original = value;
        value = new a0<OrderTemplateItem>();
        for (OrderTemplateItem item: original) {
          if (item == null || e0.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Unlike the scalar setters, the branch above does not return, so both paths continue to the
    // list write below.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemsIndex);
    // Lists of equal length are overwritten element by element.
    int objects = (value == null) ? 0 : value.size();
    // With equal sizes each slot is overwritten in place, so an existing list of 3 rows given 3
    // new items gets three setRow calls and no removals.
    if (value != null && objects == osList.size()) {
      for (int i = 0; i < objects; i++) {
        OrderTemplateItem linkedObject = value.get(i);
        // Every element, including a null kept from the rebuild above, goes through
        // checkValidObject before its proxy state is read.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((m.b.t7.m_2) linkedObject).realmGet$proxyState().c.getIndex());
      }
    } else {
      // For different sizes the list is emptied first; a list of 3 given 2 items ends with exactly
      // those 2.
      OsList.nativeRemoveAll(osList.g);
      if (value == null) {
        // A null value leaves the list column empty; objects was set to 0 for this case.
        return;
      }
      for (int i = 0; i < objects; i++) {
        OrderTemplateItem linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        OsList.nativeAddRow(osList.g, ((m.b.t7.m_2) linkedObject).realmGet$proxyState().c.getIndex());
      }
    }
  }

  /**
   * Built once when the class loads; describes the columns that ColumnInfo later resolves by name.
   */
  public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Declares the twelve properties with the name, type and flags they are stored under; the
   * property names must match the ones ColumnInfo looks up.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a(
        "OrderTemplate", 12, 0);
    // In Realm's addPersistedProperty the three flags are primary key, indexed and required, so id
    // is the only primary key and is indexed and required.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // The string and date properties are declared nullable, which is why their setters accept null
    // and the date getters test for null.
    builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("storeKey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("dcCode", RealmFieldType.STRING, false, false, false);
    // The two boolean properties are required, matching their primitive getters and setters.
    builder.addPersistedProperty("isDisabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("isDraft", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("createdDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("updatedDate", RealmFieldType.DATE, false, false, false);
    // store links to one Store object and items to a list of OrderTemplateItem objects; the last
    // argument names the target class.
    builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
    builder.addPersistedLinkProperty("items", RealmFieldType.LIST, "OrderTemplateItem");
    return builder.build();
  }

  /**
   * Resolves the column indices against the given schema; see ColumnInfo.
   */
  public static ColumnInfo createColumnInfo(OsSchemaInfo info) {
    return new ColumnInfo(info);
  }

  /**
   * Returns a managed OrderTemplate for object. An object already managed by a realm whose h.c
   * equals this realm's is returned as is, one found in cache is reused, and otherwise a row is
   * updated when update is set and a row with the same id exists, or else a new row is created.
   * Linked store and items go through their own proxies' copyOrUpdate with the same cache and
   * flags.
   */
  public static OrderTemplate copyOrUpdate(v_2 realm, ColumnInfo columnInfo, OrderTemplate object, boolean update,
      Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
    if (object instanceof m.b.t7.m_2) {
      final m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
      if (proxy.realmGet$proxyState().e != null) {
        final m.b.a otherRealm = proxy.realmGet$proxyState().e;
        // Objects from a realm whose g differs from this realm's are rejected with
        // IllegalArgumentException before anything is written.
        if (otherRealm.g != realm.g) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The h.c string is the same value that equals() and hashCode() use to tell realms apart.
        if (otherRealm.h.c.equals(realm.h.c)) {
          return object;
        }
      }
    }
    final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
    // A source object copied earlier in the same operation maps to its earlier result, so shared
    // references produce one row.
    m.b.t7.m_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (OrderTemplate) cachedRealmObject;
    }

    OrderTemplate realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.p.b(OrderTemplate.class);
      // Looks up an existing row by primary key; -1 means none, and then a new row is created
      // further down.
      long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
      if (rowIndex != -1L) {
        OrderTemplateRealmProxy existingObject;
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.emptyList();
          // The context fields must be set before the constructor runs and are cleared in the
          // finally block, so a failure here cannot leave this row in the context for a later
          // construction.
          objectContext.a = realm;
          objectContext.b = row;
          objectContext.c = columnInfo;
          objectContext.d = false;
          objectContext.e = excludeFields;
          existingObject = new OrderTemplateRealmProxy();
          // Cached before the linked objects are copied, so a reference back to object through
          // store or items resolves to this row instead of recursing.
          cache.put(object, existingObject);
        } finally {
          objectContext.clear();
        }
        realmObject = existingObject;
      } else {
        // With no matching row the create path is taken, although update stays true and is still
        // passed to the nested copies there.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      // Overwrite the existing row with the values of the given object.
      Table table = realm.p.b(OrderTemplate.class);
      // Every column, links included, is staged in one builder and written to the existing row by
      // updateExistingObject.
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
      builder.addInteger(columnInfo.idIndex, object.realmGet$id());
      builder.addString(columnInfo.keyIndex, object.realmGet$key());
      builder.addString(columnInfo.nameIndex, object.realmGet$name());
      builder.addString(columnInfo.descriptionIndex, object.realmGet$description());
      builder.addString(columnInfo.storeKeyIndex, object.realmGet$storeKey());
      builder.addString(columnInfo.dcCodeIndex, object.realmGet$dcCode());
      builder.addBoolean(columnInfo.isDisabledIndex, object.realmGet$isDisabled());
      builder.addBoolean(columnInfo.isDraftIndex, object.realmGet$isDraft());
      builder.addDate(columnInfo.createdDateIndex, object.realmGet$createdDate());
      builder.addDate(columnInfo.updatedDateIndex, object.realmGet$updatedDate());

      Store storeObj = object.realmGet$store();
      if (storeObj == null) {
        // A null store clears the link in the existing row instead of keeping the old one.
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
      } else {
        Store cachestore = (Store) cache.get(storeObj);
        if (cachestore != null) {
          builder.addObject(columnInfo.storeIndex, cachestore);
        } else {
          i0 schema = realm.p;
          schema.a();
          // Nested copies always run with update true here, so a linked Store with an existing
          // primary key row is overwritten too.
          builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
        }
      }

      a0<OrderTemplateItem> itemsList = object.realmGet$items();
      if (itemsList != null) {
        // The managed copy keeps the source order and length, so updateExistingObject replaces the
        // stored list with exactly these items.
        a0<OrderTemplateItem> itemsManagedCopy = new a0<OrderTemplateItem>();
        for (int i = 0; i < itemsList.size(); i++) {
          OrderTemplateItem itemsItem = itemsList.get(i);
          OrderTemplateItem cacheitems = (OrderTemplateItem) cache.get(itemsItem);
          if (cacheitems != null) {
            itemsManagedCopy.add(cacheitems);
          } else {
            i0 schema = realm.p;
            schema.a();
            itemsManagedCopy.add(OrderTemplateItemRealmProxy.copyOrUpdate(realm, (OrderTemplateItemRealmProxy.OrderTemplateItemColumnInfo) schema.f.getColumnInfo(OrderTemplateItem.class), itemsItem, true, cache, flags));
          }
        }
        builder.addObjectList(columnInfo.itemsIndex, itemsManagedCopy);
      } else {
        // A null items list is written as an empty list, clearing any items the existing row had.
        InventoryUtils.addEmptyObjectList(builder, columnInfo.itemsIndex);
      }

      builder.updateExistingObject();
    } else {
      // When update was not requested or no row matched, a new row is created unless the cache
      // already holds a result for object.
      m.b.t7.m_2 cachedObject = cache.get(object);
      if (cachedObject != null) {
        realmObject = (OrderTemplate) cachedObject;
      } else {
        Table table = realm.p.b(OrderTemplate.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.keyIndex, object.realmGet$key());
        builder.addString(columnInfo.nameIndex, object.realmGet$name());
        builder.addString(columnInfo.descriptionIndex, object.realmGet$description());
        builder.addString(columnInfo.storeKeyIndex, object.realmGet$storeKey());
        builder.addString(columnInfo.dcCodeIndex, object.realmGet$dcCode());
        builder.addBoolean(columnInfo.isDisabledIndex, object.realmGet$isDisabled());
        builder.addBoolean(columnInfo.isDraftIndex, object.realmGet$isDraft());
        builder.addDate(columnInfo.createdDateIndex, object.realmGet$createdDate());
        builder.addDate(columnInfo.updatedDateIndex, object.realmGet$updatedDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        UncheckedRow row = builder.createNewObject();
        final m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
        i0 schema = realm.getSchema();
        schema.a();
        m.b.t7.c newColumnInfo = schema.f.getColumnInfo(OrderTemplate.class);
        List<String> excludeFields = Collections.emptyList();
        newObjectContext.a = realm;
        newObjectContext.b = row;
        newObjectContext.c = newColumnInfo;
        newObjectContext.d = false;
        newObjectContext.e = excludeFields;
        OrderTemplateRealmProxy realmObjectCopy = new OrderTemplateRealmProxy();
        realmObject = realmObjectCopy;
        // Cleared right after construction so that later constructions do not pick up this row.
        newObjectContext.clear();
        // Caching before the links are set lets a cycle from store or items back to object reuse
        // this row.
        cache.put(object, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Store storeObj = object.realmGet$store();
        if (storeObj == null) {
          realmObjectCopy.realmSet$store(null);
        } else {
          Store cachestore = (Store) cache.get(storeObj);
          if (cachestore != null) {
            realmObjectCopy.realmSet$store(cachestore);
          } else {
            i0 storeSchema = realm.p;
            storeSchema.a();
            // update is passed on unchanged, so when it was requested but no OrderTemplate row
            // matched, the linked Store may still update an existing row.
            realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) storeSchema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
          }
        }
        a0<OrderTemplateItem> itemsList = object.realmGet$items();
        if (itemsList != null) {
          a0<OrderTemplateItem> itemsRealmList = realmObjectCopy.realmGet$items();
          // The new row's list is cleared before the items are added, so it ends with exactly the
          // source items in source order.
          itemsRealmList.clear();
          for (int i = 0; i < itemsList.size(); i++) {
            OrderTemplateItem itemsItem = itemsList.get(i);
            OrderTemplateItem cacheitems = (OrderTemplateItem) cache.get(itemsItem);
            if (cacheitems != null) {
              itemsRealmList.add(cacheitems);
            } else {
              i0 itemSchema = realm.p;
              itemSchema.a();
              itemsRealmList.add(OrderTemplateItemRealmProxy.copyOrUpdate(realm, (OrderTemplateItemRealmProxy.OrderTemplateItemColumnInfo) itemSchema.f.getColumnInfo(OrderTemplateItem.class), itemsItem, update, cache, flags));
            }
          }
        }
      }
    }
    // Null only if no branch above assigned a result.
    return realmObject;
  }

  /**
   * Writes object into a new row and returns that row's index; an object already managed by a
   * realm with the same h.c returns its existing row index without writing. A row that already has
   * the same id makes this throw, unlike insertOrUpdate. The cache maps each written source object
   * to its row index.
   */
  public static long insert(v_2 realm, OrderTemplate object, Map<c0, Long> cache) {
    if (object instanceof m.b.t7.m_2
          && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
          && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(OrderTemplate.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(OrderTemplate.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Integer primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      // Searches the primary key column for the id; -1 means no row has it yet.
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    } else {
      // A second insert of the same id, for example id 7 twice, fails here instead of overwriting
      // the first row.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the links are written, so a reference back to this object through store or
    // items finds this row index instead of inserting again.
    cache.put(object, rowIndex);
    String realmGet$key = object.realmGet$key();
    // Null strings are skipped: the row was just created, so the column keeps whatever the new row
    // starts with.
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    String realmGet$description = object.realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
    }
    String realmGet$storeKey = object.realmGet$storeKey();
    if (realmGet$storeKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.storeKeyIndex, rowIndex, realmGet$storeKey, false);
    }
    String realmGet$dcCode = object.realmGet$dcCode();
    if (realmGet$dcCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dcCodeIndex, rowIndex, realmGet$dcCode, false);
    }
    // Booleans are always written because the primitive getters cannot return null.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
    java.util.Date realmGet$createdDate = object.realmGet$createdDate();
    if (realmGet$createdDate != null) {
      // Stored as milliseconds since the epoch from Date.getTime().
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
    }
    java.util.Date realmGet$updatedDate = object.realmGet$updatedDate();
    if (realmGet$updatedDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
    }

    Store storeObj = object.realmGet$store();
    // A Store already written in this operation is linked by its cached row index; otherwise it is
    // inserted first, with the same cache.
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    }

    a0<OrderTemplateItem> itemsList = object.realmGet$items();
    // Items are appended one by one to the new row's list column, in source order, inserting each
    // item not yet in the cache.
    if (itemsList != null) {
      OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
      for (OrderTemplateItem itemsItem : itemsList) {
        Long cacheItem = cache.get(itemsItem);
        if (cacheItem == null) {
          cacheItem = OrderTemplateItemRealmProxy.insert(realm, itemsItem, cache);
        }
        OsList.nativeAddRow(osList.g, cacheItem);
      }
    }
    return rowIndex;
  }

  /**
   * Same work as the single-object insert for every element of the iterator, resolving the table,
   * column indices and primary key column once before the loop.
   */
  public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
    Table table = realm.p.b(OrderTemplate.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(OrderTemplate.class);
    long pkColumnIndex = columnInfo.idIndex;
    OrderTemplate object = null;
    while (objects.hasNext()) {
      object = (OrderTemplate) objects.next();
      // An element already in the cache is skipped, so an object that appears twice in the
      // iterator, or was already written as a link, is written only once.
      if (!cache.containsKey(object)) {
        if (object instanceof m.b.t7.m_2
            && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
            && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          // A managed object from this realm is recorded with its own row index and nothing is
          // written for it.
          cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
          // As in the single-object insert, an id that already has a row throws.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$storeKey = object.realmGet$storeKey();
        if (realmGet$storeKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.storeKeyIndex, rowIndex, realmGet$storeKey, false);
        }
        String realmGet$dcCode = object.realmGet$dcCode();
        if (realmGet$dcCode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.dcCodeIndex, rowIndex, realmGet$dcCode, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
        java.util.Date realmGet$createdDate = object.realmGet$createdDate();
        if (realmGet$createdDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
        }
        java.util.Date realmGet$updatedDate = object.realmGet$updatedDate();
        if (realmGet$updatedDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
          Long cachestore = cache.get(storeObj);
          if (cachestore == null) {
            cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
          }
          // Links to the Store row the same way as the single-object insert, here through
          // table.setLink.
          table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
        }

        a0<OrderTemplateItem> itemsList = object.realmGet$items();
        if (itemsList != null) {
          OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
          for (OrderTemplateItem itemsItem : itemsList) {
            Long cacheItem = cache.get(itemsItem);
            if (cacheItem == null) {
              cacheItem = OrderTemplateItemRealmProxy.insert(realm, itemsItem, cache);
            }
            OsList.nativeAddRow(osList.g, cacheItem);
          }
        }
      }
    }
  }

  /**
   * Like insert, but an existing row with the same id is reused and overwritten rather than
   * rejected, and every column is written, including nulls and an empty or cleared list, so no
   * value from the earlier row survives. Returns the row index.
   */
  public static long insertOrUpdate(v_2 realm, OrderTemplate object, Map<c0, Long> cache) {
    if (object instanceof m.b.t7.m_2
        && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
        && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(OrderTemplate.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(OrderTemplate.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    if (Integer.valueOf(object.realmGet$id()) != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    // Only when no row has this id is a new one created; otherwise the found row index is used as
    // is.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$key = object.realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    } else {
      // Null is written explicitly because the row may already hold an older value that must be
      // cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    String realmGet$description = object.realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
    }
    String realmGet$storeKey = object.realmGet$storeKey();
    if (realmGet$storeKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.storeKeyIndex, rowIndex, realmGet$storeKey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.storeKeyIndex, rowIndex, false);
    }
    String realmGet$dcCode = object.realmGet$dcCode();
    if (realmGet$dcCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dcCodeIndex, rowIndex, realmGet$dcCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dcCodeIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
    java.util.Date realmGet$createdDate = object.realmGet$createdDate();
    if (realmGet$createdDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.createdDateIndex, rowIndex, false);
    }
    java.util.Date realmGet$updatedDate = object.realmGet$updatedDate();
    if (realmGet$updatedDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, false);
    }

    Store storeObj = object.realmGet$store();
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    } else {
      // A null store removes any link left on a reused row.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
    }

    // The list column is wrapped before the decision below so its current size can be compared
    // with the new items.
    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
    a0<OrderTemplateItem> itemsList = object.realmGet$items();
    // With equal sizes each position is overwritten in place; an existing list of 2 rows given 2
    // items keeps its length and gets new targets.
    if (itemsList != null && itemsList.size() == osList.size()) {
      // Lists of equal length are overwritten element by element.
      int objects = itemsList.size();
      for (int i = 0; i < objects; ) {
        OrderTemplateItem itemsItem = itemsList.get(i);
        Long cacheItem = cache.get(itemsItem);
        if (cacheItem == null) {
          cacheItem = OrderTemplateItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
        }
        // The loop has no increment of its own: InventoryUtils.setListRowAndSum receives the
        // target row index, the list and the current position, and its return value becomes the
        // next position.
        i = InventoryUtils.setListRowAndSum(cacheItem, osList, i, i, 1);
      }
    } else {
      // With different sizes, or a null items list, the stored list is emptied; a null list leaves
      // it empty and nothing is added.
      OsList.nativeRemoveAll(osList.g);
      if (itemsList != null) {
        for (OrderTemplateItem itemsItem : itemsList) {
          Long cacheItem = cache.get(itemsItem);
          if (cacheItem == null) {
            cacheItem = OrderTemplateItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
          }
          OsList.nativeAddRow(osList.g, cacheItem);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Same work as the single-object insertOrUpdate for every element of the iterator, resolving the
   * table and column indices once and skipping objects already in the cache.
   */
  public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects,
      Map<c0, Long> cache) {
    Table table = realm.p.b(OrderTemplate.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    ColumnInfo columnInfo = (ColumnInfo) schema.f.getColumnInfo(OrderTemplate.class);
    long pkColumnIndex = columnInfo.idIndex;
    OrderTemplate object = null;
    while (objects.hasNext()) {
      object = (OrderTemplate) objects.next();
      if (!cache.containsKey(object)) {
        if (object instanceof m.b.t7.m_2
            && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
            && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          // A managed object from this realm is only recorded with its row index, exactly as in
          // the bulk insert.
          cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = -1L;
        if (Integer.valueOf(object.realmGet$id()) != null) {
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
          Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$storeKey = object.realmGet$storeKey();
        if (realmGet$storeKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.storeKeyIndex, rowIndex, realmGet$storeKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.storeKeyIndex, rowIndex, false);
        }
        String realmGet$dcCode = object.realmGet$dcCode();
        if (realmGet$dcCode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.dcCodeIndex, rowIndex, realmGet$dcCode, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dcCodeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
        java.util.Date realmGet$createdDate = object.realmGet$createdDate();
        if (realmGet$createdDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.createdDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$updatedDate = object.realmGet$updatedDate();
        if (realmGet$updatedDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, false);
        }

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

        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
        a0<OrderTemplateItem> itemsList = object.realmGet$items();
        if (itemsList != null && itemsList.size() == osList.size()) {
          // Lists of equal length are overwritten element by element.
          int size = itemsList.size();
          for (int i = 0; i < size; ) {
            OrderTemplateItem itemsItem = itemsList.get(i);
            Long cacheItem = cache.get(itemsItem);
            if (cacheItem == null) {
              cacheItem = OrderTemplateItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
            }
            // Same loop advance as in the single-object insertOrUpdate: the returned value is the
            // next position.
            i = InventoryUtils.setListRowAndSum(cacheItem, osList, i, i, 1);
          }
        } else {
          OsList.nativeRemoveAll(osList.g);
          if (itemsList != null) {
            for (OrderTemplateItem itemsItem : itemsList) {
              Long cacheItem = cache.get(itemsItem);
              if (cacheItem == null) {
                cacheItem = OrderTemplateItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
              }
              OsList.nativeAddRow(osList.g, cacheItem);
            }
          }
        }
      }
    }
  }

  /**
   * Builds an unmanaged OrderTemplate from realmObject, copying scalars directly and links down to
   * maxDepth levels. Objects are cached with the depth they were first copied at, so shared or
   * cyclic references map to one copy.
   */
  public static OrderTemplate createDetachedCopy(OrderTemplate realmObject, int currentDepth,
      int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
    // Past the depth limit, or for a null source, there is nothing to copy and null is returned.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
    OrderTemplate unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new OrderTemplate();
      // Cached before the fields are copied, so a cycle back to realmObject during the link copies
      // returns this same object.
      cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (OrderTemplate) cachedObject.b;
      }
      unmanagedObject = (OrderTemplate) cachedObject.b;
      // The lower depth is recorded so a later meeting at depth 1 or deeper reuses the object.
      cachedObject.a = currentDepth;
    }
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$key(realmObject.realmGet$key());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$description(realmObject.realmGet$description());
    unmanagedObject.realmSet$storeKey(realmObject.realmGet$storeKey());
    unmanagedObject.realmSet$dcCode(realmObject.realmGet$dcCode());
    unmanagedObject.realmSet$isDisabled(realmObject.realmGet$isDisabled());
    unmanagedObject.realmSet$isDraft(realmObject.realmGet$isDraft());
    unmanagedObject.realmSet$createdDate(realmObject.realmGet$createdDate());
    unmanagedObject.realmSet$updatedDate(realmObject.realmGet$updatedDate());

    // Deep copy of store
    unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));

    // Deep copy of items
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$items(null);
    } else {
      a0<OrderTemplateItem> manageditemsList = realmObject.realmGet$items();
      a0<OrderTemplateItem> unmanageditemsList = new a0<OrderTemplateItem>();
      // The new list is attached first and filled afterwards, keeping the order of the managed
      // list.
      unmanagedObject.realmSet$items(unmanageditemsList);
      int nextDepth = currentDepth + 1;
      int size = manageditemsList.size();
      for (int i = 0; i < size; i++) {
        OrderTemplateItem item = OrderTemplateItemRealmProxy.createDetachedCopy(manageditemsList.get(i), nextDepth, maxDepth, cache);
        unmanageditemsList.add(item);
      }
    }

    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!e0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("OrderTemplate = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{key:");
    stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{description:");
    stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{storeKey:");
    stringBuilder.append(realmGet$storeKey() != null ? realmGet$storeKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dcCode:");
    stringBuilder.append(realmGet$dcCode() != null ? realmGet$dcCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isDisabled:");
    stringBuilder.append(realmGet$isDisabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isDraft:");
    stringBuilder.append(realmGet$isDraft());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdDate:");
    stringBuilder.append(realmGet$createdDate() != null ? realmGet$createdDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{updatedDate:");
    stringBuilder.append(realmGet$updatedDate() != null ? realmGet$updatedDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{store:");
    // The linked store appears only as "Store" or "null", so its own fields are not read.
    stringBuilder.append(realmGet$store() != null ? "Store" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{items:");
    // Items are summarized by count, for example "RealmList<OrderTemplateItem>[3]", without
    // reading the elements.
    stringBuilder.append("RealmList<OrderTemplateItem>[").append(realmGet$items().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public u_2<?> realmGet$proxyState() {
    return proxyState;
  }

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
    // The exact class is compared, so an OrderTemplate that is not this proxy class is never equal
    // to a proxy.
    if (o == null || OrderTemplateRealmProxy.class != o.getClass()) return false;

    OrderTemplateRealmProxy aOrderTemplate = (OrderTemplateRealmProxy)o;

    String path = proxyState.e.h.c;
    String otherPath = aOrderTemplate.proxyState.e.h.c;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.c.getTable().getName();
    String otherTableName = aOrderTemplate.proxyState.c.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Compared last, after the realm and table names have matched.
    if (proxyState.c.getIndex() != aOrderTemplate.proxyState.c.getIndex()) return false;

    return true;
  }

}
