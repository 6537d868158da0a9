/*
 * List section that groups scan items under one header row whose title counts them, built by
 * wrapping each ScanItem in a ScanItemRow. Row positions are local to the section: position 0 is
 * the section itself and later positions index the wrapped rows. The expanded flag decides whether
 * those rows count as visible.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupWithScanItems implements Row, Group {

  /**
   * Rows in the same order as the scan items passed in, held in a new mutable list, so later edits
   * here don't touch the source list.
   */
  public final List<ScanItemRow> items;
  public boolean expanded;

  public int getType() {
    return 6;
  }

  /**
   * Title comes from the unmatched_tags_ string resource, given the number of items.
   */
  public final String getTitle() {
    return ContextExtensionsKt.resolveString(R.string.unmatched_tags_, this.items.size());
  }

  public final List<ScanItemRow> getItems() {
    return this.items;
  }

  /**
   * Position 0 returns the header itself and position n returns items[n - 1], so position 3 gives
   * the third row; the expanded state is not checked here.
   */
  public final Row getAt(int position) {
    Row row;
    if (position == 0) {
      row = (Row)this;
    } else {
      int index = position - 1;
      row = (Row)this.items.get(index);
    }

    return row;
  }

  public int getInternalCount() {
    return this.items.size();
  }

  /**
   * The header always counts as one; with 4 items this gives 5 when expanded and 1 when collapsed.
   */
  public int getVisibleCount() {
    int count;
    if (this.getExpanded()) {
      count = this.items.size();
    } else {
      count = 0;
    }

    return count + 1;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean getExpanded() {
    return this.expanded;
  }

  public GroupWithScanItems(List<? extends ScanItem> scanItems) {
    Intrinsics.checkNotNullParameter(scanItems, "scanItems");
    Collection<ScanItemRow> rows = new ArrayList<>(scanItems.size());
    for (ScanItem scanItem : scanItems) {
      rows.add(new ScanItemRow(scanItem));
    }

    this.items = CollectionsKt.toMutableList(rows);
    // New groups start expanded.
    this.expanded = true;
  }

  // Bit 0 of the mask selects the default empty list.
  public GroupWithScanItems(List scanItems, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? EmptyList.INSTANCE : scanItems);
  }

  /**
   * Builds an empty group by setting bit 0, so the null list is never used.
   */
  public GroupWithScanItems() {
    this((List)null, 1, (DefaultConstructorMarker)null);
  }
}
