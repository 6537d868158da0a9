/*
 * Maps the InvoiceDetail model onto a Realm table row. The proxy subclass overrides every
 * realmGet$/realmSet$ accessor, so reads and writes go straight to columns whose keys are held in
 * InvoiceDetailColumnInfo, and a set of static helpers moves whole objects into and out of the
 * table. copyOrUpdate turns a plain object into a managed proxy, either overwriting the row that
 * already has its id or building a new one. insert and insertOrUpdate write rows through native
 * Table calls and return row indexes, while createDetachedCopy goes the other way and builds plain
 * copies up to a depth limit. The two links, inventoryProductItem and invoice, are handed to the
 * matching proxies of those types, and every helper shares its cache map with those calls so an
 * object reached twice maps to one result.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;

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

/**
 * Extends the plain InvoiceDetail so a managed row can stand in wherever an InvoiceDetail is
 * expected. The instance fields columnInfo and proxyState are its only state, and every overridden
 * accessor reads them instead of any superclass field, so both must be assigned before the first
 * get or set.
 */
public class InvoiceDetailRealmProxy extends InvoiceDetail
    implements m_2, InvoiceDetailRealmProxyInterface {

  /**
   * Holds one long column key per persisted field, each looked up by name from the InvoiceDetail
   * object schema in the constructor, so the accessors and bulk writers below address cells by key
   * and never search by name while running.
   */
  public static final class InvoiceDetailColumnInfo extends m.b.t7.c {
    /**
     * Key of the primary key column; copyOrUpdate, insert and insertOrUpdate all search this
     * column for the object's id before deciding between reuse and creation.
     */
    public long idColumn;
    public long itemNumberColumn;
    public long itemDescriptionColumn;
    public long qtyShippedColumn;
    public long qtyOrderedColumn;
    public long unitOfMeasureColumn;
    public long unitPriceColumn;
    public long packColumn;
    public long sizeColumn;
    public long measureTypeColumn;
    public long extendedTotalColumn;
    public long taxColumn;
    public long keyColumn;
    /**
     * Key of a link column, which is read with isNullLink and getLink and written with setLink or
     * nullifyLink rather than the value calls used for the plain columns.
     */
    public long inventoryProductItemColumn;
    /**
     * Second link column, handled the same way as inventoryProductItemColumn but pointing at
     * Invoice rows.
     */
    public long invoiceColumn;
    public long pricePerWeightColumn;
    public long totalWeightColumn;
    public long weightPerUnitColumn;
    public long packPerCaseColumn;
    public long packSizeColumn;
    public long packUOMColumn;
    public long origUnitPriceColumn;
    public long origExtendedTotalColumn;
    /**
     * Key of the only BOOLEAN column in the table.
     */
    public long hiddenColumn;
    public long discountColumn;
    public long discountTotalColumn;
    public long discountAdjustmentColumn;
    public long productKeyColumn;
    /**
     * Taken from the schema rather than counted here; every OsObjectBuilder in copyOrUpdate is
     * created with this value.
     */
    public long maxColumnIndex;

    /**
     * Registers all 28 columns in the same order as createExpectedObjectSchemaInfo declares them,
     * storing each returned key in the matching field.
     */
    public InvoiceDetailColumnInfo(OsSchemaInfo schemaInfo) {
      // The 28 here matches the number of addColumnDetails calls below and the property count
      // given to the schema builder, so adding a field means raising both counts, adding a key
      // field, a line here, a line in copy and a property declaration.
      super(28, true);
      // Every key below comes from this one object schema entry, so the keys are valid only for
      // the InvoiceDetail table of the schemaInfo passed in.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InvoiceDetail");
      // Each call passes the property name twice; a name that differs from the one in
      // createExpectedObjectSchemaInfo would not line up with the schema entry.
      this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
      this.itemNumberColumn = addColumnDetails("itemNumber", "itemNumber", objectSchemaInfo);
      this.itemDescriptionColumn = addColumnDetails("itemDescription", "itemDescription", objectSchemaInfo);
      this.qtyShippedColumn = addColumnDetails("qtyShipped", "qtyShipped", objectSchemaInfo);
      this.qtyOrderedColumn = addColumnDetails("qtyOrdered", "qtyOrdered", objectSchemaInfo);
      this.unitOfMeasureColumn = addColumnDetails("unitOfMeasure", "unitOfMeasure", objectSchemaInfo);
      this.unitPriceColumn = addColumnDetails("unitPrice", "unitPrice", objectSchemaInfo);
      this.packColumn = addColumnDetails("pack", "pack", objectSchemaInfo);
      this.sizeColumn = addColumnDetails("size", "size", objectSchemaInfo);
      this.measureTypeColumn = addColumnDetails("measureType", "measureType", objectSchemaInfo);
      this.extendedTotalColumn = addColumnDetails("extendedTotal", "extendedTotal", objectSchemaInfo);
      this.taxColumn = addColumnDetails("tax", "tax", objectSchemaInfo);
      this.keyColumn = addColumnDetails("key", "key", objectSchemaInfo);
      this.inventoryProductItemColumn = addColumnDetails("inventoryProductItem", "inventoryProductItem", objectSchemaInfo);
      this.invoiceColumn = addColumnDetails("invoice", "invoice", objectSchemaInfo);
      this.pricePerWeightColumn = addColumnDetails("pricePerWeight", "pricePerWeight", objectSchemaInfo);
      this.totalWeightColumn = addColumnDetails("totalWeight", "totalWeight", objectSchemaInfo);
      this.weightPerUnitColumn = addColumnDetails("weightPerUnit", "weightPerUnit", objectSchemaInfo);
      this.packPerCaseColumn = addColumnDetails("packPerCase", "packPerCase", objectSchemaInfo);
      this.packSizeColumn = addColumnDetails("packSize", "packSize", objectSchemaInfo);
      this.packUOMColumn = addColumnDetails("packUOM", "packUOM", objectSchemaInfo);
      this.origUnitPriceColumn = addColumnDetails("origUnitPrice", "origUnitPrice", objectSchemaInfo);
      this.origExtendedTotalColumn = addColumnDetails("origExtendedTotal", "origExtendedTotal", objectSchemaInfo);
      this.hiddenColumn = addColumnDetails("hidden", "hidden", objectSchemaInfo);
      this.discountColumn = addColumnDetails("discount", "discount", objectSchemaInfo);
      this.discountTotalColumn = addColumnDetails("discountTotal", "discountTotal", objectSchemaInfo);
      this.discountAdjustmentColumn = addColumnDetails("discountAdjustment", "discountAdjustment", objectSchemaInfo);
      this.productKeyColumn = addColumnDetails("productKey", "productKey", objectSchemaInfo);
      // Read last, after all columns are registered, so it reflects the finished schema entry.
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Overwrites every key in rawDst with the one in rawSrc, maxColumnIndex included. Both
     * arguments must really be InvoiceDetailColumnInfo or the casts throw ClassCastException. A
     * key field left out of this list would keep its old value in dst while the rest change.
     */
    @Override
    public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
      final InvoiceDetailColumnInfo src = (InvoiceDetailColumnInfo) rawSrc;
      final InvoiceDetailColumnInfo dst = (InvoiceDetailColumnInfo) rawDst;
      dst.idColumn = src.idColumn;
      dst.itemNumberColumn = src.itemNumberColumn;
      dst.itemDescriptionColumn = src.itemDescriptionColumn;
      dst.qtyShippedColumn = src.qtyShippedColumn;
      dst.qtyOrderedColumn = src.qtyOrderedColumn;
      dst.unitOfMeasureColumn = src.unitOfMeasureColumn;
      dst.unitPriceColumn = src.unitPriceColumn;
      dst.packColumn = src.packColumn;
      dst.sizeColumn = src.sizeColumn;
      dst.measureTypeColumn = src.measureTypeColumn;
      dst.extendedTotalColumn = src.extendedTotalColumn;
      dst.taxColumn = src.taxColumn;
      dst.keyColumn = src.keyColumn;
      dst.inventoryProductItemColumn = src.inventoryProductItemColumn;
      dst.invoiceColumn = src.invoiceColumn;
      dst.pricePerWeightColumn = src.pricePerWeightColumn;
      dst.totalWeightColumn = src.totalWeightColumn;
      dst.weightPerUnitColumn = src.weightPerUnitColumn;
      dst.packPerCaseColumn = src.packPerCaseColumn;
      dst.packSizeColumn = src.packSizeColumn;
      dst.packUOMColumn = src.packUOMColumn;
      dst.origUnitPriceColumn = src.origUnitPriceColumn;
      dst.origExtendedTotalColumn = src.origExtendedTotalColumn;
      dst.hiddenColumn = src.hiddenColumn;
      dst.discountColumn = src.discountColumn;
      dst.discountTotalColumn = src.discountTotalColumn;
      dst.discountAdjustmentColumn = src.discountAdjustmentColumn;
      dst.productKeyColumn = src.productKeyColumn;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Built once when the class loads, by createExpectedObjectSchemaInfo, and shared by all
   * instances; it describes the 28 properties the InvoiceDetail table is expected to have.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys used by every accessor; set together with proxyState by realm$injectObjectContext
   * from the context's c field.
   */
  public InvoiceDetailColumnInfo columnInfo;
  /**
   * Read by every accessor and, through realmGet$proxyState, by the static helpers and other
   * proxies, which reach this object's row through its c field; it stays null until
   * realm$injectObjectContext assigns it.
   */
  public u_2<InvoiceDetail> proxyState;

  /**
   * Calls setConstructionFinished on proxyState, so proxyState must already be set when this body
   * runs or the call throws NullPointerException; copyOrUpdate fills the context object before
   * each new InvoiceDetailRealmProxy() and clears it afterwards.
   */
  public InvoiceDetailRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Fills columnInfo and a new proxyState from the context object returned by m.b.a.o.get(): its
   * a, b, d and e fields go to proxyState.e, .c, .f and .g, and its c field becomes columnInfo.
   * Callers set those five context fields first, as copyOrUpdate does, and the early return below
   * makes any later call keep the state from the first.
   */
  @Override
  public void realm$injectObjectContext() {
    // A second call finds proxyState already assigned and returns without touching either field,
    // even if the context now holds different values.
    if (this.proxyState != null) {
      return;
    }

    // The cast throws ClassCastException if the object held there is not an m.b.a.c.
    final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
    this.columnInfo = (InvoiceDetailColumnInfo) context.c;
    // The state is created before its fields are copied in, so the partly filled proxyState exists
    // only inside this method.
    this.proxyState = new u_2<InvoiceDetail>(this);
    proxyState.e = context.a;
    proxyState.c = context.b;
    proxyState.f = context.d;
    proxyState.g = context.e;
  }

  /**
   * Reads the id cell as a long and narrows it to int; a stored value outside the int range wraps,
   * for example 2147483648 reads back as -2147483648.
   */
  @Override
  public int realmGet$id() {
    // checkIfValid on proxyState.e runs before the cell is read; every getter in this class starts
    // with the same call.
    proxyState.e.checkIfValid();
    return (int) proxyState.c.getLong(columnInfo.idColumn);
  }

  /**
   * Never writes the id. When proxyState.b is set the call returns quietly; otherwise checkIfValid
   * runs and a RealmException is always thrown, since id is the primary key the row was created
   * with. New ids enter only through copyOrUpdate, insert or insertOrUpdate, which supply the id
   * as the row is made.
   */
  @Override
  public void realmSet$id(int value) {
    if (proxyState.b) {
      return;
    }

    proxyState.e.checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * itemNumber is a nullable STRING column, so an empty cell comes back as null and callers must
   * handle that.
   */
  @Override
  public String realmGet$itemNumber() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.itemNumberColumn);
  }

  /**
   * Has two write paths. When proxyState.b is set, the write is dropped unless proxyState.f is
   * true, and otherwise goes through row.getTable() with the row index and a final true argument.
   * When proxyState.b is clear, checkIfValid runs and the value is written on the row itself. In
   * both paths null becomes setNull, so itemNumber can be cleared. The other String and Double
   * setters follow this shape.
   */
  @Override
  public void realmSet$itemNumber(String value) {
    // Tested before checkIfValid, so the branch taken when proxyState.b is set never calls
    // checkIfValid.
    if (proxyState.b) {
      // With proxyState.f false the value is ignored and the cell keeps whatever it held.
      if (!proxyState.f) {
        return;
      }
      // The row is read once into a local so getTable() and getIndex() both come from the same
      // object.
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.itemNumberColumn, row.getIndex(), true);
      } else {
        // The column key, the row index and the value are passed separately because the write goes
        // through the table rather than the row.
        row.getTable().setString(columnInfo.itemNumberColumn, row.getIndex(), value, true);
      }
      return;
    }

    // Only the path with proxyState.b clear validates before writing.
    proxyState.e.checkIfValid();
    if (value == null) {
      // The early return keeps setString from being reached with null.
      proxyState.c.setNull(columnInfo.itemNumberColumn);
      return;
    }
    proxyState.c.setString(columnInfo.itemNumberColumn, value);
  }

  /**
   * Same nullable String read as itemNumber, on itemDescriptionColumn; null and the empty string
   * stay distinct, since only a null cell yields null.
   */
  @Override
  public String realmGet$itemDescription() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.itemDescriptionColumn);
  }

  /**
   * Follows the itemNumber setter; a null description clears the cell instead of storing an empty
   * string.
   */
  @Override
  public void realmSet$itemDescription(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.itemDescriptionColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.itemDescriptionColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.itemDescriptionColumn);
      return;
    }
    proxyState.c.setString(columnInfo.itemDescriptionColumn, value);
  }

  /**
   * qtyShipped is a required DOUBLE in the schema, so the getter returns a primitive double and
   * has no isNull check.
   */
  @Override
  public double realmGet$qtyShipped() {
    proxyState.e.checkIfValid();
    return (double) proxyState.c.getDouble(columnInfo.qtyShippedColumn);
  }

  /**
   * Takes a primitive, so unlike the nullable setters there is no setNull branch; the same
   * proxyState.b and proxyState.f tests pick between the table-level write, a silent return and
   * the row-level write.
   */
  @Override
  public void realmSet$qtyShipped(double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      // The final true argument is passed on every table-level write in this class.
      row.getTable().setDouble(columnInfo.qtyShippedColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setDouble(columnInfo.qtyShippedColumn, value);
  }

  /**
   * qtyOrdered is optional, so isNull is tested first and null returned for an empty cell;
   * otherwise the stored value is boxed, e.g. a cell holding 12.5 comes back as a Double of 12.5.
   */
  @Override
  public Double realmGet$qtyOrdered() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.qtyOrderedColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.qtyOrderedColumn);
  }

  /**
   * A null Double clears the cell with setNull rather than reaching setDouble, where unboxing null
   * would throw NullPointerException.
   */
  @Override
  public void realmSet$qtyOrdered(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.qtyOrderedColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.qtyOrderedColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    // Both paths test for null before unboxing value, which is why this check appears in each
    // branch.
    if (value == null) {
      proxyState.c.setNull(columnInfo.qtyOrderedColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.qtyOrderedColumn, value);
  }

  /**
   * unitOfMeasure is nullable text; the value is returned exactly as stored, with no check against
   * any list of units.
   */
  @Override
  public String realmGet$unitOfMeasure() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.unitOfMeasureColumn);
  }

  /**
   * Same two-path shape as the itemNumber setter; an empty string is stored as an empty string,
   * and only null takes the setNull branch.
   */
  @Override
  public void realmSet$unitOfMeasure(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.unitOfMeasureColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.unitOfMeasureColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.unitOfMeasureColumn);
      return;
    }
    proxyState.c.setString(columnInfo.unitOfMeasureColumn, value);
  }

  /**
   * unitPrice is required, so this getter always returns a number and never null.
   */
  @Override
  public double realmGet$unitPrice() {
    proxyState.e.checkIfValid();
    return (double) proxyState.c.getDouble(columnInfo.unitPriceColumn);
  }

  /**
   * Writes only unitPrice; extendedTotal, origUnitPrice and the discount columns are left as they
   * are, so callers that want them in step must set each one.
   */
  @Override
  public void realmSet$unitPrice(double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      row.getTable().setDouble(columnInfo.unitPriceColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setDouble(columnInfo.unitPriceColumn, value);
  }

  /**
   * pack, size and measureType are nullable free-text columns; each getter casts the stored String
   * and returns null for an empty cell.
   */
  @Override
  public String realmGet$pack() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.packColumn);
  }

  /**
   * Same shape as the other String setters, with packColumn as the target; pack is a separate
   * column from packUOM, packSize and packPerCase.
   */
  @Override
  public void realmSet$pack(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.packColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.packColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.packColumn);
      return;
    }
    proxyState.c.setString(columnInfo.packColumn, value);
  }

  /**
   * Reads sizeColumn; no parsing is done, so a size is whatever text was stored.
   */
  @Override
  public String realmGet$size() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.sizeColumn);
  }

  /**
   * A null size clears the cell in both paths.
   */
  @Override
  public void realmSet$size(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.sizeColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.sizeColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.sizeColumn);
      return;
    }
    proxyState.c.setString(columnInfo.sizeColumn, value);
  }

  /**
   * measureType is plain text with no link to the weight columns; nothing here checks that it
   * agrees with pricePerWeight or totalWeight.
   */
  @Override
  public String realmGet$measureType() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.measureTypeColumn);
  }

  /**
   * Same shape as the other nullable String setters, writing measureTypeColumn.
   */
  @Override
  public void realmSet$measureType(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.measureTypeColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.measureTypeColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.measureTypeColumn);
      return;
    }
    proxyState.c.setString(columnInfo.measureTypeColumn, value);
  }

  /**
   * extendedTotal is read from its own column, not computed: qtyShipped 3 and unitPrice 2.5 do not
   * make it 7.5 unless a caller stored 7.5.
   */
  @Override
  public double realmGet$extendedTotal() {
    proxyState.e.checkIfValid();
    return (double) proxyState.c.getDouble(columnInfo.extendedTotalColumn);
  }

  /**
   * Required DOUBLE setter; there is no null case, and the value is stored as given with no
   * rounding.
   */
  @Override
  public void realmSet$extendedTotal(double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      row.getTable().setDouble(columnInfo.extendedTotalColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setDouble(columnInfo.extendedTotalColumn, value);
  }

  /**
   * tax is a required DOUBLE read from its own column; nothing in this class derives it from
   * unitPrice or extendedTotal.
   */
  @Override
  public double realmGet$tax() {
    proxyState.e.checkIfValid();
    return (double) proxyState.c.getDouble(columnInfo.taxColumn);
  }

  /**
   * Same primitive setter shape as qtyShipped, writing taxColumn.
   */
  @Override
  public void realmSet$tax(double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      row.getTable().setDouble(columnInfo.taxColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setDouble(columnInfo.taxColumn, value);
  }

  /**
   * key is an ordinary nullable STRING column, not the primary key and not indexed, so it may be
   * null and nothing here stops two rows sharing one value.
   */
  @Override
  public String realmGet$key() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.keyColumn);
  }

  /**
   * Writes keyColumn; unlike id, key can be changed or cleared after the row exists.
   */
  @Override
  public void realmSet$key(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.keyColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.keyColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.keyColumn);
      return;
    }
    proxyState.c.setString(columnInfo.keyColumn, value);
  }

  /**
   * Returns null when the link cell is empty; otherwise passes the target row index from getLink
   * to proxyState.e.a with InventoryProductItem.class, false and an empty list, and returns
   * whatever that call gives back.
   */
  @Override
  public InventoryProductItem realmGet$inventoryProductItem() {
    proxyState.e.checkIfValid();
    // isNullLink is tested first so getLink is only asked for a row that is set.
    if (proxyState.c.isNullLink(columnInfo.inventoryProductItemColumn)) {
      return null;
    }
    return proxyState.e.a(InventoryProductItem.class, proxyState.c.getLink(columnInfo.inventoryProductItemColumn), false, Collections.<String>emptyList());
  }

  /**
   * Uses the same gate as the value setters, plus two steps in the branch taken when proxyState.b
   * is set: the write is also dropped when proxyState.g contains the name inventoryProductItem,
   * and a value for which e0.isManaged is false is first passed to copyToRealm. In the other
   * branch no copy is made, so checkValidObject receives the object exactly as passed.
   */
  @Override
  public void realmSet$inventoryProductItem(InventoryProductItem value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      // The literal must match the property name in createExpectedObjectSchemaInfo; a name listed
      // in proxyState.g leaves this link unchanged while the plain setters still write.
      if (proxyState.g.contains("inventoryProductItem")) {
        return;
      }
      // value is replaced by the copy returned from copyToRealm, so the link below points at the
      // copied row and not at the plain object.
      if (value != null && !(e0.isManaged(value))) {
        value = ((v_2) proxyState.e).copyToRealm(value);
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.inventoryProductItemColumn);
      } else {
        // Runs before the target's proxyState is read, so the row index used for the link comes
        // from an object that has passed this check.
        proxyState.checkValidObject(value);
        // The link stores the target's row index, read from its proxyState.c.
        row.getTable().setLink(columnInfo.inventoryProductItemColumn, row.getIndex(), ((m_2) value).realmGet$proxyState().c.getIndex(), true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    // A null value clears the link with nullifyLink; the row the link pointed at stays in its own
    // table.
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.inventoryProductItemColumn);
      return;
    }
    // Without the copy step of the other branch, an object that fails checkValidObject stops the
    // write here.
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.inventoryProductItemColumn, ((m_2) value).realmGet$proxyState().c.getIndex());
  }

  /**
   * Same shape as realmGet$inventoryProductItem, resolving to Invoice.class through invoiceColumn;
   * the two link columns are independent, so one can be null while the other is set.
   */
  @Override
  public Invoice realmGet$invoice() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNullLink(columnInfo.invoiceColumn)) {
      return null;
    }
    return proxyState.e.a(Invoice.class, proxyState.c.getLink(columnInfo.invoiceColumn), false, Collections.<String>emptyList());
  }

  /**
   * Mirrors realmSet$inventoryProductItem for the invoice link, with the same exclusion check,
   * copy step and validation order.
   */
  @Override
  public void realmSet$invoice(Invoice value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      // The exclusion uses the literal invoice, so renaming the property means changing this
      // string too.
      if (proxyState.g.contains("invoice")) {
        return;
      }
      // An Invoice not yet managed is copied in before the link is stored, as for the product
      // item.
      if (value != null && !(e0.isManaged(value))) {
        value = ((v_2) proxyState.e).copyToRealm(value);
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.nullifyLink(columnInfo.invoiceColumn);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.invoiceColumn, row.getIndex(), ((m_2) value).realmGet$proxyState().c.getIndex(), true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.nullifyLink(columnInfo.invoiceColumn);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.c.setLink(columnInfo.invoiceColumn, ((m_2) value).realmGet$proxyState().c.getIndex());
  }

  /**
   * The five optional DOUBLE columns from pricePerWeight to packSize all follow this pattern: the
   * getter tests isNull first and returns null, and the setter maps null to setNull.
   */
  @Override
  public Double realmGet$pricePerWeight() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.pricePerWeightColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.pricePerWeightColumn);
  }

  /**
   * Writes pricePerWeight alone; totalWeight and weightPerUnit are not recomputed from it.
   */
  @Override
  public void realmSet$pricePerWeight(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.pricePerWeightColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.pricePerWeightColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.pricePerWeightColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.pricePerWeightColumn, value);
  }

  /**
   * Returns a boxed Double, so callers comparing two results should use equals rather than ==; two
   * reads of 3.0 give equal values that may be distinct objects.
   */
  @Override
  public Double realmGet$totalWeight() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.totalWeightColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.totalWeightColumn);
  }

  /**
   * totalWeight is stored as given; 2 units at weightPerUnit 1.5 do not set it to 3.0 unless a
   * caller writes 3.0.
   */
  @Override
  public void realmSet$totalWeight(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.totalWeightColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.totalWeightColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.totalWeightColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.totalWeightColumn, value);
  }

  /**
   * weightPerUnit is optional, so a missing weight reads as null rather than zero.
   */
  @Override
  public Double realmGet$weightPerUnit() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.weightPerUnitColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.weightPerUnitColumn);
  }

  /**
   * Same nullable Double setter shape, writing weightPerUnitColumn.
   */
  @Override
  public void realmSet$weightPerUnit(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.weightPerUnitColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.weightPerUnitColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.weightPerUnitColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.weightPerUnitColumn, value);
  }

  /**
   * packPerCase is stored as a Double, so a fractional value such as 0.5 is kept as is.
   */
  @Override
  public Double realmGet$packPerCase() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.packPerCaseColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.packPerCaseColumn);
  }

  /**
   * Same nullable Double setter shape, writing packPerCaseColumn.
   */
  @Override
  public void realmSet$packPerCase(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.packPerCaseColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.packPerCaseColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.packPerCaseColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.packPerCaseColumn, value);
  }

  /**
   * packSize is numeric and separate from the text pack and packUOM columns.
   */
  @Override
  public Double realmGet$packSize() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.packSizeColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.packSizeColumn);
  }

  /**
   * Same nullable Double setter shape, writing packSizeColumn.
   */
  @Override
  public void realmSet$packSize(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.packSizeColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.packSizeColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.packSizeColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.packSizeColumn, value);
  }

  /**
   * packUOM is the nullable text column paired in name with packSize; nothing here ties their
   * values together.
   */
  @Override
  public String realmGet$packUOM() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.packUOMColumn);
  }

  /**
   * Same nullable String setter shape, writing packUOMColumn.
   */
  @Override
  public void realmSet$packUOM(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.packUOMColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.packUOMColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.packUOMColumn);
      return;
    }
    proxyState.c.setString(columnInfo.packUOMColumn, value);
  }

  /**
   * Required like unitPrice but stored in its own column, so writing unitPrice leaves
   * origUnitPrice unchanged and the two can differ.
   */
  @Override
  public double realmGet$origUnitPrice() {
    proxyState.e.checkIfValid();
    return (double) proxyState.c.getDouble(columnInfo.origUnitPriceColumn);
  }

  /**
   * Required DOUBLE setter; never null, and never written as a side effect of the other price
   * setters.
   */
  @Override
  public void realmSet$origUnitPrice(double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      row.getTable().setDouble(columnInfo.origUnitPriceColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setDouble(columnInfo.origUnitPriceColumn, value);
  }

  /**
   * Separate from extendedTotal; each is read from its own column and neither is derived from the
   * other here.
   */
  @Override
  public double realmGet$origExtendedTotal() {
    proxyState.e.checkIfValid();
    return (double) proxyState.c.getDouble(columnInfo.origExtendedTotalColumn);
  }

  /**
   * Same primitive setter shape as origUnitPrice, writing origExtendedTotalColumn.
   */
  @Override
  public void realmSet$origExtendedTotal(double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      row.getTable().setDouble(columnInfo.origExtendedTotalColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setDouble(columnInfo.origExtendedTotalColumn, value);
  }

  /**
   * Required BOOLEAN, so the getter returns a primitive and has no null path.
   */
  @Override
  public boolean realmGet$hidden() {
    proxyState.e.checkIfValid();
    return (boolean) proxyState.c.getBoolean(columnInfo.hiddenColumn);
  }

  /**
   * The only boolean setter; it uses setBoolean in both paths and has no null branch.
   */
  @Override
  public void realmSet$hidden(boolean value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      row.getTable().setBoolean(columnInfo.hiddenColumn, row.getIndex(), value, true);
      return;
    }

    proxyState.e.checkIfValid();
    proxyState.c.setBoolean(columnInfo.hiddenColumn, value);
  }

  /**
   * discount, discountTotal and discountAdjustment are three separate optional DOUBLE columns;
   * each is stored as given and none is computed from the others or from extendedTotal.
   */
  @Override
  public Double realmGet$discount() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.discountColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.discountColumn);
  }

  /**
   * Same nullable Double setter shape, writing discountColumn.
   */
  @Override
  public void realmSet$discount(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.discountColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.discountColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.discountColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.discountColumn, value);
  }

  /**
   * discountTotal is not summed from discount here; a null cell reads as null, not zero.
   */
  @Override
  public Double realmGet$discountTotal() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.discountTotalColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.discountTotalColumn);
  }

  /**
   * Same nullable Double setter shape, writing discountTotalColumn.
   */
  @Override
  public void realmSet$discountTotal(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.discountTotalColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.discountTotalColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.discountTotalColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.discountTotalColumn, value);
  }

  /**
   * Optional like the other discount columns, so callers must handle a null return.
   */
  @Override
  public Double realmGet$discountAdjustment() {
    proxyState.e.checkIfValid();
    if (proxyState.c.isNull(columnInfo.discountAdjustmentColumn)) {
      return null;
    }
    return (double) proxyState.c.getDouble(columnInfo.discountAdjustmentColumn);
  }

  /**
   * Same nullable Double setter shape, writing discountAdjustmentColumn.
   */
  @Override
  public void realmSet$discountAdjustment(Double value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.discountAdjustmentColumn, row.getIndex(), true);
      } else {
        row.getTable().setDouble(columnInfo.discountAdjustmentColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.discountAdjustmentColumn);
      return;
    }
    proxyState.c.setDouble(columnInfo.discountAdjustmentColumn, value);
  }

  /**
   * productKey is plain text kept apart from the inventoryProductItem link; nothing in this class
   * keeps the two in step.
   */
  @Override
  public String realmGet$productKey() {
    proxyState.e.checkIfValid();
    return (java.lang.String) proxyState.c.getString(columnInfo.productKeyColumn);
  }

  /**
   * Same nullable String setter shape, writing productKeyColumn.
   */
  @Override
  public void realmSet$productKey(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      final o_2 row = proxyState.c;
      if (value == null) {
        row.getTable().setNull(columnInfo.productKeyColumn, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.productKeyColumn, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.e.checkIfValid();
    if (value == null) {
      proxyState.c.setNull(columnInfo.productKeyColumn);
      return;
    }
    proxyState.c.setString(columnInfo.productKeyColumn, value);
  }

  /**
   * Declares the 28 persisted properties in the order the column info registers them. For
   * addPersistedProperty the booleans are primary key, indexed and required: id has all three set,
   * and the eight required columns, id, qtyShipped, unitPrice, extendedTotal, tax, origUnitPrice,
   * origExtendedTotal and hidden, are exactly those whose getters return primitives. Every other
   * value column is nullable and its getter returns String or Double.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 28 must equal the calls below, 26 addPersistedProperty plus 2 addPersistedLinkProperty,
    // and the trailing 0 declares no computed properties.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InvoiceDetail", 28, 0);
    // id is the only primary key; copyOrUpdate, insert and insertOrUpdate all locate rows by it.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("itemNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("itemDescription", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("qtyShipped", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("qtyOrdered", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("unitOfMeasure", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("unitPrice", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("pack", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("size", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("measureType", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("extendedTotal", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("tax", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
    // Link properties take the target class name instead of the three flags; these names must
    // match the InventoryProductItem and Invoice schemas.
    builder.addPersistedLinkProperty("inventoryProductItem", RealmFieldType.OBJECT, "InventoryProductItem");
    builder.addPersistedLinkProperty("invoice", RealmFieldType.OBJECT, "Invoice");
    builder.addPersistedProperty("pricePerWeight", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("totalWeight", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("weightPerUnit", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("packPerCase", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("packSize", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("packUOM", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("origUnitPrice", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("origExtendedTotal", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("hidden", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("discount", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("discountTotal", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("discountAdjustment", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Builds a fresh InvoiceDetailColumnInfo whose keys come from the InvoiceDetail entry in
   * schemaInfo.
   */
  public static InvoiceDetailColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new InvoiceDetailColumnInfo(schemaInfo);
  }

  /**
   * Returns a managed InvoiceDetail for object. A proxy whose realm matches on h.c comes back
   * unchanged, and an object already in cache returns its cached proxy. With update set, the id is
   * looked up: a match reuses that row and overwrites every field, links included, while no match
   * falls to the create path. The create path writes the plain fields with one builder, wraps the
   * new row in a proxy, caches it and only then sets the two links.
   */
  public static InvoiceDetail copyOrUpdate(v_2 realm, InvoiceDetailColumnInfo columnInfo,
      InvoiceDetail object, boolean update, Map<c0, m_2> cache,
      Set<ImportFlag> flags) {
    // Only an object that is already a proxy can skip copying; a plain InvoiceDetail always goes
    // on to the cache and table steps.
    if (object instanceof m_2) {
      m_2 objectProxy = (m_2) object;
      // A proxy whose proxyState.e is null is treated like a plain object.
      if (objectProxy.realmGet$proxyState().e != null) {
        final m.b.a otherRealm = objectProxy.realmGet$proxyState().e;
        // Objects whose otherRealm.g is a different reference from realm.g are rejected before
        // anything is written.
        if (otherRealm.g != realm.g) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When h.c matches, the same object is returned as is and nothing is copied or cached.
        if (otherRealm.h.c.equals(realm.h.c)) {
          return object;
        }
      }
    }
    // Fetched up front so the update branch can fill it before constructing the proxy.
    final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
    // cache maps source objects to proxies already made in this copy, so an object reached twice
    // yields one proxy.
    m_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (InvoiceDetail) cachedRealmObject;
    }

    InvoiceDetail realmObject = null;
    // canUpdate starts from update and is turned off when no row has the id, so the rest of the
    // method picks between overwrite and create on this one flag.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.p.b(InvoiceDetail.class);
      long pkColumnIndex = columnInfo.idColumn;
      // With id 42 and a stored row holding 42, rowIndex is that row; with no such row it is
      // Table.NO_MATCH.
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
      if (rowIndex != Table.NO_MATCH) {
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          // realm$injectObjectContext copies exactly these five fields, so all of them are set
          // before new InvoiceDetailRealmProxy().
          objectContext.a = realm;
          objectContext.b = row;
          objectContext.c = columnInfo;
          objectContext.d = false;
          objectContext.e = Collections.<String>emptyList();
          // This proxy wraps the existing row found by id; its values are written later by
          // updateExistingObject.
          realmObject = new InvoiceDetailRealmProxy();
          // Cached before any field is written, so a link chain leading back to this object
          // resolves to this proxy instead of recursing.
          cache.put(object, (m_2) realmObject);
        } finally {
          // The finally block clears the context even when construction throws, so a later proxy
          // cannot pick up this row.
          objectContext.clear();
        }
      } else {
        // No existing row, so the method continues to the create path below exactly as if update
        // were false.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      // Overwrite the existing row with every field of the given object.
      Table table = realm.p.b(InvoiceDetail.class);
      // The builder collects every column and writes them in one updateExistingObject call; flags
      // are passed through unchanged.
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
      builder.addInteger(columnInfo.idColumn, object.realmGet$id());
      builder.addString(columnInfo.itemNumberColumn, object.realmGet$itemNumber());
      builder.addString(columnInfo.itemDescriptionColumn, object.realmGet$itemDescription());
      builder.addDouble(columnInfo.qtyShippedColumn, object.realmGet$qtyShipped());
      builder.addDouble(columnInfo.qtyOrderedColumn, object.realmGet$qtyOrdered());
      builder.addString(columnInfo.unitOfMeasureColumn, object.realmGet$unitOfMeasure());
      builder.addDouble(columnInfo.unitPriceColumn, object.realmGet$unitPrice());
      builder.addString(columnInfo.packColumn, object.realmGet$pack());
      builder.addString(columnInfo.sizeColumn, object.realmGet$size());
      builder.addString(columnInfo.measureTypeColumn, object.realmGet$measureType());
      builder.addDouble(columnInfo.extendedTotalColumn, object.realmGet$extendedTotal());
      builder.addDouble(columnInfo.taxColumn, object.realmGet$tax());
      builder.addString(columnInfo.keyColumn, object.realmGet$key());

      // Each link is resolved before it is added: null is written as a null link, a cached proxy
      // is reused, and anything else is copied with copyOrUpdate first.
      InventoryProductItem inventoryProductItemObj = object.realmGet$inventoryProductItem();
      if (inventoryProductItemObj == null) {
        // Writing an absent link as null means an update clears a link the stored row had before.
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.inventoryProductItemColumn);
      } else {
        // A product item already copied in this call is linked through its cached proxy rather
        // than copied again.
        InventoryProductItem cacheinventoryProductItem = (InventoryProductItem) cache.get(inventoryProductItemObj);
        if (cacheinventoryProductItem != null) {
          builder.addObject(columnInfo.inventoryProductItemColumn, cacheinventoryProductItem);
        } else {
          // schema.a() is called before schema.f is read, the same order used at every column info
          // lookup in this class.
          i0 schema = realm.p;
          schema.a();
          // The literal true matches update here, since this branch is only reached when update
          // was true.
          builder.addObject(columnInfo.inventoryProductItemColumn,
              InventoryProductItemRealmProxy.copyOrUpdate(realm, (InventoryProductItemRealmProxy.ProductItemColumnInfo) schema.f.getColumnInfo(InventoryProductItem.class), inventoryProductItemObj, true, cache, flags));
        }
      }

      // invoice is handled like inventoryProductItem, through InvoiceRealmProxy.copyOrUpdate when
      // it is not already cached.
      Invoice invoiceObj = object.realmGet$invoice();
      if (invoiceObj == null) {
        OsObjectBuilder.nativeAddNull(builder.i, columnInfo.invoiceColumn);
      } else {
        Invoice cacheinvoice = (Invoice) cache.get(invoiceObj);
        if (cacheinvoice != null) {
          builder.addObject(columnInfo.invoiceColumn, cacheinvoice);
        } else {
          i0 schema = realm.p;
          schema.a();
          builder.addObject(columnInfo.invoiceColumn,
              InvoiceRealmProxy.copyOrUpdate(realm, (InvoiceRealmProxy.InvoiceColumnInfo) schema.f.getColumnInfo(Invoice.class), invoiceObj, true, cache, flags));
        }
      }
      // The remaining plain columns are added after the links; the order of add calls does not
      // matter because each names its own column key.
      builder.addDouble(columnInfo.pricePerWeightColumn, object.realmGet$pricePerWeight());
      builder.addDouble(columnInfo.totalWeightColumn, object.realmGet$totalWeight());
      builder.addDouble(columnInfo.weightPerUnitColumn, object.realmGet$weightPerUnit());
      builder.addDouble(columnInfo.packPerCaseColumn, object.realmGet$packPerCase());
      builder.addDouble(columnInfo.packSizeColumn, object.realmGet$packSize());
      builder.addString(columnInfo.packUOMColumn, object.realmGet$packUOM());
      builder.addDouble(columnInfo.origUnitPriceColumn, object.realmGet$origUnitPrice());
      builder.addDouble(columnInfo.origExtendedTotalColumn, object.realmGet$origExtendedTotal());
      builder.addBoolean(columnInfo.hiddenColumn, object.realmGet$hidden());
      builder.addDouble(columnInfo.discountColumn, object.realmGet$discount());
      builder.addDouble(columnInfo.discountTotalColumn, object.realmGet$discountTotal());
      builder.addDouble(columnInfo.discountAdjustmentColumn, object.realmGet$discountAdjustment());
      builder.addString(columnInfo.productKeyColumn, object.realmGet$productKey());
      // Writes all collected values onto the row found by id; realmObject is the proxy built
      // earlier over that same row.
      builder.updateExistingObject();
      return realmObject;
    }

    m_2 cachedNewObject = cache.get(object);
    if (cachedNewObject != null) {
      return (InvoiceDetail) cachedNewObject;
    }

    // Create a new row with the plain fields first; links are set through the proxy afterwards.
    Table table = realm.p.b(InvoiceDetail.class);
    // Null strings and Doubles from object are passed to the builder as they are, so those
    // optional columns hold null on the new row.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
    builder.addInteger(columnInfo.idColumn, object.realmGet$id());
    builder.addString(columnInfo.itemNumberColumn, object.realmGet$itemNumber());
    builder.addString(columnInfo.itemDescriptionColumn, object.realmGet$itemDescription());
    builder.addDouble(columnInfo.qtyShippedColumn, object.realmGet$qtyShipped());
    builder.addDouble(columnInfo.qtyOrderedColumn, object.realmGet$qtyOrdered());
    builder.addString(columnInfo.unitOfMeasureColumn, object.realmGet$unitOfMeasure());
    builder.addDouble(columnInfo.unitPriceColumn, object.realmGet$unitPrice());
    builder.addString(columnInfo.packColumn, object.realmGet$pack());
    builder.addString(columnInfo.sizeColumn, object.realmGet$size());
    builder.addString(columnInfo.measureTypeColumn, object.realmGet$measureType());
    builder.addDouble(columnInfo.extendedTotalColumn, object.realmGet$extendedTotal());
    builder.addDouble(columnInfo.taxColumn, object.realmGet$tax());
    builder.addString(columnInfo.keyColumn, object.realmGet$key());
    builder.addDouble(columnInfo.pricePerWeightColumn, object.realmGet$pricePerWeight());
    builder.addDouble(columnInfo.totalWeightColumn, object.realmGet$totalWeight());
    builder.addDouble(columnInfo.weightPerUnitColumn, object.realmGet$weightPerUnit());
    builder.addDouble(columnInfo.packPerCaseColumn, object.realmGet$packPerCase());
    builder.addDouble(columnInfo.packSizeColumn, object.realmGet$packSize());
    builder.addString(columnInfo.packUOMColumn, object.realmGet$packUOM());
    builder.addDouble(columnInfo.origUnitPriceColumn, object.realmGet$origUnitPrice());
    builder.addDouble(columnInfo.origExtendedTotalColumn, object.realmGet$origExtendedTotal());
    builder.addBoolean(columnInfo.hiddenColumn, object.realmGet$hidden());
    builder.addDouble(columnInfo.discountColumn, object.realmGet$discount());
    builder.addDouble(columnInfo.discountTotalColumn, object.realmGet$discountTotal());
    builder.addDouble(columnInfo.discountAdjustmentColumn, object.realmGet$discountAdjustment());
    builder.addString(columnInfo.productKeyColumn, object.realmGet$productKey());
    // Returns the newly made row, which the proxy below wraps.
    UncheckedRow row = builder.createNewObject();

    // Same context steps as in the update branch, but the column info is fetched through
    // realm.getSchema() instead of reusing the columnInfo argument.
    final m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
    i0 realmSchema = realm.getSchema();
    realmSchema.a();
    m.b.t7.c newColumnInfo = realmSchema.f.getColumnInfo(InvoiceDetail.class);
    newObjectContext.a = realm;
    newObjectContext.b = row;
    newObjectContext.c = newColumnInfo;
    newObjectContext.d = false;
    newObjectContext.e = Collections.<String>emptyList();
    // Built after createNewObject so the context already holds the new row when the proxy is
    // constructed.
    InvoiceDetailRealmProxy newObject = new InvoiceDetailRealmProxy();
    // Cleared right after construction so the next proxy built elsewhere starts from an empty
    // context.
    newObjectContext.clear();
    // Placed before the link calls so a linked object whose own link leads back here finds this
    // proxy in cache.
    cache.put(object, newObject);

    // Links go through this proxy's own realmSet$ methods, so a null link ends in nullifyLink and
    // a set one in setLink on the new row.
    InventoryProductItem inventoryProductItemObj = object.realmGet$inventoryProductItem();
    if (inventoryProductItemObj == null) {
      newObject.realmSet$inventoryProductItem(null);
    } else {
      // A product item already handled in this call is reused from cache, keeping one managed copy
      // per source object.
      InventoryProductItem cacheinventoryProductItem = (InventoryProductItem) cache.get(inventoryProductItemObj);
      if (cacheinventoryProductItem != null) {
        newObject.realmSet$inventoryProductItem(cacheinventoryProductItem);
      } else {
        i0 schema = realm.p;
        schema.a();
        // The caller's update flag is forwarded unchanged to
        // InventoryProductItemRealmProxy.copyOrUpdate, unlike the update branch above, which
        // passes the literal true.
        newObject.realmSet$inventoryProductItem(InventoryProductItemRealmProxy.copyOrUpdate(realm,
            (InventoryProductItemRealmProxy.ProductItemColumnInfo) schema.f.getColumnInfo(InventoryProductItem.class), inventoryProductItemObj, update, cache, flags));
      }
    }

    // The invoice link is set the same way, after the product item, through realmSet$invoice.
    Invoice invoiceObj = object.realmGet$invoice();
    if (invoiceObj == null) {
      newObject.realmSet$invoice(null);
    } else {
      Invoice cacheinvoice = (Invoice) cache.get(invoiceObj);
      if (cacheinvoice != null) {
        newObject.realmSet$invoice(cacheinvoice);
      } else {
        i0 schema = realm.p;
        schema.a();
        // A cache miss copies the invoice with the same realm, cache and flags, so objects it
        // links to share this call's identity map.
        newObject.realmSet$invoice(InvoiceRealmProxy.copyOrUpdate(realm,
            (InvoiceRealmProxy.InvoiceColumnInfo) schema.f.getColumnInfo(Invoice.class), invoiceObj, update, cache, flags));
      }
    }
    // Returns the new proxy, never the input object.
    return newObject;
  }

  /**
   * Writes object as a row without building a proxy and returns its row index. A proxy in this
   * realm, matched on h.c, returns its existing index and nothing is written. A found id throws
   * through Table.throwDuplicatePrimaryKeyException, so insert never overwrites. Null optional
   * values are skipped, and each link is resolved from cache or by inserting its target first.
   */
  public static long insert(v_2 realm, InvoiceDetail object,
      Map<c0, Long> cache) {
    // Unlike copyOrUpdate, there is no check on realm.g here; only h.c is compared.
    if (object instanceof m_2 && ((m_2)object).realmGet$proxyState().e != null && ((m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((m_2)object).realmGet$proxyState().c.getIndex();
    }
    // The table and column info are looked up for every single insert; the batch form below does
    // this once per call.
    Table table = realm.p.b(InvoiceDetail.class);
    // table.g is read once and passed as the first argument to each Table.native call below.
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    InvoiceDetailColumnInfo columnInfo = (InvoiceDetailColumnInfo) schema.f.getColumnInfo(InvoiceDetail.class);
    long pkColumnIndex = columnInfo.idColumn;
    long rowIndex = Table.NO_MATCH;
    // The int id is boxed into primaryKeyValue so it can be handed to
    // throwDuplicatePrimaryKeyException.
    Object primaryKeyValue = ((InvoiceDetailRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      // Finds the row already holding this id, or Table.NO_MATCH.
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
    }
    // Inserting id 42 into a table with no 42 creates a row keyed 42; another object with id 42
    // later reaches the else branch and throws.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before links are written so a link cycle back to this object resolves to rowIndex
    // instead of inserting again.
    cache.put(object, rowIndex);
    String realmGet$itemNumber = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemNumber();
    // Only non-null strings are written; the final false argument is passed on every native write
    // in this method.
    if (realmGet$itemNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemNumberColumn, rowIndex, realmGet$itemNumber, false);
    }
    String realmGet$itemDescription = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemDescription();
    if (realmGet$itemDescription != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
    }
    // Required columns such as qtyShipped are written without a null test, since their getters
    // return primitives.
    Table.nativeSetDouble(tableNativePtr, columnInfo.qtyShippedColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyShipped(), false);
    // Optional Doubles are read into a local once, tested, and then written from that local.
    Double realmGet$qtyOrdered = ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyOrdered();
    if (realmGet$qtyOrdered != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.qtyOrderedColumn, rowIndex, realmGet$qtyOrdered, false);
    }
    String realmGet$unitOfMeasure = ((InvoiceDetailRealmProxyInterface)object).realmGet$unitOfMeasure();
    if (realmGet$unitOfMeasure != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureColumn, rowIndex, realmGet$unitOfMeasure, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$unitPrice(), false);
    String realmGet$pack = ((InvoiceDetailRealmProxyInterface)object).realmGet$pack();
    if (realmGet$pack != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.packColumn, rowIndex, realmGet$pack, false);
    }
    String realmGet$size = ((InvoiceDetailRealmProxyInterface)object).realmGet$size();
    if (realmGet$size != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sizeColumn, rowIndex, realmGet$size, false);
    }
    String realmGet$measureType = ((InvoiceDetailRealmProxyInterface)object).realmGet$measureType();
    if (realmGet$measureType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumn, rowIndex, realmGet$measureType, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.extendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$extendedTotal(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.taxColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$tax(), false);
    String realmGet$key = ((InvoiceDetailRealmProxyInterface)object).realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
    }

    // A null link is skipped, leaving the new row's link empty.
    InventoryProductItem inventoryProductItemObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$inventoryProductItem();
    if (inventoryProductItemObj != null) {
      Long cacheinventoryProductItem = cache.get(inventoryProductItemObj);
      if (cacheinventoryProductItem == null) {
        // Reached only when the item is not in cache; the recursive insert uses the same cache and
        // returns the item's row index.
        cacheinventoryProductItem = InventoryProductItemRealmProxy.insert(realm, inventoryProductItemObj, cache);
      }
      // The link stores the target's row index taken from cache or from the insert above.
      Table.nativeSetLink(tableNativePtr, columnInfo.inventoryProductItemColumn, rowIndex, cacheinventoryProductItem, false);
    }

    Invoice invoiceObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$invoice();
    if (invoiceObj != null) {
      Long cacheinvoice = cache.get(invoiceObj);
      if (cacheinvoice == null) {
        cacheinvoice = InvoiceRealmProxy.insert(realm, invoiceObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.invoiceColumn, rowIndex, cacheinvoice, false);
    }
    Double realmGet$pricePerWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$pricePerWeight();
    if (realmGet$pricePerWeight != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.pricePerWeightColumn, rowIndex, realmGet$pricePerWeight, false);
    }
    Double realmGet$totalWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$totalWeight();
    if (realmGet$totalWeight != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
    }
    Double realmGet$weightPerUnit = ((InvoiceDetailRealmProxyInterface)object).realmGet$weightPerUnit();
    if (realmGet$weightPerUnit != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.weightPerUnitColumn, rowIndex, realmGet$weightPerUnit, false);
    }
    Double realmGet$packPerCase = ((InvoiceDetailRealmProxyInterface)object).realmGet$packPerCase();
    if (realmGet$packPerCase != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseColumn, rowIndex, realmGet$packPerCase, false);
    }
    Double realmGet$packSize = ((InvoiceDetailRealmProxyInterface)object).realmGet$packSize();
    if (realmGet$packSize != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeColumn, rowIndex, realmGet$packSize, false);
    }
    String realmGet$packUOM = ((InvoiceDetailRealmProxyInterface)object).realmGet$packUOM();
    if (realmGet$packUOM != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.packUOMColumn, rowIndex, realmGet$packUOM, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.origUnitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origUnitPrice(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.origExtendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origExtendedTotal(), false);
    // hidden is always written, so a false value on object is stored explicitly.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$hidden(), false);
    Double realmGet$discount = ((InvoiceDetailRealmProxyInterface)object).realmGet$discount();
    if (realmGet$discount != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountColumn, rowIndex, realmGet$discount, false);
    }
    Double realmGet$discountTotal = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountTotal();
    if (realmGet$discountTotal != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountTotalColumn, rowIndex, realmGet$discountTotal, false);
    }
    Double realmGet$discountAdjustment = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountAdjustment();
    if (realmGet$discountAdjustment != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountAdjustmentColumn, rowIndex, realmGet$discountAdjustment, false);
    }
    String realmGet$productKey = ((InvoiceDetailRealmProxyInterface)object).realmGet$productKey();
    if (realmGet$productKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
    }
    // rowIndex is the row created above; the early return covers objects that already had a row.
    return rowIndex;
  }

  /**
   * Batch form of insert: the table, table.g and column info are looked up once, then each object
   * not already in cache is written the same way as by the single-object insert. Managed objects
   * matched on h.c are only cached with their current row index. A repeated id, from the table or
   * from an earlier element of the same batch, throws through throwDuplicatePrimaryKeyException.
   */
  public static void insert(v_2 realm, Iterator<? extends c0> objects,
      Map<c0, Long> cache) {
    Table table = realm.p.b(InvoiceDetail.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    InvoiceDetailColumnInfo columnInfo = (InvoiceDetailColumnInfo) schema.f.getColumnInfo(InvoiceDetail.class);
    long pkColumnIndex = columnInfo.idColumn;
    InvoiceDetail object = null;
    // object is reassigned on each pass; nothing from one element is carried to the next except
    // cache entries.
    while (objects.hasNext()) {
      // The cast throws ClassCastException if the iterator yields anything other than an
      // InvoiceDetail.
      object = (InvoiceDetail) objects.next();
      // Objects already cached, including ones inserted earlier as a link target, are skipped, so
      // each source object gets at most one row.
      if (!cache.containsKey(object)) {
        // A proxy already in this realm is recorded with its own row index, so later links to it
        // reuse that row.
        if (object instanceof m_2 && ((m_2)object).realmGet$proxyState().e != null && ((m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          cache.put(object, ((m_2)object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InvoiceDetailRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
        } else {
          // Two elements holding the same id stop the batch here; the first keeps its row.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links, as in the single-object insert.
        cache.put(object, rowIndex);
        String realmGet$itemNumber = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemNumber();
        if (realmGet$itemNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.itemNumberColumn, rowIndex, realmGet$itemNumber, false);
        }
        String realmGet$itemDescription = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemDescription();
        if (realmGet$itemDescription != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.qtyShippedColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyShipped(), false);
        Double realmGet$qtyOrdered = ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyOrdered();
        if (realmGet$qtyOrdered != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.qtyOrderedColumn, rowIndex, realmGet$qtyOrdered, false);
        }
        String realmGet$unitOfMeasure = ((InvoiceDetailRealmProxyInterface)object).realmGet$unitOfMeasure();
        if (realmGet$unitOfMeasure != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureColumn, rowIndex, realmGet$unitOfMeasure, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$unitPrice(), false);
        String realmGet$pack = ((InvoiceDetailRealmProxyInterface)object).realmGet$pack();
        if (realmGet$pack != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.packColumn, rowIndex, realmGet$pack, false);
        }
        String realmGet$size = ((InvoiceDetailRealmProxyInterface)object).realmGet$size();
        if (realmGet$size != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sizeColumn, rowIndex, realmGet$size, false);
        }
        String realmGet$measureType = ((InvoiceDetailRealmProxyInterface)object).realmGet$measureType();
        if (realmGet$measureType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumn, rowIndex, realmGet$measureType, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.extendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$extendedTotal(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.taxColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$tax(), false);
        String realmGet$key = ((InvoiceDetailRealmProxyInterface)object).realmGet$key();
        if (realmGet$key != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
        }

        InventoryProductItem inventoryProductItemObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$inventoryProductItem();
        if (inventoryProductItemObj != null) {
          Long cacheinventoryProductItem = cache.get(inventoryProductItemObj);
          if (cacheinventoryProductItem == null) {
            // The product item is inserted through the single-object insert, which writes into the
            // same cache.
            cacheinventoryProductItem = InventoryProductItemRealmProxy.insert(realm, inventoryProductItemObj, cache);
          }
          // Here links go through table.setLink instead of Table.nativeSetLink, with the same
          // column, row, target and false arguments.
          table.setLink(columnInfo.inventoryProductItemColumn, rowIndex, cacheinventoryProductItem, false);
        }

        Invoice invoiceObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$invoice();
        if (invoiceObj != null) {
          Long cacheinvoice = cache.get(invoiceObj);
          if (cacheinvoice == null) {
            cacheinvoice = InvoiceRealmProxy.insert(realm, invoiceObj, cache);
          }
          // Same table.setLink call for the invoice link.
          table.setLink(columnInfo.invoiceColumn, rowIndex, cacheinvoice, false);
        }
        Double realmGet$pricePerWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$pricePerWeight();
        if (realmGet$pricePerWeight != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.pricePerWeightColumn, rowIndex, realmGet$pricePerWeight, false);
        }
        Double realmGet$totalWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$totalWeight();
        if (realmGet$totalWeight != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
        }
        Double realmGet$weightPerUnit = ((InvoiceDetailRealmProxyInterface)object).realmGet$weightPerUnit();
        if (realmGet$weightPerUnit != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.weightPerUnitColumn, rowIndex, realmGet$weightPerUnit, false);
        }
        Double realmGet$packPerCase = ((InvoiceDetailRealmProxyInterface)object).realmGet$packPerCase();
        if (realmGet$packPerCase != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseColumn, rowIndex, realmGet$packPerCase, false);
        }
        Double realmGet$packSize = ((InvoiceDetailRealmProxyInterface)object).realmGet$packSize();
        if (realmGet$packSize != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeColumn, rowIndex, realmGet$packSize, false);
        }
        String realmGet$packUOM = ((InvoiceDetailRealmProxyInterface)object).realmGet$packUOM();
        if (realmGet$packUOM != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.packUOMColumn, rowIndex, realmGet$packUOM, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.origUnitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origUnitPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.origExtendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origExtendedTotal(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$hidden(), false);
        Double realmGet$discount = ((InvoiceDetailRealmProxyInterface)object).realmGet$discount();
        if (realmGet$discount != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.discountColumn, rowIndex, realmGet$discount, false);
        }
        Double realmGet$discountTotal = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountTotal();
        if (realmGet$discountTotal != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.discountTotalColumn, rowIndex, realmGet$discountTotal, false);
        }
        Double realmGet$discountAdjustment = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountAdjustment();
        if (realmGet$discountAdjustment != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.discountAdjustmentColumn, rowIndex, realmGet$discountAdjustment, false);
        }
        String realmGet$productKey = ((InvoiceDetailRealmProxyInterface)object).realmGet$productKey();
        if (realmGet$productKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row that already has the id is reused and overwritten instead of raising.
   * Every column is written, with nulls set explicitly and absent links cleared, so the row ends
   * up matching object. Example: a stored row with id 42 and discount 5.0, given an object with id
   * 42 and discount null, ends with discount null, where insert would have thrown. Linked objects
   * go through their own insertOrUpdate.
   */
  public static long insertOrUpdate(v_2 realm, InvoiceDetail object,
      Map<c0, Long> cache) {
    // A proxy in this realm returns its row index untouched; its values are not rewritten.
    if (object instanceof m_2 && ((m_2)object).realmGet$proxyState().e != null && ((m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
      return ((m_2)object).realmGet$proxyState().c.getIndex();
    }
    Table table = realm.p.b(InvoiceDetail.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    InvoiceDetailColumnInfo columnInfo = (InvoiceDetailColumnInfo) schema.f.getColumnInfo(InvoiceDetail.class);
    long pkColumnIndex = columnInfo.idColumn;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((InvoiceDetailRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
    }
    // Only a missing id creates a row; a found row is kept and its cells overwritten below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
    }
    // Cached before links so a cycle back here reuses rowIndex.
    cache.put(object, rowIndex);
    String realmGet$itemNumber = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemNumber();
    if (realmGet$itemNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemNumberColumn, rowIndex, realmGet$itemNumber, false);
    } else {
      // Unlike insert, null is written with nativeSetNull so a value left in a reused row is
      // cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.itemNumberColumn, rowIndex, false);
    }
    String realmGet$itemDescription = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemDescription();
    if (realmGet$itemDescription != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, false);
    }
    // Required values are written unconditionally, replacing whatever the reused row held.
    Table.nativeSetDouble(tableNativePtr, columnInfo.qtyShippedColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyShipped(), false);
    Double realmGet$qtyOrdered = ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyOrdered();
    if (realmGet$qtyOrdered != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.qtyOrderedColumn, rowIndex, realmGet$qtyOrdered, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.qtyOrderedColumn, rowIndex, false);
    }
    String realmGet$unitOfMeasure = ((InvoiceDetailRealmProxyInterface)object).realmGet$unitOfMeasure();
    if (realmGet$unitOfMeasure != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureColumn, rowIndex, realmGet$unitOfMeasure, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureColumn, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$unitPrice(), false);
    String realmGet$pack = ((InvoiceDetailRealmProxyInterface)object).realmGet$pack();
    if (realmGet$pack != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.packColumn, rowIndex, realmGet$pack, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.packColumn, rowIndex, false);
    }
    String realmGet$size = ((InvoiceDetailRealmProxyInterface)object).realmGet$size();
    if (realmGet$size != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sizeColumn, rowIndex, realmGet$size, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sizeColumn, rowIndex, false);
    }
    String realmGet$measureType = ((InvoiceDetailRealmProxyInterface)object).realmGet$measureType();
    if (realmGet$measureType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumn, rowIndex, realmGet$measureType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.measureTypeColumn, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.extendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$extendedTotal(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.taxColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$tax(), false);
    String realmGet$key = ((InvoiceDetailRealmProxyInterface)object).realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
    }

    InventoryProductItem inventoryProductItemObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$inventoryProductItem();
    if (inventoryProductItemObj != null) {
      Long cacheinventoryProductItem = cache.get(inventoryProductItemObj);
      if (cacheinventoryProductItem == null) {
        // A cache miss calls insertOrUpdate on the item too, so a stored item with the same
        // primary key is overwritten rather than rejected.
        cacheinventoryProductItem = InventoryProductItemRealmProxy.insertOrUpdate(realm, inventoryProductItemObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.inventoryProductItemColumn, rowIndex, cacheinventoryProductItem, false);
    } else {
      // Clears the link on a reused row when object has none.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryProductItemColumn, rowIndex);
    }

    Invoice invoiceObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$invoice();
    if (invoiceObj != null) {
      Long cacheinvoice = cache.get(invoiceObj);
      if (cacheinvoice == null) {
        // The invoice is written with the same update rule, so a stored invoice with the same key
        // takes object's values.
        cacheinvoice = InvoiceRealmProxy.insertOrUpdate(realm, invoiceObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.invoiceColumn, rowIndex, cacheinvoice, false);
    } else {
      // Same clearing for the invoice link.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.invoiceColumn, rowIndex);
    }
    Double realmGet$pricePerWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$pricePerWeight();
    if (realmGet$pricePerWeight != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.pricePerWeightColumn, rowIndex, realmGet$pricePerWeight, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.pricePerWeightColumn, rowIndex, false);
    }
    Double realmGet$totalWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$totalWeight();
    if (realmGet$totalWeight != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, false);
    }
    Double realmGet$weightPerUnit = ((InvoiceDetailRealmProxyInterface)object).realmGet$weightPerUnit();
    if (realmGet$weightPerUnit != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.weightPerUnitColumn, rowIndex, realmGet$weightPerUnit, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.weightPerUnitColumn, rowIndex, false);
    }
    Double realmGet$packPerCase = ((InvoiceDetailRealmProxyInterface)object).realmGet$packPerCase();
    if (realmGet$packPerCase != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseColumn, rowIndex, realmGet$packPerCase, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.packPerCaseColumn, rowIndex, false);
    }
    Double realmGet$packSize = ((InvoiceDetailRealmProxyInterface)object).realmGet$packSize();
    if (realmGet$packSize != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeColumn, rowIndex, realmGet$packSize, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.packSizeColumn, rowIndex, false);
    }
    String realmGet$packUOM = ((InvoiceDetailRealmProxyInterface)object).realmGet$packUOM();
    if (realmGet$packUOM != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.packUOMColumn, rowIndex, realmGet$packUOM, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.packUOMColumn, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.origUnitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origUnitPrice(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.origExtendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origExtendedTotal(), false);
    // hidden is written on every call, so false on object resets a stored true.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$hidden(), false);
    Double realmGet$discount = ((InvoiceDetailRealmProxyInterface)object).realmGet$discount();
    if (realmGet$discount != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountColumn, rowIndex, realmGet$discount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.discountColumn, rowIndex, false);
    }
    Double realmGet$discountTotal = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountTotal();
    if (realmGet$discountTotal != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountTotalColumn, rowIndex, realmGet$discountTotal, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.discountTotalColumn, rowIndex, false);
    }
    Double realmGet$discountAdjustment = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountAdjustment();
    if (realmGet$discountAdjustment != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountAdjustmentColumn, rowIndex, realmGet$discountAdjustment, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.discountAdjustmentColumn, rowIndex, false);
    }
    String realmGet$productKey = ((InvoiceDetailRealmProxyInterface)object).realmGet$productKey();
    if (realmGet$productKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.productKeyColumn, rowIndex, false);
    }
    // rowIndex is either the reused row or the one created above.
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate with the same cache skip as the batch insert. It never throws on
   * a repeated id: two distinct elements with id 42 both land on one row, and the later element's
   * values win, since each overwrites every column.
   */
  public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects,
      Map<c0, Long> cache) {
    Table table = realm.p.b(InvoiceDetail.class);
    long tableNativePtr = table.g;
    i0 schema = realm.p;
    schema.a();
    InvoiceDetailColumnInfo columnInfo = (InvoiceDetailColumnInfo) schema.f.getColumnInfo(InvoiceDetail.class);
    long pkColumnIndex = columnInfo.idColumn;
    InvoiceDetail object = null;
    while (objects.hasNext()) {
      object = (InvoiceDetail) objects.next();
      if (!cache.containsKey(object)) {
        // A proxy already in this realm is only recorded; its row is not rewritten.
        if (object instanceof m_2 && ((m_2)object).realmGet$proxyState().e != null && ((m_2)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
          cache.put(object, ((m_2)object).realmGet$proxyState().c.getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InvoiceDetailRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
          // A new row is made only when neither the table nor an earlier element of the batch
          // holds this id.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$id());
        }
        // Cached before links, as in the single-object form.
        cache.put(object, rowIndex);
        String realmGet$itemNumber = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemNumber();
        if (realmGet$itemNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.itemNumberColumn, rowIndex, realmGet$itemNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.itemNumberColumn, rowIndex, false);
        }
        String realmGet$itemDescription = ((InvoiceDetailRealmProxyInterface)object).realmGet$itemDescription();
        if (realmGet$itemDescription != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.qtyShippedColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyShipped(), false);
        Double realmGet$qtyOrdered = ((InvoiceDetailRealmProxyInterface)object).realmGet$qtyOrdered();
        if (realmGet$qtyOrdered != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.qtyOrderedColumn, rowIndex, realmGet$qtyOrdered, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.qtyOrderedColumn, rowIndex, false);
        }
        String realmGet$unitOfMeasure = ((InvoiceDetailRealmProxyInterface)object).realmGet$unitOfMeasure();
        if (realmGet$unitOfMeasure != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.unitOfMeasureColumn, rowIndex, realmGet$unitOfMeasure, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.unitOfMeasureColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.unitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$unitPrice(), false);
        String realmGet$pack = ((InvoiceDetailRealmProxyInterface)object).realmGet$pack();
        if (realmGet$pack != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.packColumn, rowIndex, realmGet$pack, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.packColumn, rowIndex, false);
        }
        String realmGet$size = ((InvoiceDetailRealmProxyInterface)object).realmGet$size();
        if (realmGet$size != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sizeColumn, rowIndex, realmGet$size, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.sizeColumn, rowIndex, false);
        }
        String realmGet$measureType = ((InvoiceDetailRealmProxyInterface)object).realmGet$measureType();
        if (realmGet$measureType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.measureTypeColumn, rowIndex, realmGet$measureType, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.measureTypeColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.extendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$extendedTotal(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.taxColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$tax(), false);
        String realmGet$key = ((InvoiceDetailRealmProxyInterface)object).realmGet$key();
        if (realmGet$key != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
        }

        InventoryProductItem inventoryProductItemObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$inventoryProductItem();
        if (inventoryProductItemObj != null) {
          Long cacheinventoryProductItem = cache.get(inventoryProductItemObj);
          if (cacheinventoryProductItem == null) {
            // Linked items go through the single-object insertOrUpdate, sharing this cache.
            cacheinventoryProductItem = InventoryProductItemRealmProxy.insertOrUpdate(realm, inventoryProductItemObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.inventoryProductItemColumn, rowIndex, cacheinventoryProductItem, false);
        } else {
          // Same link clearing as the single-object form; links in this loop use
          // Table.nativeSetLink.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryProductItemColumn, rowIndex);
        }

        Invoice invoiceObj = ((InvoiceDetailRealmProxyInterface)object).realmGet$invoice();
        if (invoiceObj != null) {
          Long cacheinvoice = cache.get(invoiceObj);
          if (cacheinvoice == null) {
            cacheinvoice = InvoiceRealmProxy.insertOrUpdate(realm, invoiceObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.invoiceColumn, rowIndex, cacheinvoice, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.invoiceColumn, rowIndex);
        }
        Double realmGet$pricePerWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$pricePerWeight();
        if (realmGet$pricePerWeight != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.pricePerWeightColumn, rowIndex, realmGet$pricePerWeight, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.pricePerWeightColumn, rowIndex, false);
        }
        Double realmGet$totalWeight = ((InvoiceDetailRealmProxyInterface)object).realmGet$totalWeight();
        if (realmGet$totalWeight != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, realmGet$totalWeight, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.totalWeightColumn, rowIndex, false);
        }
        Double realmGet$weightPerUnit = ((InvoiceDetailRealmProxyInterface)object).realmGet$weightPerUnit();
        if (realmGet$weightPerUnit != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.weightPerUnitColumn, rowIndex, realmGet$weightPerUnit, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.weightPerUnitColumn, rowIndex, false);
        }
        Double realmGet$packPerCase = ((InvoiceDetailRealmProxyInterface)object).realmGet$packPerCase();
        if (realmGet$packPerCase != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseColumn, rowIndex, realmGet$packPerCase, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.packPerCaseColumn, rowIndex, false);
        }
        Double realmGet$packSize = ((InvoiceDetailRealmProxyInterface)object).realmGet$packSize();
        if (realmGet$packSize != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeColumn, rowIndex, realmGet$packSize, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.packSizeColumn, rowIndex, false);
        }
        String realmGet$packUOM = ((InvoiceDetailRealmProxyInterface)object).realmGet$packUOM();
        if (realmGet$packUOM != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.packUOMColumn, rowIndex, realmGet$packUOM, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.packUOMColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.origUnitPriceColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origUnitPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.origExtendedTotalColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$origExtendedTotal(), false);
        // Written on every element, so each element's hidden value replaces the stored one.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColumn, rowIndex, ((InvoiceDetailRealmProxyInterface)object).realmGet$hidden(), false);
        Double realmGet$discount = ((InvoiceDetailRealmProxyInterface)object).realmGet$discount();
        if (realmGet$discount != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.discountColumn, rowIndex, realmGet$discount, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.discountColumn, rowIndex, false);
        }
        Double realmGet$discountTotal = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountTotal();
        if (realmGet$discountTotal != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.discountTotalColumn, rowIndex, realmGet$discountTotal, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.discountTotalColumn, rowIndex, false);
        }
        Double realmGet$discountAdjustment = ((InvoiceDetailRealmProxyInterface)object).realmGet$discountAdjustment();
        if (realmGet$discountAdjustment != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.discountAdjustmentColumn, rowIndex, realmGet$discountAdjustment, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.discountAdjustmentColumn, rowIndex, false);
        }
        String realmGet$productKey = ((InvoiceDetailRealmProxyInterface)object).realmGet$productKey();
        if (realmGet$productKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.productKeyColumn, rowIndex, realmGet$productKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.productKeyColumn, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds a plain InvoiceDetail holding realmObject's values, following both links until
   * maxDepth, and returns null past maxDepth or for null input. cache holds an m_2.a built from
   * the depth and the copy, read back as a and b, so an object met again at the same or a deeper
   * level reuses its copy, while one met at a shallower level refills that copy. Example: with
   * maxDepth 1 from depth 0, the invoice and product item are copied at depth 1 and their own
   * links at depth 2 return null.
   */
  public static InvoiceDetail createDetachedCopy(InvoiceDetail realmObject, int currentDepth,
      int maxDepth, Map<c0, m_2.a<c0>> cache) {
    // currentDepth greater than maxDepth ends the recursion; with equal values the fields are
    // still copied, but every link is passed depth plus one and comes back null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // One cache entry per source object, so a row reached through several links gets one copy.
    m_2.a<c0> cachedObject = cache.get(realmObject);
    InvoiceDetail unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new InvoiceDetail();
      // Cached before fields are copied, so a link leading back to realmObject returns this same
      // copy instead of recursing again.
      cache.put(realmObject, new m_2.a<c0>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        // First reached at depth 1 and met again at depth 2, the copy from depth 1 is returned
        // untouched.
        return (InvoiceDetail)cachedObject.b;
      }
      unmanagedObject = (InvoiceDetail)cachedObject.b;
      // Recording the smaller depth lets the refill below reach links that the deeper visit
      // stopped short of.
      cachedObject.a = currentDepth;
    }
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$id(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$id());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$itemNumber(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$itemNumber());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$itemDescription(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$itemDescription());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$qtyShipped(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$qtyShipped());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$qtyOrdered(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$qtyOrdered());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$unitOfMeasure(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$unitOfMeasure());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$unitPrice(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$unitPrice());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$pack(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$pack());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$size(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$size());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$measureType(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$measureType());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$extendedTotal(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$extendedTotal());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$tax(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$tax());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$key(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$key());

    // Deep copy of inventoryProductItem
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$inventoryProductItem(InventoryProductItemRealmProxy.createDetachedCopy(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$inventoryProductItem(), currentDepth + 1, maxDepth, cache));

    // Deep copy of invoice
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$invoice(InvoiceRealmProxy.createDetachedCopy(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$invoice(), currentDepth + 1, maxDepth, cache));
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$pricePerWeight(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$pricePerWeight());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$totalWeight(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$totalWeight());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$weightPerUnit(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$weightPerUnit());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$packPerCase(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$packPerCase());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$packSize(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$packSize());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$packUOM(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$packUOM());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$origUnitPrice(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$origUnitPrice());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$origExtendedTotal(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$origExtendedTotal());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$hidden(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$hidden());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$discount(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$discount());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$discountTotal(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$discountTotal());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$discountAdjustment(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$discountAdjustment());
    ((InvoiceDetailRealmProxyInterface) unmanagedObject).realmSet$productKey(((InvoiceDetailRealmProxyInterface) realmObject).realmGet$productKey());
    // Returns the copy created or refilled above.
    return unmanagedObject;
  }

  /**
   * When e0.isValid(this) is false, returns the text Invalid object without reading any cell.
   * Otherwise lists every field as {name:value} between commas inside InvoiceDetail = proxy[ and a
   * closing bracket; nulls print as null, and a set link prints only the class name, not the
   * target's fields. Example: id 7 with itemNumber null starts with InvoiceDetail =
   * proxy[{id:7},{itemNumber:null}.
   */
  @Override
  public String toString() {
    // Tested first because every getter below calls checkIfValid and would fail on an invalid
    // object.
    if (!e0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("InvoiceDetail = proxy[");
    stringBuilder.append("{id:");
    // Primitive fields are appended directly, since they cannot be null.
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{itemNumber:");
    // Each nullable getter is called twice, once for the test and once for the value.
    stringBuilder.append(realmGet$itemNumber() != null ? realmGet$itemNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{itemDescription:");
    stringBuilder.append(realmGet$itemDescription() != null ? realmGet$itemDescription() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{qtyShipped:");
    stringBuilder.append(realmGet$qtyShipped());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{qtyOrdered:");
    stringBuilder.append(realmGet$qtyOrdered() != null ? realmGet$qtyOrdered() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unitOfMeasure:");
    stringBuilder.append(realmGet$unitOfMeasure() != null ? realmGet$unitOfMeasure() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unitPrice:");
    stringBuilder.append(realmGet$unitPrice());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pack:");
    stringBuilder.append(realmGet$pack() != null ? realmGet$pack() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{size:");
    stringBuilder.append(realmGet$size() != null ? realmGet$size() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{measureType:");
    stringBuilder.append(realmGet$measureType() != null ? realmGet$measureType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{extendedTotal:");
    stringBuilder.append(realmGet$extendedTotal());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tax:");
    stringBuilder.append(realmGet$tax());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{key:");
    stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{inventoryProductItem:");
    // Only whether the link is set is shown, so the text of an InvoiceDetail does not depend on
    // the linked product item's fields.
    stringBuilder.append(realmGet$inventoryProductItem() != null ? "InventoryProductItem" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{invoice:");
    stringBuilder.append(realmGet$invoice() != null ? "Invoice" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pricePerWeight:");
    stringBuilder.append(realmGet$pricePerWeight() != null ? realmGet$pricePerWeight() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{totalWeight:");
    stringBuilder.append(realmGet$totalWeight() != null ? realmGet$totalWeight() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{weightPerUnit:");
    stringBuilder.append(realmGet$weightPerUnit() != null ? realmGet$weightPerUnit() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{packPerCase:");
    stringBuilder.append(realmGet$packPerCase() != null ? realmGet$packPerCase() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{packSize:");
    stringBuilder.append(realmGet$packSize() != null ? realmGet$packSize() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{packUOM:");
    stringBuilder.append(realmGet$packUOM() != null ? realmGet$packUOM() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{origUnitPrice:");
    stringBuilder.append(realmGet$origUnitPrice());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{origExtendedTotal:");
    stringBuilder.append(realmGet$origExtendedTotal());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hidden:");
    stringBuilder.append(realmGet$hidden());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discount:");
    stringBuilder.append(realmGet$discount() != null ? realmGet$discount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discountTotal:");
    stringBuilder.append(realmGet$discountTotal() != null ? realmGet$discountTotal() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discountAdjustment:");
    stringBuilder.append(realmGet$discountAdjustment() != null ? realmGet$discountAdjustment() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{productKey:");
    stringBuilder.append(realmGet$productKey() != null ? realmGet$productKey() : "null");
    stringBuilder.append("}");
    // The last field has no trailing comma before the closing bracket.
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Lets the static helpers and other proxies read this object's proxyState, whose e and c fields
   * copyOrUpdate, insert and the link setters use.
   */
  @Override
  public u_2<?> realmGet$proxyState() {
    return proxyState;
  }

}
