/*
 * Collapsible section for one location that lists the inventory's scanned product locations stored
 * there. The Inventory/Location constructor queries Realm for ScanProductLocation records matching
 * both ids. The main constructor wraps each record in a ScanProductLocationRow once, so later
 * Realm changes reach the section only through setItems. Position 0 is the section header, totals
 * add up case quantities, and a section with no rows reports no visible rows at all.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocationWithScanProductsLocationsRow implements Row, Group {

  public final String locationName;
  public final int id;
  /**
   * Mutable row list that can be replaced through setItems; every count, position lookup and total
   * reads this list.
   */
  public List<ScanProductLocationRow> items;
  public boolean expanded;

  public int getType() {
    return 4;
  }

  public final String getLocationName() {
    return this.locationName;
  }

  public final int getId() {
    return this.id;
  }

  public final List<ScanProductLocationRow> getItems() {
    return this.items;
  }

  /**
   * A null list is rejected; counts, positions and totals follow the new list from here on.
   */
  public final void setItems(List<ScanProductLocationRow> items) {
    Intrinsics.checkNotNullParameter(items, "<set-?>");
    this.items = items;
  }

  /**
   * Position 0 is the section row itself and position n gives items[n - 1]; for example, position
   * 1 is the first product row.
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
   * Adds getTotalCaseQuantity of every row; with no rows the total is 0.0.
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

  // An empty location is hidden entirely, header included.
  public int getVisibleCount() {
    // With 3 rows this returns 4 when expanded and 1 when collapsed; with 0 rows it returns 0
    // either way.
    int count = 0;
    if (this.getInternalCount() > 0) {
      if (this.getExpanded()) {
        count = this.getInternalCount();
      }
      count++;
    }

    return count;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean getExpanded() {
    return this.expanded;
  }

  /**
   * Matches records whose inventory id and location id both equal the given ones, using the realm
   * from RealmService.getmRealm; the result may be empty.
   */
  private static RealmResults<ScanProductLocation> productLocationsFor(Inventory inventory, Location location) {
    Realm realm = RealmService.getmRealm();
    RealmQuery<ScanProductLocation> query = realm.where(ScanProductLocation.class).equalTo("inventory.id", inventory.getId()).equalTo("location.id", location.getId());
    RealmResults<ScanProductLocation> results = query.findAll();
    Intrinsics.checkNotNullExpressionValue(results, "RealmService.getmRealm()\u2026               .findAll()");
    return results;
  }

  /**
   * Copies the found records into rows up front, so the section starts expanded with a fixed list.
   */
  public LocationWithScanProductsLocationsRow(int id, String locationName, List<? extends ScanProductLocation> productLocations) {
    Intrinsics.checkNotNullParameter(locationName, "locationName");
    Intrinsics.checkNotNullParameter(productLocations, "productLocations");
    this.locationName = locationName;
    this.id = id;
    Collection<ScanProductLocationRow> rows = new ArrayList<>(productLocations.size());
    for (ScanProductLocation productLocation : productLocations) {
      rows.add(new ScanProductLocationRow(productLocation));
    }

    this.items = CollectionsKt.toMutableList(rows);
    this.expanded = true;
  }

  /**
   * Rejects a null inventory, a null location or a null location name with an exception before the
   * section is built.
   */
  private static String checkedLocationName(Inventory inventory, Location location) {
    Intrinsics.checkNotNullParameter(inventory, "inventory");
    Intrinsics.checkNotNullParameter(location, "location");
    String name = location.getName();
    Intrinsics.checkNotNullExpressionValue(name, "location.name");
    return name;
  }

  /**
   * Builds a section straight from stored data: id and name come from the location, rows from the
   * query.
   */
  public LocationWithScanProductsLocationsRow(Inventory inventory, Location location) {
    this(location.getId(), checkedLocationName(inventory, location), productLocationsFor(inventory, location));
  }
}
