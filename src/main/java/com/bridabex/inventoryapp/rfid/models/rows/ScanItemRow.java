/*
 * Display row for one scan item showing its code, read count, signal strength and removed flag,
 * without quantity details. Rows come either from a ScanItem, with the code resolved from the item
 * type and tag, or from manual(), which takes the next negative id from this class's own counter.
 * Equality compares only the id.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScanItemRow implements Row {

  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
  // Manual rows get decreasing negative ids.
  public static int manualId = -1;
  public static ScanItemRow manual() { return Companion.manual(); }
  /**
   * Scan item id, or a negative manual id; it can still be changed after construction.
   */
  public int id;
  public final String code;
  public final Short count;
  public final Short rssi;
  public final boolean isRemoved;

  /**
   * Same type code 0 as ScanItemInnerRow.
   */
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

  public final Short getCount() {
    return this.count;
  }

  public final Short getRssi() {
    return this.rssi;
  }

  public final boolean isRemoved() {
    return this.isRemoved;
  }

  public boolean equals(Object o) {
    if (!(o instanceof ScanItemRow)) {
      return false;
    } else {
      return ((ScanItemRow)o).id == this.id;
    }
  }

  public String toString() {
    return "id:" + this.id + ", code:" + this.code;
  }

  public ScanItemRow(int id, String code, Short count, Short rssi, boolean isRemoved) {
    // Only the code is checked for null; count and rssi may be null.
    Intrinsics.checkNotNullParameter(code, "code");
    this.id = id;
    this.code = code;
    this.count = count;
    this.rssi = rssi;
    this.isRemoved = isRemoved;
  }

  // Set bits of the mask select the defaults of the optional arguments.
  public ScanItemRow(int id, String code, Short count, Short rssi, boolean isRemoved, int mask, DefaultConstructorMarker marker) {
    // Bit 4 nulls the count, bit 8 nulls the rssi and bit 16 sets isRemoved to false; other bits
    // have no effect.
    this(id, code, (mask & 4) != 0 ? null : count, (mask & 8) != 0 ? null : rssi, (mask & 16) != 0 ? false : isRemoved);
  }

  public ScanItemRow(ScanItem scanItem) {
    this(scanItem.getId(), resolveCode(scanItem), scanItem.getCount(), scanItem.getRssi(), scanItem.isRemoved());
  }

  /**
   * Manual items use the R.string.manual resource; other items use the tag's code, or an empty
   * string if the tag or its code is absent.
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

  public static final class Companion {

    public final ScanItemRow manual() {
      // The shared counter is read and then lowered, so successive manual rows get ids -1, -2, -3.
      int nextId = ScanItemRow.manualId;
      ScanItemRow.manualId = nextId - 1;
      int id = nextId;
      Short count = null;
      Short rssi = null;
      boolean removed = false;
      String code = "Manual";
      // 28 = 16 + 8 + 4, so count and rssi stay null and isRemoved stays false.
      int mask = 28;
      DefaultConstructorMarker marker = null;
      return new ScanItemRow(id, code, count, rssi, removed, mask, marker);
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
