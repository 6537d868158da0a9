/*
 * Binds the ScanTag model to one row of the ScanTag table in a Realm database, so every getter and
 * setter reads or writes that row through the column indexes held in ScanTagColumnInfo. A proxy
 * takes its Realm, row, column info and flags from BaseRealm.objectContext, which copyOrUpdate
 * fills just before calling the constructor and clears right after, and its setters behave
 * differently while the proxy is still under construction. The static methods move plain ScanTag
 * objects into a Realm: copyOrUpdate returns managed proxies, while insert and insertOrUpdate
 * write rows directly and return only row indexes. Each of them follows the product, inventory and
 * store links into the matching proxy class, and uses a caller-supplied cache so that one source
 * object is written once per call chain. createDetachedCopy goes the other way and builds
 * unmanaged copies down to a depth limit, and equals and hashCode identify a proxy by Realm path,
 * table name and row index.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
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

/**
 * Realm proxy for ScanTag. On this object all fields are managed and all getters and setters
 * read and write the Realm.
 */
public class ScanTagProxy extends ScanTag
        implements ScanTagRealmInterface, RealmObjectProxy {

  /**
   * Holds the column index of each persisted ScanTag property, looked up by name in the schema of
   * the opened Realm, so accessors never address a column by a fixed position. copyOrUpdate and
   * the insert methods get it from schema.columnIndices after checkIndices, and proxies receive it
   * through the object context.
   */
  public static final class ScanTagColumnInfo extends ColumnInfo {
        /**
         * Highest column index of the ScanTag table, taken from the object schema; copyOrUpdate
         * sizes each OsObjectBuilder with it.
         */
        public long maxColumnIndexValue;
        /**
         * Each remaining field stores the index of the column named after it; for product,
         * inventory and store it is the index of the link column that points into that table.
         */
        public long typeIndex;
        public long readpointIndex;
        public long encodingIndex;
        public long netWeightUnitIndex;
        public long idIndex;
        public long codeIndex;
        public long dateIndex;
        public long identityIndex;
        public long productIndex;
        public long productKeyIndex;
        public long gtinIndex;
        public long inventoryIndex;
        public long itemDateIndex;
        public long itemDateCodeIndex;
        public long lotNumberIndex;
        public long netWeightIndex;
        public long serialNumberIndex;
        public long storeIndex;

        /**
         * Registers the eighteen persisted columns, the same count passed to super and the same
         * eighteen properties built in createExpectedObjectSchemaInfo, and then the backlink from
         * ScanItem.scanTag. A property added to the model must also be added here, in copy, in the
         * schema builder and in every copy and insert method; a field never assigned here keeps
         * the Java default 0 and its accessors would address column 0.
         */
        public ScanTagColumnInfo(OsSchemaInfo schemaInfo) {
          super(18, true);
          // addColumnDetails receives the same name twice, mapping the Java field to the column of
          // that name, and returns the column index found in this object schema.
          OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScanTag");
          this.typeIndex = this.addColumnDetails("type", "type", objectSchemaInfo);
          this.readpointIndex = this.addColumnDetails("readpoint", "readpoint", objectSchemaInfo);
          this.encodingIndex = this.addColumnDetails("encoding", "encoding", objectSchemaInfo);
          this.netWeightUnitIndex = this.addColumnDetails("netWeightUnit", "netWeightUnit", objectSchemaInfo);
          this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
          this.codeIndex = this.addColumnDetails("code", "code", objectSchemaInfo);
          this.dateIndex = this.addColumnDetails("date", "date", objectSchemaInfo);
          this.identityIndex = this.addColumnDetails("identity", "identity", objectSchemaInfo);
          this.productIndex = this.addColumnDetails("product", "product", objectSchemaInfo);
          this.productKeyIndex = this.addColumnDetails("productKey", "productKey", objectSchemaInfo);
          this.gtinIndex = this.addColumnDetails("gtin", "gtin", objectSchemaInfo);
          this.inventoryIndex = this.addColumnDetails("inventory", "inventory", objectSchemaInfo);
          this.itemDateIndex = this.addColumnDetails("itemDate", "itemDate", objectSchemaInfo);
          this.itemDateCodeIndex = this.addColumnDetails("itemDateCode", "itemDateCode", objectSchemaInfo);
          this.lotNumberIndex = this.addColumnDetails("lotNumber", "lotNumber", objectSchemaInfo);
          this.netWeightIndex = this.addColumnDetails("netWeight", "netWeight", objectSchemaInfo);
          this.serialNumberIndex = this.addColumnDetails("serialNumber", "serialNumber", objectSchemaInfo);
          this.storeIndex = this.addColumnDetails("store", "store", objectSchemaInfo);
          // linkingScanItems has no column of its own; it is resolved when read, from the ScanItem
          // rows whose scanTag link points at this row, so it is registered as backlink details
          // rather than with addColumnDetails.
          this.addBacklinkDetails(schemaInfo, "linkingScanItems", "ScanItem", "scanTag");
          // Taken from the object schema rather than counted here, so it covers every column the
          // table has.
          this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field from src to dst, maxColumnIndexValue included; both arguments
         * must be ScanTagColumnInfo instances or the casts throw ClassCastException. An index left
         * out of this list would keep its old value in dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ScanTagColumnInfo src = (ScanTagColumnInfo) rawSrc;
            final ScanTagColumnInfo dst = (ScanTagColumnInfo) rawDst;
            dst.typeIndex = src.typeIndex;
            dst.readpointIndex = src.readpointIndex;
            dst.encodingIndex = src.encodingIndex;
            dst.netWeightUnitIndex = src.netWeightUnitIndex;
            dst.idIndex = src.idIndex;
            dst.codeIndex = src.codeIndex;
            dst.dateIndex = src.dateIndex;
            dst.identityIndex = src.identityIndex;
            dst.productIndex = src.productIndex;
            dst.productKeyIndex = src.productKeyIndex;
            dst.gtinIndex = src.gtinIndex;
            dst.inventoryIndex = src.inventoryIndex;
            dst.itemDateIndex = src.itemDateIndex;
            dst.itemDateCodeIndex = src.itemDateCodeIndex;
            dst.lotNumberIndex = src.lotNumberIndex;
            dst.netWeightIndex = src.netWeightIndex;
            dst.serialNumberIndex = src.serialNumberIndex;
            dst.storeIndex = src.storeIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once, when the class is initialised, from createExpectedObjectSchemaInfo; it describes
     * the table layout this proxy expects.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for this proxy, set together with proxyState in realm$injectObjectContext;
     * every accessor finds its column through it.
     */
    public ScanTagColumnInfo columnInfo;
  /**
   * Holds the Realm, the row, the construction flag, the default-value flag and the excluded field
   * names for this object; it stays null until realm$injectObjectContext runs.
   */
  public ProxyState<ScanTag> proxyState;
  /**
   * Lazily built backlink results for linkingScanItems, kept so repeated calls hand back the same
   * results object.
   */
  public RealmResults<ScanItem> linkingScanItemsCache;

    /**
     * Ends the construction phase: from here on the setters validate the Realm and write through
     * the row instead of taking the underConstruction branch. Every caller in this class fills
     * BaseRealm.objectContext before invoking it, because realm$injectObjectContext reads its
     * values from there.
     */
    public ScanTagProxy() {
    proxyState.setConstructionFinished();
  }

    /**
     * Copies the Realm, row, column info and flags from the current object context into a new
     * ProxyState. It returns at once when proxyState is already set, so a second call never swaps
     * the row under an existing proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // The context is the one copyOrUpdate filled right before calling the constructor and
        // clears right after, so it only holds values meant for this construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ScanTagColumnInfo) context.columnInfo;
        proxyState = new ProxyState<ScanTag>(this);

        // The proxy keeps the Realm and row references themselves; it does not read the field
        // values into Java fields.
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // acceptDefaultValue decides whether setter calls made during construction reach the row
        // at all; copyOrUpdate always passes false.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        // excludeFields names link properties whose setters are skipped during construction; every
        // call in this class passes an empty list.
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * checkIfValid runs before the row is touched, so no read goes through a Realm that failed its
     * validity check; the type column is declared nullable in createExpectedObjectSchemaInfo, so
     * the result may be null.
     */
    @Override
    public String realmGet$type() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.typeIndex);
  }

    /**
     * Writes the type column on one of two paths: during construction it goes through the table
     * with the default-value flag, or is dropped entirely when acceptDefaultValue is false; after
     * construction it validates the Realm and writes through the row. A null value clears the
     * column instead of storing a string.
     */
    @Override
    public void realmSet$type(String value) {
    if (proxyState.underConstruction) {
      // Dropping the value keeps writes made during construction away from a row that copyOrUpdate
      // fills or updates on its own.
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // Under construction a null value is also written with the default-value flag, so it clears
      // the column the same way as a string would set it.
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
        return;
      }
      // The trailing true marks this as a default-value write, unlike the ordinary row write on
      // the managed path below.
      row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
      return;
    }

    // From here on the proxy is fully built, so the Realm is validated before every write.
    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.typeIndex);
      return;
    }

    proxyState.row.setString(columnInfo.typeIndex, value);
  }

    /**
     * Reads readpoint the same way realmGet$type reads type; the column is nullable, so null means
     * no value was stored.
     */
    @Override
    public String realmGet$readpoint() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.readpointIndex);
  }

    /**
     * Writes readpoint with the same construction-time and managed paths as realmSet$type; null
     * clears the column.
     */
    @Override
    public void realmSet$readpoint(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.readpointIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.readpointIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.readpointIndex);
      return;
    }

    proxyState.row.setString(columnInfo.readpointIndex, value);
  }

    /**
     * Reads encoding after validating the Realm; the column is nullable.
     */
    @Override
    public String realmGet$encoding() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.encodingIndex);
  }

    /**
     * Writes encoding with the two-path pattern of realmSet$type: flagged default write during
     * construction, validated row write afterwards, null clearing the column.
     */
    @Override
    public void realmSet$encoding(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.encodingIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.encodingIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.encodingIndex);
      return;
    }

    proxyState.row.setString(columnInfo.encodingIndex, value);
  }

    /**
     * Reads netWeightUnit after validating the Realm; it is stored as a nullable string column,
     * separate from the numeric netWeight column.
     */
    @Override
    public String realmGet$netWeightUnit() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.netWeightUnitIndex);
  }

    /**
     * Writes netWeightUnit on the construction path or the managed path; a null value clears the
     * column on both.
     */
    @Override
    public void realmSet$netWeightUnit(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.netWeightUnitIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.netWeightUnitIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.netWeightUnitIndex);
      return;
    }

    proxyState.row.setString(columnInfo.netWeightUnitIndex, value);
  }

    /**
     * The id column is stored as a long, but this class only ever writes it from an int
     * (builder.addInteger and createRowWithPrimaryKey with realmGet$id()), so the cast back keeps
     * the value; 42 is stored and read back as 42.
     */
    @Override
    public int realmGet$id() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.idIndex);
  }

    /**
     * The primary key is fixed once the object exists: after construction every call, even one
     * repeating the current value, validates the Realm and throws RealmException. During
     * construction the call does nothing, since the id is written by createRowWithPrimaryKey or
     * the object builder, not by this setter.
     */
    @Override
    public void realmSet$id(int value) {
        // the primary key can only be given while the object is being constructed
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Reads code after validating the Realm; a null result means the column is empty.
     */
    @Override
    public String realmGet$code() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.codeIndex);
  }

    /**
     * Writes code with the same two-path pattern as realmSet$type; null clears the column.
     */
    @Override
    public void realmSet$code(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.codeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.codeIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.codeIndex);
      return;
    }

    proxyState.row.setString(columnInfo.codeIndex, value);
  }

    /**
     * isNull is checked first, so an empty date column yields null instead of being read as a
     * Date.
     */
    @Override
    public java.util.Date realmGet$date() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNull(columnInfo.dateIndex)) {
      return null;
    }
    return proxyState.row.getDate(columnInfo.dateIndex);
  }

    /**
     * Writes date through the table with the default-value flag during construction, or through
     * the row after validation; null clears the column on both paths.
     */
    @Override
    public void realmSet$date(java.util.Date value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.dateIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.dateIndex);
      return;
    }
      proxyState.row.setDate(columnInfo.dateIndex, value);
  }

    /**
     * Reads identity after validating the Realm; the column is nullable.
     */
    @Override
    public String realmGet$identity() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.identityIndex);
  }

    /**
     * Writes identity with the two-path pattern of realmSet$type; null clears the column.
     */
    @Override
    public void realmSet$identity(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.identityIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.identityIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.identityIndex);
      return;
    }

    proxyState.row.setString(columnInfo.identityIndex, value);
  }

    /**
     * Returns null for an empty link; otherwise asks the Realm for the Product at the linked row
     * index, passing false and an empty exclusion list, the same values copyOrUpdate puts into the
     * object context.
     */
    @Override
    public Product realmGet$product() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNullLink(columnInfo.productIndex)) {
      return null;
    }
    return proxyState.realm.get(Product.class, proxyState.row.getLink(columnInfo.productIndex), false, Collections.<String>emptyList());
  }

    /**
     * Links this row to a Product. During construction, unless defaults are refused or product is
     * in excludeFields, an unmanaged Product is first copied into the Realm with copyToRealm so
     * there is a row to point at; after construction the value is linked as given.
     */
    @Override
    public void realmSet$product(Product value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("product")) {
        return;
      }
      // copyToRealm gives the value a row of its own, which the link below needs. The cast assumes
      // this proxy belongs to a typed Realm; any other BaseRealm subclass would throw
      // ClassCastException here.
      if (value != null && !RealmObject.isManaged(value)) {
        Realm realm = (Realm) proxyState.realm;
        value = realm.copyToRealm(value);
      }
      final Row row = proxyState.row;
      if (value == null) {
        // A null value removes the link instead of setting one.
        row.nullifyLink(columnInfo.productIndex);
      } else {
        // checkValidObject runs on the value before its row index is read for the link.
        proxyState.checkValidObject(value);
        // The link stores the row index of the target, read from the target proxy's own
        // ProxyState.
        row.getTable().setLink(columnInfo.productIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().row.getIndex(), true);
      }
      return;
    }

    proxyState.realm.checkIfValid();

    // On the managed path a null value removes the link and nothing else is checked.
    if (value == null) {
      proxyState.row.nullifyLink(columnInfo.productIndex);
      return;
    }

    // Unlike the construction path, an unmanaged value is not copied in here; it goes straight to
    // checkValidObject, and the cast below needs a RealmObjectProxy.
    proxyState.checkValidObject(value);

    proxyState.row.setLink(columnInfo.productIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
  }

    /**
     * Reads productKey after validating the Realm; it is a plain string column, independent of the
     * product link.
     */
    @Override
    public String realmGet$productKey() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.productKeyIndex);
  }

    /**
     * Writes productKey with the two-path pattern of realmSet$type; setting it does not change the
     * product link.
     */
    @Override
    public void realmSet$productKey(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.productKeyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.productKeyIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.productKeyIndex);
      return;
    }

    proxyState.row.setString(columnInfo.productKeyIndex, value);
  }

    /**
     * Reads gtin after validating the Realm; the column is nullable.
     */
    @Override
    public String realmGet$gtin() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.gtinIndex);
  }

    /**
     * Writes gtin on the construction or managed path; null clears the column.
     */
    @Override
    public void realmSet$gtin(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.gtinIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.gtinIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.gtinIndex);
      return;
    }

    proxyState.row.setString(columnInfo.gtinIndex, value);
  }

    /**
     * Returns null for an empty inventory link; otherwise returns the Inventory at the linked row
     * index from this Realm.
     */
    @Override
    public Inventory realmGet$inventory() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNullLink(columnInfo.inventoryIndex)) {
      return null;
    }
    return proxyState.realm.get(Inventory.class, proxyState.row.getLink(columnInfo.inventoryIndex), false, Collections.<String>emptyList());
  }

    /**
     * Same link-setting rules as realmSet$product, for the inventory link: unmanaged values are
     * copied in only during construction, and inventory in excludeFields skips the write.
     */
    @Override
    public void realmSet$inventory(Inventory value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("inventory")) {
        return;
      }
      // Gives an unmanaged Inventory a row before linking it; needs a typed Realm for the cast.
      if (value != null && !RealmObject.isManaged(value)) {
        Realm realm = (Realm) proxyState.realm;
        value = realm.copyToRealm(value);
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.nullifyLink(columnInfo.inventoryIndex);
      } else {
        // The target is validated and its row index becomes the stored link.
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.inventoryIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().row.getIndex(), true);
      }
      return;
    }

    // After construction the Realm is validated, null unlinks, and a non-null value is checked and
    // linked by its row index.
    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.nullifyLink(columnInfo.inventoryIndex);
      return;
    }

    proxyState.checkValidObject(value);

    proxyState.row.setLink(columnInfo.inventoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
  }

    /**
     * An empty itemDate column is reported as null instead of being read as a Date.
     */
    @Override
    public java.util.Date realmGet$itemDate() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNull(columnInfo.itemDateIndex)) {
      return null;
    }
    return proxyState.row.getDate(columnInfo.itemDateIndex);
  }

    /**
     * Writes itemDate with the same two paths as realmSet$date; null clears the column.
     */
    @Override
    public void realmSet$itemDate(java.util.Date value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.itemDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.itemDateIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.itemDateIndex);
      return;
    }
      proxyState.row.setDate(columnInfo.itemDateIndex, value);
  }

    /**
     * Reads itemDateCode after validating the Realm; it is a string column separate from the
     * itemDate date column.
     */
    @Override
    public String realmGet$itemDateCode() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.itemDateCodeIndex);
  }

    /**
     * Writes itemDateCode with the two-path pattern of realmSet$type; null clears the column.
     */
    @Override
    public void realmSet$itemDateCode(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.itemDateCodeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.itemDateCodeIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.itemDateCodeIndex);
      return;
    }

    proxyState.row.setString(columnInfo.itemDateCodeIndex, value);
  }

    /**
     * Reads lotNumber after validating the Realm; the column is nullable.
     */
    @Override
    public String realmGet$lotNumber() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.lotNumberIndex);
  }

    /**
     * Writes lotNumber on the construction or managed path; null clears the column.
     */
    @Override
    public void realmSet$lotNumber(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.lotNumberIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.lotNumberIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.lotNumberIndex);
      return;
    }

    proxyState.row.setString(columnInfo.lotNumberIndex, value);
  }

    /**
     * Returns a boxed Double so an empty column can come back as null; a stored 2.5 comes back as
     * 2.5.
     */
    @Override
    public Double realmGet$netWeight() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNull(columnInfo.netWeightIndex)) {
      return null;
    }
    return proxyState.row.getDouble(columnInfo.netWeightIndex);
  }

    /**
     * Writes netWeight; the null check comes before setDouble, so a null value is never unboxed
     * and clears the column instead.
     */
    @Override
    public void realmSet$netWeight(Double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.netWeightIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDouble(columnInfo.netWeightIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.netWeightIndex);
      return;
    }
      proxyState.row.setDouble(columnInfo.netWeightIndex, value);
  }

    /**
     * Reads serialNumber after validating the Realm; the column is nullable.
     */
    @Override
    public String realmGet$serialNumber() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.serialNumberIndex);
  }

    /**
     * Writes serialNumber with the two-path pattern of realmSet$type; null clears the column.
     */
    @Override
    public void realmSet$serialNumber(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.serialNumberIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.serialNumberIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.setNull(columnInfo.serialNumberIndex);
      return;
    }

    proxyState.row.setString(columnInfo.serialNumberIndex, value);
  }

    /**
     * Returns null for an empty store link; otherwise returns the Store at the linked row index
     * from this Realm.
     */
    @Override
    public Store realmGet$store() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.isNullLink(columnInfo.storeIndex)) {
      return null;
    }
    return proxyState.realm.get(Store.class, proxyState.row.getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
  }

    /**
     * Same link-setting rules as realmSet$product, for the store link: unmanaged values are copied
     * in only during construction, and store in excludeFields skips the write.
     */
    @Override
    public void realmSet$store(Store value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("store")) {
        return;
      }
      // Gives an unmanaged Store a row before linking it; needs a typed Realm for the cast.
      if (value != null && !RealmObject.isManaged(value)) {
        Realm realm = (Realm) proxyState.realm;
        value = realm.copyToRealm(value);
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.nullifyLink(columnInfo.storeIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().row.getIndex(), true);
      }
      return;
    }

    // After construction the Realm is validated, null unlinks, and a non-null value is checked and
    // linked by its row index.
    proxyState.realm.checkIfValid();

    if (value == null) {
      proxyState.row.nullifyLink(columnInfo.storeIndex);
      return;
    }

    proxyState.checkValidObject(value);

    proxyState.row.setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
  }

    /**
     * Returns the ScanItem objects whose scanTag link points at this row, after validating the
     * Realm and checking that the row is still attached. The results are built on the first call
     * and the same object is returned on later calls, so callers share one results instance per
     * proxy.
     */
    @Override
    public RealmResults<ScanItem> realmGet$linkingScanItems() {
        BaseRealm realm = proxyState.realm;
        realm.checkIfValid();
        proxyState.row.checkIfAttached();
        // the backlink results are created once and then reused
        if (linkingScanItemsCache == null) {
            linkingScanItemsCache = RealmResults.createBacklinkResults(realm, proxyState.row, ScanItem.class, "scanTag");
        }
        return linkingScanItemsCache;
    }

  /**
   * Describes the expected ScanTag table: eighteen persisted properties and one computed one, the
   * two counts passed to the Builder. The three flags of addPersistedProperty are primary key,
   * indexed and required; only id sets all three, so every other plain column is nullable and
   * unindexed.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScanTag", 18, 1);
    builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("readpoint", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("encoding", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("netWeightUnit", RealmFieldType.STRING, false, false, false);
    // id is the primary key that copyOrUpdate and the insert methods search with findFirstLong and
    // nativeFindFirstInt.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("code", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("identity", RealmFieldType.STRING, false, false, false);
    // Link columns name their target class; product points into the Product table.
    builder.addPersistedLinkProperty("product", RealmFieldType.OBJECT, "Product");
    builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("gtin", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("inventory", RealmFieldType.OBJECT, "Inventory");
    builder.addPersistedProperty("itemDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("itemDateCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("lotNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("netWeight", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("serialNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
    // linkingScanItems is computed from ScanItem.scanTag and takes no storage; it matches
    // addBacklinkDetails in the column info.
    builder.addComputedLinkProperty("linkingScanItems", "ScanItem", "scanTag");
    return builder.build();
  }

    /**
     * Builds a fresh ScanTagColumnInfo by looking up each column in the given schema.
     */
    public static ScanTagColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScanTagColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed ScanTag for the given object. An object already managed by a Realm with
     * the same canonical path is returned as is, and one from a Realm on another thread is
     * rejected. With update set, a row with the same id is reused and overwritten with every
     * field; otherwise a new row is created. Links are taken from the cache when present and
     * otherwise copied by the proxy of the target class.
     */
    public static ScanTag copyOrUpdate(Realm realm, ScanTagColumnInfo columnInfo, ScanTag object, boolean update,
                                       Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag > flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy rop = (RealmObjectProxy) object;
            ProxyState<?> source = rop.realmGet$proxyState();
            if (source.realm != null) {
                BaseRealm realmSource = source.realm;
                // Thread ids are compared before paths, so an object from another thread is
                // rejected even when it belongs to this very Realm file.
                if (realmSource.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file means the object already lives in this Realm, so no copy is made; an
                // object from a different file on this thread falls through and is copied.
                if (realmSource.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made for them in this call chain,
        // so a link that leads back to an object reuses its copy instead of copying it twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScanTag) cachedRealmObject;
        }
        ScanTag realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(ScanTag.class);
            // findFirstLong returns -1 when no row has this id; for example, id 7 with no matching
            // row sets canUpdate to false below and the create branch runs.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                // The object context is filled just before new ScanTagProxy() so
                // realm$injectObjectContext binds the proxy to the found row, and the finally
                // block clears it even if construction throws.
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String>emptyList();
                    context.realm = realm;
                    context.row = uncheckedRow;
                    context.columnInfo = columnInfo;
                    context.acceptDefaultValue = false;
                    context.excludeFields = excludeFields;
                    ScanTagProxy proxy = new ScanTagProxy();
                    // Cached before any field is written so nested copies that link back to this
                    // object receive this proxy.
                    cache.put(object, proxy);
                    realmObject = proxy;
                } finally {
                    context.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // Every column, the id included, goes into the builder, and null links are added as
        // explicit nulls, so updateExistingObject rewrites the whole row rather than only its
        // non-null fields.
        if (canUpdate) {
            // overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(ScanTag.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addString(columnInfo.typeIndex, object.realmGet$type());
            builder.addString(columnInfo.readpointIndex, object.realmGet$readpoint());
            builder.addString(columnInfo.encodingIndex, object.realmGet$encoding());
            builder.addString(columnInfo.netWeightUnitIndex, object.realmGet$netWeightUnit());
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.codeIndex, object.realmGet$code());
            builder.addDate(columnInfo.dateIndex, object.realmGet$date());
            builder.addString(columnInfo.identityIndex, object.realmGet$identity());

            Product productObj = object.realmGet$product();
            if (productObj == null) {
                // A missing product is written as an explicit null, so the update clears any link
                // the stored row had.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.productIndex);
            } else {
                // A Product already copied in this call chain is reused; otherwise it is copied or
                // updated with update fixed to true, matching this branch.
                Product cacheproduct = (Product) cache.get(productObj);
                if (cacheproduct != null) {
                    builder.addObject(columnInfo.productIndex, cacheproduct);
                } else {
                    RealmSchema schema = realm.schema;
                    // checkIndices is called before each columnIndices lookup in this method.
                    schema.checkIndices();
                    builder.addObject(columnInfo.productIndex, ProductProxy.copyOrUpdate(realm,
                            (ProductProxy.ProductColumnInfo) schema.columnIndices.getColumnInfo(Product.class),
                            productObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
            builder.addString(columnInfo.gtinIndex, object.realmGet$gtin());

            Inventory inventoryObj = object.realmGet$inventory();
            if (inventoryObj == null) {
                // A missing inventory is written as an explicit null so the existing row loses its
                // old link.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.inventoryIndex);
            } else {
                // Reuses an Inventory copied earlier in this call chain, else copies or updates it
                // with update true.
                Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                if (cacheinventory != null) {
                    builder.addObject(columnInfo.inventoryIndex, cacheinventory);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(columnInfo.inventoryIndex, InventoryRealmProxy.copyOrUpdate(realm,
                            (InventoryRealmProxy.InventoryColumnInfo) schema.columnIndices.getColumnInfo(Inventory.class),
                            inventoryObj, true, cache, flags));
                }
            }

            builder.addDate(columnInfo.itemDateIndex, object.realmGet$itemDate());
            builder.addString(columnInfo.itemDateCodeIndex, object.realmGet$itemDateCode());
            builder.addString(columnInfo.lotNumberIndex, object.realmGet$lotNumber());
            builder.addDouble(columnInfo.netWeightIndex, object.realmGet$netWeight());
            builder.addString(columnInfo.serialNumberIndex, object.realmGet$serialNumber());

            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                // A missing store is written as an explicit null so the existing row loses its old
                // link.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
            } else {
                // Reuses a Store copied earlier in this call chain, else copies or updates it with
                // update true.
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeIndex, cachestore);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm,
                            (StoreRealmProxy.StoreColumnInfo) schema.columnIndices.getColumnInfo(Store.class),
                            storeObj, true, cache, flags));
                }
            }

            // Applies the collected values to the existing row; the proxy created above already
            // points at that row and is what this method returns.
            builder.updateExistingObject();
        } else {
            // This branch also covers an update request with no matching row, since canUpdate was
            // reset to false above.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (ScanTag) cachedCopy;
            } else {
                // create a new row and copy the values and links into it
                Table table = realm.schema.getTable(ScanTag.class);
                // Only scalar columns go into the builder here; the links are set after the row
                // exists, through the new proxy's own setters.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addString(columnInfo.typeIndex, object.realmGet$type());
                builder.addString(columnInfo.readpointIndex, object.realmGet$readpoint());
                builder.addString(columnInfo.encodingIndex, object.realmGet$encoding());
                builder.addString(columnInfo.netWeightUnitIndex, object.realmGet$netWeightUnit());
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.codeIndex, object.realmGet$code());
                builder.addDate(columnInfo.dateIndex, object.realmGet$date());
                builder.addString(columnInfo.identityIndex, object.realmGet$identity());
                builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
                builder.addString(columnInfo.gtinIndex, object.realmGet$gtin());
                builder.addDate(columnInfo.itemDateIndex, object.realmGet$itemDate());
                builder.addString(columnInfo.itemDateCodeIndex, object.realmGet$itemDateCode());
                builder.addString(columnInfo.lotNumberIndex, object.realmGet$lotNumber());
                builder.addDouble(columnInfo.netWeightIndex, object.realmGet$netWeight());
                builder.addString(columnInfo.serialNumberIndex, object.realmGet$serialNumber());
                // createNewObject inserts the row with all the values collected above, the id
                // included.
                UncheckedRow newRow = builder.createNewObject();

                // The new row is bound to a fresh proxy through the object context, in the same
                // way as the update branch; the context is cleared right after the constructor
                // returns.
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema proxySchema = realm.getSchema();
                proxySchema.checkIndices();
                ColumnInfo newColumnInfo = proxySchema.columnIndices.getColumnInfo(ScanTag.class);
                List<String> excludeFields = Collections.<String>emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = newRow;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                ScanTagProxy realmObjectCopy = new ScanTagProxy();
                newObjectContext.clear();
                // Cached before the links are followed, so a link chain leading back to this
                // object ends at this copy instead of creating another row.
                cache.put(object, realmObjectCopy);

                // Links are set through realmSet$product on the finished proxy, so they take the
                // managed path: validate the Realm, unlink on null, or checkValidObject and link
                // by row index.
                Product productObj = object.realmGet$product();
                if (productObj == null) {
                    realmObjectCopy.realmSet$product(null);
                } else {
                    Product cacheproduct = (Product) cache.get(productObj);
                    if (cacheproduct != null) {
                        realmObjectCopy.realmSet$product(cacheproduct);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        // Nested copies get the caller's update flag, so with update true and no
                        // row for this id, this ScanTag row is new while ProductProxy.copyOrUpdate
                        // still receives true.
                        realmObjectCopy.realmSet$product(ProductProxy.copyOrUpdate(realm,
                                (ProductProxy.ProductColumnInfo) schema.columnIndices.getColumnInfo(Product.class),
                                productObj, update, cache, flags));
                    }
                }

                // The inventory link is set the same way: null unlinks, a cached copy is reused,
                // otherwise InventoryRealmProxy copies it with the caller's update flag.
                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj == null) {
                    realmObjectCopy.realmSet$inventory(null);
                } else {
                    Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                    if (cacheinventory != null) {
                        realmObjectCopy.realmSet$inventory(cacheinventory);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        realmObjectCopy.realmSet$inventory(InventoryRealmProxy.copyOrUpdate(realm,
                                (InventoryRealmProxy.InventoryColumnInfo) schema.columnIndices.getColumnInfo(Inventory.class),
                                inventoryObj, update, cache, flags));
                    }
                }

                // The store link is set the same way, with StoreRealmProxy making any missing
                // copy.
                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    realmObjectCopy.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        realmObjectCopy.realmSet$store(cachestore);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm,
                                (StoreRealmProxy.StoreColumnInfo) schema.columnIndices.getColumnInfo(Store.class),
                                storeObj, update, cache, flags));
                    }
                }

                realmObject = realmObjectCopy;
            }
        }
        // Either the proxy over the reused row or the newly built copy.
        return realmObject;
  }

    /**
     * Writes one ScanTag straight into the table without creating a proxy and returns its row
     * index; an object already in this Realm just returns its current index. A duplicate id ends
     * the call, unlike insertOrUpdate. Only non-null values are written, because the row was just
     * created. Linked objects missing from the cache are inserted first through their own proxy's
     * insert.
     */
    public static long insert(Realm realm, ScanTag object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(ScanTag.class);
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanTagColumnInfo columnInfo = (ScanTagColumnInfo) schema.columnIndices.getColumnInfo(ScanTag.class);
        long pkColumnIndex = columnInfo.idIndex;
        // realmGet$id returns an int, so primaryKeyValue is a boxed int and the lookup below
        // always runs.
        Integer primaryKeyValue = object.realmGet$id();
        long existingRowIndex = primaryKeyValue != null
                ? Table.nativeFindFirstInt(table.g, pkColumnIndex, object.realmGet$id()) : -1L;
        if (existingRowIndex != -1L) {
            // insert never overwrites a row: an existing id is handed to
            // throwDuplicatePrimaryKeyException before any row is created.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Recorded before the links are written, so objects that link back to this one find its
        // row index in the cache.
        cache.put(object, rowIndex);
        // Fields are read through ScanTagRealmInterface, which the cast requires ScanTag to
        // implement.
        ScanTagRealmInterface row = (ScanTagRealmInterface) object;

        String type = row.realmGet$type();
        if (type != null) {
            Table.nativeSetString(table.g, columnInfo.typeIndex, rowIndex, type, false);
        }

        String readpoint = row.realmGet$readpoint();
        if (readpoint != null) {
            Table.nativeSetString(table.g, columnInfo.readpointIndex, rowIndex, readpoint, false);
        }

        String encoding = row.realmGet$encoding();
        if (encoding != null) {
            Table.nativeSetString(table.g, columnInfo.encodingIndex, rowIndex, encoding, false);
        }

        String netWeightUnit = row.realmGet$netWeightUnit();
        if (netWeightUnit != null) {
            Table.nativeSetString(table.g, columnInfo.netWeightUnitIndex, rowIndex, netWeightUnit, false);
        }

        String code = row.realmGet$code();
        if (code != null) {
            Table.nativeSetString(table.g, columnInfo.codeIndex, rowIndex, code, false);
        }

        java.util.Date date = row.realmGet$date();
        if (date != null) {
            // Dates are stored as their millisecond value from getTime(); new Date(1000L) is
            // stored as 1000.
            Table.nativeSetTimestamp(table.g, columnInfo.dateIndex, rowIndex, date.getTime(), false);
        }

        String identity = row.realmGet$identity();
        if (identity != null) {
            Table.nativeSetString(table.g, columnInfo.identityIndex, rowIndex, identity, false);
        }

        Product cacheproduct = row.realmGet$product();
        if (cacheproduct != null) {
            // The cache maps each model object to the row index it was given in this call chain,
            // so a Product shared by several ScanTags is inserted once.
            Long cacheproductrealmObjectId = cache.get(cacheproduct);
            if (cacheproductrealmObjectId == null) {
                cacheproductrealmObjectId = ProductProxy.insert(realm, cacheproduct, cache);
            }
            // The link is stored as the row index of the Product row.
            Table.nativeSetLink(table.g, columnInfo.productIndex, rowIndex, cacheproductrealmObjectId, false);
        }

        String productKey = row.realmGet$productKey();
        if (productKey != null) {
            Table.nativeSetString(table.g, columnInfo.productKeyIndex, rowIndex, productKey, false);
        }

        String gtin = row.realmGet$gtin();
        if (gtin != null) {
            Table.nativeSetString(table.g, columnInfo.gtinIndex, rowIndex, gtin, false);
        }

        // Same as the product link: reuse the cached Inventory row index or insert the Inventory
        // first.
        Inventory cacheinventory = row.realmGet$inventory();
        if (cacheinventory != null) {
            Long cacheinventoryrealmObjectId = cache.get(cacheinventory);
            if (cacheinventoryrealmObjectId == null) {
                cacheinventoryrealmObjectId = InventoryRealmProxy.insert(realm, cacheinventory, cache);
            }
            Table.nativeSetLink(table.g, columnInfo.inventoryIndex, rowIndex, cacheinventoryrealmObjectId, false);
        }

        java.util.Date itemDate = row.realmGet$itemDate();
        if (itemDate != null) {
            // itemDate is stored as milliseconds from getTime(), like date.
            Table.nativeSetTimestamp(table.g, columnInfo.itemDateIndex, rowIndex, itemDate.getTime(), false);
        }

        String itemDateCode = row.realmGet$itemDateCode();
        if (itemDateCode != null) {
            Table.nativeSetString(table.g, columnInfo.itemDateCodeIndex, rowIndex, itemDateCode, false);
        }

        String lotNumber = row.realmGet$lotNumber();
        if (lotNumber != null) {
            Table.nativeSetString(table.g, columnInfo.lotNumberIndex, rowIndex, lotNumber, false);
        }

        Double netWeight = row.realmGet$netWeight();
        if (netWeight != null) {
            // netWeight is unboxed only after the null check.
            Table.nativeSetDouble(table.g, columnInfo.netWeightIndex, rowIndex, netWeight, false);
        }

        String serialNumber = row.realmGet$serialNumber();
        if (serialNumber != null) {
            Table.nativeSetString(table.g, columnInfo.serialNumberIndex, rowIndex, serialNumber, false);
        }

        // Same as the product link: reuse the cached Store row index or insert the Store first.
        Store cachestore = row.realmGet$store();
        if (cachestore != null) {
            Long cachestorerealmObjectId = cache.get(cachestore);
            if (cachestorerealmObjectId == null) {
                cachestorerealmObjectId = StoreRealmProxy.insert(realm, cachestore, cache);
            }
            Table.nativeSetLink(table.g, columnInfo.storeIndex, rowIndex, cachestorerealmObjectId, false);
        }

    return rowIndex;
  }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected, and every
     * column is written: null values clear columns and null links are removed, since the row may
     * still hold earlier values. Linked objects missing from the cache go through their own
     * proxy's insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, ScanTag object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(ScanTag.class);
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanTagColumnInfo columnInfo = (ScanTagColumnInfo) schema.columnIndices.getColumnInfo(ScanTag.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        // Integer.valueOf never returns null, so the id is always looked up; a miss returns -1 and
        // the row is created below.
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(table.g, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Recorded before the links so objects that link back here resolve to this row.
        cache.put(object, rowIndex);
        ScanTagRealmInterface row = (ScanTagRealmInterface) object;

        String type = row.realmGet$type();
        if (type != null) {
            Table.nativeSetString(table.g, columnInfo.typeIndex, rowIndex, type, false);
        } else {
            // Explicit nulls are needed because a reused row would otherwise keep its old value.
            Table.nativeSetNull(table.g, columnInfo.typeIndex, rowIndex, false);
        }

        String readpoint = row.realmGet$readpoint();
        if (readpoint != null) {
            Table.nativeSetString(table.g, columnInfo.readpointIndex, rowIndex, readpoint, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.readpointIndex, rowIndex, false);
        }

        String encoding = row.realmGet$encoding();
        if (encoding != null) {
            Table.nativeSetString(table.g, columnInfo.encodingIndex, rowIndex, encoding, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.encodingIndex, rowIndex, false);
        }

        String netWeightUnit = row.realmGet$netWeightUnit();
        if (netWeightUnit != null) {
            Table.nativeSetString(table.g, columnInfo.netWeightUnitIndex, rowIndex, netWeightUnit, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.netWeightUnitIndex, rowIndex, false);
        }

        String code = row.realmGet$code();
        if (code != null) {
            Table.nativeSetString(table.g, columnInfo.codeIndex, rowIndex, code, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.codeIndex, rowIndex, false);
        }

        java.util.Date date = row.realmGet$date();
        if (date != null) {
            Table.nativeSetTimestamp(table.g, columnInfo.dateIndex, rowIndex, date.getTime(), false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.dateIndex, rowIndex, false);
        }

        String identity = row.realmGet$identity();
        if (identity != null) {
            Table.nativeSetString(table.g, columnInfo.identityIndex, rowIndex, identity, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.identityIndex, rowIndex, false);
        }

        Product cacheproduct = row.realmGet$product();
        if (cacheproduct != null) {
            Long cacheproductrealmObjectId = cache.get(cacheproduct);
            if (cacheproductrealmObjectId == null) {
                // A Product not yet written in this call chain is inserted or updated through its
                // own proxy before being linked.
                cacheproductrealmObjectId = ProductProxy.insertOrUpdate(realm, cacheproduct, cache);
            }
            Table.nativeSetLink(table.g, columnInfo.productIndex, rowIndex, cacheproductrealmObjectId, false);
        } else {
            // Removes any Product link the reused row had.
            Table.nativeNullifyLink(table.g, columnInfo.productIndex, rowIndex);
        }

        String productKey = row.realmGet$productKey();
        if (productKey != null) {
            Table.nativeSetString(table.g, columnInfo.productKeyIndex, rowIndex, productKey, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.productKeyIndex, rowIndex, false);
        }

        String gtin = row.realmGet$gtin();
        if (gtin != null) {
            Table.nativeSetString(table.g, columnInfo.gtinIndex, rowIndex, gtin, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.gtinIndex, rowIndex, false);
        }

        Inventory cacheinventory = row.realmGet$inventory();
        if (cacheinventory != null) {
            Long cacheinventoryrealmObjectId = cache.get(cacheinventory);
            if (cacheinventoryrealmObjectId == null) {
                cacheinventoryrealmObjectId = InventoryRealmProxy.insertOrUpdate(realm, cacheinventory, cache);
            }
            Table.nativeSetLink(table.g, columnInfo.inventoryIndex, rowIndex, cacheinventoryrealmObjectId, false);
        } else {
            // Removes any Inventory link the reused row had.
            Table.nativeNullifyLink(table.g, columnInfo.inventoryIndex, rowIndex);
        }

        java.util.Date itemDate = row.realmGet$itemDate();
        if (itemDate != null) {
            Table.nativeSetTimestamp(table.g, columnInfo.itemDateIndex, rowIndex, itemDate.getTime(), false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.itemDateIndex, rowIndex, false);
        }

        String itemDateCode = row.realmGet$itemDateCode();
        if (itemDateCode != null) {
            Table.nativeSetString(table.g, columnInfo.itemDateCodeIndex, rowIndex, itemDateCode, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.itemDateCodeIndex, rowIndex, false);
        }

        String lotNumber = row.realmGet$lotNumber();
        if (lotNumber != null) {
            Table.nativeSetString(table.g, columnInfo.lotNumberIndex, rowIndex, lotNumber, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.lotNumberIndex, rowIndex, false);
        }

        Double netWeight = row.realmGet$netWeight();
        if (netWeight != null) {
            Table.nativeSetDouble(table.g, columnInfo.netWeightIndex, rowIndex, netWeight, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.netWeightIndex, rowIndex, false);
        }

        String serialNumber = row.realmGet$serialNumber();
        if (serialNumber != null) {
            Table.nativeSetString(table.g, columnInfo.serialNumberIndex, rowIndex, serialNumber, false);
        } else {
            Table.nativeSetNull(table.g, columnInfo.serialNumberIndex, rowIndex, false);
        }

        Store cachestore = row.realmGet$store();
        if (cachestore != null) {
            Long cachestorerealmObjectId = cache.get(cachestore);
            if (cachestorerealmObjectId == null) {
                cachestorerealmObjectId = StoreRealmProxy.insertOrUpdate(realm, cachestore, cache);
            }
            Table.nativeSetLink(table.g, columnInfo.storeIndex, rowIndex, cachestorerealmObjectId, false);
        } else {
            // Removes any Store link the reused row had.
            Table.nativeNullifyLink(table.g, columnInfo.storeIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: resolves the table and column info once, then writes each object from
     * the iterator the same way, rejecting a duplicate id. Objects already in the cache are
     * skipped, and objects already in this Realm only have their row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.schema.getTable(ScanTag.class);
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanTagColumnInfo columnInfo = (ScanTagColumnInfo) schema.columnIndices.getColumnInfo(ScanTag.class);
        long pkColumnIndex = columnInfo.idIndex;
        ScanTag object = null;
        while (objects.hasNext()) {
            object = (ScanTag) objects.next();
            // Skipping cached objects means an object that appears twice, or was already written
            // as a link of an earlier item, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    // No row is written for an object already stored in this Realm; its index is
                    // recorded so later links to it resolve.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long existingRowIndex = primaryKeyValue != null
                        ? Table.nativeFindFirstInt(table.g, pkColumnIndex, object.realmGet$id()) : -1L;
                if (existingRowIndex != -1L) {
                    // A duplicate id stops the whole batch at this object; the objects written
                    // before it keep their rows.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                // Cached before the links, as in the single-object insert.
                cache.put(object, rowIndex);
                ScanTagRealmInterface row = (ScanTagRealmInterface) object;

                String type = row.realmGet$type();
                if (type != null) {
                    Table.nativeSetString(table.g, columnInfo.typeIndex, rowIndex, type, false);
                }

                String readpoint = row.realmGet$readpoint();
                if (readpoint != null) {
                    Table.nativeSetString(table.g, columnInfo.readpointIndex, rowIndex, readpoint, false);
                }

                String encoding = row.realmGet$encoding();
                if (encoding != null) {
                    Table.nativeSetString(table.g, columnInfo.encodingIndex, rowIndex, encoding, false);
                }

                String netWeightUnit = row.realmGet$netWeightUnit();
                if (netWeightUnit != null) {
                    Table.nativeSetString(table.g, columnInfo.netWeightUnitIndex, rowIndex, netWeightUnit, false);
                }

                String code = row.realmGet$code();
                if (code != null) {
                    Table.nativeSetString(table.g, columnInfo.codeIndex, rowIndex, code, false);
                }

                java.util.Date date = row.realmGet$date();
                if (date != null) {
                    Table.nativeSetTimestamp(table.g, columnInfo.dateIndex, rowIndex, date.getTime(), false);
                }

                String identity = row.realmGet$identity();
                if (identity != null) {
                    Table.nativeSetString(table.g, columnInfo.identityIndex, rowIndex, identity, false);
                }

                Product cacheproduct = row.realmGet$product();
                if (cacheproduct != null) {
                    Long cacheproductrealmObjectId = cache.get(cacheproduct);
                    if (cacheproductrealmObjectId == null) {
                        cacheproductrealmObjectId = ProductProxy.insert(realm, cacheproduct, cache);
                    }
                    // Links here go through table.setLink, with the same column, row, target index
                    // and false flag as nativeSetLink in the single-object insert.
                    table.setLink(columnInfo.productIndex, rowIndex, cacheproductrealmObjectId, false);
                }

                String productKey = row.realmGet$productKey();
                if (productKey != null) {
                    Table.nativeSetString(table.g, columnInfo.productKeyIndex, rowIndex, productKey, false);
                }

                String gtin = row.realmGet$gtin();
                if (gtin != null) {
                    Table.nativeSetString(table.g, columnInfo.gtinIndex, rowIndex, gtin, false);
                }

                Inventory cacheinventory = row.realmGet$inventory();
                if (cacheinventory != null) {
                    Long cacheinventoryrealmObjectId = cache.get(cacheinventory);
                    if (cacheinventoryrealmObjectId == null) {
                        cacheinventoryrealmObjectId = InventoryRealmProxy.insert(realm, cacheinventory, cache);
                    }
                    table.setLink(columnInfo.inventoryIndex, rowIndex, cacheinventoryrealmObjectId, false);
                }

                java.util.Date itemDate = row.realmGet$itemDate();
                if (itemDate != null) {
                    Table.nativeSetTimestamp(table.g, columnInfo.itemDateIndex, rowIndex, itemDate.getTime(), false);
                }

                String itemDateCode = row.realmGet$itemDateCode();
                if (itemDateCode != null) {
                    Table.nativeSetString(table.g, columnInfo.itemDateCodeIndex, rowIndex, itemDateCode, false);
                }

                String lotNumber = row.realmGet$lotNumber();
                if (lotNumber != null) {
                    Table.nativeSetString(table.g, columnInfo.lotNumberIndex, rowIndex, lotNumber, false);
                }

                Double netWeight = row.realmGet$netWeight();
                if (netWeight != null) {
                    Table.nativeSetDouble(table.g, columnInfo.netWeightIndex, rowIndex, netWeight, false);
                }

                String serialNumber = row.realmGet$serialNumber();
                if (serialNumber != null) {
                    Table.nativeSetString(table.g, columnInfo.serialNumberIndex, rowIndex, serialNumber, false);
                }

                Store cachestore = row.realmGet$store();
                if (cachestore != null) {
                    Long cachestorerealmObjectId = cache.get(cachestore);
                    if (cachestorerealmObjectId == null) {
                        cachestorerealmObjectId = StoreRealmProxy.insert(realm, cachestore, cache);
                    }
                    table.setLink(columnInfo.storeIndex, rowIndex, cachestorerealmObjectId, false);
                }

            }
        }
    }

    /**
     * Bulk form of insertOrUpdate: each uncached object reuses the row with its id or gets a new
     * one, and every column is written, with nulls clearing old values and old links.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.schema.getTable(ScanTag.class);
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanTagColumnInfo columnInfo = (ScanTagColumnInfo) schema.columnIndices.getColumnInfo(ScanTag.class);
        long pkColumnIndex = columnInfo.idIndex;
        ScanTag object = null;
        while (objects.hasNext()) {
            object = (ScanTag) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    // An object already in this Realm is only recorded by its row index; none of
                    // its columns are rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex;
                // The boxed id is never null, so every object is looked up by id and a miss
                // creates the row.
                if (Integer.valueOf(object.realmGet$id()) != null) {
                    rowIndex = Table.nativeFindFirstInt(table.g, pkColumnIndex, object.realmGet$id());
                } else {
                    rowIndex = -1L;
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                ScanTagRealmInterface row = (ScanTagRealmInterface) object;

                String type = row.realmGet$type();
                if (type != null) {
                    Table.nativeSetString(table.g, columnInfo.typeIndex, rowIndex, type, false);
                } else {
                    // Clears the column on a reused row instead of leaving the earlier value.
                    Table.nativeSetNull(table.g, columnInfo.typeIndex, rowIndex, false);
                }

                String readpoint = row.realmGet$readpoint();
                if (readpoint != null) {
                    Table.nativeSetString(table.g, columnInfo.readpointIndex, rowIndex, readpoint, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.readpointIndex, rowIndex, false);
                }

                String encoding = row.realmGet$encoding();
                if (encoding != null) {
                    Table.nativeSetString(table.g, columnInfo.encodingIndex, rowIndex, encoding, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.encodingIndex, rowIndex, false);
                }

                String netWeightUnit = row.realmGet$netWeightUnit();
                if (netWeightUnit != null) {
                    Table.nativeSetString(table.g, columnInfo.netWeightUnitIndex, rowIndex, netWeightUnit, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.netWeightUnitIndex, rowIndex, false);
                }

                String code = row.realmGet$code();
                if (code != null) {
                    Table.nativeSetString(table.g, columnInfo.codeIndex, rowIndex, code, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.codeIndex, rowIndex, false);
                }

                java.util.Date date = row.realmGet$date();
                if (date != null) {
                    Table.nativeSetTimestamp(table.g, columnInfo.dateIndex, rowIndex, date.getTime(), false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.dateIndex, rowIndex, false);
                }

                String identity = row.realmGet$identity();
                if (identity != null) {
                    Table.nativeSetString(table.g, columnInfo.identityIndex, rowIndex, identity, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.identityIndex, rowIndex, false);
                }

                Product cacheproduct = row.realmGet$product();
                if (cacheproduct != null) {
                    Long cacheproductrealmObjectId = cache.get(cacheproduct);
                    if (cacheproductrealmObjectId == null) {
                        // Linked Products are inserted or updated once per call chain and then
                        // linked by row index.
                        cacheproductrealmObjectId = ProductProxy.insertOrUpdate(realm, cacheproduct, cache);
                    }
                    Table.nativeSetLink(table.g, columnInfo.productIndex, rowIndex, cacheproductrealmObjectId, false);
                } else {
                    Table.nativeNullifyLink(table.g, columnInfo.productIndex, rowIndex);
                }

                String productKey = row.realmGet$productKey();
                if (productKey != null) {
                    Table.nativeSetString(table.g, columnInfo.productKeyIndex, rowIndex, productKey, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.productKeyIndex, rowIndex, false);
                }

                String gtin = row.realmGet$gtin();
                if (gtin != null) {
                    Table.nativeSetString(table.g, columnInfo.gtinIndex, rowIndex, gtin, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.gtinIndex, rowIndex, false);
                }

                Inventory cacheinventory = row.realmGet$inventory();
                if (cacheinventory != null) {
                    Long cacheinventoryrealmObjectId = cache.get(cacheinventory);
                    if (cacheinventoryrealmObjectId == null) {
                        cacheinventoryrealmObjectId = InventoryRealmProxy.insertOrUpdate(realm, cacheinventory, cache);
                    }
                    Table.nativeSetLink(table.g, columnInfo.inventoryIndex, rowIndex, cacheinventoryrealmObjectId, false);
                } else {
                    Table.nativeNullifyLink(table.g, columnInfo.inventoryIndex, rowIndex);
                }

                java.util.Date itemDate = row.realmGet$itemDate();
                if (itemDate != null) {
                    Table.nativeSetTimestamp(table.g, columnInfo.itemDateIndex, rowIndex, itemDate.getTime(), false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.itemDateIndex, rowIndex, false);
                }

                String itemDateCode = row.realmGet$itemDateCode();
                if (itemDateCode != null) {
                    Table.nativeSetString(table.g, columnInfo.itemDateCodeIndex, rowIndex, itemDateCode, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.itemDateCodeIndex, rowIndex, false);
                }

                String lotNumber = row.realmGet$lotNumber();
                if (lotNumber != null) {
                    Table.nativeSetString(table.g, columnInfo.lotNumberIndex, rowIndex, lotNumber, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.lotNumberIndex, rowIndex, false);
                }

                Double netWeight = row.realmGet$netWeight();
                if (netWeight != null) {
                    Table.nativeSetDouble(table.g, columnInfo.netWeightIndex, rowIndex, netWeight, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.netWeightIndex, rowIndex, false);
                }

                String serialNumber = row.realmGet$serialNumber();
                if (serialNumber != null) {
                    Table.nativeSetString(table.g, columnInfo.serialNumberIndex, rowIndex, serialNumber, false);
                } else {
                    Table.nativeSetNull(table.g, columnInfo.serialNumberIndex, rowIndex, false);
                }

                Store cachestore = row.realmGet$store();
                if (cachestore != null) {
                    Long cachestorerealmObjectId = cache.get(cachestore);
                    if (cachestorerealmObjectId == null) {
                        cachestorerealmObjectId = StoreRealmProxy.insertOrUpdate(realm, cachestore, cache);
                    }
                    Table.nativeSetLink(table.g, columnInfo.storeIndex, rowIndex, cachestorerealmObjectId, false);
                } else {
                    Table.nativeNullifyLink(table.g, columnInfo.storeIndex, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged ScanTag holding the values of a managed one, copying links down to
     * maxDepth. It returns null past the depth limit or for a null source. The cache keeps one
     * copy per source object together with the smallest depth it was filled at, which decides
     * whether a second visit needs to refill it.
     */
    public static ScanTag createDetachedCopy(ScanTag realmObject, int currentDepth,
                                             int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ScanTag unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ScanTag();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy filled at the same or a smaller depth already reaches at least as far, so it
            // is returned as is. Example: first met at depth 2 with maxDepth 2, its links at depth
            // 3 came back null; met again at depth 1, 1 >= 2 fails, so it is refilled and its
            // links are now copied at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (ScanTag) cachedObject.object;
            }
            unmanagedObject = (ScanTag) cachedObject.object;
            // Storing the smaller depth stops a later visit at this depth from refilling the copy
            // again.
            cachedObject.minDepth = currentDepth;
        }
        ScanTagRealmInterface unmanagedCopy = (ScanTagRealmInterface) unmanagedObject;
        ScanTagRealmInterface realmSource = (ScanTagRealmInterface) realmObject;
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$readpoint(realmSource.realmGet$readpoint());
        unmanagedCopy.realmSet$encoding(realmSource.realmGet$encoding());
        unmanagedCopy.realmSet$netWeightUnit(realmSource.realmGet$netWeightUnit());
        // The copy is a plain ScanTag, so this call reaches ScanTag's own setter and not the
        // primary-key rule of realmSet$id in this proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$identity(realmSource.realmGet$identity());

        // Deep copy of product
        unmanagedCopy.realmSet$product(ProductProxy.createDetachedCopy(realmSource.realmGet$product(), currentDepth + 1, maxDepth, cache));
        // Plain values are copied as read; links are the only fields that go through
        // createDetachedCopy with a deeper depth.
        unmanagedCopy.realmSet$productKey(realmSource.realmGet$productKey());
        unmanagedCopy.realmSet$gtin(realmSource.realmGet$gtin());

        // Deep copy of inventory
        unmanagedCopy.realmSet$inventory(InventoryRealmProxy.createDetachedCopy(realmSource.realmGet$inventory(), currentDepth + 1, maxDepth, cache));
        // Each remaining field is copied straight from the managed getter, nulls included.
        unmanagedCopy.realmSet$itemDate(realmSource.realmGet$itemDate());
        unmanagedCopy.realmSet$itemDateCode(realmSource.realmGet$itemDateCode());
        unmanagedCopy.realmSet$lotNumber(realmSource.realmGet$lotNumber());
        unmanagedCopy.realmSet$netWeight(realmSource.realmGet$netWeight());
        unmanagedCopy.realmSet$serialNumber(realmSource.realmGet$serialNumber());

        // Deep copy of store
        unmanagedCopy.realmSet$store(StoreRealmProxy.createDetachedCopy(realmSource.realmGet$store(), currentDepth + 1, maxDepth, cache));

        // The same unmanaged object is also stored in the cache, so other paths to this source
        // reuse it.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a deleted or otherwise invalid object instead of reading its
     * row. Linked objects print only as their class name, so the output never recurses into
     * Product, Inventory or Store; empty fields print as null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScanTag = proxy[");
        stringBuilder.append("{type:");
        // Each getter is called twice, once for the test and once for the value, and each call
        // reads the row again.
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{readpoint:");
        stringBuilder.append(realmGet$readpoint() != null ? realmGet$readpoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{encoding:");
        stringBuilder.append(realmGet$encoding() != null ? realmGet$encoding() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{netWeightUnit:");
        stringBuilder.append(realmGet$netWeightUnit() != null ? realmGet$netWeightUnit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{identity:");
        stringBuilder.append(realmGet$identity() != null ? realmGet$identity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        // Only whether the link is set is shown, never the linked object's fields.
        stringBuilder.append(realmGet$product() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productKey:");
        stringBuilder.append(realmGet$productKey() != null ? realmGet$productKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gtin:");
        stringBuilder.append(realmGet$gtin() != null ? realmGet$gtin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventory:");
        stringBuilder.append(realmGet$inventory() != null ? "Inventory" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemDate:");
        stringBuilder.append(realmGet$itemDate() != null ? realmGet$itemDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemDateCode:");
        stringBuilder.append(realmGet$itemDateCode() != null ? realmGet$itemDateCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lotNumber:");
        stringBuilder.append(realmGet$lotNumber() != null ? realmGet$lotNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{netWeight:");
        stringBuilder.append(realmGet$netWeight() != null ? realmGet$netWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialNumber:");
        stringBuilder.append(realmGet$serialNumber() != null ? realmGet$serialNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        // The result has the form ScanTag = proxy[{type:...},...,{store:...}], with fields in
        // schema order.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

  /**
   * Exposes the ProxyState so other proxies can read this object's Realm and row, as the link
   * setters do through realmGet$proxyState() of their value.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the Realm file path, the table name and the row index with the 17 and 31 scheme, so
   * it agrees with equals. Example: if both strings hashed to 0, the result is 31 * 17 = 527 and
   * then 31 * 527 = 16337; row index 5 gives 31 * 16337 + 5 = 506452.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into an int by XOR of its halves; index 2^32 + 3 gives 3 ^ 1 = 2.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they are exactly the same class and point at the same row index of
   * the same table in the same Realm file; field values are not compared. A plain ScanTag never
   * equals a proxy, because getClass must match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || ScanTagProxy.class != o.getClass()) return false;

    ScanTagProxy aScanTag = (ScanTagProxy)o;

    String path = proxyState.realm.configuration.canonicalPath;
    String otherPath = aScanTag.proxyState.realm.configuration.canonicalPath;
    // A null path only matches another null path.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aScanTag.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is compared last, after path and table name have matched.
    if (proxyState.row.getIndex() != aScanTag.proxyState.row.getIndex()) return false;

    return true;
  }

}
