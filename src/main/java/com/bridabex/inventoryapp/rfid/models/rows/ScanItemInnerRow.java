/*
 * Display row for one scan item that also carries its quantity, partial-case flag and inner
 * measure name. It is built either from a ScanItem, resolving the code and measure name through
 * the item's tag and product location, or as a manual row with a fresh negative id. Identity rests
 * on the id alone, so two rows with the same id are equal whatever their other fields.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScanItemInnerRow implements Row {

  /**
   * Holder of the manual() factory; the static ScanItemInnerRow.manual() forwards to it.
   */
  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
  // Manual rows get decreasing negative ids.
  public static int manualId = -1;
  public static ScanItemInnerRow manual() { return Companion.manual(); }
  /**
   * Taken from the scan item or from manualId; equals and hashCode both use only this value.
   */
  public int id;
  public final String code;
  public final ScanItem.ItemType itemType;
  /**
   * Count and RSSI stay null when unknown, as in manual rows.
   */
  public final Short count;
  public final Short rssi;
  public boolean isPartialCase;
  /**
   * Becomes 1.0 when bit 64 of the mask is set.
   */
  public double quantity;
  public final boolean isRemoved;
  public final String innerMeasureName;

  public int getType() {
    return 0;
  }

  public final int getId() {
    return this.id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final String getCode() {
    return this.code;
  }

  public final ScanItem.ItemType getItemType() {
    return this.itemType;
  }

  public final Short getCount() {
    return this.count;
  }

  public final Short getRssi() {
    return this.rssi;
  }

  public final boolean isPartialCase() {
    return this.isPartialCase;
  }

  public final void setPartialCase(boolean isPartialCase) {
    this.isPartialCase = isPartialCase;
  }

  public final double getQuantity() {
    return this.quantity;
  }

  public final void setQuantity(double quantity) {
    this.quantity = quantity;
  }

  public final boolean isRemoved() {
    return this.isRemoved;
  }

  public final String getInnerMeasureName() {
    return this.innerMeasureName;
  }

  public boolean equals(Object o) {
    if (!(o instanceof ScanItemInnerRow)) {
      return false;
    } else {
      return ((ScanItemInnerRow)o).id == this.id;
    }
  }

  public int hashCode() {
    return this.id;
  }

  /**
   * Text shows only the id and code, for example "id:-2, code:Manual".
   */
  public String toString() {
    return "id:" + this.id + ", code:" + this.code;
  }

  public ScanItemInnerRow(int id, String code, ScanItem.ItemType itemType, Short count, Short rssi, boolean isPartialCase, double quantity, boolean isRemoved, String innerMeasureName) {
    // Code, item type and measure name must be non-null; count and rssi may be null.
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(itemType, "itemType");
    Intrinsics.checkNotNullParameter(innerMeasureName, "innerMeasureName");
    this.id = id;
    this.code = code;
    this.itemType = itemType;
    this.count = count;
    this.rssi = rssi;
    this.isPartialCase = isPartialCase;
    this.quantity = quantity;
    this.isRemoved = isRemoved;
    this.innerMeasureName = innerMeasureName;
  }

  // Set bits of the mask select the defaults of the optional arguments.
  public ScanItemInnerRow(int id, String code, ScanItem.ItemType itemType, Short count, Short rssi, boolean isPartialCase, double quantity, 
 boolean isRemoved, String innerMeasureName, int mask, DefaultConstructorMarker marker) {
    // Bit 4 gives MANUAL, bits 8 and 16 a null count and rssi, bit 64 a quantity of 1.0, bit 128
    // isRemoved false and bit 256 an empty measure name; bits 1, 2 and 32 select nothing here.
    this(id, code, (mask & 4) != 0 ? ScanItem.ItemType.MANUAL : itemType, (mask & 8) != 0 ? null : count,
        (mask & 16) != 0 ? null : rssi, isPartialCase, (mask & 64) != 0 ? 1.0D : quantity,
        (mask & 128) != 0 ? false : isRemoved, (mask & 256) != 0 ? "" : innerMeasureName);
  }

  /**
   * Copies every field from the scan item, resolving the code and measure name first so both are
   * non-null.
   */
  public ScanItemInnerRow(ScanItem scanItem) {
    this(scanItem.getId(), resolveCode(scanItem), scanItem.getItemType(), scanItem.getCount(), scanItem.getRssi(), scanItem.isPartialCase(), scanItem.getQuantity(), scanItem.isRemoved(), resolveInnerMeasureName(scanItem));
  }

  /**
   * Manual items show the R.string.manual resource; other items show their tag's code, or an empty
   * string when the tag or its code is missing.
   */
  private static String resolveCode(ScanItem scanItem) {
    Intrinsics.checkNotNullParameter(scanItem, "scanItem");
    String code;
    if (scanItem.getItemType() == ScanItem.ItemType.MANUAL) {
      code = ContextExtensionsKt.resolveString(R.string.manual);
    } else {
      ScanTag scanTag = scanItem.getScanTag();
      code = scanTag != null ? scanTag.getCode() : null;
      if (code == null) {
        code = "";
      }
    }

    return code;
  }

  /**
   * Asks the item's product location for the inner measure name matching the item's quantity; a
   * missing product location or a null answer gives an empty string.
   */
  private static String resolveInnerMeasureName(ScanItem scanItem) {
    ScanProductLocation productLocation = scanItem.getProductLocation();
    String name = null;
    if (productLocation != null) {
      double quantity = scanItem.getQuantity();
      name = productLocation.innerMeasureName(quantity);
    }

    if (name == null) {
      name = "";
    }

    return name;
  }

  public static final class Companion {

    public final ScanItemInnerRow manual() {
      // Reads manualId and then lowers it, so the first call returns id -1 and the next returns
      // -2.
      int nextId = ScanItemInnerRow.manualId;
      ScanItemInnerRow.manualId = nextId - 1;
      int id = nextId;
      Short count = null;
      Short rssi = null;
      boolean partialCase = false;
      String code = "Manual";
      double quantity = 1.0D;
      boolean removed = false;
      String innerMeasureName = null;
      // 412 = 256 + 128 + 16 + 8 + 4: the null item type becomes MANUAL, the null measure name
      // becomes an empty string, and count, rssi and isRemoved become null, null and false;
      // quantity 1.0 passes through because bit 64 is clear.
      int mask = 412;
      DefaultConstructorMarker marker = null;
      return new ScanItemInnerRow(id, code, (ScanItem.ItemType)null, count, rssi, partialCase, quantity, removed, innerMeasureName, mask, marker);
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
