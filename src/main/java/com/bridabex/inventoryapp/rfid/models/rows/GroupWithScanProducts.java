/*
 * Section that lists scanned product locations under one header row, with each ScanProductLocation
 * wrapped in a ScanProductLocationRow. Position 0 is the section itself and later positions map
 * onto its rows. getTotal adds up their case quantities, and the expanded flag controls how many
 * rows count as visible.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupWithScanProducts implements Row, Group {

  /**
   * Source list kept as given, alongside the rows built from it.
   */
  public final List<ScanProductLocation> productLocations;
  public final List<ScanProductLocationRow> items;
  public boolean expanded;

  public int getType() {
    return 5;
  }

  public final List<ScanProductLocationRow> getItems() {
    return this.items;
  }

  /**
   * Position 0 is the header; position n maps to items[n - 1], whatever the expanded state.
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

  /**
   * Sums getTotalCaseQuantity over all rows; for example, rows of 1.5 and 2.0 give 3.5, and an
   * empty group gives 0.0.
   */
  public final double getTotal() {
    double result = 0.0D;

    ScanProductLocationRow row;
    for(Iterator<ScanProductLocationRow> iterator = this.items.iterator(); iterator.hasNext(); result += row.getTotalCaseQuantity()) {
      row = iterator.next();
    }

    return result;
  }

  public int getInternalCount() {
    return this.items.size();
  }

  /**
   * The header is always visible, so even an empty group reports 1.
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

  public GroupWithScanProducts(List<? extends ScanProductLocation> productLocations) {
    Intrinsics.checkNotNullParameter(productLocations, "productLocations");
    this.productLocations = (List<ScanProductLocation>) productLocations;
    Collection<ScanProductLocationRow> rows = new ArrayList<>(this.productLocations.size());
    for (ScanProductLocation productLocation : this.productLocations) {
      rows.add(new ScanProductLocationRow(productLocation));
    }

    this.items = CollectionsKt.toMutableList(rows);
    this.expanded = true;
  }
}
