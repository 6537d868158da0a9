/*
 * Models a barcode attached to products, holding its code, type, custom flag, modified date and
 * position, plus a backlink to the Product objects that list it in their barcodes field. A nested
 * Companion groups helpers that each pick a barcode from a list: the most recently modified custom
 * one, the GTIN-14 ones, or the highest-positioned GTIN-14 one. Two static comparators order
 * barcodes by position, ascending or descending, and the Companion getters expose them. The
 * constructors all lead into the eight-argument one, which rejects a null code before setting each
 * field through the realmSet$ accessors.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.barcode.GTINTools;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.BarcodeRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Barcode extends RealmObject implements BarcodeRealmProxyInterface, DeleteRules {
  public int id;

  public String code;
  public String type;
  public boolean isCustom;
  public Date modifiedDate;
  public int position;
  public String name;
  public String productCode;

  /**
   * Realm fills this with every Product whose barcodes list contains this barcode; none of the
   * constructors set it.
   */
  @LinkingObjects("barcodes")
  public RealmResults<Product> linkingProducts;


  public Barcode(int id, String code, String type, boolean isCustom, Date modifiedDate, int position, String name, String productCode) {
    // A null code throws NullPointerException here, before any field is set. The no-argument
    // constructor avoids this because its mask turns the null code into "".
    Objects.requireNonNull(code);
    // let a Realm proxy subclass set up its object context
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$id(id);
    realmSet$code(code);
    realmSet$type(type);
    realmSet$isCustom(isCustom);
    realmSet$modifiedDate(modifiedDate);
    realmSet$position(position);
    realmSet$name(name);
    realmSet$productCode(productCode);
  }

  @Override
  public void delete (DeleteRulesVisitor deleteRulesVisitor) {
    deleteRulesVisitor.delete(this);
  }

  public final int getId () {
    return realmGet$id();
  }

  public final void setId (int id) {
    realmSet$id(id);
  }

  public final String getCode() {
    return realmGet$code();
  }

  public final void setCode(String code) {
    realmSet$code(code);
  }

  public final String getType() {
    return realmGet$type();
  }

  public final void setType(String value) {
    realmSet$type(value);
  }

  public final boolean isCustom() {
    return realmGet$isCustom();
  }

  public final void setCustom(boolean isCustom) {
    realmSet$isCustom(isCustom);
  }

  public final Date getModifiedDate () {
    return realmGet$modifiedDate();
  }

  public final void setModifiedDate (Date modifiedDate) {
    realmSet$modifiedDate(modifiedDate);
  }

  public final int getPosition() {
    return realmGet$position();
  }

  public final void setPosition(int position) {
    realmSet$position(position);
  }

  public final String getName () {
    return realmGet$name();
  }

  public final String getProductCode () {
    return realmGet$productCode();
  }

  public final void setName(String value) {
    realmSet$name(value);
  }

  public final void setProductCode(String value) {
    realmSet$productCode(value);
  }

  public final List<Product> getProducts() {
    // Returns the backlink results as a plain List by way of a raw cast.
    return (List)realmGet$linkingProducts();
  }

  public final boolean getHasGTIN14Code () {
    // True only for a 14-character code that GTINTools also accepts; the length test runs first,
    // so the GTIN check is skipped for any other length. The code must be non-null.
    return realmGet$code().length() == 14 && GTINTools.INSTANCE.isValidGTIN(realmGet$code());
  }

  @Override
  public int hashCode () {
    return realmGet$id();
  }

  @Override
  public boolean equals (Object obj) {
    // Barcodes are equal when their ids match; null and non-barcodes fall back to RealmObject's
    // equality.
    if (obj != null && obj instanceof Barcode) return ((Barcode)obj).getId() == this.realmGet$id();
    else return super.equals(obj);
  }

  public Barcode () {
    // Mask 255 sets all eight low bits, so every argument takes its default: id 0, code "", type
    // null, isCustom false, modifiedDate null, position 0, name null and productCode null.
    this(0, null, null, false, null, 0, null, null, 255, null);
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  // Default-argument constructor: each set bit in mask replaces that parameter with its default value.
  public Barcode (int id, String code, String type, boolean isCustom, Date modifiedDate, int position, String name, String productCode, int mask, DefaultConstructorMarker marker) {
    // Bits map to parameters in order: 1 id, 2 code, 4 type, 8 isCustom, 16 modifiedDate, 32
    // position, 64 name and 128 productCode. For example, mask 6 keeps the given id but sets code
    // to "" and type to null.
    this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : code, (mask & 4) != 0 ? (String)null : type, (mask & 8) != 0 ? false : isCustom, (mask & 16) != 0 ? (Date)null :
            modifiedDate, (mask & 32) != 0 ? 0 : position, (mask & 64) != 0 ? (String)null : name, (mask & 128) != 0 ? (String)null : productCode);
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public static final class Companion {
    public final Comparator<Barcode> getOrderByPosition() {
      return Barcode.orderByPosition;
    }

    public final Comparator<Barcode> getOrderByMostRecent() {
      return Barcode.orderByMostRecent;
    }

    /**
     * Returns null for a null list or when no barcode is custom. When exactly one barcode is
     * custom, it is returned without comparing any dates.
     */
    public final Barcode latestCustomBarcode(List<? extends Barcode> barcodes) {
      if (barcodes != null) {
        List<Barcode> customBarcodes = new ArrayList<>();
        Iterator<? extends Barcode> iterator = barcodes.iterator();

        while(iterator.hasNext()) {
          Barcode element = iterator.next();
          if (element.isCustom()) {
            customBarcodes.add(element);
          }
        }

        Iterator<Barcode> customIterator = customBarcodes.iterator();
        if (!customIterator.hasNext()) {
          return null;
        }

        Barcode latest = customIterator.next();
        if (!customIterator.hasNext()) {
          return latest;
        }

        // barcodes without a modified date count as oldest
        Date latestDate = latest.getModifiedDate();
        if (latestDate == null) {
          latestDate = new Date((long)0);
        }

        do {
          Barcode candidate = customIterator.next();
          Date candidateDate = candidate.getModifiedDate();
          if (candidateDate == null) {
            candidateDate = new Date((long)0);
          }

          // Only a strictly later date replaces the current pick, so on a tie the earlier barcode
          // in list order wins. For dates null, D and D, the null counts as epoch 0, the first D
          // replaces it, and the second D, being equal, does not.
          if (latestDate.compareTo(candidateDate) < 0) {
            latest = candidate;
            latestDate = candidateDate;
          }
        } while(customIterator.hasNext());

        return latest;
      }
      return null;
    }

    public final List<Barcode> gtin14Barcodes(List<? extends Barcode> barcodes) {
      List<Barcode> destination = new ArrayList<>();

      // Unlike latestCustomBarcode, this needs a non-null list; it returns a new list that keeps
      // the input order.
      for(Iterator<? extends Barcode> iterator = barcodes.iterator(); iterator.hasNext(); ) {
        Barcode element = iterator.next();
        if (element.getHasGTIN14Code()) {
          destination.add(element);
        }
      }

      return destination;
    }

    public final Barcode latestGTIN14Barcode(List<? extends Barcode> barcodes) {
      // Sorts the GTIN-14 barcodes with orderByMostRecent, which orders by position descending,
      // and takes the first one, or null if there are none. For positions 2, 7 and 5 it returns
      // the barcode at 7; modified dates play no part.
      return (Barcode) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(this.gtin14Barcodes(barcodes), this.getOrderByMostRecent()));
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * The single shared instance that the static latestGTIN14Barcode delegates to; the null marker
   * only selects that constructor.
   */
  public static final Companion Companion = new Companion(null);

  public static Barcode latestGTIN14Barcode(List<? extends Barcode> barcodes) {
    return Companion.latestGTIN14Barcode(barcodes);
  }
  public static final Comparator<Barcode> orderByPosition;
  // highest position first
  public static final Comparator<Barcode> orderByMostRecent;

  static {
    // compareValues compares the boxed positions in ascending order; orderByMostRecent swaps the
    // operands to reverse that order.
    orderByPosition = (first, second) -> ComparisonsKt.compareValues(first.getPosition(), second.getPosition());
    orderByMostRecent = (first, second) -> ComparisonsKt.compareValues(second.getPosition(), first.getPosition());
  }

  @Override
  public String realmGet$code () {
    return code;
  }

  @Override
  public int realmGet$id () {
    return id;
  }

  @Override
  public Date realmGet$modifiedDate () {
    return modifiedDate;
  }

  @Override
  public String realmGet$name () {
    return name;
  }

  @Override
  public int realmGet$position () {
    return position;
  }

  @Override
  public String realmGet$productCode () {
    return productCode;
  }

  @Override
  public String realmGet$type () {
    return type;
  }

  @Override
  public boolean realmGet$isCustom () {
    return isCustom;
  }

  @Override
  public void realmSet$code (String code) {
    this.code = code;
  }

  @Override
  public void realmSet$id (int id) {
    this.id = id;
  }

  @Override
  public void realmSet$modifiedDate (Date modifiedDate) {
    this.modifiedDate = modifiedDate;
  }

  @Override
  public void realmSet$name (String name) {
    this.name = name;
  }

  @Override
  public void realmSet$position (int position) {
    this.position = position;
  }

  @Override
  public void realmSet$productCode (String productCode) {
    this.productCode = productCode;
  }

  @Override
  public void realmSet$type (String type) {
    this.type = type;
  }

  @Override
  public void realmSet$isCustom (boolean isCustom) {
    this.isCustom = isCustom;
  }
  /**
   * As with the other accessors, a Realm proxy subclass can override this pair to supply the
   * backlink results in place of the field.
   */
  public RealmResults<Product> realmGet$linkingProducts () {
    return linkingProducts;
  }

  public void realmSet$linkingProducts (RealmResults<Product> linkingProducts) {
    this.linkingProducts = linkingProducts;
  }
}
