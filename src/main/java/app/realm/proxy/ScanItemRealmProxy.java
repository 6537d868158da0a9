/*
 * Binds the ScanItem model to a Realm table row. Each realmGet$ or realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using column indices that ScanItemColumnInfo
 * looks up by name in the open schema. The static methods move data between plain objects and the
 * database: copyOrUpdate creates or overwrites a managed row and returns a proxy, and insert and
 * insertOrUpdate write rows through native table calls and return row indices. createDetachedCopy
 * turns a managed row back into a plain ScanItem, down to a depth limit. Every copy path passes
 * one identity cache through its recursive calls, so shared or cyclic links to
 * ScanProductLocation, ScanSession, Inventory, InventoryItem and ScanTag are written once and
 * reused.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed counterpart of ScanItem. The overridden accessors ignore the inherited fields and go
 * straight to the database row that proxyState points at, so a read always reflects the row's
 * current content. The static methods are the entry points that take a plain or foreign ScanItem
 * and write it into a given Realm.
 */
public class ScanItemRealmProxy extends ScanItem
    implements RealmObjectProxy, ScanItemRealmInterface {

  /**
   * Maps each ScanItem property to its column index in the open schema. Indices are looked up by
   * name at construction, so the accessors work wherever the columns sit in the file. Every
   * accessor and copy routine below reads the public fields directly.
   */
  public static final class ScanItemColumnInfo extends ColumnInfo {
    public long itemTypeValueIndex;
    public long idIndex;
    public long isRemovedIndex;
    public long dateIndex;
    public long rssiIndex;
    public long countIndex;
    public long productLocationIndex;
    public long scanSessionIndex;
    public long inventoryIndex;
    public long inventoryItemIndex;
    public long scanTagIndex;
    public long isPartialCaseIndex;
    public long quantityIndex;
    /**
     * Highest column index of the ScanItem table, passed with the table to each OsObjectBuilder in
     * copyOrUpdate.
     */
    public long maxColumnIndex;

    public ScanItemColumnInfo(OsSchemaInfo schemaInfo) {
      // The 13 matches the count of addColumnDetails calls below and the 13 properties in
      // expectedObjectSchemaInfo. Adding a property means changing all three together.
      super(13, true);
      // Looks the class up under the name "ScanItem", which must equal the name the static builder
      // registers. The indices come from the schema of the open Realm, not from the expected one.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScanItem");
      // Each call records the column under its Java field name and its stored column name, which
      // are identical here, and returns the index that the accessors pass to the row.
      this.itemTypeValueIndex = addColumnDetails("itemTypeValue", "itemTypeValue", objectSchemaInfo);
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.isRemovedIndex = addColumnDetails("isRemoved", "isRemoved", objectSchemaInfo);
      this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
      this.rssiIndex = addColumnDetails("rssi", "rssi", objectSchemaInfo);
      this.countIndex = addColumnDetails("count", "count", objectSchemaInfo);
      this.productLocationIndex = addColumnDetails("productLocation", "productLocation", objectSchemaInfo);
      this.scanSessionIndex = addColumnDetails("scanSession", "scanSession", objectSchemaInfo);
      this.inventoryIndex = addColumnDetails("inventory", "inventory", objectSchemaInfo);
      this.inventoryItemIndex = addColumnDetails("inventoryItem", "inventoryItem", objectSchemaInfo);
      this.scanTagIndex = addColumnDetails("scanTag", "scanTag", objectSchemaInfo);
      this.isPartialCaseIndex = addColumnDetails("isPartialCase", "isPartialCase", objectSchemaInfo);
      this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ScanItemColumnInfo src = (ScanItemColumnInfo) rawSrc;
      final ScanItemColumnInfo dst = (ScanItemColumnInfo) rawDst;
      dst.itemTypeValueIndex = src.itemTypeValueIndex;
      dst.idIndex = src.idIndex;
      dst.isRemovedIndex = src.isRemovedIndex;
      dst.dateIndex = src.dateIndex;
      dst.rssiIndex = src.rssiIndex;
      dst.countIndex = src.countIndex;
      dst.productLocationIndex = src.productLocationIndex;
      dst.scanSessionIndex = src.scanSessionIndex;
      dst.inventoryIndex = src.inventoryIndex;
      dst.inventoryItemIndex = src.inventoryItemIndex;
      dst.scanTagIndex = src.scanTagIndex;
      dst.isPartialCaseIndex = src.isPartialCaseIndex;
      dst.quantityIndex = src.quantityIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Schema this class expects to find for ScanItem, built once when the class loads. It lists the
   * same 13 properties, in the same order, that ScanItemColumnInfo resolves.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // Room for 13 persisted and 0 computed properties. Each addPersistedProperty call passes the
    // name, the type, then the primary-key, indexed and required flags.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScanItem", 13, 0);
    builder.addPersistedProperty("itemTypeValue", RealmFieldType.STRING, false, false, false);
    // id is the only property flagged as primary key, and it is also indexed and required. This
    // column is what copyOrUpdate and insertOrUpdate search with findFirstLong or
    // nativeFindFirstInt to find an existing row.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // Required boolean, so the column cannot hold null. This matches the primitive boolean
    // accessors, which have no null branch.
    builder.addPersistedProperty("isRemoved", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
    // rssi and count are optional integer columns that the accessors expose as Short. A row
    // written only through this class therefore stays within -32768..32767.
    builder.addPersistedProperty("rssi", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("count", RealmFieldType.INTEGER, false, false, false);
    // The five link properties each point to at most one object of the named class. A link may be
    // empty, and the getters report an empty link as null.
    builder.addPersistedLinkProperty("productLocation", RealmFieldType.OBJECT, "ScanProductLocation");
    builder.addPersistedLinkProperty("scanSession", RealmFieldType.OBJECT, "ScanSession");
    builder.addPersistedLinkProperty("inventory", RealmFieldType.OBJECT, "Inventory");
    builder.addPersistedLinkProperty("inventoryItem", RealmFieldType.OBJECT, "InventoryItem");
    builder.addPersistedLinkProperty("scanTag", RealmFieldType.OBJECT, "ScanTag");
    // isPartialCase and quantity are required like isRemoved, so their getters never meet null and
    // every insert path always writes them.
    builder.addPersistedProperty("isPartialCase", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
    expectedObjectSchemaInfo = builder.build();
  }

  /**
   * Column indices of the Realm this proxy belongs to, taken from the injected context. The field
   * is null until realm$injectObjectContext runs.
   */
  public ScanItemColumnInfo columnInfo;
  /**
   * Holds the owning Realm, the backing row, the default-value flag and the excluded-field list.
   * Every accessor goes through it.
   */
  public ProxyState<ScanItem> proxyState;

  /**
   * proxyState is dereferenced here without a null check, so realm$injectObjectContext must
   * already have set it when this body runs. Once construction is marked finished, later setter
   * calls take the managed branch instead of the default-value branch.
   */
  public ScanItemRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ScanItemColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ScanItem>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public String realmGet$itemTypeValue() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.itemTypeValueIndex);
  }

  @Override
  public void realmSet$itemTypeValue(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.itemTypeValueIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.itemTypeValueIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.itemTypeValueIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.itemTypeValueIndex, value);
  }

  @Override
  public int realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    // The column holds a long, and the value is narrowed to int for the accessor's return type.
    return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public boolean realmGet$isRemoved() {
    proxyState.getRealm$realm().checkIfValid();
    // No null check is needed, because the column is required.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRemovedIndex);
  }

  @Override
  public void realmSet$isRemoved(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isRemovedIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isRemovedIndex, value);
  }

  @Override
  public Date realmGet$date() {
    proxyState.getRealm$realm().checkIfValid();
    // The date column is optional, so the isNull test comes first and returns null instead of
    // reading a missing timestamp.
    if (proxyState.getRow$realm().isNull(columnInfo.dateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateIndex);
  }

  @Override
  public void realmSet$date(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.dateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dateIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.dateIndex, value);
  }

  @Override
  public Short realmGet$rssi() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.rssiIndex)) {
      return null;
    }
    // The value is stored as a long and narrowed with a cast. A value outside the short range,
    // written by other code, would wrap: for example 40000 reads back as -25536.
    return (short) proxyState.getRow$realm().getLong(columnInfo.rssiIndex);
  }

  @Override
  public void realmSet$rssi(Short value) {
    // Setting null clears the column. A non-null Short is widened with shortValue into the long
    // that setLong takes. Under construction the same default-value rule as for the string setter
    // applies.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rssiIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setLong(columnInfo.rssiIndex, row.getIndex(), value.shortValue(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rssiIndex);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.rssiIndex, value.shortValue());
  }

  @Override
  public Short realmGet$count() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.countIndex)) {
      return null;
    }
    // Same storage and narrowing as rssi: an empty column gives null, and anything else is cast
    // from long to short.
    return (short) proxyState.getRow$realm().getLong(columnInfo.countIndex);
  }

  @Override
  public void realmSet$count(Short value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.countIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setLong(columnInfo.countIndex, row.getIndex(), value.shortValue(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.countIndex);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.countIndex, value.shortValue());
  }

  @Override
  public ScanProductLocation realmGet$productLocation() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.productLocationIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ScanProductLocation.class, proxyState.getRow$realm().getLink(columnInfo.productLocationIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$productLocation(ScanProductLocation value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("productLocation")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.productLocationIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.productLocationIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.productLocationIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.productLocationIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public ScanSession realmGet$scanSession() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.scanSessionIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ScanSession.class, proxyState.getRow$realm().getLink(columnInfo.scanSessionIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$scanSession(ScanSession value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("scanSession")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.scanSessionIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.scanSessionIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.scanSessionIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.scanSessionIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public Inventory realmGet$inventory() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.inventoryIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Inventory.class, proxyState.getRow$realm().getLink(columnInfo.inventoryIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$inventory(Inventory value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("inventory")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.inventoryIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.inventoryIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.inventoryIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.inventoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public InventoryItem realmGet$inventoryItem() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.inventoryItemIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(InventoryItem.class, proxyState.getRow$realm().getLink(columnInfo.inventoryItemIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$inventoryItem(InventoryItem value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("inventoryItem")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.inventoryItemIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.inventoryItemIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.inventoryItemIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.inventoryItemIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public ScanTag realmGet$scanTag() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.scanTagIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ScanTag.class, proxyState.getRow$realm().getLink(columnInfo.scanTagIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$scanTag(ScanTag value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("scanTag")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.scanTagIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.scanTagIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.scanTagIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.scanTagIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public boolean realmGet$isPartialCase() {
    proxyState.getRealm$realm().checkIfValid();
    // Required column, so it is read without a null branch.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPartialCaseIndex);
  }

  @Override
  public void realmSet$isPartialCase(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isPartialCaseIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isPartialCaseIndex, value);
  }

  @Override
  public double realmGet$quantity() {
    proxyState.getRealm$realm().checkIfValid();
    // quantity is a required double, so the stored value is returned as it is.
    return (double) proxyState.getRow$realm().getDouble(columnInfo.quantityIndex);
  }

  @Override
  public void realmSet$quantity(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.quantityIndex, value);
  }

  public static ScanItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    // Returns a new column map for the given schema on every call.
    return new ScanItemColumnInfo(schemaInfo);
  }

  /**
   * Returns a managed ScanItem for object in realm. An object already managed by a Realm at the
   * same path comes back unchanged, and one already copied in this pass comes back from cache. If
   * update is true and a row holds the same id, that row is overwritten from object's fields;
   * otherwise a new row is created. Links are copied recursively into the same cache.
   */
  public static ScanItem copyOrUpdate(Realm realm, ScanItemColumnInfo columnInfo,
      ScanItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      final RealmObjectProxy proxyObject = (RealmObjectProxy) object;
      final BaseRealm otherRealm = proxyObject.realmGet$proxyState().getRealm$realm();
      if (otherRealm != null) {
        // An object bound to a Realm on another thread is rejected, and this check runs before the
        // path comparison, so it applies even when both Realms use the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file means object is already managed here, so nothing is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // cache maps source objects to their managed copies for this whole call tree. A hit returns
    // the earlier copy, which is how link cycles end.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ScanItem) cachedRealmObject;
    }
    ScanItem realmObject = null;
    // canUpdate starts as the caller's update flag. It drops to false when no row has the same id,
    // and the method then creates a new row instead.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ScanItem.class);
      long pkColumnIndex = columnInfo.idIndex;
      // Looks up the primary key. Example: an object with id 7, where row 3 already holds id 7,
      // gives rowIndex 3, and that row is overwritten below.
      long rowIndex = table.findFirstLong(pkColumnIndex, ((ScanItemRealmInterface) object).realmGet$id());
      if (rowIndex != Table.NO_MATCH) {
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.emptyList();
          // The context must be set before the constructor runs, so that realm$injectObjectContext
          // binds the new proxy to row. The finally clears it even if construction throws.
          objectContext.set(realm, row, columnInfo, false, excludeFields);
          realmObject = new app.realm.proxy.ScanItemRealmProxy();
          // Caching before any field is written lets links back to this object, met while updating
          // below, resolve to this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    if (canUpdate) {
      // Update the existing row in place from the source object.
      ScanItemRealmInterface realmObjectSource = (ScanItemRealmInterface) object;
      Table table = realm.getTable(ScanItem.class);
      // All fields, links included, are gathered in the builder and applied together by
      // updateExistingObject at the end.
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addString(columnInfo.itemTypeValueIndex, realmObjectSource.realmGet$itemTypeValue());
      builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
      builder.addBoolean(columnInfo.isRemovedIndex, realmObjectSource.realmGet$isRemoved());
      builder.addDate(columnInfo.dateIndex, realmObjectSource.realmGet$date());
      builder.addInteger(columnInfo.rssiIndex, realmObjectSource.realmGet$rssi());
      builder.addInteger(columnInfo.countIndex, realmObjectSource.realmGet$count());

      ScanProductLocation productLocationObj = realmObjectSource.realmGet$productLocation();
      if (productLocationObj == null) {
        builder.addNull(columnInfo.productLocationIndex);
      } else {
        ScanProductLocation cacheproductLocation = (ScanProductLocation) cache.get(productLocationObj);
        if (cacheproductLocation != null) {
          builder.addObject(columnInfo.productLocationIndex, cacheproductLocation);
        } else {
          // A linked object not yet in cache is copied or updated recursively with update forced
          // to true, because this branch runs only when the caller asked for updates.
          builder.addObject(columnInfo.productLocationIndex, ScanProductLocationRealmProxy.copyOrUpdate(realm, (ScanProductLocationRealmProxy.ScanProductLocationColumnInfo) realm.getSchema().getColumnInfo(ScanProductLocation.class), productLocationObj, true, cache, flags));
        }
      }

      ScanSession scanSessionObj = realmObjectSource.realmGet$scanSession();
      if (scanSessionObj == null) {
        builder.addNull(columnInfo.scanSessionIndex);
      } else {
        ScanSession cachescanSession = (ScanSession) cache.get(scanSessionObj);
        if (cachescanSession != null) {
          builder.addObject(columnInfo.scanSessionIndex, cachescanSession);
        } else {
          builder.addObject(columnInfo.scanSessionIndex, ScanSessionRealmProxy.copyOrUpdate(realm, (ScanSessionRealmProxy.ScanSessionColumnInfo) realm.getSchema().getColumnInfo(ScanSession.class), scanSessionObj, true, cache, flags));
        }
      }

      Inventory inventoryObj = realmObjectSource.realmGet$inventory();
      if (inventoryObj == null) {
        builder.addNull(columnInfo.inventoryIndex);
      } else {
        Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
        if (cacheinventory != null) {
          builder.addObject(columnInfo.inventoryIndex, cacheinventory);
        } else {
          builder.addObject(columnInfo.inventoryIndex, InventoryRealmProxy.copyOrUpdate(realm, (InventoryRealmProxy.InventoryColumnInfo) realm.getSchema().getColumnInfo(Inventory.class), inventoryObj, true, cache, flags));
        }
      }

      InventoryItem inventoryItemObj = realmObjectSource.realmGet$inventoryItem();
      if (inventoryItemObj == null) {
        builder.addNull(columnInfo.inventoryItemIndex);
      } else {
        InventoryItem cacheinventoryItem = (InventoryItem) cache.get(inventoryItemObj);
        if (cacheinventoryItem != null) {
          builder.addObject(columnInfo.inventoryItemIndex, cacheinventoryItem);
        } else {
          builder.addObject(columnInfo.inventoryItemIndex, InventoryItemRealmProxy.copyOrUpdate(realm, (InventoryItemRealmProxy.InventoryItemColumnInfo) realm.getSchema().getColumnInfo(InventoryItem.class), inventoryItemObj, true, cache, flags));
        }
      }

      ScanTag scanTagObj = realmObjectSource.realmGet$scanTag();
      if (scanTagObj == null) {
        builder.addNull(columnInfo.scanTagIndex);
      } else {
        ScanTag cachescanTag = (ScanTag) cache.get(scanTagObj);
        if (cachescanTag != null) {
          builder.addObject(columnInfo.scanTagIndex, cachescanTag);
        } else {
          builder.addObject(columnInfo.scanTagIndex, ScanTagRealmProxy.copyOrUpdate(realm, (ScanTagRealmProxy.ScanTagColumnInfo) realm.getSchema().getColumnInfo(ScanTag.class), scanTagObj, true, cache, flags));
        }
      }

      builder.addBoolean(columnInfo.isPartialCaseIndex, realmObjectSource.realmGet$isPartialCase());
      builder.addDouble(columnInfo.quantityIndex, realmObjectSource.realmGet$quantity());
      // Writes everything gathered above onto the row, under the import flags given when the
      // builder was made.
      builder.updateExistingObject();
    } else {
      // Create path, taken when update is false or when no row has the same id.
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
        realmObject = (ScanItem) cachedObject;
      } else {
        // Create the row with the plain fields first, then set the links through the proxy.
        ScanItemRealmInterface realmObjectSource = (ScanItemRealmInterface) object;
        Table table = realm.getTable(ScanItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.itemTypeValueIndex, realmObjectSource.realmGet$itemTypeValue());
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.isRemovedIndex, realmObjectSource.realmGet$isRemoved());
        builder.addDate(columnInfo.dateIndex, realmObjectSource.realmGet$date());
        builder.addInteger(columnInfo.rssiIndex, realmObjectSource.realmGet$rssi());
        builder.addInteger(columnInfo.countIndex, realmObjectSource.realmGet$count());
        builder.addBoolean(columnInfo.isPartialCaseIndex, realmObjectSource.realmGet$isPartialCase());
        builder.addDouble(columnInfo.quantityIndex, realmObjectSource.realmGet$quantity());
        // createNewObject adds the row with the eight plain values, id among them, and returns it.
        // The next lines bind a new proxy to that row through the object context.
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        ColumnInfo newColumnInfo = realm.getSchema().getColumnInfo(ScanItem.class);
        List<String> excludeFields = Collections.emptyList();
        // excludeFields is empty and acceptDefaultValue is false, so field initialisers that run
        // while the proxy is constructed leave the new row untouched.
        newObjectContext.set(realm, row, newColumnInfo, false, excludeFields);
        ScanItemRealmProxy realmObjectCopy = new ScanItemRealmProxy();
        newObjectContext.clear();
        // Cached before the links are followed, so a linked object that points back to this
        // ScanItem finds realmObjectCopy instead of starting another copy.
        cache.put(object, realmObjectCopy);

        ScanProductLocation productLocationObj = realmObjectSource.realmGet$productLocation();
        if (productLocationObj == null) {
          realmObjectCopy.realmSet$productLocation(null);
        } else {
          ScanProductLocation cacheproductLocation = (ScanProductLocation) cache.get(productLocationObj);
          if (cacheproductLocation != null) {
            realmObjectCopy.realmSet$productLocation(cacheproductLocation);
          } else {
            // The caller's update flag is passed on unchanged here. The object that comes back is
            // managed, so the setter takes its managed branch and stores the object's row index.
            realmObjectCopy.realmSet$productLocation(ScanProductLocationRealmProxy.copyOrUpdate(realm, (ScanProductLocationRealmProxy.ScanProductLocationColumnInfo) realm.getSchema().getColumnInfo(ScanProductLocation.class), productLocationObj, update, cache, flags));
          }
        }

        ScanSession scanSessionObj = realmObjectSource.realmGet$scanSession();
        if (scanSessionObj == null) {
          realmObjectCopy.realmSet$scanSession(null);
        } else {
          ScanSession cachescanSession = (ScanSession) cache.get(scanSessionObj);
          if (cachescanSession != null) {
            realmObjectCopy.realmSet$scanSession(cachescanSession);
          } else {
            realmObjectCopy.realmSet$scanSession(ScanSessionRealmProxy.copyOrUpdate(realm, (ScanSessionRealmProxy.ScanSessionColumnInfo) realm.getSchema().getColumnInfo(ScanSession.class), scanSessionObj, update, cache, flags));
          }
        }

        Inventory inventoryObj = realmObjectSource.realmGet$inventory();
        if (inventoryObj == null) {
          realmObjectCopy.realmSet$inventory(null);
        } else {
          Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
          if (cacheinventory != null) {
            realmObjectCopy.realmSet$inventory(cacheinventory);
          } else {
            realmObjectCopy.realmSet$inventory(InventoryRealmProxy.copyOrUpdate(realm, (InventoryRealmProxy.InventoryColumnInfo) realm.getSchema().getColumnInfo(Inventory.class), inventoryObj, update, cache, flags));
          }
        }

        InventoryItem inventoryItemObj = realmObjectSource.realmGet$inventoryItem();
        if (inventoryItemObj == null) {
          realmObjectCopy.realmSet$inventoryItem(null);
        } else {
          InventoryItem cacheinventoryItem = (InventoryItem) cache.get(inventoryItemObj);
          if (cacheinventoryItem != null) {
            realmObjectCopy.realmSet$inventoryItem(cacheinventoryItem);
          } else {
            realmObjectCopy.realmSet$inventoryItem(InventoryItemRealmProxy.copyOrUpdate(realm, (InventoryItemRealmProxy.InventoryItemColumnInfo) realm.getSchema().getColumnInfo(InventoryItem.class), inventoryItemObj, update, cache, flags));
          }
        }

        ScanTag scanTagObj = realmObjectSource.realmGet$scanTag();
        if (scanTagObj == null) {
          realmObjectCopy.realmSet$scanTag(null);
        } else {
          ScanTag cachescanTag = (ScanTag) cache.get(scanTagObj);
          if (cachescanTag != null) {
            realmObjectCopy.realmSet$scanTag(cachescanTag);
          } else {
            realmObjectCopy.realmSet$scanTag(ScanTagRealmProxy.copyOrUpdate(realm, (ScanTagRealmProxy.ScanTagColumnInfo) realm.getSchema().getColumnInfo(ScanTag.class), scanTagObj, update, cache, flags));
          }
        }
        realmObject = realmObjectCopy;
      }
    }
    return realmObject;
  }

  /**
   * Builds a plain ScanItem from a managed one, following links to at most maxDepth levels. With
   * currentDepth 0 and maxDepth 1, the links are copied, but their own links become null, because
   * those recursive calls run at depth 2. cache shares copies across the whole graph, so an object
   * reached twice becomes one copy.
   */
  public static ScanItem createDetachedCopy(ScanItem realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Beyond the depth limit, or for an empty link, the result is null, and the caller stores it
    // as an empty link.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // see if it's already in cache
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ScanItem standaloneObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ScanItem) cachedObject.object;
      } else {
        // The object was seen before at a deeper level, so its links were cut short. The same copy
        // is refilled from here and its depth lowered: for example, minDepth 3 met again at depth
        // 1 becomes 1, and its links get two more levels.
        standaloneObject = (ScanItem) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    } else {
      standaloneObject = new ScanItem();
      // The new copy is registered before its fields are filled, so a link cycle back to
      // realmObject returns this same instance instead of recursing.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
    }
    // Deep copy of all fields.
    ScanItemRealmInterface standaloneObjectProxy = (ScanItemRealmInterface) standaloneObject;
    ScanItemRealmInterface realmObjectSource = (ScanItemRealmInterface) realmObject;
    standaloneObjectProxy.realmSet$itemTypeValue(realmObjectSource.realmGet$itemTypeValue());
    // The proxy's throwing id setter does not apply here, because standaloneObject is a plain
    // ScanItem and not a ScanItemRealmProxy.
    standaloneObjectProxy.realmSet$id(realmObjectSource.realmGet$id());
    standaloneObjectProxy.realmSet$isRemoved(realmObjectSource.realmGet$isRemoved());
    standaloneObjectProxy.realmSet$date(realmObjectSource.realmGet$date());
    standaloneObjectProxy.realmSet$rssi(realmObjectSource.realmGet$rssi());
    standaloneObjectProxy.realmSet$count(realmObjectSource.realmGet$count());

    // Deep copy of productLocation
    standaloneObjectProxy.realmSet$productLocation(ScanProductLocationRealmProxy.createDetachedCopy(realmObjectSource.realmGet$productLocation(), currentDepth + 1, maxDepth, cache));

    // Deep copy of scanSession
    standaloneObjectProxy.realmSet$scanSession(ScanSessionRealmProxy.createDetachedCopy(realmObjectSource.realmGet$scanSession(), currentDepth + 1, maxDepth, cache));

    // Deep copy of inventory
    standaloneObjectProxy.realmSet$inventory(InventoryRealmProxy.createDetachedCopy(realmObjectSource.realmGet$inventory(), currentDepth + 1, maxDepth, cache));

    // Deep copy of inventoryItem
    standaloneObjectProxy.realmSet$inventoryItem(InventoryItemRealmProxy.createDetachedCopy(realmObjectSource.realmGet$inventoryItem(), currentDepth + 1, maxDepth, cache));

    // Deep copy of scanTag
    standaloneObjectProxy.realmSet$scanTag(ScanTagRealmProxy.createDetachedCopy(realmObjectSource.realmGet$scanTag(), currentDepth + 1, maxDepth, cache));
    standaloneObjectProxy.realmSet$isPartialCase(realmObjectSource.realmGet$isPartialCase());
    standaloneObjectProxy.realmSet$quantity(realmObjectSource.realmGet$quantity());
    return standaloneObject;
  }

  /**
   * Writes object as a new row without building a proxy and returns the row's index. An object
   * already managed at this Realm's path is not copied; its own row index comes back instead.
   * cache maps each object written in this pass to its row, so shared links are inserted once.
   */
  public static long insert(Realm realm, ScanItem object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxyObject = (RealmObjectProxy) object;
      if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxyObject.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(ScanItem.class);
    long tableNativePtr = table.getNativePtr();
    ScanItemColumnInfo columnInfo = (ScanItemColumnInfo) realm.getSchema().getColumnInfo(ScanItem.class);
    long pkColumnIndex = columnInfo.idIndex;
    Integer primaryKeyValue = object.realmGet$id();
    // If a row with the same id already exists, throwDuplicatePrimaryKeyException throws, so
    // insert never overwrites. Two different objects that both carry id 7 fail on the second one.
    if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : Table.NO_MATCH) != Table.NO_MATCH) {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row is created with its primary key already set and recorded in cache before links are
    // followed, so a link back to object resolves to this row.
    long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    cache.put(object, rowIndex);
    String itemTypeValue = object.realmGet$itemTypeValue();
    // Null values are skipped here, leaving the new row's initial content in that column.
    // insertOrUpdate writes them explicitly instead, because its row may already hold data.
    if (itemTypeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemTypeValueIndex, rowIndex, itemTypeValue, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemovedIndex, rowIndex, object.realmGet$isRemoved(), false);
    Date date = object.realmGet$date();
    if (date != null) {
      // Stored as milliseconds since the epoch, taken from Date.getTime.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, date.getTime(), false);
    }
    Number rssi = object.realmGet$rssi();
    if (rssi != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.rssiIndex, rowIndex, rssi.longValue(), false);
    }
    Number count = object.realmGet$count();
    if (count != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, count.longValue(), false);
    }
    ScanProductLocation productLocationObj = object.realmGet$productLocation();
    if (productLocationObj != null) {
      Long cacheproductLocation = cache.get(productLocationObj);
      // A linked object is inserted recursively unless cache already holds its row. For a linked
      // object already managed at this path, that call returns its existing row index.
      Long linkIndex = cacheproductLocation == null ? Long.valueOf(ScanProductLocationRealmProxy.insert(realm, productLocationObj, cache)) : cacheproductLocation;
      Table.nativeSetLink(tableNativePtr, columnInfo.productLocationIndex, rowIndex, linkIndex, false);
    }
    ScanSession scanSessionObj = object.realmGet$scanSession();
    if (scanSessionObj != null) {
      Long cachescanSession = cache.get(scanSessionObj);
      Long linkIndex = cachescanSession == null ? Long.valueOf(ScanSessionRealmProxy.insert(realm, scanSessionObj, cache)) : cachescanSession;
      Table.nativeSetLink(tableNativePtr, columnInfo.scanSessionIndex, rowIndex, linkIndex, false);
    }
    Inventory inventoryObj = object.realmGet$inventory();
    if (inventoryObj != null) {
      Long cacheinventory = cache.get(inventoryObj);
      Long linkIndex = cacheinventory == null ? Long.valueOf(InventoryRealmProxy.insert(realm, inventoryObj, cache)) : cacheinventory;
      Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, linkIndex, false);
    }
    InventoryItem inventoryItemObj = object.realmGet$inventoryItem();
    if (inventoryItemObj != null) {
      Long cacheinventoryItem = cache.get(inventoryItemObj);
      Long linkIndex = cacheinventoryItem == null ? Long.valueOf(InventoryItemRealmProxy.insert(realm, inventoryItemObj, cache)) : cacheinventoryItem;
      Table.nativeSetLink(tableNativePtr, columnInfo.inventoryItemIndex, rowIndex, linkIndex, false);
    }
    ScanTag scanTagObj = object.realmGet$scanTag();
    if (scanTagObj != null) {
      Long cachescanTag = cache.get(scanTagObj);
      Long linkIndex = cachescanTag == null ? Long.valueOf(ScanTagRealmProxy.insert(realm, scanTagObj, cache)) : cachescanTag;
      Table.nativeSetLink(tableNativePtr, columnInfo.scanTagIndex, rowIndex, linkIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPartialCaseIndex, rowIndex, object.realmGet$isPartialCase(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
    return rowIndex;
  }

  /**
   * Like insert, but reuses the row that holds the same id instead of throwing. Calling it twice
   * with id 7 leaves one row carrying the values from the second call. Returns that row's index.
   */
  public static long insertOrUpdate(Realm realm, ScanItem object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxyObject = (RealmObjectProxy) object;
      if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxyObject.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(ScanItem.class);
    long tableNativePtr = table.getNativePtr();
    ScanItemColumnInfo columnInfo = (ScanItemColumnInfo) realm.getSchema().getColumnInfo(ScanItem.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex;
    if (Integer.valueOf(object.realmGet$id()) != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    } else {
      rowIndex = Table.NO_MATCH;
    }
    // If no row matches, one is created with this id; either way, rowIndex now names the row to
    // write.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    String itemTypeValue = object.realmGet$itemTypeValue();
    if (itemTypeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemTypeValueIndex, rowIndex, itemTypeValue, false);
    } else {
      // Nulls are written explicitly here, and empty links are nullified below, because a reused
      // row may still hold earlier values. Without this, an object whose date is null would keep
      // the row's old date.
      Table.nativeSetNull(tableNativePtr, columnInfo.itemTypeValueIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemovedIndex, rowIndex, object.realmGet$isRemoved(), false);
    Date date = object.realmGet$date();
    if (date != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, date.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
    }
    Number rssi = object.realmGet$rssi();
    if (rssi != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.rssiIndex, rowIndex, rssi.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rssiIndex, rowIndex, false);
    }
    Number count = object.realmGet$count();
    if (count != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, count.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.countIndex, rowIndex, false);
    }
    ScanProductLocation productLocationObj = object.realmGet$productLocation();
    if (productLocationObj != null) {
      Long cacheproductLocation = cache.get(productLocationObj);
      // Linked objects are written with insertOrUpdate too, and a cache entry from this pass is
      // reused instead of writing the object again.
      Long linkIndex = cacheproductLocation == null ? Long.valueOf(ScanProductLocationRealmProxy.insertOrUpdate(realm, productLocationObj, cache)) : cacheproductLocation;
      Table.nativeSetLink(tableNativePtr, columnInfo.productLocationIndex, rowIndex, linkIndex, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.productLocationIndex, rowIndex);
    }
    ScanSession scanSessionObj = object.realmGet$scanSession();
    if (scanSessionObj != null) {
      Long cachescanSession = cache.get(scanSessionObj);
      Long linkIndex = cachescanSession == null ? Long.valueOf(ScanSessionRealmProxy.insertOrUpdate(realm, scanSessionObj, cache)) : cachescanSession;
      Table.nativeSetLink(tableNativePtr, columnInfo.scanSessionIndex, rowIndex, linkIndex, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.scanSessionIndex, rowIndex);
    }
    Inventory inventoryObj = object.realmGet$inventory();
    if (inventoryObj != null) {
      Long cacheinventory = cache.get(inventoryObj);
      Long linkIndex = cacheinventory == null ? Long.valueOf(InventoryRealmProxy.insertOrUpdate(realm, inventoryObj, cache)) : cacheinventory;
      Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, linkIndex, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex);
    }
    InventoryItem inventoryItemObj = object.realmGet$inventoryItem();
    if (inventoryItemObj != null) {
      Long cacheinventoryItem = cache.get(inventoryItemObj);
      Long linkIndex = cacheinventoryItem == null ? Long.valueOf(InventoryItemRealmProxy.insertOrUpdate(realm, inventoryItemObj, cache)) : cacheinventoryItem;
      Table.nativeSetLink(tableNativePtr, columnInfo.inventoryItemIndex, rowIndex, linkIndex, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryItemIndex, rowIndex);
    }
    ScanTag scanTagObj = object.realmGet$scanTag();
    if (scanTagObj != null) {
      Long cachescanTag = cache.get(scanTagObj);
      Long linkIndex = cachescanTag == null ? Long.valueOf(ScanTagRealmProxy.insertOrUpdate(realm, scanTagObj, cache)) : cachescanTag;
      Table.nativeSetLink(tableNativePtr, columnInfo.scanTagIndex, rowIndex, linkIndex, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.scanTagIndex, rowIndex);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPartialCaseIndex, rowIndex, object.realmGet$isPartialCase(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insert over an iterator of ScanItem objects. The table, native pointer and column
   * map are fetched once for the whole loop. Each element must be a ScanItem, or the cast throws
   * ClassCastException. No indices are returned; cache ends up mapping each object to its row.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ScanItem.class);
    long tableNativePtr = table.getNativePtr();
    ScanItemColumnInfo columnInfo = (ScanItemColumnInfo) realm.getSchema().getColumnInfo(ScanItem.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      ScanItem object = (ScanItem) objects.next();
      // An object already in cache, written earlier in this pass as an element or as a link, is
      // skipped. Repeats in the iterator are therefore written once and do not reach the
      // duplicate-key check.
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxyObject = (RealmObjectProxy) object;
        if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // A managed object from this Realm is only recorded in cache with its existing row and
          // is not rewritten.
          cache.put(object, proxyObject.realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
      }
      Integer primaryKeyValue = object.realmGet$id();
      if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : Table.NO_MATCH) != Table.NO_MATCH) {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
      cache.put(object, rowIndex);
      String itemTypeValue = object.realmGet$itemTypeValue();
      if (itemTypeValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.itemTypeValueIndex, rowIndex, itemTypeValue, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemovedIndex, rowIndex, object.realmGet$isRemoved(), false);
      Date date = object.realmGet$date();
      if (date != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, date.getTime(), false);
      }
      Number rssi = object.realmGet$rssi();
      if (rssi != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.rssiIndex, rowIndex, rssi.longValue(), false);
      }
      Number count = object.realmGet$count();
      if (count != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, count.longValue(), false);
      }
      ScanProductLocation productLocationObj = object.realmGet$productLocation();
      if (productLocationObj != null) {
        Long cacheproductLocation = cache.get(productLocationObj);
        if (cacheproductLocation == null) {
          cacheproductLocation = ScanProductLocationRealmProxy.insert(realm, productLocationObj, cache);
        }
        // Same link write as in the single insert, made through the Table wrapper instead of the
        // native call.
        table.setLink(columnInfo.productLocationIndex, rowIndex, cacheproductLocation, false);
      }
      ScanSession scanSessionObj = object.realmGet$scanSession();
      if (scanSessionObj != null) {
        Long cachescanSession = cache.get(scanSessionObj);
        if (cachescanSession == null) {
          cachescanSession = ScanSessionRealmProxy.insert(realm, scanSessionObj, cache);
        }
        table.setLink(columnInfo.scanSessionIndex, rowIndex, cachescanSession, false);
      }
      Inventory inventoryObj = object.realmGet$inventory();
      if (inventoryObj != null) {
        Long cacheinventory = cache.get(inventoryObj);
        if (cacheinventory == null) {
          cacheinventory = InventoryRealmProxy.insert(realm, inventoryObj, cache);
        }
        table.setLink(columnInfo.inventoryIndex, rowIndex, cacheinventory, false);
      }
      InventoryItem inventoryItemObj = object.realmGet$inventoryItem();
      if (inventoryItemObj != null) {
        Long cacheinventoryItem = cache.get(inventoryItemObj);
        if (cacheinventoryItem == null) {
          cacheinventoryItem = InventoryItemRealmProxy.insert(realm, inventoryItemObj, cache);
        }
        table.setLink(columnInfo.inventoryItemIndex, rowIndex, cacheinventoryItem, false);
      }
      ScanTag scanTagObj = object.realmGet$scanTag();
      if (scanTagObj != null) {
        Long cachescanTag = cache.get(scanTagObj);
        if (cachescanTag == null) {
          cachescanTag = ScanTagRealmProxy.insert(realm, scanTagObj, cache);
        }
        table.setLink(columnInfo.scanTagIndex, rowIndex, cachescanTag, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPartialCaseIndex, rowIndex, object.realmGet$isPartialCase(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
    }
  }

  /**
   * Bulk form of insertOrUpdate. For each element not yet in cache, it reuses the row with the
   * same id or creates one, then writes every column, nulls and empty links included.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ScanItem.class);
    long tableNativePtr = table.getNativePtr();
    ScanItemColumnInfo columnInfo = (ScanItemColumnInfo) realm.getSchema().getColumnInfo(ScanItem.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      ScanItem object = (ScanItem) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxyObject = (RealmObjectProxy) object;
        if (proxyObject.realmGet$proxyState().getRealm$realm() != null && proxyObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxyObject.realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
      }
      long rowIndex;
      if (Integer.valueOf(object.realmGet$id()) != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
      } else {
        rowIndex = Table.NO_MATCH;
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
      }
      // Recorded before links are followed, so a linked object pointing back here reuses this row.
      cache.put(object, rowIndex);
      String itemTypeValue = object.realmGet$itemTypeValue();
      if (itemTypeValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.itemTypeValueIndex, rowIndex, itemTypeValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.itemTypeValueIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemovedIndex, rowIndex, object.realmGet$isRemoved(), false);
      Date date = object.realmGet$date();
      if (date != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, date.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
      }
      Number rssi = object.realmGet$rssi();
      if (rssi != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.rssiIndex, rowIndex, rssi.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.rssiIndex, rowIndex, false);
      }
      Number count = object.realmGet$count();
      if (count != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.countIndex, rowIndex, count.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.countIndex, rowIndex, false);
      }
      ScanProductLocation productLocationObj = object.realmGet$productLocation();
      if (productLocationObj != null) {
        Long cacheproductLocation = cache.get(productLocationObj);
        if (cacheproductLocation == null) {
          cacheproductLocation = ScanProductLocationRealmProxy.insertOrUpdate(realm, productLocationObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.productLocationIndex, rowIndex, cacheproductLocation, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.productLocationIndex, rowIndex);
      }
      ScanSession scanSessionObj = object.realmGet$scanSession();
      if (scanSessionObj != null) {
        Long cachescanSession = cache.get(scanSessionObj);
        if (cachescanSession == null) {
          cachescanSession = ScanSessionRealmProxy.insertOrUpdate(realm, scanSessionObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.scanSessionIndex, rowIndex, cachescanSession, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.scanSessionIndex, rowIndex);
      }
      Inventory inventoryObj = object.realmGet$inventory();
      if (inventoryObj != null) {
        Long cacheinventory = cache.get(inventoryObj);
        if (cacheinventory == null) {
          cacheinventory = InventoryRealmProxy.insertOrUpdate(realm, inventoryObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheinventory, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex);
      }
      InventoryItem inventoryItemObj = object.realmGet$inventoryItem();
      if (inventoryItemObj != null) {
        Long cacheinventoryItem = cache.get(inventoryItemObj);
        if (cacheinventoryItem == null) {
          cacheinventoryItem = InventoryItemRealmProxy.insertOrUpdate(realm, inventoryItemObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.inventoryItemIndex, rowIndex, cacheinventoryItem, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryItemIndex, rowIndex);
      }
      ScanTag scanTagObj = object.realmGet$scanTag();
      if (scanTagObj != null) {
        Long cachescanTag = cache.get(scanTagObj);
        if (cachescanTag == null) {
          cachescanTag = ScanTagRealmProxy.insertOrUpdate(realm, scanTagObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.scanTagIndex, rowIndex, cachescanTag, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.scanTagIndex, rowIndex);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPartialCaseIndex, rowIndex, object.realmGet$isPartialCase(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
    }
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // A deleted object, or one whose Realm is closed, prints as "Invalid object" instead of its
    // row being read.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Output looks like ScanItem = proxy[{itemTypeValue:null},{id:7},...,{quantity:2.5}], with
    // each property in schema order.
    StringBuilder stringBuilder = new StringBuilder("ScanItem = proxy[");
    stringBuilder.append("{itemTypeValue:");
    stringBuilder.append(realmGet$itemTypeValue() != null ? realmGet$itemTypeValue() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isRemoved:");
    stringBuilder.append(realmGet$isRemoved());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{date:");
    stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rssi:");
    stringBuilder.append(realmGet$rssi() != null ? realmGet$rssi() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{count:");
    stringBuilder.append(realmGet$count() != null ? realmGet$count() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{productLocation:");
    // Links print only the target class name or null, so the string never descends into linked
    // objects and a link cycle cannot loop.
    stringBuilder.append(realmGet$productLocation() != null ? "ScanProductLocation" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{scanSession:");
    stringBuilder.append(realmGet$scanSession() != null ? "ScanSession" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{inventory:");
    stringBuilder.append(realmGet$inventory() != null ? "Inventory" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{inventoryItem:");
    stringBuilder.append(realmGet$inventoryItem() != null ? "InventoryItem" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{scanTag:");
    stringBuilder.append(realmGet$scanTag() != null ? "ScanTag" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPartialCase:");
    stringBuilder.append(realmGet$isPartialCase());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{quantity:");
    stringBuilder.append(realmGet$quantity());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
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

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ScanItemRealmProxy aScanItem = (ScanItemRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aScanItem.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aScanItem.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aScanItem.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
