/*
 * Maps the Inventory model onto one database table row: each realmGet$ and realmSet$ override
 * reads or writes one column through proxyState.c, addressing columns by the indexes held in the
 * nested class a. Static helpers move plain objects into the database: copyOrUpdate builds proxies
 * through OsObjectBuilder, while insert and insertOrUpdate write rows with native Table calls and
 * return row indexes. createDetachedCopy goes the other way and builds unmanaged copies down to a
 * depth limit. Proxies take their realm, row and column info from the per-thread context in
 * BaseRealm.o, which must be filled before the constructor and cleared after it. Links to Store,
 * Invoice and InventoryTemplate recurse into n5, t2 and j2, and each call tree shares one cache
 * map.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.RealmResults;
import io.realm.RealmSchema;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.InventoryRealmProxyInterface;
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

import shared.RealmHelpers;

/**
 * Subclasses Inventory, so a managed row can be returned wherever an Inventory is expected. Every
 * realmGet$ and realmSet$ accessor is overridden to work on the row. The static helpers call
 * realmGet$proxyState on RealmObjectProxy instances to tell managed objects from plain ones.
 */
public class InventoryRealmProxy extends Inventory
    implements RealmObjectProxy, InventoryRealmProxyInterface {

  /**
   * Holds the table column index of each Inventory property, looked up by name when the schema
   * info is read, so accessors can address columns by number. Each persisted property registered
   * in the static block has one index field here. Adding a property means adding a field, a lookup
   * in the constructor and a line in copy; a field missed in copy keeps the destination's old
   * value.
   */
  public static final class a extends ColumnInfo {
    /**
     * Column of the primary key id. copyOrUpdate, insert and insertOrUpdate all search this column
     * to find an existing row for a source object.
     */
    public long idIndex;
    public long dateCreatedIndex;
    public long dateUpdatedIndex;
    public long posStatusIndex;
    public long deadlineDateIndex;
    public long keyIndex;
    public long typeIndex;
    /**
     * Column of the primitive int property typeRawValue. It is the only non-key column whose
     * accessors have no null branch.
     */
    public long typeRawValueIndex;
    public long invoiceNumberIndex;
    public long originIndex;
    public long transferToDistIdIndex;
    /**
     * storeIndex, invoiceIndex and templateIndex are link columns. They hold a row index in
     * another table, so they are written with setLink and cleared with nullifyLink rather than
     * setNull.
     */
    public long storeIndex;
    public long invoiceIndex;
    public long uploadDateStringIndex;
    public long uploadDateIndex;
    public long transferToStoreNumberIndex;
    public long recipientNameIndex;
    public long templateIndex;
    public long uploadReminderDateIndex;
    public long cutoffDateIndex;
    public long needsEventUpdateIndex;
    public long productItemsUpdatedIndex;
    public long fixedEffectiveDateIndex;
    public long syncDateIndex;
    /**
     * Not a property column: read from the object schema info after every lookup, and passed to
     * each OsObjectBuilder that copyOrUpdate constructs.
     */
    public long maxColumnIndex;

    /**
     * Asks the schema for the object info registered as "Inventory" and records each column's
     * index. super(24, true) matches the 24 persisted properties registered in the static block.
     * The four backlinks are recorded separately and get no index field.
     */
    public a(OsSchemaInfo schemaInfo) {
      super(24, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Inventory");
      // Each lookup passes the Java field name and the stored column name; the two are identical
      // for every property in this class.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.dateCreatedIndex = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
      this.dateUpdatedIndex = addColumnDetails("dateUpdated", "dateUpdated", objectSchemaInfo);
      this.posStatusIndex = addColumnDetails("posStatus", "posStatus", objectSchemaInfo);
      this.deadlineDateIndex = addColumnDetails("deadlineDate", "deadlineDate", objectSchemaInfo);
      this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
      this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
      this.typeRawValueIndex = addColumnDetails("typeRawValue", "typeRawValue", objectSchemaInfo);
      this.invoiceNumberIndex = addColumnDetails("invoiceNumber", "invoiceNumber", objectSchemaInfo);
      this.originIndex = addColumnDetails("origin", "origin", objectSchemaInfo);
      this.transferToDistIdIndex = addColumnDetails("transferToDistId", "transferToDistId", objectSchemaInfo);
      this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
      this.invoiceIndex = addColumnDetails("invoice", "invoice", objectSchemaInfo);
      this.uploadDateStringIndex = addColumnDetails("uploadDateString", "uploadDateString", objectSchemaInfo);
      this.uploadDateIndex = addColumnDetails("uploadDate", "uploadDate", objectSchemaInfo);
      this.transferToStoreNumberIndex = addColumnDetails("transferToStoreNumber", "transferToStoreNumber", objectSchemaInfo);
      this.recipientNameIndex = addColumnDetails("recipientName", "recipientName", objectSchemaInfo);
      this.templateIndex = addColumnDetails("template", "template", objectSchemaInfo);
      this.uploadReminderDateIndex = addColumnDetails("uploadReminderDate", "uploadReminderDate", objectSchemaInfo);
      this.cutoffDateIndex = addColumnDetails("cutoffDate", "cutoffDate", objectSchemaInfo);
      this.needsEventUpdateIndex = addColumnDetails("needsEventUpdate", "needsEventUpdate", objectSchemaInfo);
      this.productItemsUpdatedIndex = addColumnDetails("productItemsUpdated", "productItemsUpdated", objectSchemaInfo);
      this.fixedEffectiveDateIndex = addColumnDetails("fixedEffectiveDate", "fixedEffectiveDate", objectSchemaInfo);
      this.syncDateIndex = addColumnDetails("syncDate", "syncDate", objectSchemaInfo);

      // Backlinks are computed, not stored. Each entry ties a property here to the inventory field
      // of another class. These are the same pairs the static block registers with
      // addComputedLinkProperty, and the same link field name the realmGet$scan getters pass to
      // RealmResults.a.
      addBacklinkDetails(schemaInfo, "scanProductItems", "ScanProductLocation", "inventory");
      addBacklinkDetails(schemaInfo, "scanItems", "ScanItem", "inventory");
      addBacklinkDetails(schemaInfo, "scanTags", "ScanTag", "inventory");
      addBacklinkDetails(schemaInfo, "scanSessions", "ScanSession", "inventory");
      // Taken from the object schema info rather than counted here, so it follows the schema as
      // read instead of the number of fields in this class.
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Overwrites every index in the destination with the source's, maxColumnIndex included. Both
     * arguments must be instances of a, or the casts below throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final InventoryRealmProxy.a src = (InventoryRealmProxy.a) rawSrc;
      final InventoryRealmProxy.a dst = (InventoryRealmProxy.a) rawDst;
      dst.idIndex = src.idIndex;
      dst.dateCreatedIndex = src.dateCreatedIndex;
      dst.dateUpdatedIndex = src.dateUpdatedIndex;
      dst.posStatusIndex = src.posStatusIndex;
      dst.deadlineDateIndex = src.deadlineDateIndex;
      dst.keyIndex = src.keyIndex;
      dst.typeIndex = src.typeIndex;
      dst.typeRawValueIndex = src.typeRawValueIndex;
      dst.invoiceNumberIndex = src.invoiceNumberIndex;
      dst.originIndex = src.originIndex;
      dst.transferToDistIdIndex = src.transferToDistIdIndex;
      dst.storeIndex = src.storeIndex;
      dst.invoiceIndex = src.invoiceIndex;
      dst.uploadDateStringIndex = src.uploadDateStringIndex;
      dst.uploadDateIndex = src.uploadDateIndex;
      dst.transferToStoreNumberIndex = src.transferToStoreNumberIndex;
      dst.recipientNameIndex = src.recipientNameIndex;
      dst.templateIndex = src.templateIndex;
      dst.uploadReminderDateIndex = src.uploadReminderDateIndex;
      dst.cutoffDateIndex = src.cutoffDateIndex;
      dst.needsEventUpdateIndex = src.needsEventUpdateIndex;
      dst.productItemsUpdatedIndex = src.productItemsUpdatedIndex;
      dst.fixedEffectiveDateIndex = src.fixedEffectiveDateIndex;
      dst.syncDateIndex = src.syncDateIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Built once in the static block. Describes the layout this proxy expects: 24 persisted
   * properties and 4 computed backlinks.
   */
  public static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO;
  /**
   * Assigned only by realm$injectObjectContext from context.c. Every accessor indexes through it,
   * so it must be set before any getter or setter runs.
   */
  public InventoryRealmProxy.a columnInfo;
  /**
   * Null until realm$injectObjectContext runs. The constructor, every accessor and
   * realmGet$proxyState dereference or return it.
   */
  public ProxyState<Inventory> proxyState;
  /**
   * The four backlink results are created lazily on first access by the matching getter, then
   * reused for the life of this proxy.
   */
  public RealmResults<ScanProductLocation> scanProductItemsList;
  public RealmResults<ScanItem> scanItemsList;
  public RealmResults<ScanTag> scanTagsList;
  public RealmResults<ScanSession> scanSessionsList;

  static {
    // The counts 24 and 4 must agree with the calls below. There are 21 addPersistedProperty calls
    // plus 3 addPersistedLinkProperty calls, giving 24, and 4 addComputedLinkProperty calls.
    // Adding a property without changing these numbers makes the builder's counts disagree with
    // its contents.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Inventory", 24, 4);
    // id passes true for all three flags. It is the column that copyOrUpdate and the insert
    // helpers look rows up by, and realmSet$id refuses to change it on a managed object.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("dateCreated", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("dateUpdated", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("posStatus", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("deadlineDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
    // typeRawValue is the only property besides id whose last flag is true, which matches its
    // primitive int accessors with no null branch. Every other plain property passes false three
    // times, and its accessors accept and return null.
    builder.addPersistedProperty("typeRawValue", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("invoiceNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("origin", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("transferToDistId", RealmFieldType.INTEGER, false, false, false);
    // Link properties name their target by schema name. The Store, Invoice and InventoryTemplate
    // rows they point at are written through setLink and read back through proxyState.e.a.
    builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
    builder.addPersistedLinkProperty("invoice", RealmFieldType.OBJECT, "Invoice");
    builder.addPersistedProperty("uploadDateString", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("uploadDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("transferToStoreNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("recipientName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("template", RealmFieldType.OBJECT, "InventoryTemplate");
    builder.addPersistedProperty("uploadReminderDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("cutoffDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("needsEventUpdate", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("productItemsUpdated", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("fixedEffectiveDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("syncDate", RealmFieldType.DATE, false, false, false);
    // Each computed property is the reverse of the inventory link field on the named class. The
    // getters return RealmResults over those rows, and no column in the Inventory table holds
    // these values.
    builder.addComputedLinkProperty("scanProductItems", "ScanProductLocation", "inventory");
    builder.addComputedLinkProperty("scanItems", "ScanItem", "inventory");
    builder.addComputedLinkProperty("scanTags", "ScanTag", "inventory");
    builder.addComputedLinkProperty("scanSessions", "ScanSession", "inventory");
    EXPECTED_OBJECT_SCHEMA_INFO = builder.build();
  }

  /**
   * proxyState has to be set before this body runs. realm$injectObjectContext is the only method
   * shown that assigns it, so the thread-local context must be filled before new InventoryRealmProxy().
   */
  public InventoryRealmProxy() {
    // Java has already run Inventory's constructor by this point, so construction is marked
    // finished only after the superclass body has completed.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call does nothing, so the first context read stays in force even if BaseRealm.o
    // holds a different one later.
    if (this.proxyState != null) {
      return;
    }
    // Reads the per-thread context that copyOrUpdate fills just before new InventoryRealmProxy(). The contexts
    // filled in this class set d to false and e to an empty list.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    // The cast assumes the context was filled for this class. copyOrUpdate stores its a argument,
    // and the create branch stores the column info that schema.f returns for Inventory.class.
    this.columnInfo = (InventoryRealmProxy.a) context.c;
    // The new state receives the context field by field: a becomes e, b becomes c, d becomes f and
    // e becomes g. The getters and setters below rely on exactly this mapping.
    this.proxyState = new ProxyState<Inventory>(this);
    proxyState.e = context.a;
    proxyState.c = context.b;
    proxyState.f = context.d;
    proxyState.g = context.e;
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$dateCreated() {
    // Every getter calls checkIfValid on proxyState.e before touching the row, so a realm that
    // fails the check stops the read before any column access.
    proxyState.e.checkIfValid();
    // Date columns are tested with isNull first, so an empty cell comes back as null instead of
    // going through getDate.
    if (proxyState.c.isNull(columnInfo.dateCreatedIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.dateCreatedIndex);
  }

  @Override
  public void realmSet$dateCreated(Date value) {
    // Setters take one of two paths. When proxyState.b is set, the write goes through
    // row.getTable() with the row's index, and is skipped entirely if proxyState.f is false.
    // Otherwise the realm is checked and the row is written directly. Every setter below repeats
    // this shape.
    if (proxyState.b) {
      // proxyState.f is copied from context.d. So for a proxy built from a context filled in this
      // class, a write on the b path returns here without writing and without any exception.
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      // A null Date clears the cell with setNull, so setDate never sees null.
      if (value == null) {
        row.getTable().setNull(columnInfo.dateCreatedIndex, row.getIndex(), true);
        return;
      }
      // Every table write on the b path passes true as its last argument, except nullifyLink,
      // which takes no flag.
      row.getTable().setDate(columnInfo.dateCreatedIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    // On the direct path the realm check comes before the write, so no cell changes if the check
    // fails.
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.dateCreatedIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.dateCreatedIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$dateUpdated() {
    // Same null-first read as dateCreated, on dateUpdatedIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.dateUpdatedIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.dateUpdatedIndex);
  }

  @Override
  public void realmSet$dateUpdated(Date value) {
    // Same two-path write as realmSet$dateCreated, on dateUpdatedIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.dateUpdatedIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.dateUpdatedIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.dateUpdatedIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.dateUpdatedIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$deadlineDate() {
    // Same null-first read, on deadlineDateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.deadlineDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.deadlineDateIndex);
  }

  @Override
  public void realmSet$deadlineDate(Date value) {
    // Same two-path write as the other date setters, on deadlineDateIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.deadlineDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.deadlineDateIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.deadlineDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.deadlineDateIndex, (java.util.Date) value);
  }

  @Override
  public Invoice realmGet$invoice() {
    // Link getters test the cell with isNullLink rather than isNull. When a link is set, getLink
    // yields the target row index, and proxyState.e.a builds an Invoice for that row. The
    // arguments are false and an empty list, the same ones used for store and template.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.invoiceIndex)) {
      return null;
    }
    return proxyState.e.a(Invoice.class, proxyState.c.getLink(columnInfo.invoiceIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$invoice(Invoice value) {
    // Link setters add two steps to the b path. A field named in proxyState.g is left untouched,
    // and an unmanaged value is first copied into the realm, so the link always points at a
    // managed row.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      // proxyState.g is the list taken from context.e. Every context filled in this class sets it
      // empty, so for proxies built here this test never matches.
      if (proxyState.g.contains("invoice")) {
        return;
      }
      // copyToRealm is reached through a cast of proxyState.e to Realm. Its managed result
      // replaces value, so the link written below points at the new row, not at the caller's
      // object.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.e).copyToRealm(value);
      }
      final Row row = proxyState.c;
      // A null value removes the link with nullifyLink; neither checkValidObject nor setLink is
      // reached.
      if (value == null) {
        row.nullifyLink(columnInfo.invoiceIndex);
        return;
      }
      // checkValidObject runs before the target's row index is read, so a rejected target is
      // refused before any link is written.
      proxyState.checkValidObject(value);
      // The link stores the target's row index taken from its own proxyState.c. The cast to
      // RealmObjectProxy relies on value being managed by this point.
      row.getTable().setLink(columnInfo.invoiceIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
      return;
    }
    // On the direct path an unmanaged value is not copied first; it goes straight to
    // checkValidObject.
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.invoiceIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.invoiceIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$invoiceNumber() {
    // String getters have no isNull test. Whatever getString returns for the cell is passed
    // through after the cast.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.invoiceNumberIndex);
  }

  @Override
  public void realmSet$invoiceNumber(String value) {
    // String setters follow the same two paths as the date setters, with setString in place of
    // setDate. null always goes through setNull.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.invoiceNumberIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.invoiceNumberIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.invoiceNumberIndex);
      return;
    }
    proxyState.c.setString(columnInfo.invoiceNumberIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$key() {
    // Same direct string read, on keyIndex.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.keyIndex);
  }

  @Override
  public void realmSet$key(String value) {
    // Same two-path string write, on keyIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.keyIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.keyIndex);
      return;
    }
    proxyState.c.setString(columnInfo.keyIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$needsEventUpdate() {
    // Boxed Boolean getter. An empty cell is reported as null, so callers must test before
    // unboxing. A stored value comes back through getBoolean and autoboxing.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.needsEventUpdateIndex)) {
      return null;
    }
    return (boolean) proxyState.c.getBoolean(columnInfo.needsEventUpdateIndex);
  }

  @Override
  public void realmSet$needsEventUpdate(Boolean value) {
    // A null Boolean clears the cell; only a non-null value reaches the unboxing casts below.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.needsEventUpdateIndex, row.getIndex(), true);
        return;
      }
      // The cast unboxes value, which the null test above has already ruled out being null.
      row.getTable().setBoolean(columnInfo.needsEventUpdateIndex, row.getIndex(), (boolean) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.needsEventUpdateIndex);
      return;
    }
    proxyState.c.setBoolean(columnInfo.needsEventUpdateIndex, (boolean) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$origin() {
    // Same direct string read, on originIndex.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.originIndex);
  }

  @Override
  public void realmSet$origin(String value) {
    // Same two-path string write, on originIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.originIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.originIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.originIndex);
      return;
    }
    proxyState.c.setString(columnInfo.originIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$posStatus() {
    // Same direct string read, on posStatusIndex.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.posStatusIndex);
  }

  @Override
  public void realmSet$posStatus(String value) {
    // Same two-path string write, on posStatusIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.posStatusIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.posStatusIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.posStatusIndex);
      return;
    }
    proxyState.c.setString(columnInfo.posStatusIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$productItemsUpdated() {
    // Same null-first date read, on productItemsUpdatedIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.productItemsUpdatedIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.productItemsUpdatedIndex);
  }

  @Override
  public void realmSet$productItemsUpdated(Date value) {
    // Same two-path date write, on productItemsUpdatedIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.productItemsUpdatedIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.productItemsUpdatedIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.productItemsUpdatedIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.productItemsUpdatedIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$syncDate() {
    // Same null-first date read, on syncDateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.syncDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.syncDateIndex);
  }

  @Override
  public void realmSet$syncDate(Date value) {
    // Same two-path date write, on syncDateIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.syncDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.syncDateIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.syncDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.syncDateIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$fixedEffectiveDate() {
    // Same null-first date read, on fixedEffectiveDateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.fixedEffectiveDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.fixedEffectiveDateIndex);
  }

  @Override
  public void realmSet$fixedEffectiveDate(Date value) {
    // Same two-path date write, on fixedEffectiveDateIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.fixedEffectiveDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.fixedEffectiveDateIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.fixedEffectiveDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.fixedEffectiveDateIndex, (java.util.Date) value);
  }

  @Override
  public RealmResults<ScanProductLocation> realmGet$scanProductItems() {
    // Backlink getters check both the realm and, through checkIfAttached, this row on every call,
    // even when the results were built on an earlier call.
    BaseRealm realm = proxyState.e;
    realm.checkIfValid();
    proxyState.c.checkIfAttached();
    // RealmResults.a receives the realm, this row, the source class and the link field name
    // "inventory", matching the backlink pair registered for scanProductItems. The result is
    // stored, so later calls return the same instance.
    if (scanProductItemsList == null) {
      scanProductItemsList =
          RealmResults.a(
              realm,
              proxyState.c,
              ScanProductLocation.class,
              "inventory");
    }
    return scanProductItemsList;
  }

  @Override
  public RealmResults<ScanItem> realmGet$scanItems() {
    // Same lazy pattern as scanProductItems, over ScanItem rows whose inventory field links to
    // this row.
    BaseRealm realm = proxyState.e;
    realm.checkIfValid();
    proxyState.c.checkIfAttached();
    if (scanItemsList == null) {
      scanItemsList = RealmResults.a(
          realm,
          proxyState.c,
          ScanItem.class,
          "inventory");
    }
    return scanItemsList;
  }

  @Override
  public RealmResults<ScanTag> realmGet$scanTags() {
    // Same lazy pattern, over ScanTag rows whose inventory field links to this row.
    BaseRealm realm = proxyState.e;
    realm.checkIfValid();
    proxyState.c.checkIfAttached();
    if (scanTagsList == null) {
      scanTagsList = RealmResults.a(
          realm,
          proxyState.c,
          ScanTag.class,
          "inventory");
    }
    return scanTagsList;
  }

  @Override
  public RealmResults<ScanSession> realmGet$scanSessions() {
    // Same lazy pattern, over ScanSession rows whose inventory field links to this row.
    BaseRealm realm = proxyState.e;
    realm.checkIfValid();
    proxyState.c.checkIfAttached();
    if (scanSessionsList == null) {
      scanSessionsList = RealmResults.a(
          realm,
          proxyState.c,
          ScanSession.class,
          "inventory");
    }
    return scanSessionsList;
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    // The column holds a long; the cast to int keeps its low 32 bits.
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    if (proxyState.b) {
      // default value of the primary key is always ignored.
      return;
    }
    // Any call off the proxyState.b path throws, whatever value is passed, even one equal to the
    // current id. RealmHelpers.realmException builds the exception from proxyState.e and the
    // message.
    throw RealmHelpers.realmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$transferToDistId() {
    // Nullable Integer over an integer column. An empty cell returns null, and a stored long is
    // narrowed to int before boxing.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.transferToDistIdIndex)) {
      return null;
    }
    return (int) proxyState.c.getLong(columnInfo.transferToDistIdIndex);
  }

  @Override
  public void realmSet$transferToDistId(Integer value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.transferToDistIdIndex, row.getIndex(), true);
        return;
      }
      // (long) value unboxes the Integer and widens it, so 5 is stored as 5L. The null test above
      // prevents the unboxing from throwing.
      row.getTable().setLong(columnInfo.transferToDistIdIndex, row.getIndex(), (long) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.transferToDistIdIndex);
      return;
    }
    proxyState.c.setLong(columnInfo.transferToDistIdIndex, (long) value);
  }

  @Override
  public Store realmGet$store() {
    // Same link read as invoice: isNullLink, then proxyState.e.a for Store.class at the linked row
    // index.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.storeIndex)) {
      return null;
    }
    return proxyState.e.a(Store.class, proxyState.c.getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$store(Store value) {
    // Same steps as realmSet$invoice, on storeIndex: f test, exclude check on "store", copyToRealm
    // for an unmanaged value, then checkValidObject before setLink.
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

  @Override
  public InventoryTemplate realmGet$template() {
    // Same link read as invoice, for InventoryTemplate.class at templateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.templateIndex)) {
      return null;
    }
    return proxyState.e.a(InventoryTemplate.class, proxyState.c.getLink(columnInfo.templateIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$template(InventoryTemplate value) {
    // Same steps as the other link setters, with "template" as the excluded name tested against
    // proxyState.g.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      if (proxyState.g.contains("template")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.e).copyToRealm(value);
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.templateIndex);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.templateIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.templateIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.templateIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$uploadDateString() {
    // Same direct string read, on uploadDateStringIndex.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.uploadDateStringIndex);
  }

  @Override
  public void realmSet$uploadDateString(String value) {
    // Same two-path string write, on uploadDateStringIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.uploadDateStringIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.uploadDateStringIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.uploadDateStringIndex);
      return;
    }
    proxyState.c.setString(columnInfo.uploadDateStringIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$uploadDate() {
    // Same null-first date read, on uploadDateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.uploadDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.uploadDateIndex);
  }

  @Override
  public void realmSet$uploadDate(Date value) {
    // Same two-path date write, on uploadDateIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.uploadDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.uploadDateIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.uploadDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.uploadDateIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$transferToStoreNumber() {
    // Same direct string read, on transferToStoreNumberIndex.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.transferToStoreNumberIndex);
  }

  @Override
  public void realmSet$transferToStoreNumber(String value) {
    // Same two-path string write, on transferToStoreNumberIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.transferToStoreNumberIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.transferToStoreNumberIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.transferToStoreNumberIndex);
      return;
    }
    proxyState.c.setString(columnInfo.transferToStoreNumberIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$recipientName() {
    // Same direct string read, on recipientNameIndex.
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.recipientNameIndex);
  }

  @Override
  public void realmSet$recipientName(String value) {
    // Same two-path string write, on recipientNameIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.recipientNameIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.recipientNameIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.recipientNameIndex);
      return;
    }
    proxyState.c.setString(columnInfo.recipientNameIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$uploadReminderDate() {
    // Same null-first date read, on uploadReminderDateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.uploadReminderDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.uploadReminderDateIndex);
  }

  @Override
  public void realmSet$uploadReminderDate(Date value) {
    // Same two-path date write, on uploadReminderDateIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.uploadReminderDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.uploadReminderDateIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.uploadReminderDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.uploadReminderDateIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public Date realmGet$cutoffDate() {
    // Same null-first date read, on cutoffDateIndex.
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.cutoffDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.c.getDate(columnInfo.cutoffDateIndex);
  }

  @Override
  public void realmSet$cutoffDate(Date value) {
    // Same two-path date write, on cutoffDateIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.cutoffDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.cutoffDateIndex, row.getIndex(), (java.util.Date) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.cutoffDateIndex);
      return;
    }
    proxyState.c.setDate(columnInfo.cutoffDateIndex, (java.util.Date) value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$typeRawValue() {
    // Primitive column: no isNull test and no null return; the stored long is cast to int.
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.typeRawValueIndex);
  }

  @Override
  public void realmSet$typeRawValue(int value) {
    // An int cannot be null, so neither path has a null branch. On the b path the value widens to
    // long implicitly; on the direct path an explicit cast does the same.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      row.getTable().setLong(columnInfo.typeRawValueIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.e.checkIfValid();
    proxyState.c.setLong(columnInfo.typeRawValueIndex, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$type() {
    proxyState.e.checkIfValid();
    // Same direct string read, on typeIndex. The separate typeRawValue column is an int and is
    // read through realmGet$typeRawValue.
    return (java.lang.String) proxyState.c.getString(columnInfo.typeIndex);
  }

  @Override
  public void realmSet$type(String value) {
    // Same two-path string write, on typeIndex.
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final Row row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.typeIndex, row.getIndex(), (String) value, true);
      return;
    }
    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.typeIndex);
      return;
    }
    proxyState.c.setString(columnInfo.typeIndex, (String) value);
  }

  /**
   * Each call builds a new a, looking up all 24 column indexes and 4 backlinks from schemaInfo
   * again.
   */
  public static InventoryRealmProxy.a createColumnInfo(OsSchemaInfo schemaInfo) {
    return new InventoryRealmProxy.a(schemaInfo);
  }

  /**
   * Returns a managed Inventory for object. That is the object itself if it belongs to a realm
   * whose h.c equals this one's, or a proxy already in cache. With update set it is a proxy over
   * the existing row with the same id; otherwise it is a proxy over a new row. Every proxy made is
   * put in cache under the source object, so repeated or circular references resolve to one row.
   */
  public static Inventory copyOrUpdate(Realm realm, InventoryRealmProxy.a columnInfo, Inventory object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Only a proxy whose proxyState.e is set counts as managed here; a plain Inventory skips this
    // block.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().e;
      // A managed object whose realm has a different g is rejected with IllegalArgumentException
      // before anything is written.
      if (otherRealm.g != realm.g) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // When h.c matches, nothing is copied and the caller gets the same instance back.
      if (otherRealm.h.c.equals(realm.h.c)) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
    // cache maps source objects to proxies already made in this call tree, by this method or by
    // the nested copyOrUpdate calls for links.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Inventory) cachedRealmObject;
    }

    Inventory realmObject = null;
    // canUpdate starts as the caller's flag. It is cleared below when no row has the object's id,
    // which sends control to the create branch.
    boolean canUpdate = update;
    if (canUpdate) {
      // The Table for Inventory comes from realm.p.b; every write helper in this file starts with
      // the same call.
      Table table = realm.p.b(Inventory.class);
      // findFirstLong returns -1 when no row matches. Example: with update true and id 7, if no
      // row holds 7 the result is -1, canUpdate becomes false and a new row is created. If row 3
      // holds 7, a proxy over row 3 is built and its fields are then overwritten.
      long rowIndex = table.findFirstLong(columnInfo.idIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
      if (rowIndex != -1L) {
        InventoryRealmProxy proxy;
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.<String> emptyList();
          // The context is filled right before the constructor, which reads it through
          // realm$injectObjectContext. It is cleared in finally, so a failed construction does not
          // leave it filled for the next proxy made on this thread.
          objectContext.a = realm;
          objectContext.b = row;
          objectContext.c = columnInfo;
          objectContext.d = false;
          objectContext.e = excludeFields;
          proxy = new InventoryRealmProxy();
          // The proxy is cached before any field is written, so a link that leads back to this
          // source object resolves to it instead of being copied again.
          cache.put(object, proxy);
        } finally {
          objectContext.clear();
        }
        realmObject = proxy;
      } else {
        // No row has this id, so control falls to the create branch exactly as if update had been
        // false.
        canUpdate = false;
      }
    }

    // Update branch: every field of object, links included, is collected in an OsObjectBuilder and
    // written onto the matched row by one updateExistingObject call. The proxy made above already
    // views that row.
    if (canUpdate) {
      Table table = realm.p.b(Inventory.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      // id is added with the other fields even though the row was found by it.
      builder.addInteger(columnInfo.idIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
      builder.addDate(columnInfo.dateCreatedIndex, ((InventoryRealmProxyInterface) object).realmGet$dateCreated());
      builder.addDate(columnInfo.dateUpdatedIndex, ((InventoryRealmProxyInterface) object).realmGet$dateUpdated());
      builder.addString(columnInfo.posStatusIndex, ((InventoryRealmProxyInterface) object).realmGet$posStatus());
      builder.addDate(columnInfo.deadlineDateIndex, ((InventoryRealmProxyInterface) object).realmGet$deadlineDate());
      builder.addString(columnInfo.keyIndex, ((InventoryRealmProxyInterface) object).realmGet$key());
      builder.addString(columnInfo.typeIndex, ((InventoryRealmProxyInterface) object).realmGet$type());
      builder.addInteger(columnInfo.typeRawValueIndex, ((InventoryRealmProxyInterface) object).realmGet$typeRawValue());
      builder.addString(columnInfo.invoiceNumberIndex, ((InventoryRealmProxyInterface) object).realmGet$invoiceNumber());
      builder.addString(columnInfo.originIndex, ((InventoryRealmProxyInterface) object).realmGet$origin());
      builder.addInteger(columnInfo.transferToDistIdIndex, ((InventoryRealmProxyInterface) object).realmGet$transferToDistId());

      // Each link has three cases. A null link becomes an explicit null in the builder through
      // nativeAddNull on builder.i. A target already in cache reuses its proxy. Any other target
      // is copied by n5.copyOrUpdate with update forced to true, not the caller's flag.
      Store storeObj = ((InventoryRealmProxyInterface) object).realmGet$store();
      if (storeObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
      } else {
        Store cachestore = (Store) cache.get(storeObj);
        if (cachestore != null) {
          builder.addObject(columnInfo.storeIndex, cachestore);
        } else {
          // schema.a() is called before schema.f is read; every column info lookup in this file
          // uses this order.
          RealmSchema schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.storeIndex, n5.copyOrUpdate(realm, (n5.a) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
        }
      }

      Invoice invoiceObj = ((InventoryRealmProxyInterface) object).realmGet$invoice();
      if (invoiceObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.invoiceIndex);
      } else {
        // Same three cases as store, using t2.copyOrUpdate with update true for an uncached
        // Invoice.
        Invoice cacheinvoice = (Invoice) cache.get(invoiceObj);
        if (cacheinvoice != null) {
          builder.addObject(columnInfo.invoiceIndex, cacheinvoice);
        } else {
          RealmSchema schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.invoiceIndex, t2.copyOrUpdate(realm, (t2.a) schema.f.getColumnInfo(Invoice.class), invoiceObj, true, cache, flags));
        }
      }
      builder.addString(columnInfo.uploadDateStringIndex, ((InventoryRealmProxyInterface) object).realmGet$uploadDateString());
      builder.addDate(columnInfo.uploadDateIndex, ((InventoryRealmProxyInterface) object).realmGet$uploadDate());
      builder.addString(columnInfo.transferToStoreNumberIndex, ((InventoryRealmProxyInterface) object).realmGet$transferToStoreNumber());
      builder.addString(columnInfo.recipientNameIndex, ((InventoryRealmProxyInterface) object).realmGet$recipientName());

      InventoryTemplate templateObj = ((InventoryRealmProxyInterface) object).realmGet$template();
      if (templateObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.templateIndex);
      } else {
        // Same three cases again, using j2.copyOrUpdate with update true for an uncached
        // InventoryTemplate.
        InventoryTemplate cachetemplate = (InventoryTemplate) cache.get(templateObj);
        if (cachetemplate != null) {
          builder.addObject(columnInfo.templateIndex, cachetemplate);
        } else {
          RealmSchema schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.templateIndex, j2.copyOrUpdate(realm, (j2.a) schema.f.getColumnInfo(InventoryTemplate.class), templateObj, true, cache, flags));
        }
      }
      builder.addDate(columnInfo.uploadReminderDateIndex, ((InventoryRealmProxyInterface) object).realmGet$uploadReminderDate());
      builder.addDate(columnInfo.cutoffDateIndex, ((InventoryRealmProxyInterface) object).realmGet$cutoffDate());
      builder.addBoolean(columnInfo.needsEventUpdateIndex, ((InventoryRealmProxyInterface) object).realmGet$needsEventUpdate());
      builder.addDate(columnInfo.productItemsUpdatedIndex, ((InventoryRealmProxyInterface) object).realmGet$productItemsUpdated());
      builder.addDate(columnInfo.fixedEffectiveDateIndex, ((InventoryRealmProxyInterface) object).realmGet$fixedEffectiveDate());
      builder.addDate(columnInfo.syncDateIndex, ((InventoryRealmProxyInterface) object).realmGet$syncDate());
      // The matched row changes only here; until this call the proxy reads the row's old values.
      builder.updateExistingObject();
    } else {
      // Create branch, reached when update is false or no row matched. The cache is consulted
      // again before anything is built.
      RealmObjectProxy cachedCopy = cache.get(object);
      if (cachedCopy != null) {
        realmObject = (Inventory) cachedCopy;
      } else {
        // Same table lookup as the update branch, but this builder ends with createNewObject
        // instead of updateExistingObject.
        Table table = realm.p.b(Inventory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
        builder.addDate(columnInfo.dateCreatedIndex, ((InventoryRealmProxyInterface) object).realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedIndex, ((InventoryRealmProxyInterface) object).realmGet$dateUpdated());
        builder.addString(columnInfo.posStatusIndex, ((InventoryRealmProxyInterface) object).realmGet$posStatus());
        builder.addDate(columnInfo.deadlineDateIndex, ((InventoryRealmProxyInterface) object).realmGet$deadlineDate());
        builder.addString(columnInfo.keyIndex, ((InventoryRealmProxyInterface) object).realmGet$key());
        builder.addString(columnInfo.typeIndex, ((InventoryRealmProxyInterface) object).realmGet$type());
        builder.addInteger(columnInfo.typeRawValueIndex, ((InventoryRealmProxyInterface) object).realmGet$typeRawValue());
        builder.addString(columnInfo.invoiceNumberIndex, ((InventoryRealmProxyInterface) object).realmGet$invoiceNumber());
        builder.addString(columnInfo.originIndex, ((InventoryRealmProxyInterface) object).realmGet$origin());
        builder.addInteger(columnInfo.transferToDistIdIndex, ((InventoryRealmProxyInterface) object).realmGet$transferToDistId());
        builder.addString(columnInfo.uploadDateStringIndex, ((InventoryRealmProxyInterface) object).realmGet$uploadDateString());
        builder.addDate(columnInfo.uploadDateIndex, ((InventoryRealmProxyInterface) object).realmGet$uploadDate());
        builder.addString(columnInfo.transferToStoreNumberIndex, ((InventoryRealmProxyInterface) object).realmGet$transferToStoreNumber());
        builder.addString(columnInfo.recipientNameIndex, ((InventoryRealmProxyInterface) object).realmGet$recipientName());
        builder.addDate(columnInfo.uploadReminderDateIndex, ((InventoryRealmProxyInterface) object).realmGet$uploadReminderDate());
        builder.addDate(columnInfo.cutoffDateIndex, ((InventoryRealmProxyInterface) object).realmGet$cutoffDate());
        builder.addBoolean(columnInfo.needsEventUpdateIndex, ((InventoryRealmProxyInterface) object).realmGet$needsEventUpdate());
        builder.addDate(columnInfo.productItemsUpdatedIndex, ((InventoryRealmProxyInterface) object).realmGet$productItemsUpdated());
        builder.addDate(columnInfo.fixedEffectiveDateIndex, ((InventoryRealmProxyInterface) object).realmGet$fixedEffectiveDate());
        builder.addDate(columnInfo.syncDateIndex, ((InventoryRealmProxyInterface) object).realmGet$syncDate());

        // Create the underlying object and cache it before setting any object references.
        // This will allow us to break any circular dependencies by using the object cache.
        UncheckedRow row = builder.createNewObject();
        // The thread-local context is filled as in the update branch. Here its column info is
        // fetched from schema.f rather than taken from the columnInfo argument.
        final BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmSchema schema = realm.getSchema();
        schema.a();
        ColumnInfo copyColumnInfo = schema.f.getColumnInfo(Inventory.class);
        List<String> excludeFields = Collections.<String> emptyList();
        copyContext.a = realm;
        copyContext.b = row;
        copyContext.c = copyColumnInfo;
        copyContext.d = false;
        copyContext.e = excludeFields;
        // create the proxy class
        InventoryRealmProxy realmObjectCopy = new InventoryRealmProxy();
        // Cleared right after the constructor, so the context is empty before link copying starts.
        copyContext.clear();
        // The cache entry must sit between construction and the link setters below. Moving it
        // after them would let a back-reference reach this source again and copy it a second time.
        cache.put(object, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        Store storeObj = ((InventoryRealmProxyInterface) object).realmGet$store();
        // Links in this branch go through the new proxy's own realmSet$ methods rather than the
        // builder. The nested copyOrUpdate receives the caller's update flag, not a forced true.
        if (storeObj == null) {
          ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$store(null);
        } else {
          Store cachestore = (Store) cache.get(storeObj);
          if (cachestore != null) {
            ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$store(cachestore);
          } else {
            RealmSchema storeSchema = realm.p;
            storeSchema.a();
            ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$store(n5.copyOrUpdate(realm, (n5.a) storeSchema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
          }
        }
        // Invoice follows the same three cases as store: null clears the link, a cached proxy is
        // reused, otherwise t2.copyOrUpdate supplies one.
        Invoice invoiceObj = ((InventoryRealmProxyInterface) object).realmGet$invoice();
        if (invoiceObj == null) {
          ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$invoice(null);
        } else {
          Invoice cacheinvoice = (Invoice) cache.get(invoiceObj);
          if (cacheinvoice != null) {
            ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$invoice(cacheinvoice);
          } else {
            RealmSchema invoiceSchema = realm.p;
            invoiceSchema.a();
            ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$invoice(t2.copyOrUpdate(realm, (t2.a) invoiceSchema.f.getColumnInfo(Invoice.class), invoiceObj, update, cache, flags));
          }
        }
        // Template follows the same three cases, with j2.copyOrUpdate for an uncached target.
        InventoryTemplate templateObj = ((InventoryRealmProxyInterface) object).realmGet$template();
        if (templateObj == null) {
          ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$template(null);
        } else {
          InventoryTemplate cachetemplate = (InventoryTemplate) cache.get(templateObj);
          if (cachetemplate != null) {
            ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$template(cachetemplate);
          } else {
            RealmSchema templateSchema = realm.p;
            templateSchema.a();
            ((InventoryRealmProxyInterface) realmObjectCopy).realmSet$template(j2.copyOrUpdate(realm, (j2.a) templateSchema.f.getColumnInfo(InventoryTemplate.class), templateObj, update, cache, flags));
          }
        }
        realmObject = realmObjectCopy;
      }
    }
    // Returns the proxy from whichever branch ran. In the update branch it is the proxy built
    // before updateExistingObject was called.
    return realmObject;
  }

  /**
   * Writes object as a new row and returns its row index. Linked objects are written through
   * n5.insert, t2.insert and j2.insert. No proxy is created; cache maps each written source object
   * to its row index, so a shared or circular target is written once.
   */
  public static long insert(Realm realm, Inventory object, Map<RealmModel,Long> cache) {
    // An object already managed by a realm with equal h.c is not written; its current row index is
    // returned instead.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(Inventory.class);
    // table.g is passed as the first argument of every native Table call below.
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    // Column info comes from schema.f, so insert takes no a argument, unlike copyOrUpdate.
    InventoryRealmProxy.a columnInfo = (InventoryRealmProxy.a) schema.f.getColumnInfo(Inventory.class);
    long pkColumnIndex = columnInfo.idIndex;
    Object primaryKeyValue = ((InventoryRealmProxyInterface) object).realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
    }
    // A new row is created with the id as its primary key. A row already holding the id goes to
    // throwDuplicatePrimaryKeyException instead, so insert does not overwrite. Example: inserting
    // two distinct objects both with id 4 creates the row for the first and reaches the throw for
    // the second.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Registered before links are followed, so a linked object that points back here gets this row
    // index from cache instead of being inserted again.
    cache.put(object, rowIndex);
    // Null values are skipped rather than written, since the row is new; insertOrUpdate writes
    // null explicitly instead.
    java.util.Date realmGet$dateCreated = ((InventoryRealmProxyInterface) object).realmGet$dateCreated();
    if (realmGet$dateCreated != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated.getTime(), false);
    }
    java.util.Date realmGet$dateUpdated = ((InventoryRealmProxyInterface) object).realmGet$dateUpdated();
    if (realmGet$dateUpdated != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedIndex, rowIndex, realmGet$dateUpdated.getTime(), false);
    }
    String realmGet$posStatus = ((InventoryRealmProxyInterface) object).realmGet$posStatus();
    if (realmGet$posStatus != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.posStatusIndex, rowIndex, realmGet$posStatus, false);
    }
    java.util.Date realmGet$deadlineDate = ((InventoryRealmProxyInterface) object).realmGet$deadlineDate();
    if (realmGet$deadlineDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
    }
    String realmGet$key = ((InventoryRealmProxyInterface) object).realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    }
    String realmGet$type = ((InventoryRealmProxyInterface) object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    }
    // typeRawValue is primitive, so it is written unconditionally, even when it is 0.
    Table.nativeSetLong(tableNativePtr, columnInfo.typeRawValueIndex, rowIndex, ((InventoryRealmProxyInterface) object).realmGet$typeRawValue(), false);
    String realmGet$invoiceNumber = ((InventoryRealmProxyInterface) object).realmGet$invoiceNumber();
    if (realmGet$invoiceNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.invoiceNumberIndex, rowIndex, realmGet$invoiceNumber, false);
    }
    String realmGet$origin = ((InventoryRealmProxyInterface) object).realmGet$origin();
    if (realmGet$origin != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin, false);
    }
    Number realmGet$transferToDistId = ((InventoryRealmProxyInterface) object).realmGet$transferToDistId();
    if (realmGet$transferToDistId != null) {
      // Number.longValue widens the Integer; a null value leaves the cell unwritten.
      Table.nativeSetLong(tableNativePtr, columnInfo.transferToDistIdIndex, rowIndex, realmGet$transferToDistId.longValue(), false);
    }

    Store storeObj = ((InventoryRealmProxyInterface) object).realmGet$store();
    // A link is written only when the source has one. The target row index comes from cache, or
    // n5.insert writes the target first and returns its index.
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        cachestore = n5.insert(realm, storeObj, cache);
      }
      // Every native write in insert passes false as its last argument.
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    }

    Invoice invoiceObj = ((InventoryRealmProxyInterface) object).realmGet$invoice();
    if (invoiceObj != null) {
      Long cacheinvoice = cache.get(invoiceObj);
      if (cacheinvoice == null) {
        // Same cache-or-insert step for the Invoice target, through t2.insert.
        cacheinvoice = t2.insert(realm, invoiceObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.invoiceIndex, rowIndex, cacheinvoice, false);
    }
    String realmGet$uploadDateString = ((InventoryRealmProxyInterface) object).realmGet$uploadDateString();
    if (realmGet$uploadDateString != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uploadDateStringIndex, rowIndex, realmGet$uploadDateString, false);
    }
    java.util.Date realmGet$uploadDate = ((InventoryRealmProxyInterface) object).realmGet$uploadDate();
    if (realmGet$uploadDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadDateIndex, rowIndex, realmGet$uploadDate.getTime(), false);
    }
    String realmGet$transferToStoreNumber = ((InventoryRealmProxyInterface) object).realmGet$transferToStoreNumber();
    if (realmGet$transferToStoreNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.transferToStoreNumberIndex, rowIndex, realmGet$transferToStoreNumber, false);
    }
    String realmGet$recipientName = ((InventoryRealmProxyInterface) object).realmGet$recipientName();
    if (realmGet$recipientName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.recipientNameIndex, rowIndex, realmGet$recipientName, false);
    }

    InventoryTemplate templateObj = ((InventoryRealmProxyInterface) object).realmGet$template();
    if (templateObj != null) {
      Long cachetemplate = cache.get(templateObj);
      if (cachetemplate == null) {
        // Same cache-or-insert step for the InventoryTemplate target, through j2.insert.
        cachetemplate = j2.insert(realm, templateObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.templateIndex, rowIndex, cachetemplate, false);
    }
    java.util.Date realmGet$uploadReminderDate = ((InventoryRealmProxyInterface) object).realmGet$uploadReminderDate();
    if (realmGet$uploadReminderDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadReminderDateIndex, rowIndex, realmGet$uploadReminderDate.getTime(), false);
    }
    java.util.Date realmGet$cutoffDate = ((InventoryRealmProxyInterface) object).realmGet$cutoffDate();
    if (realmGet$cutoffDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.cutoffDateIndex, rowIndex, realmGet$cutoffDate.getTime(), false);
    }
    Boolean realmGet$needsEventUpdate = ((InventoryRealmProxyInterface) object).realmGet$needsEventUpdate();
    if (realmGet$needsEventUpdate != null) {
      // The null test above keeps the unboxing in this call from throwing.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.needsEventUpdateIndex, rowIndex, realmGet$needsEventUpdate, false);
    }
    java.util.Date realmGet$productItemsUpdated = ((InventoryRealmProxyInterface) object).realmGet$productItemsUpdated();
    if (realmGet$productItemsUpdated != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.productItemsUpdatedIndex, rowIndex, realmGet$productItemsUpdated.getTime(), false);
    }
    java.util.Date realmGet$fixedEffectiveDate = ((InventoryRealmProxyInterface) object).realmGet$fixedEffectiveDate();
    if (realmGet$fixedEffectiveDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.fixedEffectiveDateIndex, rowIndex, realmGet$fixedEffectiveDate.getTime(), false);
    }
    java.util.Date realmGet$syncDate = ((InventoryRealmProxyInterface) object).realmGet$syncDate();
    if (realmGet$syncDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncDateIndex, rowIndex, realmGet$syncDate.getTime(), false);
    }
    // The index returned is the row created above, the same value cache now holds for object.
    return rowIndex;
  }

  /**
   * Bulk form of insert. The table and column info are looked up once for the whole iterator, and
   * each element not already in cache is written as in the single-object insert. An element met
   * twice is written once, because cache already contains it the second time.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.p.b(Inventory.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    InventoryRealmProxy.a columnInfo = (InventoryRealmProxy.a) schema.f.getColumnInfo(Inventory.class);
    long pkColumnIndex = columnInfo.idIndex;
    RealmModel object = null;
    while (objects.hasNext()) {
      // Every element is cast to Inventory, so an element of any other model type throws
      // ClassCastException here.
      object = (Inventory) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          // A managed element from a realm with equal h.c is only recorded with its current row
          // index.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
          continue;
        }
        Object primaryKeyValue = ((InventoryRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
        } else {
          // When an id is already taken this throws partway through the loop. Elements before it
          // have already been written by then.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$dateCreated = ((InventoryRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated.getTime(), false);
        }
        java.util.Date realmGet$dateUpdated = ((InventoryRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedIndex, rowIndex, realmGet$dateUpdated.getTime(), false);
        }
        String realmGet$posStatus = ((InventoryRealmProxyInterface) object).realmGet$posStatus();
        if (realmGet$posStatus != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.posStatusIndex, rowIndex, realmGet$posStatus, false);
        }
        java.util.Date realmGet$deadlineDate = ((InventoryRealmProxyInterface) object).realmGet$deadlineDate();
        if (realmGet$deadlineDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
        }
        String realmGet$key = ((InventoryRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$type = ((InventoryRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeRawValueIndex, rowIndex, ((InventoryRealmProxyInterface) object).realmGet$typeRawValue(), false);
        String realmGet$invoiceNumber = ((InventoryRealmProxyInterface) object).realmGet$invoiceNumber();
        if (realmGet$invoiceNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.invoiceNumberIndex, rowIndex, realmGet$invoiceNumber, false);
        }
        String realmGet$origin = ((InventoryRealmProxyInterface) object).realmGet$origin();
        if (realmGet$origin != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin, false);
        }
        Number realmGet$transferToDistId = ((InventoryRealmProxyInterface) object).realmGet$transferToDistId();
        if (realmGet$transferToDistId != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.transferToDistIdIndex, rowIndex, realmGet$transferToDistId.longValue(), false);
        }

        Store storeObj = ((InventoryRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
          Long cachestore = cache.get(storeObj);
          if (cachestore == null) {
            cachestore = n5.insert(realm, storeObj, cache);
          }
          // The bulk form sets links through table.setLink rather than Table.nativeSetLink, with
          // the same column, row, target and false arguments.
          table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
        }

        Invoice invoiceObj = ((InventoryRealmProxyInterface) object).realmGet$invoice();
        if (invoiceObj != null) {
          Long cacheinvoice = cache.get(invoiceObj);
          if (cacheinvoice == null) {
            cacheinvoice = t2.insert(realm, invoiceObj, cache);
          }
          table.setLink(columnInfo.invoiceIndex, rowIndex, cacheinvoice, false);
        }
        String realmGet$uploadDateString = ((InventoryRealmProxyInterface) object).realmGet$uploadDateString();
        if (realmGet$uploadDateString != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.uploadDateStringIndex, rowIndex, realmGet$uploadDateString, false);
        }
        java.util.Date realmGet$uploadDate = ((InventoryRealmProxyInterface) object).realmGet$uploadDate();
        if (realmGet$uploadDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadDateIndex, rowIndex, realmGet$uploadDate.getTime(), false);
        }
        String realmGet$transferToStoreNumber = ((InventoryRealmProxyInterface) object).realmGet$transferToStoreNumber();
        if (realmGet$transferToStoreNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.transferToStoreNumberIndex, rowIndex, realmGet$transferToStoreNumber, false);
        }
        String realmGet$recipientName = ((InventoryRealmProxyInterface) object).realmGet$recipientName();
        if (realmGet$recipientName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.recipientNameIndex, rowIndex, realmGet$recipientName, false);
        }

        InventoryTemplate templateObj = ((InventoryRealmProxyInterface) object).realmGet$template();
        if (templateObj != null) {
          Long cachetemplate = cache.get(templateObj);
          if (cachetemplate == null) {
            // Uncached templates are written through j2.insert, with the cache shared across the
            // whole iterator.
            cachetemplate = j2.insert(realm, templateObj, cache);
          }
          table.setLink(columnInfo.templateIndex, rowIndex, cachetemplate, false);
        }
        java.util.Date realmGet$uploadReminderDate = ((InventoryRealmProxyInterface) object).realmGet$uploadReminderDate();
        if (realmGet$uploadReminderDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadReminderDateIndex, rowIndex, realmGet$uploadReminderDate.getTime(), false);
        }
        java.util.Date realmGet$cutoffDate = ((InventoryRealmProxyInterface) object).realmGet$cutoffDate();
        if (realmGet$cutoffDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.cutoffDateIndex, rowIndex, realmGet$cutoffDate.getTime(), false);
        }
        Boolean realmGet$needsEventUpdate = ((InventoryRealmProxyInterface) object).realmGet$needsEventUpdate();
        if (realmGet$needsEventUpdate != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.needsEventUpdateIndex, rowIndex, realmGet$needsEventUpdate, false);
        }
        java.util.Date realmGet$productItemsUpdated = ((InventoryRealmProxyInterface) object).realmGet$productItemsUpdated();
        if (realmGet$productItemsUpdated != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.productItemsUpdatedIndex, rowIndex, realmGet$productItemsUpdated.getTime(), false);
        }
        java.util.Date realmGet$fixedEffectiveDate = ((InventoryRealmProxyInterface) object).realmGet$fixedEffectiveDate();
        if (realmGet$fixedEffectiveDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.fixedEffectiveDateIndex, rowIndex, realmGet$fixedEffectiveDate.getTime(), false);
        }
        java.util.Date realmGet$syncDate = ((InventoryRealmProxyInterface) object).realmGet$syncDate();
        if (realmGet$syncDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncDateIndex, rowIndex, realmGet$syncDate.getTime(), false);
        }
      }
    }
  }

  /**
   * Like insert, but an existing row with the same id is reused instead of reaching the duplicate
   * throw, and every field is written. Null values clear their cells with nativeSetNull, and null
   * links are cleared with nativeNullifyLink. Example: a row with id 5 holding posStatus "open"
   * ends with posStatus null when the source's posStatus is null.
   */
  public static long insertOrUpdate(Realm realm, Inventory object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(Inventory.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    InventoryRealmProxy.a columnInfo = (InventoryRealmProxy.a) schema.f.getColumnInfo(Inventory.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = ((InventoryRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
    }
    // Only a missing id creates a row; otherwise the row found by the search is overwritten field
    // by field below.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
    }
    cache.put(object, rowIndex);
    java.util.Date realmGet$dateCreated = ((InventoryRealmProxyInterface) object).realmGet$dateCreated();
    if (realmGet$dateCreated != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated.getTime(), false);
    } else {
      // The else branches are what make this an overwrite: without them, a reused row would keep
      // its previous value for every field the source leaves null.
      Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, false);
    }
    java.util.Date realmGet$dateUpdated = ((InventoryRealmProxyInterface) object).realmGet$dateUpdated();
    if (realmGet$dateUpdated != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedIndex, rowIndex, realmGet$dateUpdated.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedIndex, rowIndex, false);
    }
    String realmGet$posStatus = ((InventoryRealmProxyInterface) object).realmGet$posStatus();
    if (realmGet$posStatus != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.posStatusIndex, rowIndex, realmGet$posStatus, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.posStatusIndex, rowIndex, false);
    }
    java.util.Date realmGet$deadlineDate = ((InventoryRealmProxyInterface) object).realmGet$deadlineDate();
    if (realmGet$deadlineDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, false);
    }
    String realmGet$key = ((InventoryRealmProxyInterface) object).realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
    }
    String realmGet$type = ((InventoryRealmProxyInterface) object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
    }
    // typeRawValue is written unconditionally here too, since the primitive has no null case.
    Table.nativeSetLong(tableNativePtr, columnInfo.typeRawValueIndex, rowIndex, ((InventoryRealmProxyInterface) object).realmGet$typeRawValue(), false);
    String realmGet$invoiceNumber = ((InventoryRealmProxyInterface) object).realmGet$invoiceNumber();
    if (realmGet$invoiceNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.invoiceNumberIndex, rowIndex, realmGet$invoiceNumber, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.invoiceNumberIndex, rowIndex, false);
    }
    String realmGet$origin = ((InventoryRealmProxyInterface) object).realmGet$origin();
    if (realmGet$origin != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originIndex, rowIndex, false);
    }
    Number realmGet$transferToDistId = ((InventoryRealmProxyInterface) object).realmGet$transferToDistId();
    if (realmGet$transferToDistId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.transferToDistIdIndex, rowIndex, realmGet$transferToDistId.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.transferToDistIdIndex, rowIndex, false);
    }

    Store storeObj = ((InventoryRealmProxyInterface) object).realmGet$store();
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        // Nested targets go through n5.insertOrUpdate, not n5.insert, so the update behaviour
        // carries down the links.
        cachestore = n5.insertOrUpdate(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    } else {
      // A null link is cleared, removing whatever link the reused row held before.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
    }

    Invoice invoiceObj = ((InventoryRealmProxyInterface) object).realmGet$invoice();
    if (invoiceObj != null) {
      Long cacheinvoice = cache.get(invoiceObj);
      if (cacheinvoice == null) {
        cacheinvoice = t2.insertOrUpdate(realm, invoiceObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.invoiceIndex, rowIndex, cacheinvoice, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.invoiceIndex, rowIndex);
    }
    String realmGet$uploadDateString = ((InventoryRealmProxyInterface) object).realmGet$uploadDateString();
    if (realmGet$uploadDateString != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uploadDateStringIndex, rowIndex, realmGet$uploadDateString, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uploadDateStringIndex, rowIndex, false);
    }
    java.util.Date realmGet$uploadDate = ((InventoryRealmProxyInterface) object).realmGet$uploadDate();
    if (realmGet$uploadDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadDateIndex, rowIndex, realmGet$uploadDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uploadDateIndex, rowIndex, false);
    }
    String realmGet$transferToStoreNumber = ((InventoryRealmProxyInterface) object).realmGet$transferToStoreNumber();
    if (realmGet$transferToStoreNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.transferToStoreNumberIndex, rowIndex, realmGet$transferToStoreNumber, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.transferToStoreNumberIndex, rowIndex, false);
    }
    String realmGet$recipientName = ((InventoryRealmProxyInterface) object).realmGet$recipientName();
    if (realmGet$recipientName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.recipientNameIndex, rowIndex, realmGet$recipientName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.recipientNameIndex, rowIndex, false);
    }

    InventoryTemplate templateObj = ((InventoryRealmProxyInterface) object).realmGet$template();
    if (templateObj != null) {
      Long cachetemplate = cache.get(templateObj);
      if (cachetemplate == null) {
        // Uncached templates go through j2.insertOrUpdate, with the same clear-on-null handling as
        // store and invoice.
        cachetemplate = j2.insertOrUpdate(realm, templateObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.templateIndex, rowIndex, cachetemplate, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.templateIndex, rowIndex);
    }
    java.util.Date realmGet$uploadReminderDate = ((InventoryRealmProxyInterface) object).realmGet$uploadReminderDate();
    if (realmGet$uploadReminderDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadReminderDateIndex, rowIndex, realmGet$uploadReminderDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uploadReminderDateIndex, rowIndex, false);
    }
    java.util.Date realmGet$cutoffDate = ((InventoryRealmProxyInterface) object).realmGet$cutoffDate();
    if (realmGet$cutoffDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.cutoffDateIndex, rowIndex, realmGet$cutoffDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.cutoffDateIndex, rowIndex, false);
    }
    Boolean realmGet$needsEventUpdate = ((InventoryRealmProxyInterface) object).realmGet$needsEventUpdate();
    if (realmGet$needsEventUpdate != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.needsEventUpdateIndex, rowIndex, realmGet$needsEventUpdate, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.needsEventUpdateIndex, rowIndex, false);
    }
    java.util.Date realmGet$productItemsUpdated = ((InventoryRealmProxyInterface) object).realmGet$productItemsUpdated();
    if (realmGet$productItemsUpdated != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.productItemsUpdatedIndex, rowIndex, realmGet$productItemsUpdated.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.productItemsUpdatedIndex, rowIndex, false);
    }
    java.util.Date realmGet$fixedEffectiveDate = ((InventoryRealmProxyInterface) object).realmGet$fixedEffectiveDate();
    if (realmGet$fixedEffectiveDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.fixedEffectiveDateIndex, rowIndex, realmGet$fixedEffectiveDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fixedEffectiveDateIndex, rowIndex, false);
    }
    java.util.Date realmGet$syncDate = ((InventoryRealmProxyInterface) object).realmGet$syncDate();
    if (realmGet$syncDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncDateIndex, rowIndex, realmGet$syncDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.syncDateIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate, with the same per-element skips as the bulk insert. Elements
   * already in cache are left alone, and managed ones from a realm with equal h.c are only
   * recorded.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.p.b(Inventory.class);
    long tableNativePtr = table.g;
    RealmSchema schema = realm.p;
    schema.a();
    InventoryRealmProxy.a columnInfo = (InventoryRealmProxy.a) schema.f.getColumnInfo(Inventory.class);
    long pkColumnIndex = columnInfo.idIndex;
    RealmModel object = null;
    while (objects.hasNext()) {
      // Same cast as the bulk insert: any element that is not an Inventory throws
      // ClassCastException.
      object = (Inventory) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = -1L;
        Object primaryKeyValue = ((InventoryRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
        }
        // No duplicate check here. Example: two distinct objects with id 9 in one iterator both
        // land on one row, which ends with the second object's values.
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InventoryRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$dateCreated = ((InventoryRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, false);
        }
        java.util.Date realmGet$dateUpdated = ((InventoryRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedIndex, rowIndex, realmGet$dateUpdated.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedIndex, rowIndex, false);
        }
        String realmGet$posStatus = ((InventoryRealmProxyInterface) object).realmGet$posStatus();
        if (realmGet$posStatus != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.posStatusIndex, rowIndex, realmGet$posStatus, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.posStatusIndex, rowIndex, false);
        }
        java.util.Date realmGet$deadlineDate = ((InventoryRealmProxyInterface) object).realmGet$deadlineDate();
        if (realmGet$deadlineDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, false);
        }
        String realmGet$key = ((InventoryRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$type = ((InventoryRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeRawValueIndex, rowIndex, ((InventoryRealmProxyInterface) object).realmGet$typeRawValue(), false);
        String realmGet$invoiceNumber = ((InventoryRealmProxyInterface) object).realmGet$invoiceNumber();
        if (realmGet$invoiceNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.invoiceNumberIndex, rowIndex, realmGet$invoiceNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.invoiceNumberIndex, rowIndex, false);
        }
        String realmGet$origin = ((InventoryRealmProxyInterface) object).realmGet$origin();
        if (realmGet$origin != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.originIndex, rowIndex, false);
        }
        Number realmGet$transferToDistId = ((InventoryRealmProxyInterface) object).realmGet$transferToDistId();
        if (realmGet$transferToDistId != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.transferToDistIdIndex, rowIndex, realmGet$transferToDistId.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.transferToDistIdIndex, rowIndex, false);
        }

        Store storeObj = ((InventoryRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
          Long cachestore = cache.get(storeObj);
          if (cachestore == null) {
            // Link targets are resolved through cache first, then n5.insertOrUpdate, exactly as in
            // the single-object form.
            cachestore = n5.insertOrUpdate(realm, storeObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }

        Invoice invoiceObj = ((InventoryRealmProxyInterface) object).realmGet$invoice();
        if (invoiceObj != null) {
          Long cacheinvoice = cache.get(invoiceObj);
          if (cacheinvoice == null) {
            cacheinvoice = t2.insertOrUpdate(realm, invoiceObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.invoiceIndex, rowIndex, cacheinvoice, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.invoiceIndex, rowIndex);
        }
        String realmGet$uploadDateString = ((InventoryRealmProxyInterface) object).realmGet$uploadDateString();
        if (realmGet$uploadDateString != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.uploadDateStringIndex, rowIndex, realmGet$uploadDateString, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.uploadDateStringIndex, rowIndex, false);
        }
        java.util.Date realmGet$uploadDate = ((InventoryRealmProxyInterface) object).realmGet$uploadDate();
        if (realmGet$uploadDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadDateIndex, rowIndex, realmGet$uploadDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.uploadDateIndex, rowIndex, false);
        }
        String realmGet$transferToStoreNumber = ((InventoryRealmProxyInterface) object).realmGet$transferToStoreNumber();
        if (realmGet$transferToStoreNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.transferToStoreNumberIndex, rowIndex, realmGet$transferToStoreNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.transferToStoreNumberIndex, rowIndex, false);
        }
        String realmGet$recipientName = ((InventoryRealmProxyInterface) object).realmGet$recipientName();
        if (realmGet$recipientName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.recipientNameIndex, rowIndex, realmGet$recipientName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.recipientNameIndex, rowIndex, false);
        }

        InventoryTemplate templateObj = ((InventoryRealmProxyInterface) object).realmGet$template();
        if (templateObj != null) {
          Long cachetemplate = cache.get(templateObj);
          if (cachetemplate == null) {
            cachetemplate = j2.insertOrUpdate(realm, templateObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.templateIndex, rowIndex, cachetemplate, false);
        } else {
          // A null template removes the link on the reused row.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.templateIndex, rowIndex);
        }
        java.util.Date realmGet$uploadReminderDate = ((InventoryRealmProxyInterface) object).realmGet$uploadReminderDate();
        if (realmGet$uploadReminderDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.uploadReminderDateIndex, rowIndex, realmGet$uploadReminderDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.uploadReminderDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$cutoffDate = ((InventoryRealmProxyInterface) object).realmGet$cutoffDate();
        if (realmGet$cutoffDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.cutoffDateIndex, rowIndex, realmGet$cutoffDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.cutoffDateIndex, rowIndex, false);
        }
        Boolean realmGet$needsEventUpdate = ((InventoryRealmProxyInterface) object).realmGet$needsEventUpdate();
        if (realmGet$needsEventUpdate != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.needsEventUpdateIndex, rowIndex, realmGet$needsEventUpdate, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.needsEventUpdateIndex, rowIndex, false);
        }
        java.util.Date realmGet$productItemsUpdated = ((InventoryRealmProxyInterface) object).realmGet$productItemsUpdated();
        if (realmGet$productItemsUpdated != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.productItemsUpdatedIndex, rowIndex, realmGet$productItemsUpdated.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.productItemsUpdatedIndex, rowIndex, false);
        }
        java.util.Date realmGet$fixedEffectiveDate = ((InventoryRealmProxyInterface) object).realmGet$fixedEffectiveDate();
        if (realmGet$fixedEffectiveDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.fixedEffectiveDateIndex, rowIndex, realmGet$fixedEffectiveDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.fixedEffectiveDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$syncDate = ((InventoryRealmProxyInterface) object).realmGet$syncDate();
        if (realmGet$syncDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncDateIndex, rowIndex, realmGet$syncDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.syncDateIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged Inventory holding the values of realmObject, following store, invoice and
   * template through n5, t2 and j2 one depth level deeper. Returns null when realmObject is null
   * or currentDepth exceeds maxDepth. cache maps each source to its copy and the depth it was made
   * at, so a shared target gets one copy.
   */
  public static Inventory createDetachedCopy(Inventory realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Example: with maxDepth 1, a call made at depth 2 returns null at once, so the parent copy
    // receives null for that link.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Inventory unmanagedObject;
    // First visit: the new copy is cached with its depth before any field is copied, so a cycle
    // back to realmObject returns this same copy instead of recursing forever.
    if (cachedObject == null) {
      unmanagedObject = new Inventory();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        // Example: a copy cached at depth 1 is returned as is when met again at depth 1 or 2. Met
        // at depth 0, it is refilled below with its recorded depth lowered to 0, so its links are
        // followed one level further.
        return (Inventory) cachedObject.b;
      }
      unmanagedObject = (Inventory) cachedObject.b;
      // Lowering the recorded depth keeps a later visit at the same or greater depth from
      // refilling this copy again.
      cachedObject.a = currentDepth;
    }
    // Deep copy of all fields, including linked objects.
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$id(((InventoryRealmProxyInterface) realmObject).realmGet$id());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$dateCreated(((InventoryRealmProxyInterface) realmObject).realmGet$dateCreated());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$dateUpdated(((InventoryRealmProxyInterface) realmObject).realmGet$dateUpdated());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$posStatus(((InventoryRealmProxyInterface) realmObject).realmGet$posStatus());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$deadlineDate(((InventoryRealmProxyInterface) realmObject).realmGet$deadlineDate());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$key(((InventoryRealmProxyInterface) realmObject).realmGet$key());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$type(((InventoryRealmProxyInterface) realmObject).realmGet$type());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$typeRawValue(((InventoryRealmProxyInterface) realmObject).realmGet$typeRawValue());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$invoiceNumber(((InventoryRealmProxyInterface) realmObject).realmGet$invoiceNumber());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$origin(((InventoryRealmProxyInterface) realmObject).realmGet$origin());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$transferToDistId(((InventoryRealmProxyInterface) realmObject).realmGet$transferToDistId());

    // Deep copy of store
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$store(n5.createDetachedCopy(((InventoryRealmProxyInterface) realmObject).realmGet$store(), currentDepth + 1, maxDepth, cache));

    // Deep copy of invoice
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$invoice(t2.createDetachedCopy(((InventoryRealmProxyInterface) realmObject).realmGet$invoice(), currentDepth + 1, maxDepth, cache));
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$uploadDateString(((InventoryRealmProxyInterface) realmObject).realmGet$uploadDateString());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$uploadDate(((InventoryRealmProxyInterface) realmObject).realmGet$uploadDate());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$transferToStoreNumber(((InventoryRealmProxyInterface) realmObject).realmGet$transferToStoreNumber());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$recipientName(((InventoryRealmProxyInterface) realmObject).realmGet$recipientName());

    // Deep copy of template
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$template(j2.createDetachedCopy(((InventoryRealmProxyInterface) realmObject).realmGet$template(), currentDepth + 1, maxDepth, cache));
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$uploadReminderDate(((InventoryRealmProxyInterface) realmObject).realmGet$uploadReminderDate());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$cutoffDate(((InventoryRealmProxyInterface) realmObject).realmGet$cutoffDate());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$needsEventUpdate(((InventoryRealmProxyInterface) realmObject).realmGet$needsEventUpdate());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$productItemsUpdated(((InventoryRealmProxyInterface) realmObject).realmGet$productItemsUpdated());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$fixedEffectiveDate(((InventoryRealmProxyInterface) realmObject).realmGet$fixedEffectiveDate());
    ((InventoryRealmProxyInterface) unmanagedObject).realmSet$syncDate(((InventoryRealmProxyInterface) realmObject).realmGet$syncDate());
    // The copy's fields are set through its own realmSet$ methods. Since unmanagedObject is a
    // plain Inventory, those calls run Inventory's implementations, not this proxy's. Backlink
    // lists are not copied.
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object yields "Invalid object" without touching the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Produces "Inventory = proxy[{id:...},{dateCreated:...},...]" in schema order, without the
    // backlinks. Each nullable getter is called twice, once for the test and once for the value,
    // so such a field is read from the row twice.
    StringBuilder stringBuilder = new StringBuilder("Inventory = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dateCreated:");
    stringBuilder.append(realmGet$dateCreated() != null ? realmGet$dateCreated() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dateUpdated:");
    stringBuilder.append(realmGet$dateUpdated() != null ? realmGet$dateUpdated() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{posStatus:");
    stringBuilder.append(realmGet$posStatus() != null ? realmGet$posStatus() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deadlineDate:");
    stringBuilder.append(realmGet$deadlineDate() != null ? realmGet$deadlineDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{key:");
    stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{type:");
    stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{typeRawValue:");
    stringBuilder.append(realmGet$typeRawValue());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{invoiceNumber:");
    stringBuilder.append(realmGet$invoiceNumber() != null ? realmGet$invoiceNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{origin:");
    stringBuilder.append(realmGet$origin() != null ? realmGet$origin() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{transferToDistId:");
    stringBuilder.append(realmGet$transferToDistId() != null ? realmGet$transferToDistId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{store:");
    // Links print only the target class name or "null", so toString never reads a linked object's
    // fields and cannot loop through a cycle.
    stringBuilder.append(realmGet$store() != null ? "Store" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{invoice:");
    stringBuilder.append(realmGet$invoice() != null ? "Invoice" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{uploadDateString:");
    stringBuilder.append(realmGet$uploadDateString() != null ? realmGet$uploadDateString() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{uploadDate:");
    stringBuilder.append(realmGet$uploadDate() != null ? realmGet$uploadDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{transferToStoreNumber:");
    stringBuilder.append(realmGet$transferToStoreNumber() != null ? realmGet$transferToStoreNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{recipientName:");
    stringBuilder.append(realmGet$recipientName() != null ? realmGet$recipientName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{template:");
    stringBuilder.append(realmGet$template() != null ? "InventoryTemplate" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{uploadReminderDate:");
    stringBuilder.append(realmGet$uploadReminderDate() != null ? realmGet$uploadReminderDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cutoffDate:");
    stringBuilder.append(realmGet$cutoffDate() != null ? realmGet$cutoffDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{needsEventUpdate:");
    stringBuilder.append(realmGet$needsEventUpdate() != null ? realmGet$needsEventUpdate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{productItemsUpdated:");
    stringBuilder.append(realmGet$productItemsUpdated() != null ? realmGet$productItemsUpdated() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fixedEffectiveDate:");
    stringBuilder.append(realmGet$fixedEffectiveDate() != null ? realmGet$fixedEffectiveDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{syncDate:");
    stringBuilder.append(realmGet$syncDate() != null ? realmGet$syncDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Returns null until realm$injectObjectContext has run. copyOrUpdate and the insert helpers
    // call this on any RealmObjectProxy they receive to reach its realm and row.
    return proxyState;
  }
}
